/*
 * Shows a generic error dialog over the activity, with its default primary and secondary buttons.
 * The user's choice goes to the activity's connection listener.
 */
package com.zennolor.pavc.viera.vieraremote2.activity.swipeshare;

import com.zennolor.pavc.viera.vieraremote2.R;
import com.zennolor.pavc.viera.vieraremote2.common.ErrorDialog;

class ErrorDialogRunnable implements Runnable {
   final PlayerActivity activity;

   ErrorDialogRunnable(PlayerActivity activity) {
      this.activity = activity;
   }

   @Override
   public void run() {
      ErrorDialog connectionFailed = new ErrorDialog(activity);
      connectionFailed.setMessage(activity.getResources().getString(R.string.error_phrase));
      // The callback is set before show, so the dialog already has it when it appears.
      connectionFailed.setCallback(activity.connectionListener);
      connectionFailed.show(ErrorDialog.DEFAULT_PRIMARY, ErrorDialog.DEFAULT_SECONDARY);
   }
}
