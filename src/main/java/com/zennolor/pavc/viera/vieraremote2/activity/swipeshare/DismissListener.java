/*
 * When the info dialog is dismissed, the activity forgets it, the application's Hybridcast IDs are
 * cleared and the activity is finished. Dismissing the dialog therefore ends the player screen.
 */
package com.zennolor.pavc.viera.vieraremote2.activity.swipeshare;

import android.content.DialogInterface;

import com.zennolor.pavc.viera.vieraremote2.VieraRemoteApplication;

class DismissListener implements DialogInterface.OnDismissListener {
   final PlayerActivity activity;

   DismissListener(PlayerActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onDismiss(DialogInterface dialog) {
      activity.infoDialog = null;
      ((VieraRemoteApplication)activity.getApplication()).clearHybridCastIds();
      activity.finish();
   }
}
