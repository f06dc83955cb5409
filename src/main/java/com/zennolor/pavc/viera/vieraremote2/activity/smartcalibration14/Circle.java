/*
 * A PointF carrying a public radius that defaults to 15; both constructors place it at the origin.
 */
package com.zennolor.pavc.viera.vieraremote2.activity.smartcalibration14;

import android.graphics.PointF;

public class Circle extends PointF {

    final static String TAG = Circle.class.getSimpleName();

    public float radius = 15;

    public Circle() {
        x = 0;
        y = 0;
    }

    public Circle(float r) {
        radius = r;
        x = 0;
        y = 0;
    }
}
