package com.zennolor.pavc.viera.vieraremote2.activity.smartcalibration;

/**
 * A CIE xyY colour: chromaticity x, y and luminance Y.
 */
public class Xyy {

    public double x;
    public double y;
    public double luminance;

    public Xyy(double x, double y, double luminance) {
        this.x = x;
        this.y = y;
        this.luminance = luminance;
    }
}
