package com.zennolor.pavc.viera.vieraremote2.activity.smartcalibration;

import java.io.IOException;

import org.json.JSONException;

class SaveCallback implements SaveListener {
    final SmartCalibrationFragment fragment;

    SaveCallback(SmartCalibrationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSave(String input) {
        // An empty name reopens the save dialog instead of saving.
        if (input.equals("")) {
            fragment.showSaveDialog();
        } else {
            // IO and JSON failures are logged and the title and pane settings stay as they were,
            // so the changes still count as unsaved.
            try {
                SmartCalibrationJsonMapper.save(fragment, input);
            } catch (IOException e) {
                e.printStackTrace();
                return;
            } catch (JSONException e) {
                e.printStackTrace();
                return;
            }
            fragment.updateTitle(input);
            fragment.applyPaneSettings();
        }
    }
}
