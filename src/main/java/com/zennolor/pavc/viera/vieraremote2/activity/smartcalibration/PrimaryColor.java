/*
 * Pairs red, green and blue each with a lowercase name string and a ColorChannel, returned by
 * getName and getChannel.
 */
package com.zennolor.pavc.viera.vieraremote2.activity.smartcalibration;

enum PrimaryColor {
    W_RED("red", ColorChannel.RED),
    W_GREEN("green", ColorChannel.GREEN),
    W_BLUE("blue", ColorChannel.BLUE);

    private String name;
    private ColorChannel channel;

    PrimaryColor(String n, ColorChannel c) {
        name = n;
        channel = c;
    }
    public String getName() {
        return name;
    }
    public ColorChannel getChannel() { return channel; }
}
