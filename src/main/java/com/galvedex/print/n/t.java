package com.galvedex.print.n;

import com.google.zxing.ResultPoint;

/**
 * A point of the image: zxing's ResultPoint, with a() for x and b() for y.
 */
public final class t extends ResultPoint {

    public t(float x, float y) {
        super(x, y);
    }

    public float a() {
        return getX();
    }

    public float b() {
        return getY();
    }
}
