/*
 * Finds a barcode symbol in a binary image from the four points WhiteRectangleDetector returns and
 * samples it into a grid of modules. detect() runs a fixed sequence of steps on one corner array.
 * detectSolid1 reorders the points by the side with the fewest colour changes, and detectSolid2
 * picks between two rotations. correctTopRight replaces slot 3 with a point computed from the
 * other corners, and shiftToModuleCenter moves all four before sampling. Every count comes from
 * transitionsBetween walking the shared image, so the slot each corner holds at each step decides
 * which sides get measured.
 */
package com.galvedex.print.x;

import com.google.zxing.NotFoundException;
import com.google.zxing.ResultPoint;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.DetectorResult;
import com.google.zxing.common.GridSampler;
import com.google.zxing.common.detector.WhiteRectangleDetector;

public final class Detector {

    /**
     * Read by every transition count and by isValid; assigned once, in the constructor.
     */
    public final BitMatrix image;
    public final WhiteRectangleDetector rectangleDetector;

    /**
     * Building the WhiteRectangleDetector here means a failure to set it up surfaces as
     * NotFoundException at construction, before detect() runs.
     */
    public Detector(BitMatrix image) throws NotFoundException {
        this.image = image;
        this.rectangleDetector = new WhiteRectangleDetector(image);
    }

    /**
     * Puts the side with the fewest colour changes between result[1] and result[2], whichever of
     * the four sides it is.
     */
    private ResultPoint[] detectSolid1(ResultPoint[] corners) {
        ResultPoint topLeft = corners[0];
        ResultPoint topRight = corners[1];
        // Here slot 3 is read as bottomRight and slot 2 as bottomLeft, unlike the later methods,
        // which read slot 2 as bottomRight.
        ResultPoint bottomRight = corners[3];
        ResultPoint bottomLeft = corners[2];
        int transitions;
        transitions = transitionsBetween(topLeft, topRight);
        int transitions2 = transitionsBetween(topRight, bottomRight);
        int transitions3 = transitionsBetween(bottomRight, bottomLeft);
        int transitions4 = transitionsBetween(bottomLeft, topLeft);
        int min = transitions;
        // The starting order is the one for the first side (topLeft to topRight), which then sits
        // between result[1] and result[2].
        ResultPoint[] result = {bottomLeft, topLeft, topRight, bottomRight};
        if (min > transitions2) {
            result[0] = topLeft;
            result[1] = topRight;
            result[2] = bottomRight;
            result[3] = bottomLeft;
            min = transitions2;
        }
        if (min > transitions3) {
            result[0] = topRight;
            result[1] = bottomRight;
            result[2] = bottomLeft;
            result[3] = topLeft;
        } else {
            // Either way transitions3 now holds the smallest of the first three counts, so the
            // next test compares side four with the best so far.
            transitions3 = min;
        }
        // Every test is strict, so on a tie the earlier side keeps its slots.
        if (transitions3 > transitions4) {
            result[0] = bottomRight;
            result[1] = bottomLeft;
            result[2] = topLeft;
            result[3] = topRight;
        }
        return result;
    }

    /**
     * Chooses between the current order and the order turned one slot, then writes the choice into
     * the same array it returns.
     */
    private ResultPoint[] detectSolid2(ResultPoint[] corners) {
        ResultPoint topLeft = corners[0];
        ResultPoint topRight = corners[1];
        ResultPoint bottomRight = corners[2];
        ResultPoint bottomLeft = corners[3];
        // Example: 9 changes along topLeft to bottomLeft gives extendSize 40, so the probes sit
        // 1/41 of the way along the topRight and bottomRight side.
        int extendSize = 4 * (transitionsBetween(topLeft, bottomLeft) + 1);
        ResultPoint quadLeft = shiftPoint(topRight, bottomRight, extendSize);
        ResultPoint quadRight = shiftPoint(bottomRight, topRight, extendSize);
        // Compares the changes from each probe to the opposite corner; a tie takes the rotated
        // order.
        if (transitionsBetween(quadLeft, topLeft) < transitionsBetween(quadRight, bottomLeft)) {
            corners[0] = topLeft;
            corners[1] = topRight;
            corners[2] = bottomRight;
            corners[3] = bottomLeft;
        } else {
            corners[0] = topRight;
            corners[1] = bottomRight;
            corners[2] = bottomLeft;
            corners[3] = topLeft;
        }
        return corners;
    }

