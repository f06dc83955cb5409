package com.zennolor.pavc.viera.vieraremote2.activity.smartcalibration;

/**
 * Hue, saturation and value of one colour, as ColorCalibrator computes them from RGB. Hue is in
 * degrees (-1 for a grey), saturation is 0..1 (-1 when the maximum is 0) and value is the largest
 * channel. computeColorOffset reuses hue and saturation for offsets in -50..50.
 */
public class ColorSpace {

    public double hue;
    public double saturation;
    public double value;

    public ColorSpace() {
    }

    public ColorSpace(double hue, double saturation, double value) {
        this.hue = hue;
        this.saturation = saturation;
        this.value = value;
    }
}
