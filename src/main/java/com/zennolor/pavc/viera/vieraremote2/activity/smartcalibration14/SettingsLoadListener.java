/*
 * Handles the save dialog's result. An empty name reopens the dialog, and any other name has the
 * calibration written through CalibrationJsonIo; after a successful write the fragment takes that
 * name and rebuilds its panes.
 */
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
        // The name must not be null, since equals is called on it; an empty name asks the user
        // again instead of saving.
        if (name.equals("")) {
            fragment.showSaveDialog();
        } else  {
            try {
                // Save errors are printed, and setInput and initPanes are then skipped, so the
                // changes still count as unsaved.
                CalibrationJsonIo.save(fragment, name);
            } catch (IOException e) {
                e.printStackTrace();
                return;
            } catch (JSONException e) {
                e.printStackTrace();
                return;
            }

            // These run only after save returned without an exception.
            fragment.setInput(name);
            fragment.initPanes();
        }
    }
}
