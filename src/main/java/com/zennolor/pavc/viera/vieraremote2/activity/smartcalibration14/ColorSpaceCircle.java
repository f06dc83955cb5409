package com.zennolor.pavc.viera.vieraremote2.activity.smartcalibration14;

public class ColorSpaceCircle extends Circle {

    final static String TAG8 = ColorSpaceCircle.class.getSimpleName();

    public ColorPrimary color;
    public double level;

    /**
     * The implicit Circle() call leaves radius at its default of 15.
     */
    public ColorSpaceCircle() {
        color = ColorPrimary.RED;
        level = 0;
    }

    public ColorSpaceCircle(ColorPrimary c) {
        color = c;
        level = 0;
    }


}
