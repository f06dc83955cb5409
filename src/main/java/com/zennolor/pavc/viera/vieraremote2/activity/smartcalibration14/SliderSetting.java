/*
 * Maps each slider's key in the slider_adjust.slider JSON section to its CalibrationItem, which
 * supplies the allowed range and the per-mode applicability flags. CalibrationJsonIo goes through
 * every constant on both load and save, so adding a constant makes a slider read and written
 * whenever its item's flags allow it.
 */
package com.zennolor.pavc.viera.vieraremote2.activity.smartcalibration14;

enum SliderSetting {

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
    S_WB_LOW_B("wb_low_b", CalibrationItem.WB_LOW_B),
    S_BLUR_REDUCTION("blur_reduction", CalibrationItem.BLUR_REDUCTION),
    S_FILM_SMOOTH("film_smooth", CalibrationItem.FILM_SMOOTH);

    private String key;
    private CalibrationItem parameter;

    private SliderSetting(String key, CalibrationItem parameter) {
        this.key = key;
        this.parameter = parameter;
    }

    /**
     * Saved files are read back by these exact strings, so changing a key makes files saved
     * earlier skip that slider.
     */
    public String getKey() {
        return key;
    }

    public CalibrationItem getParameter() {
        return parameter;
    }
}
