/*
 * A Circle tied to one ColorAdjustment plus an alpha value starting at 0; the no-argument form
 * picks RED, and both start at the origin with radius 15.
 */
package com.zennolor.pavc.viera.vieraremote2.activity.smartcalibration;

public class ColorSpaceCircle extends Circle {

	static final String classTag = ColorSpaceCircle.class.getSimpleName();

	public ColorAdjustment colorSpace;

	public double alpha;


	public ColorSpaceCircle() {
		colorSpace = ColorAdjustment.RED;
		alpha = 0d;
	}

	public ColorSpaceCircle(ColorAdjustment colorSpace) {
		this.colorSpace = colorSpace;
		alpha = 0d;
	}
}
