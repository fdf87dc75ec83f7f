package com.galvedex.print.x;

import com.galvedex.print.n.m;
import com.galvedex.print.n.t;
import com.galvedex.print.s.b;
import com.galvedex.print.s.g;
import com.galvedex.print.s.l;
import com.galvedex.print.t.c;

public final class a {

    public final b a;
    public final c b;

    public a(b image) throws m {
        this.a = image;
        this.b = new c(image);
    }

    /**
     * Counts colour transitions along each side and picks one of four rotations of the points by
     * comparing those counts. Input is read in the order 0, 1, 3, 2, and a new array is returned.
     */
    private t[] b(t[] corners) {
        t topLeft = corners[0];
        t topRight = corners[1];
        t bottomRight = corners[3];
        t bottomLeft = corners[2];
        int transitions;
        transitions = a(topLeft, topRight);
        int transitions2 = a(topRight, bottomRight);
        int transitions3 = a(bottomRight, bottomLeft);
        int transitions4 = a(bottomLeft, topLeft);
        int min = transitions;
        t[] result = {bottomLeft, topLeft, topRight, bottomRight};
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
            transitions3 = min;
        }
        if (transitions3 > transitions4) {
            result[0] = bottomRight;
            result[1] = bottomLeft;
            result[2] = topLeft;
            result[3] = topRight;
        }
        return result;
    }

    /**
     * Chooses between two orientations of the same points by comparing transitions from two
     * extrapolated points. It overwrites the passed array and returns it.
     */
    private t[] c(t[] corners) {
        t topLeft = corners[0];
        t topRight = corners[1];
        t bottomRight = corners[2];
        t bottomLeft = corners[3];
        // The extrapolation step count is four times the transitions along the left side plus one;
        // e.g. 5 transitions give 24.
        int extendSize = 4 * (a(topLeft, bottomLeft) + 1);
        t quadLeft = a(topRight, bottomRight, extendSize);
        t quadRight = a(bottomRight, topRight, extendSize);
        if (a(quadLeft, topLeft) < a(quadRight, bottomLeft)) {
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

    /**
     * Each corner is nudged one unit outwards from the centroid. Each returned point is then
     * extrapolated from the nudged corners, so all four are new points.
     */
    private t[] d(t[] corners) {
        t topLeft = corners[0];
        t topRight = corners[1];
        t bottomRight = corners[2];
        t bottomLeft = corners[3];

        int transitions = a(topLeft, bottomLeft) + 1;

        t extrapLeft = a(
                topLeft,
                topRight,
                4 * (a(bottomRight, bottomLeft) + 1)
        );

        t extrapRight = a(
                bottomRight,
                topRight,
                4 * transitions
        );

        transitions = a(extrapLeft, bottomLeft) + 1;
        int transitionsLeft = a(extrapRight, bottomLeft) + 1;

        // Round both counts up to even; e.g. 11 becomes 12, 12 stays.
        if (transitions % 2 == 1) transitions++;
        if (transitionsLeft % 2 == 1) transitionsLeft++;

        // The centroid only decides which way each corner is nudged.
        float centerX = (topLeft.a() + topRight.a() + bottomRight.a() + bottomLeft.a()) / 4.0f;
        float centerY = (topLeft.b() + topRight.b() + bottomRight.b() + bottomLeft.b()) / 4.0f;

        topLeft = a(topLeft, centerX, centerY);
        topRight = a(topRight, centerX, centerY);
        bottomRight = a(bottomRight, centerX, centerY);
        bottomLeft = a(bottomLeft, centerX, centerY);

        t expand1 = a(
                topLeft,
                topRight,
                4 * transitionsLeft);
        t expand2 = a(
                expand1,
                bottomLeft,
                4 * transitions
        );
        t expand3 = a(
                a(
                        topRight,
                        topLeft,
                        4 * transitionsLeft),
                bottomRight,
                4 * transitions
        );
        t expand4 = a(
                a(
                        bottomRight,
                        bottomLeft,
                        4 * transitionsLeft),
                topRight,
                4 * transitions
        );
        t expand5 = a(
                a(
                        bottomLeft,
                        bottomRight,
                        4 * transitionsLeft),
                topLeft,
                4 * transitions
        );
        t[] result = {
                expand2, expand3, expand4, expand5
        };
        return result;
    }

    /**
     * Order matters: b reorders the raw points and c fixes orientation. Slot 3 is then replaced by
     * the computed fourth corner before d expands the outline. A null fourth corner fails with
     * m.a().
     */
    public g a() throws m {
        t[] corners = b.a();
        corners = b(corners);
        corners = c(corners);
        corners[3] = a(corners);
        if (corners[3] == null) {
            throw m.a();
        }
        corners = d(corners);

        t topLeft = corners[0];
        t topRight = corners[1];
        t bottomRight = corners[2];
        t bottomLeft = corners[3];
        // Each dimension is the transition count plus one, rounded up to even.
        int dimensionTop = a(topLeft, bottomLeft) + 1;
        int dimensionRight = a(bottomRight, bottomLeft) + 1;
        if ((dimensionTop & 0x01) == 1) {
            dimensionTop++;
        }
        if ((dimensionRight & 0x01) == 1) {
            dimensionRight++;
        }
        // Dimensions within a 3:2 ratio of each other are forced square using the larger. E.g. 10
        // and 14 become 14 × 14, while 10 and 16 stay as they are.
        if (dimensionTop * 4 >= dimensionRight * 6 || dimensionRight * 4 >= dimensionTop * 6) {
        } else {
            dimensionTop = Math.max(dimensionTop, dimensionRight);
            dimensionRight = dimensionTop;
        }
        b bits = a(a, topLeft, topRight, bottomRight, bottomLeft, dimensionTop, dimensionRight);
        t[] points = new t[]{topLeft, topRight, bottomRight, bottomLeft};
        return new g(bits, points);
    }

    /**
     * Returns the point 1/(gapWidth + 1) of the way from a towards b; e.g. gapWidth 3 moves a
     * quarter of the distance.
     */
    public static t a(t a, t b, int gapWidth) {
        float xdiff = b.a() - a.a();
        float ydiff = (b.b() - a.b()) / (gapWidth + 1);
        float newX = a.a() + (xdiff / (gapWidth + 1));
        float newY = a.b() + ydiff;
        return new t(newX, newY);
    }

    /**
     * Moves the point one unit away from (cx, cy) on each axis. A coordinate equal to the centre
     * moves in the positive direction.
     */
    public static t a(t point, float cx, float cy) {
        float x = point.a();
        float y = point.b();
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
        return new t(x, y);
    }

    // Of the two candidate fourth corners, returns the one inside the image;
    // if both are inside, the one with more transitions towards the extended points
    private t a(t[] corners) {
        t topLeft = corners[0];
        t topRight = corners[1];
        t bottomRight = corners[2];
        t bottomLeft = corners[3];
        int transitions = a(topLeft, bottomLeft);
        t extended1 = a(
                topLeft,
                topRight,
                4 * (a(topRight, bottomLeft) + 1)
        );
        t extended2 = a(
                bottomRight,
                topRight,
                4 * (transitions + 1)
        );

        int transitions3 = a(extended1, bottomLeft);
        int transitions4 = a(extended2, bottomLeft);

        // Each candidate is bottomLeft shifted by one side vector divided by the transition count
        // plus one.
        t corner1 = new t(bottomLeft.a() + ((bottomRight.a() - topRight.a()) / (transitions3 + 1)),
                bottomLeft.b() + ((bottomRight.b() - topRight.b()) / (transitions3 + 1)));
        t corner2 = new t(bottomLeft.a() + ((topLeft.a() - topRight.a()) / (transitions4 + 1)),
                bottomLeft.b() + ((topLeft.b() - topRight.b()) / (transitions4 + 1)));
        if (!a(corner1)) {
            if (a(corner2)) return corner2;
            // Neither candidate is inside; the caller turns this into m.a().
            return null;
        }
        if (!a(corner2)) return corner1;
        int transitionCorner1 = a(extended1, corner1) + a(extended2, corner1);
        int transitionCorner2 = a(extended1, corner2) + a(extended2, corner2);
        return transitionCorner1 > transitionCorner2 ? corner1 : corner2;
    }

    /**
     * The bound on a() includes 0 but the bound on b() does not, so b() equal to 0 counts as
     * outside.
     */
    private boolean a(t point) {
        return point.a() >= 0 && point.a() <= (a.h() - 1) && point.b() > 0 && point.b() <= (a.e() - 1);
    }

    /**
     * The 0.5 offsets put each target point at the middle of a cell of the dimensionX × dimensionY
     * grid. Image points follow as topLeft, bottomLeft, bottomRight, topRight, not in parameter
     * order.
     */
    public static b a(b image, t topLeft, t topRight, t bottomRight, t bottomLeft, int dimensionX, int dimensionY) throws m {
        l sampler = l.a();
        return sampler.a(image, dimensionX, dimensionY, 0.5f, 0.5f, dimensionX - 0.5f, 0.5f, dimensionX - 0.5f, dimensionY - 0.5f, 0.5f, dimensionY - 0.5f, topLeft.a(), topLeft.b(), bottomLeft.a(), bottomLeft.b(), bottomRight.a(), bottomRight.b(), topRight.a(), topRight.b());
    }

    // Walks the line between the two points along its major axis and counts colour changes
    private int a(t from, t to) {
        int fromX = (int) from.a();
        int fromY = (int) from.b();
        int toX = (int) to.a();
        int toY = (int) to.b();
        // Only the end is clamped to a.e() - 1; the start point is used as given.
        int toY2 = Math.min(a.e() - 1, toY);
        boolean steep = Math.abs(toY2 - fromY) > Math.abs(toX - fromX);
        // After the swap, fromY and toY2 always hold the axis with the larger span, and that axis
        // drives the loop.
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
        // Bresenham error term; starting at minus half the major span rounds each minor step to
        // the nearest pixel.
        error = -rx / 2;
        ax = fromX < toX ? 1 : -1;
        ay = fromY < toY2 ? 1 : -1;
        // The starting colour is read before the loop, so the first pixel never counts as a
        // transition and the end pixel is never sampled. Endpoints equal on the major axis give 0.
        boolean inBlack = a.b(steep ? fromX : fromY, steep ? fromY : fromX);
        int transitions = 0;
        while (fromY != toY2) {
            if (a.b(steep ? fromX : fromY, steep ? fromY : fromX) != inBlack) {
                inBlack = !inBlack;
                transitions++;
            }
            error += ry;
            if (error > 0) {
                // Stop early once the minor axis has already reached its target.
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
