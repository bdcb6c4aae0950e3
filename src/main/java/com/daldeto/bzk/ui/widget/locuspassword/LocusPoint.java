/*
 * Mutable point of the pattern grid. It holds the point's screen position, a display flag set to
 * one of the three MODE constants, and the point's index.
 */
package com.daldeto.bzk.ui.widget.locuspassword;

public class LocusPoint {
    public float pointX;
    public float pointY;
    /**
     * show type MODE_NORMAL:normal,MODE_PRESSED:pressed.MODE_ERROR:error
     */
    public int flag = 0;
    public int index = 0;

    public static int MODE_NORMAL = 0;
    public static int MODE_PRESSED = 1;
    public static int MODE_ERROR = 2;

    public LocusPoint() {

    }

    public LocusPoint(float pointx, float pointy) {
        this.pointX = pointx;
        this.pointY = pointy;
    }
}
