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
                // Load failures are only logged. The title, list and pane settings are still
                // updated and saving still starts, even if nothing was loaded.
                SmartCalibrationJsonMapper.load(fragment, userDefinedFileName);
            } catch (IOException e) {
                e.printStackTrace();
            } catch (JSONException e) {
                e.printStackTrace();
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
