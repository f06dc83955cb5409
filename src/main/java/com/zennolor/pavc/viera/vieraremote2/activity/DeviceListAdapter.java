/*
 * Binds VieraDeviceData items to cells of the device selection list for SearchDeviceListActivity.
 * Each bound cell shows the friendly name, colored by the gray-out state, and the device icon. A
 * delete checkbox is shown and wired to the device only while the activity's editMode is on.
 * isEnabled uses the same editMode and gray-out state, so the shown list and what can be tapped
 * stay consistent.
 */
package com.zennolor.pavc.viera.vieraremote2.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.zennolor.pavc.viera.service.jni.VieraDeviceData;
import com.zennolor.pavc.viera.vieraremote2.R;

import java.util.ArrayList;

class DeviceListAdapter extends ArrayAdapter {
    private LayoutInflater inflater;
    final SearchDeviceListActivity activity;

    public DeviceListAdapter(SearchDeviceListActivity sdlactivity, Context context, ArrayList arraylist) {
        super(context, R.layout.device_select_list_cell, arraylist);
        activity = sdlactivity;
        // The string is the standard value of Context.LAYOUT_INFLATER_SERVICE.
        inflater = (LayoutInflater) context.getSystemService("layout_inflater");
    }

    @Override
    public View getView(int i, View view, ViewGroup viewgroup) {
        View gridCell = view;
        // A recycled cell is reused as is, and a new one is inflated only when none is given, so
        // every field below is reset on each bind.
        if (gridCell == null) {
            gridCell = inflater.inflate(R.layout.device_select_list_cell, null);
        }
        VieraDeviceData vieraDeviceData = (VieraDeviceData) getItem(i);
        TextView textView = (TextView) gridCell.findViewById(R.id.text_viera_friendly_name);
        textView.setText(vieraDeviceData.getFriendlyName());
        if (vieraDeviceData.isGrayOut()) {
            // Grayed-out devices get a distinct text color and others get -1, so a reused cell
            // never keeps the previous row's color.
            textView.setTextColor(-7829368);
        } else {
            textView.setTextColor(-1);
        }
        ((ImageView) gridCell.findViewById(R.id.image_viera_icon)).setImageResource(vieraDeviceData.getIconImage());
        CheckBox checkBox = (CheckBox) gridCell.findViewById(R.id.checkbox_delete);
        if (activity.editMode) {
            checkBox.setVisibility(View.VISIBLE);
            // A new listener is attached on each bind, before the mark is set, so a recycled
            // checkbox writes to the current row's device.
            checkBox.setOnCheckedChangeListener(new DeviceDeleteCheckListener(this, vieraDeviceData));
            checkBox.setChecked(vieraDeviceData.isDeleteChecked());
        } else {
            // The listener is detached before unchecking, so the reset cannot write false into the
            // device's delete mark.
            checkBox.setOnCheckedChangeListener(null);
            checkBox.setChecked(false);
            checkBox.setVisibility(View.INVISIBLE);
        }
        checkBox.setChecked(vieraDeviceData.isDeleteChecked());
        return gridCell;
    }

    @Override
    public boolean isEnabled(int i) {
        if (activity.editMode) {
            return false;
        }
        return ((VieraDeviceData) getItem(i)).isGrayOut() ^ true;
    }
}
