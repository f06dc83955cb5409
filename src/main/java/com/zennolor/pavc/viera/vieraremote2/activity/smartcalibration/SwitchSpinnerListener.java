/*
 * Handles a choice in a SELECTOR row's spinner. The chosen position becomes the stored value and
 * is sent through the fragment only when it differs from what the shared state already holds.
 * Re-selecting the current item, as happens when the adapter restores it, therefore sends nothing,
 * and clearing the selection does nothing.
 */
package com.zennolor.pavc.viera.vieraremote2.activity.smartcalibration;

import android.view.View;
import android.widget.AdapterView;

/**
 * Spinner listener for control of selector type settings.
 */
class SwitchSpinnerListener implements AdapterView.OnItemSelectedListener {

    CalibrationSetting setting;
    final SwitchPaneAdapter adapter;

    public SwitchSpinnerListener(final SwitchPaneAdapter adapter, CalibrationSetting setting) {
        this.adapter = adapter;
        this.setting = setting;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        int oldState = (Integer) adapter.settings.values.get(setting);
        if (position != oldState) {
            adapter.settings.values.put(setting, position);
            adapter.fragment.sendSwitchValue(setting);
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }

}
