/*
 * Action callback that sends the user back to the device list through the activity when it is
 * triggered.
 */
package com.zennolor.pavc.viera.vieraremote2.activity.swipeshare;

import com.zennolor.pavc.viera.vieraremote2.common.ActionCallback;

class ExitCallback implements ActionCallback {
   final PlayerActivity activity;

   ExitCallback(PlayerActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onAction() {
      activity.returnToDeviceList();
   }
}
