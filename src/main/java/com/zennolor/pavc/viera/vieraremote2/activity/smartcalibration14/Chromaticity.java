package com.zennolor.pavc.viera.vieraremote2.activity.smartcalibration14;

/**
 * A CIE xyY colour: chromaticity x, y and luminance Y.
 */
public class Chromaticity {

    public double x;
    public double y;
    public double luminance;

    public Chromaticity(double x, double y, double luminance) {
        this.x = x;
        this.y = y;
        this.luminance = luminance;
    }
}
