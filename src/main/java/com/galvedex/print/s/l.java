package com.galvedex.print.s;

import com.galvedex.print.n.m;
import com.google.zxing.NotFoundException;
import com.google.zxing.common.GridSampler;

/**
 * Samples a dimensionX x dimensionY grid out of an image through zxing's GridSampler.
 */
public final class l {
    private static final l INSTANCE = new l();

    public static l a() {
        return INSTANCE;
    }

    /**
     * The first eight floats are the four target points in the grid, the last eight the matching
     * points in the image. A point outside the image throws m.
     */
    public b a(b image, int dimensionX, int dimensionY,
               float p1ToX, float p1ToY, float p2ToX, float p2ToY,
               float p3ToX, float p3ToY, float p4ToX, float p4ToY,
               float p1FromX, float p1FromY, float p2FromX, float p2FromY,
               float p3FromX, float p3FromY, float p4FromX, float p4FromY) throws m {
        try {
            return new b(GridSampler.getInstance().sampleGrid(image.a(), dimensionX, dimensionY,
                    p1ToX, p1ToY, p2ToX, p2ToY, p3ToX, p3ToY, p4ToX, p4ToY,
                    p1FromX, p1FromY, p2FromX, p2FromY, p3FromX, p3FromY, p4FromX, p4FromY));
        } catch (NotFoundException e) {
            throw new m(e);
        }
    }
}
