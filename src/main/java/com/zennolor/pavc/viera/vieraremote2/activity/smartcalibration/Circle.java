/*
 * A point that carries a radius for drawing; both constructors place it at the origin, and the
 * no-argument one gives it a radius of 15.
 */
package com.zennolor.pavc.viera.vieraremote2.activity.smartcalibration;

import android.graphics.PointF;

public class Circle extends PointF {

	static final String logTag = Circle.class.getSimpleName();

	public float radius;


	public Circle() {
		super.set(0f, 0f);
		radius = 15f;
	}

	public Circle(float r) {
		super.set(0f, 0f);
		radius = r;
	}
}
