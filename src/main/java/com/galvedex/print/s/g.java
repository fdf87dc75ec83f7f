package com.galvedex.print.s;

import com.galvedex.print.n.t;
import com.google.zxing.common.DetectorResult;

/**
 * What the detector found: the sampled modules (getBits) and the four corners (getPoints).
 */
public final class g extends DetectorResult {

    public g(b bits, t[] points) {
        super(bits.a(), points);
    }
}
