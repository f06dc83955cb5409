package com.zennolor.pavc.viera.vieraremote2.activity.smartcalibration;

import android.text.TextUtils;

import java.io.IOException;

import org.json.JSONException;

class LoadCallback implements LoadSelectionListener {
    final SmartCalibrationFragment fragment;

    LoadCallback(SmartCalibrationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemSelected(LoadFileItem item) {
        final String userDefinedFileName = item.getFileName();
        // An empty or null file name is ignored.
        if (!TextUtils.isEmpty(userDefinedFileName)) {
            try {
                // Load failures are logged and the selection is then ignored, so the title,
                // list and pane settings are not updated and saving does not start.
                SmartCalibrationJsonMapper.load(fragment, userDefinedFileName);
            } catch (IOException e) {
                e.printStackTrace();
                return;
            } catch (JSONException e) {
                e.printStackTrace();
                return;
            }
            fragment.updateTitle(userDefinedFileName);
            fragment.refreshList();
            fragment.applyPaneSettings();
            fragment.startSavingInBackground();
        }
    }

    @Override
    public void onNameSelected(String fileName) {
        // Deletes the stored settings with this name straight away, with no confirmation step
        // here.
        CalibrationFileStore.deleteSettings(fragment.getActivity(), fileName);
    }

}
