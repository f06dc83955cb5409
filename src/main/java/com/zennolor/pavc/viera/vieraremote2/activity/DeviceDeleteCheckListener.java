/*
 * Check listener that writes a row's delete checkbox state into that row's VieraDeviceData, so the
 * mark belongs to the device rather than to a recycled view.
 */
package com.zennolor.pavc.viera.vieraremote2.activity;

import android.widget.CompoundButton;

import com.zennolor.pavc.viera.service.jni.VieraDeviceData;

class DeviceDeleteCheckListener implements CompoundButton.OnCheckedChangeListener {
    final DeviceListAdapter adapter;
    final VieraDeviceData data;

    DeviceDeleteCheckListener(DeviceListAdapter devicelistadapter, VieraDeviceData vieradevicedata) {
        adapter = devicelistadapter;
        data = vieradevicedata;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundbutton, boolean flag) {
        data.setIsDeleteChecked(flag);
    }
}
