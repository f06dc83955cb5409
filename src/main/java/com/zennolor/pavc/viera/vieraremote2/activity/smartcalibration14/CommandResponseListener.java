/*
 * Maps a selected viewing mode name to its command, sends it synchronously, then applies the mode
 * and reloads settings on success or clears the input source to the "any" text on failure.
 */
package com.zennolor.pavc.viera.vieraremote2.activity.smartcalibration14;

import com.zennolor.pavc.viera.vieraremote2.R;

class CommandResponseListener implements ItemSelectionListener {
    final SmartCalibration14Fragment fragment;

    CommandResponseListener(SmartCalibration14Fragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemSelected(String item) {
        ViewingMode mode = fragment.findViewingModeByName(item);

        // An unknown name gives null, and the selection is then ignored without sending anything.
        if (mode != null) {
            // The mode's key is turned into a command code by ViewingMode.parseCommand; no
            // argument string is sent.
            String responseData = fragment.sendSyncCommand(ViewingMode.parseCommand(mode.getKey()), null);

            if (responseData != null) {
                fragment.applyViewingMode(mode);
                fragment.reloadSettings();
            } else {
                fragment.clearInputSource(fragment.getString(R.string.sc_any));
            }
        }
    }
}