    private ResultPoint[] shiftToModuleCenter(ResultPoint[] corners) {
        ResultPoint topLeft = corners[0];
        ResultPoint topRight = corners[1];
        ResultPoint bottomRight = corners[2];
        ResultPoint bottomLeft = corners[3];

        // This first count only feeds extrapRight; transitions is reassigned a few lines below.
        int transitions = transitionsBetween(topLeft, bottomLeft) + 1;

        ResultPoint extrapLeft = shiftPoint(
                topLeft,
                topRight,
                4 * (transitionsBetween(bottomRight, bottomLeft) + 1)
        );

        ResultPoint extrapRight = shiftPoint(
                bottomRight,
                topRight,
                4 * transitions
        );

        transitions = transitionsBetween(extrapLeft, bottomLeft) + 1;
        int transitionsLeft = transitionsBetween(extrapRight, bottomLeft) + 1;

        // Odd counts are raised to the next even number, so 7 becomes 8.
        if (transitions % 2 == 1) transitions++;
        if (transitionsLeft % 2 == 1) transitionsLeft++;

        // The centroid comes from the unmoved corners, and all four moveAway calls share it.
        float centerX = (topLeft.getX() + topRight.getX() + bottomRight.getX() + bottomLeft.getX()) / 4.0f;
        float centerY = (topLeft.getY() + topRight.getY() + bottomRight.getY() + bottomLeft.getY()) / 4.0f;

        topLeft = moveAway(topLeft, centerX, centerY);
        topRight = moveAway(topRight, centerX, centerY);
        bottomRight = moveAway(bottomRight, centerX, centerY);
        bottomLeft = moveAway(bottomLeft, centerX, centerY);

        // Each new corner is shifted first along one adjacent side and then along the other, by
        // 1/(4n+1) of the distance; with n 10 that is 1/41.
        ResultPoint expand1 = shiftPoint(
                topLeft,
                topRight,
                4 * transitionsLeft);
        ResultPoint expand2 = shiftPoint(
                expand1,
                bottomLeft,
                4 * transitions
        );
        ResultPoint expand3 = shiftPoint(
                shiftPoint(
                        topRight,
                        topLeft,
                        4 * transitionsLeft),
                bottomRight,
                4 * transitions
        );
        ResultPoint expand4 = shiftPoint(
                shiftPoint(
                        bottomRight,
                        bottomLeft,
                        4 * transitionsLeft),
                topRight,
                4 * transitions
        );
        ResultPoint expand5 = shiftPoint(
                shiftPoint(
                        bottomLeft,
                        bottomRight,
                        4 * transitionsLeft),
                topLeft,
                4 * transitions
        );
        // The slot order of the input is kept, so detect() can read the same names back.
        ResultPoint[] result = {
                expand2, expand3, expand4, expand5
        };
        return result;
    }

