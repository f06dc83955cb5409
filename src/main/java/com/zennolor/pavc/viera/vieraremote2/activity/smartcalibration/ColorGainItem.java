/*
 * Pairs each of the six color-gamut JSON keys with the ColorAdjustment channel it fills; the
 * mapper walks all values to read and write the color_gamut data object.
 */
package com.zennolor.pavc.viera.vieraremote2.activity.smartcalibration;

enum ColorGainItem {
	C_RED("red", ColorAdjustment.RED), 
	C_GREEN("green", ColorAdjustment.GREEN),
	C_BLUE("blue", ColorAdjustment.BLUE),
	C_CYAN("cyan", ColorAdjustment.CYAN),
	C_MAGENTA("magenta", ColorAdjustment.MAGENTA),
	C_YELLOW("yellow", ColorAdjustment.YELLOW);
	
	private String key;
	private ColorAdjustment channel;
	
	ColorGainItem(String key, ColorAdjustment channel) {
		this.key = key;
		this.channel = channel;
	}
	
	public String getKey() {
		return key;
	}
	
	public ColorAdjustment getChannel() {
		return channel;
	}
}
