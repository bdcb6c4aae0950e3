/*
 * Plane geometry helpers: the Euclidean distance between two points, and an angle in degrees.
 */
package com.daldeto.bzk.ui.widget.locuspassword;

public class GeometryUtils {
    public static double distance(double p1x, double p1y, double p2x,
                                  double p2y) {

        return Math.sqrt(Math.abs(p1x - p2x) * Math.abs(p1x - p2x)
                + Math.abs(p1y - p2y) * Math.abs(p1y - p2y));
    }

    /**
     * atan2 receives x first and y second, so the angle is measured from the positive y axis
     * toward x; e.g. (1, 0) gives 90 and (0, 1) gives 0.
     */
    public static double angle(double p1x, double p1y) {
        return Math.toDegrees(Math.atan2(p1x, p1y));
    }

}
