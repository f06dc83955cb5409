/*
 * Handles the load dialog's callbacks for the calibration screen. A chosen file is read into the
 * fragment through CalibrationJsonIo, and only when that read succeeds is the fragment given the
 * file name, redrawn, its panes rebuilt and its settings applied. A deleted entry is passed to
 * CalibrationFileStore together with the fragment's activity.
 */
package com.zennolor.pavc.viera.vieraremote2.activity.smartcalibration14;

import android.text.TextUtils;

import java.io.IOException;

import org.json.JSONException;

class CalibrationDataListener implements LoadDialogListener {
    final SmartCalibration14Fragment fragment;

    CalibrationDataListener(SmartCalibration14Fragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFileChosen(FileItem item) {
        String fileName = item.getFileName();
        // A null or empty file name does nothing: no load is tried and the fragment is left as it
        // was.
        if (!TextUtils.isEmpty(fileName)) {
            try {
                // Load errors are printed and the choice is then ignored, so setInput,
                // refreshView, initPanes and applySettings do not run.
                CalibrationJsonIo.load(fragment, fileName);
            } catch (IOException e) {
                e.printStackTrace();
                return;
            } catch (JSONException e) {
                e.printStackTrace();
                return;
            }

            // These four fragment calls run in this order, and only after load returned without an
            // exception.
            fragment.setInput(fileName);

            fragment.refreshView();
            fragment.initPanes();
            fragment.applySettings();
        }
    }

    @Override
    public void onFileDeleted(String item) {
        CalibrationFileStore.deleteCalibration(fragment.getActivity(), item);
    }
}
