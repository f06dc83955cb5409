package com.zennolor.pavc.viera.vieraremote2.activity.swipeshare;

import android.os.Handler;
import android.os.Message;

import com.zennolor.pavc.viera.vieraremote2.R;
import com.zennolor.pavc.viera.vieraremote2.common.ErrorDialog;

/**
 * Handler that notifies the user of a connection failure.
 * When the message type is 0, it shows the connection failed dialog.
 *
 */
class ConnectionFailureHandler extends Handler {

    final MediaPlayerActivity activity;

    ConnectionFailureHandler(MediaPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0: {
                final ErrorDialog dialog = new ErrorDialog(activity);
                dialog.setMessage(activity.getResources().getString(
                        R.string.dialog_connection_failed));
                // Only a what value of 0 reaches here; the connection-failed type distinguishes
                // this dialog from the generic error dialog.
                dialog.setDialogType(ErrorDialog.TYPE_CONNECTION_FAILED);
                dialog.setButtons(ErrorDialog.BUTTON_POSITIVE, ErrorDialog.BUTTON_NEGATIVE);
                break;
            }
            default:
                // no-op
        }

    }

}
