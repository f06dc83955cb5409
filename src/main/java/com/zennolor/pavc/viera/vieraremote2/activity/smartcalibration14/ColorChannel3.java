/*
 * Each of the three constants pairs a lowercase label string with the ColorChannel it stands for,
 * and getLabel and getColor read them back.
 */
package com.zennolor.pavc.viera.vieraremote2.activity.smartcalibration14;

enum ColorChannel3 {
    W_RED("red", ColorChannel.RED),
    W_GREEN("green", ColorChannel.GREEN),
    W_BLUE("blue", ColorChannel.BLUE);

    private String label;
    private ColorChannel color;

    private ColorChannel3(String label, ColorChannel color) {
        this.label = label;
        this.color = color;
    }

    public String getLabel() {
        return label;
    }

    public ColorChannel getColor() {
        return color;
    }
}