    /**
     * Order matters: detectSolid1 reorders the raw points and detectSolid2 fixes orientation. Slot 3
     * is then replaced by the computed fourth corner before shiftToModuleCenter expands the outline.
     * A null fourth corner fails with NotFoundException.
     */
    public DetectorResult detect() throws NotFoundException {
        ResultPoint[] corners = rectangleDetector.detect();
        corners = detectSolid1(corners);
        corners = detectSolid2(corners);
        // Slot 3 is overwritten only after both reorderings, because correctTopRight reads slots 0
        // to 2 in their final positions.
        corners[3] = correctTopRight(corners);
        if (corners[3] == null) {
            throw NotFoundException.getNotFoundInstance();
        }
        corners = shiftToModuleCenter(corners);

        ResultPoint topLeft = corners[0];
        ResultPoint topRight = corners[1];
        ResultPoint bottomRight = corners[2];
        ResultPoint bottomLeft = corners[3];
        // Both sizes count from bottomLeft, one towards topLeft and one towards bottomRight, and
        // each is rounded up to even.
        int dimensionTop = transitionsBetween(topLeft, bottomLeft) + 1;
        int dimensionRight = transitionsBetween(bottomRight, bottomLeft) + 1;
        if ((dimensionTop & 0x01) == 1) {
            dimensionTop++;
        }
        if ((dimensionRight & 0x01) == 1) {
            dimensionRight++;
        }
        // Sizes less than 1.5 times apart become a square of the larger one: 10 and 12 give 12 by
        // 12. Sizes 10 and 16 pass the test (64 >= 60) and stay rectangular.
        if (dimensionTop * 4 >= dimensionRight * 6 || dimensionRight * 4 >= dimensionTop * 6) {
        } else {
            dimensionTop = Math.max(dimensionTop, dimensionRight);
            dimensionRight = dimensionTop;
        }
        // dimensionTop becomes the grid width and dimensionRight its height.
        BitMatrix bits = sampleGrid(image, topLeft, topRight, bottomRight, bottomLeft, dimensionTop, dimensionRight);
        ResultPoint[] points = new ResultPoint[]{topLeft, topRight, bottomRight, bottomLeft};
        return new DetectorResult(bits, points);
    }

    /**
     * Moves from a towards b by 1/(gapWidth+1) of the distance: a (0,0), b (10,20) and gapWidth 4
     * give (2,4).
     */
    public static ResultPoint shiftPoint(ResultPoint a, ResultPoint b, int gapWidth) {
        float xdiff = b.getX() - a.getX();
        float ydiff = (b.getY() - a.getY()) / (gapWidth + 1);
        float newX = a.getX() + (xdiff / (gapWidth + 1));
        float newY = a.getY() + ydiff;
        return new ResultPoint(newX, newY);
    }

    /**
     * Pushes each coordinate one pixel away from the centre; a coordinate equal to the centre
     * moves up. Point (10,10) with centre (20,5) gives (9,11).
     */
    public static ResultPoint moveAway(ResultPoint point, float cx, float cy) {
        float x = point.getX();
        float y = point.getY();
        if (x < cx) {
            x--;
        } else {
            x++;
        }
        if (y < cy) {
            y--;
        } else {
            y++;
        }
        return new ResultPoint(x, y);
    }

    // Of the two candidate fourth corners, returns the one inside the image;
    // if both are inside, the one with more transitions towards the extended points
    private ResultPoint correctTopRight(ResultPoint[] corners) {
        ResultPoint topLeft = corners[0];
        ResultPoint topRight = corners[1];
        ResultPoint bottomRight = corners[2];
        ResultPoint bottomLeft = corners[3];
        int transitions = transitionsBetween(topLeft, bottomLeft);
        ResultPoint extended1 = shiftPoint(
                topLeft,
                topRight,
                4 * (transitionsBetween(topRight, bottomLeft) + 1)
        );
        ResultPoint extended2 = shiftPoint(
                bottomRight,
                topRight,
                4 * (transitions + 1)
        );

        int transitions3 = transitionsBetween(extended1, bottomLeft);
        int transitions4 = transitionsBetween(extended2, bottomLeft);

        // Each candidate starts at bottomLeft and moves by a fraction of one side vector:
        // bottomRight minus topRight for corner1, and topLeft minus topRight for corner2.
        ResultPoint corner1 = new ResultPoint(bottomLeft.getX() + ((bottomRight.getX() - topRight.getX()) / (transitions3 + 1)),
                bottomLeft.getY() + ((bottomRight.getY() - topRight.getY()) / (transitions3 + 1)));
        ResultPoint corner2 = new ResultPoint(bottomLeft.getX() + ((topLeft.getX() - topRight.getX()) / (transitions4 + 1)),
                bottomLeft.getY() + ((topLeft.getY() - topRight.getY()) / (transitions4 + 1)));
        if (!isValid(corner1)) {
            if (isValid(corner2)) return corner2;
            // Neither candidate is inside; the caller turns this into NotFoundException.
            return null;
        }
        if (!isValid(corner2)) return corner1;
        int transitionCorner1 = transitionsBetween(extended1, corner1) + transitionsBetween(extended2, corner1);
        int transitionCorner2 = transitionsBetween(extended1, corner2) + transitionsBetween(extended2, corner2);
        // A tie in the sums returns corner2.
        return transitionCorner1 > transitionCorner2 ? corner1 : corner2;
    }

