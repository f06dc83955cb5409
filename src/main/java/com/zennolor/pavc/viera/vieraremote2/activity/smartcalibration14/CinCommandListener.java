/*
 * On a confirmed reset, sends one CIN command synchronously through the fragment and reloads its
 * settings only when a response came back.
 */
package com.zennolor.pavc.viera.vieraremote2.activity.smartcalibration14;

import com.zennolor.pavc.viera.service.data.PAC;

class CinCommandListener implements OnResetListener {
    final SmartCalibration14Fragment fragment;

    CinCommandListener(SmartCalibration14Fragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResetConfirmed() {
        int command = PAC.CMD_VIC_CIN;

        // The VSC variant is used when secondaryCode is above 2013 or primaryIndex is 2, 3 or 4;
        // for example secondaryCode 2013 with primaryIndex 1 keeps CMD_VIC_CIN.
        if (fragment.settings.secondaryCode > 2013 ||
                fragment.settings.primaryIndex == 2 ||
                fragment.settings.primaryIndex == 3 ||
                fragment.settings.primaryIndex == 4) {
            command = PAC.CMD_VSC_CIN;
        }

        // A null response means failure, so the settings are not reloaded.
        if (fragment.sendSyncCommand(command, null) != null) {
            fragment.reloadSettings();
        }
    }
}
