/*
 * A circle tagged with a ColorComponent and a numeric level; both constructors start level at 0,
 * and the no-argument one picks RED.
 */
package com.zennolor.pavc.viera.vieraremote2.activity.smartcalibration14;

public class ColorSpaceCircle extends Circle {

    final static String TAG8 = ColorSpaceCircle.class.getSimpleName();

    public ColorComponent color;
    public double level;

    public ColorSpaceCircle() {
        color = ColorComponent.RED;
        level = 0;
    }

    public ColorSpaceCircle(ColorComponent c) {
        color = c;
        level = 0;
    }


}
