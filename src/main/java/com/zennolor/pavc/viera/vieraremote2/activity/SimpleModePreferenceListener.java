/*
 * Preference change listener that routes each change by key to the settings fragment's summary
 * setters. The setters' results decide whether the change is accepted.
 */
package com.zennolor.pavc.viera.vieraremote2.activity;

import android.preference.Preference;

class SimpleModePreferenceListener implements Preference.OnPreferenceChangeListener {
    final SimpleModeSettingsFragment fragment;

    SimpleModePreferenceListener(SimpleModeSettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        String key = preference.getKey();
        String value = newValue.toString();

        // newValue is passed on in its string form. The guide-show key is always accepted, and any
        // other key is rejected, which under the Preference contract keeps the old value.
        if (key.equals("swipe_length_preference")) {
            return fragment.setDpSummary(preference, value);
        } else if (key.equals("repeat_time_preference")) {
            return fragment.setRepeatTimeSummary(preference, value);
        } else if (key.equals("vibration_time_preference")) {
            return fragment.setVibrationTimeSummary(preference, value);
        } else if (key.equals("controller_board_guide_show_preference")) {
            return true;
        } else {
            return false;
        }
    }
}
