package com.zennolor.pavc.viera.vieraremote2.activity.smartcalibration;

/**
 * Specifies an UI representation for a {@link CalibrationSetting}.
 */
public enum SettingControlType {
    /**
     * SWITCH values are 0 or 1; SELECTOR values index the option list.
     */
    SWITCH, SELECTOR
}
