package com.galvedex.print.s;

import com.google.zxing.common.BitMatrix;

/**
 * A black-and-white image over zxing's BitMatrix: h() is the width, e() the height and b(x, y)
 * is true for a black module.
 */
public final class b {
    private final BitMatrix bits;

    public b(BitMatrix bits) {
        this.bits = bits;
    }

    /**
     * The zxing matrix itself, not a copy.
     */
    public BitMatrix a() {
        return bits;
    }

    public int h() {
        return bits.getWidth();
    }

    public int e() {
        return bits.getHeight();
    }

    public boolean b(int x, int y) {
        return bits.get(x, y);
    }
}
