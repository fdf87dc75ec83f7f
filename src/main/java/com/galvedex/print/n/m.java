package com.galvedex.print.n;

import com.google.zxing.NotFoundException;

/**
 * Checked "not found" failure of the barcode detector; its cause is zxing's NotFoundException.
 */
public final class m extends Exception {

    public m(Throwable causa) {
        super(causa);
    }

    public static m a() {
        return new m(NotFoundException.getNotFoundInstance());
    }
}
