package com.galvedex.print.t;

import com.galvedex.print.n.m;
import com.galvedex.print.n.t;
import com.galvedex.print.s.b;
import com.google.zxing.NotFoundException;
import com.google.zxing.ResultPoint;
import com.google.zxing.common.detector.WhiteRectangleDetector;

/**
 * Finds the four outer points of the black region in the middle of the image, through zxing's
 * WhiteRectangleDetector. An image too small to search, or a search that finds nothing, throws m.
 */
public final class c {
    private final WhiteRectangleDetector detector;

    public c(b image) throws m {
        try {
            detector = new WhiteRectangleDetector(image.a());
        } catch (NotFoundException e) {
            throw new m(e);
        }
    }

    public t[] a() throws m {
        ResultPoint[] found;
        try {
            found = detector.detect();
        } catch (NotFoundException e) {
            throw new m(e);
        }
        t[] points = new t[found.length];
        for (int i = 0; i < found.length; i++) {
            points[i] = new t(found[i].getX(), found[i].getY());
        }
        return points;
    }
}
