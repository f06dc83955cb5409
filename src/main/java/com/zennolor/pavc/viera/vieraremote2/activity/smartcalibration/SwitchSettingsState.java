/*
 * Keeps one integer per CalibrationSetting in an EnumMap that the adapter and both listeners read
 * and write directly. The constructor seeds every constant with 0, so the unboxing lookups
 * elsewhere never meet a missing key. copyFrom overwrites each entry from another state. isSameAs
 * returns false for null or at the first setting whose value differs, and true otherwise.
 */
package com.zennolor.pavc.viera.vieraremote2.activity.smartcalibration;

import java.util.EnumMap;

/**
 * Holds the value of each setting shown on the switch pane.
 */
public class SwitchSettingsState {

    final SwitchPaneFragment fragment;
    public EnumMap values;

    public SwitchSettingsState(SwitchPaneFragment fragment) {
        this.fragment = fragment;
        this.values = new EnumMap<CalibrationSetting, Integer>(CalibrationSetting.class);
        for (CalibrationSetting setting : CalibrationSetting.values()) {
            values.put(setting, 0);
        }
    }

    public void copyFrom(SwitchSettingsState state) {
        for (CalibrationSetting s : CalibrationSetting.values()) {
            values.put(s, state.values.get(s));
        }
    }

    public boolean isSameAs(SwitchSettingsState state) {
        boolean changed = false;

        if (state != null) {
            for (CalibrationSetting s : CalibrationSetting.values()) {
                if (state.values.get(s) != this.values.get(s)) {
                    return changed;
                }
            }

            changed = true;
        }

        return changed;
    }

}
