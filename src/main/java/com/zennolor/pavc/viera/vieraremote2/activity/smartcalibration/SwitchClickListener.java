/*
 * Handles a tap on a SWITCH row's checkbox. It converts the checked state to 1 or 0 and compares
 * it with the value stored in the adapter's shared SwitchSettingsState. Only when the two differ
 * does it store the new value and ask the fragment to send that setting.
 */
package com.zennolor.pavc.viera.vieraremote2.activity.smartcalibration;

import android.view.View;
import android.widget.CheckBox;

/**
 * Listener for control of switch type settings.
 */
class SwitchClickListener implements View.OnClickListener {

    CalibrationSetting setting;
    final SwitchPaneAdapter adapter;

    public SwitchClickListener(final SwitchPaneAdapter adapter, CalibrationSetting setting) {
        this.adapter = adapter;
        this.setting = setting;
    }

    @Override
    public void onClick(View v) {
        boolean switchOn = ((CheckBox) v).isChecked();
        int newState = switchOn ? 1 : 0;
        int oldState = (Integer) adapter.settings.values.get(setting);

        if (newState != oldState) {
            // update setting value
            adapter.settings.values.put(setting, newState);
            adapter.fragment.sendSwitchValue(setting);
        }
    }

}
