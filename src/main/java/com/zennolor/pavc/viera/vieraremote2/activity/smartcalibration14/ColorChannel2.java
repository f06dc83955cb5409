/*
 * Pairs each of the six color_gamut data keys with the ColorComponent that indexes its bounds in
 * the channel settings map; load and save both go through the constants in declaration order.
 */
package com.zennolor.pavc.viera.vieraremote2.activity.smartcalibration14;

enum ColorChannel2 {

    C_RED("red", ColorComponent.RED), C_GREEN("green", ColorComponent.GREEN), C_BLUE("blue", ColorComponent.BLUE),
    C_CYAN("cyan", ColorComponent.CYAN), C_MAGENTA("magenta", ColorComponent.MAGENTA), C_YELLOW("yellow", ColorComponent.YELLOW);

    private String name;
    private ColorComponent color;

    private ColorChannel2(String name, ColorComponent color) {
        this.name = name;
        this.color = color;
    }

    public String getName() {
        return name;
    }

    public ColorComponent getColor() {
        return color;
    }
}