    /**
     * The bound on getX() includes 0 but the bound on getY() does not, so getY() equal to 0 counts as
     * outside.
     */
    private boolean isValid(ResultPoint point) {
        return point.getX() >= 0 && point.getX() <= (image.getWidth() - 1) && point.getY() > 0 && point.getY() <= (image.getHeight() - 1);
    }

    /**
     * Maps the centres of a dimensionX by dimensionY grid (offsets of 0.5) onto the four corners,
     * so each module is read at its middle; sampling may throw NotFoundException, as declared.
     */
    public static BitMatrix sampleGrid(BitMatrix image, ResultPoint topLeft, ResultPoint topRight, ResultPoint bottomRight, ResultPoint bottomLeft, int dimensionX, int dimensionY) throws NotFoundException {
        GridSampler sampler = GridSampler.getInstance();
        return sampler.sampleGrid(image, dimensionX, dimensionY, 0.5f, 0.5f, dimensionX - 0.5f, 0.5f, dimensionX - 0.5f, dimensionY - 0.5f, 0.5f, dimensionY - 0.5f, topLeft.getX(), topLeft.getY(), bottomLeft.getX(), bottomLeft.getY(), bottomRight.getX(), bottomRight.getY(), topRight.getX(), topRight.getY());
    }

    // Walks the line between the two points along its major axis and counts colour changes
    private int transitionsBetween(ResultPoint from, ResultPoint to) {
        // The casts truncate, so (3.9, 2.1) is read from pixel (3, 2).
        int fromX = (int) from.getX();
        int fromY = (int) from.getY();
        int toX = (int) to.getX();
        int toY = (int) to.getY();
        // Only the end is clamped to image.getHeight() - 1; the start point is used as given.
        int toY2 = Math.min(image.getHeight() - 1, toY);
        // When the line is not steep the x and y values are swapped, so the loop always steps
        // along the longer axis held in the Y variables.
        boolean steep = Math.abs(toY2 - fromY) > Math.abs(toX - fromX);
        if (!steep) {
            int temp = fromX;
            fromX = fromY;
            fromY = temp;
            int temp2 = toX;
            toX = toY2;
            toY2 = temp2;
        }
        int rx, ry, ax, ay, error;
        rx = Math.abs(toY2 - fromY);
        ry = Math.abs(toX - fromX);
        // The error starts at minus half the major length, so the minor axis steps near mid-pixel,
        // as in Bresenham's line walk.
        error = -rx / 2;
        ax = fromX < toX ? 1 : -1;
        ay = fromY < toY2 ? 1 : -1;
        // The starting colour comes from the first pixel, which the loop reads again without
        // counting it.
        boolean inBlack = image.get(steep ? fromX : fromY, steep ? fromY : fromX);
        int transitions = 0;
        // The end pixel is never read, and equal endpoints give 0. A line reading white, white,
        // black, black, white before the end counts 2.
        while (fromY != toY2) {
            if (image.get(steep ? fromX : fromY, steep ? fromY : fromX) != inBlack) {
                inBlack = !inBlack;
                transitions++;
            }
            error += ry;
            if (error > 0) {
                // The walk stops early once the minor axis has reached its target.
                if (fromX == toX) {
                    break;
                }
                fromX += ax;
                error -= rx;
            }
            fromY += ay;
        }
        return transitions;
    }
}
