package com.zennolor.pavc.viera.vieraremote2.activity.smartcalibration;

/**
 * Red, green and blue channels of one colour, linear or scaled as the caller uses them.
 */
public class Rgb {

    public double red;
    public double green;
    public double blue;

    public Rgb() {
    }

    public Rgb(double red, double green, double blue) {
        set(red, green, blue);
    }

    public void set(double red, double green, double blue) {
        this.red = red;
        this.green = green;
        this.blue = blue;
    }
}
