/*
 * Links each slider's JSON key under slider_adjust.slider to the CalibrationItem whose value it
 * carries. The mapper walks values() in declaration order, checks whether each item is available,
 * and range-checks loaded values against that item's min and max.
 */
package com.zennolor.pavc.viera.vieraremote2.activity.smartcalibration;

enum SliderKey {
	S_BACKLIGHT("backlight", CalibrationItem.BACKLIGHT),
	S_CONTRAST("contrast", CalibrationItem.CONTRAST),
	S_BRIGHTNESS("brightness", CalibrationItem.BRIGHTNESS),
	S_COLOR("color", CalibrationItem.COLOR),
	S_TINT("tint", CalibrationItem.TINT),
	S_SHARPNESS("sharpness", CalibrationItem.SHARPNESS),
	S_AGC("agc", CalibrationItem.AGC),
	S_BLACK_EXTENSION("black_extension", CalibrationItem.BLACK_EXTENSION),
	S_WLCT("wlct", CalibrationItem.WLCT),
	S_WB_HIGH_R("wb_high_r", CalibrationItem.WB_HIGH_R),
	S_WB_HIGH_G("wb_high_g", CalibrationItem.WB_HIGH_G),
	S_WB_HIGH_B("wb_high_b", CalibrationItem.WB_HIGH_B),
	S_WB_LOW_R("wb_low_r", CalibrationItem.WB_LOW_R),
	S_WB_LOW_G("wb_low_g", CalibrationItem.WB_LOW_G),
	S_WB_LOW_B("wb_low_b", CalibrationItem.WB_LOW_B);
	
	/**
	 * Must match the key a saved file uses, because loading looks the value up by exactly this
	 * string.
	 */
	private String key;
	private CalibrationItem item;
	
	SliderKey(String key, CalibrationItem item) {
		this.key = key;
		this.item = item;
	}
	
	public String getKey() {
		return key;
	}
	
	public CalibrationItem getItem() {
		return item;
	}	
}
