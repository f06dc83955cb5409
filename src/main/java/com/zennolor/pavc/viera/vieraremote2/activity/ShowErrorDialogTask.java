package com.zennolor.pavc.viera.vieraremote2.activity;

import com.zennolor.pavc.viera.vieraremote2.R;
import com.zennolor.pavc.viera.vieraremote2.common.CommonDialog;

/**
 * Shows the generic error dialog with positive and negative buttons; button presses go to the
 * activity's remoteListener.
 */
class ShowErrorDialogTask implements Runnable{

    final SimpleModeActivity activity;

    ShowErrorDialogTask(SimpleModeActivity activity) {
        this.activity = activity;
    }

        @Override
        public void run() {
            CommonDialog dialog = new CommonDialog(activity);
            dialog.setMessage(activity.getResources().getString(R.string.error_phrase));
            dialog.setListener(activity.remoteListener);
            dialog.show(CommonDialog.BUTTON_POSITIVE, CommonDialog.BUTTON_NEGATIVE);
        }

    }
