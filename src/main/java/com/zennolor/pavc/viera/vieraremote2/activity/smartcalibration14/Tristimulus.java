package com.zennolor.pavc.viera.vieraremote2.activity.smartcalibration14;

/**
 * Three channel values of one colour: R, G, B as x, y, z in ColorCalibrator's HSV code, and the
 * result of the XYZ matrix in chromaticityToTristimulus.
 */
public class Tristimulus {

    public double x;
    public double y;
    public double z;

    public Tristimulus() {
    }

    public Tristimulus(double x, double y, double z) {
        set(x, y, z);
    }

    public void set(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }
}
