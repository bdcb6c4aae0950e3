/*
 * Hit test that reports a touch as inside a circle only when its distance from the center is
 * strictly less than the radius, so points on the edge miss.
 */
package com.daldeto.bzk.ui.widget.locuspassword;

public class CircleHitTest {

	/**
	 * 判断点击是否在圆圈区域内。
	 */
	public static boolean isInCircle(float centerX, float centerY, float radius, float touchX, float touchY) {
		return Math.sqrt((centerX - touchX) * (centerX - touchX) + (centerY - touchY) * (centerY - touchY)) < radius;
	}
}
