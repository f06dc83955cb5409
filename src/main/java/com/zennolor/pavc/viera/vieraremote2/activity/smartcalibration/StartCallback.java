/*
 * Handles a confirmed reset by sending a start command, choosing a second command from the
 * fragment's state, and then starting a background load if that command gets a reply.
 */
package com.zennolor.pavc.viera.vieraremote2.activity.smartcalibration;

import com.zennolor.pavc.viera.service.data.PAC;

class StartCallback implements ResetConfirmListener {
    final SmartCalibrationFragment fragment;

    StartCallback(SmartCalibrationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onConfirm() {
        // The reply to this first command is ignored.
        fragment.sendSyncCommand(PAC.CMD_VPC_CST, null);
        // Step 2013 with pageIndex 0 selects CMD_VIC_CIN; step 2014, or any step with pageIndex 2,
        // selects CMD_VSC_CIN.
        int command = fragment.state.step <= 2013 && fragment.state.pageIndex != 2 ? PAC.CMD_VIC_CIN : PAC.CMD_VSC_CIN;
        // A null reply stops here, so the TEC command and the background load are both skipped.
        if (fragment.sendSyncCommand(command, null) != null) {
            // Only revision 0 also sends CMD_VPC_TEC with the argument "1" before loading.
            if (fragment.state.revision == 0) {
                fragment.sendSyncCommand(PAC.CMD_VPC_TEC, "1");
            }
            fragment.startLoadingInBackground();
        }
    }
}
