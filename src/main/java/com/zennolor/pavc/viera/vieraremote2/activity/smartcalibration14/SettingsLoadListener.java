package com.zennolor.pavc.viera.vieraremote2.activity.smartcalibration14;

import java.io.IOException;

import org.json.JSONException;

class SettingsLoadListener implements OnSaveListener {
    final SmartCalibration14Fragment fragment;

    SettingsLoadListener(SmartCalibration14Fragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSave(String name) {
        // An empty name reopens the save dialog; a null name would throw here.
        if (name.equals("")) {
            fragment.showSaveDialog();
        } else  {
            try {
                // Save errors are only printed. setInput and initPanes still run
                // afterwards.
                CalibrationJsonIo.save(fragment, name);
            } catch (IOException e) {
                e.printStackTrace();
            } catch (JSONException e) {
                e.printStackTrace();
            }

            fragment.setInput(name);
            fragment.initPanes();
        }
    }
}
