/*
 * Switches playback to device type 1 and tells the service. It then sets the one-time flag to the
 * inverse of the app's auto-play setting and turns skipping off.
 */
package com.zennolor.pavc.viera.vieraremote2.activity.swipeshare;

import com.zennolor.pavc.viera.vieraremote2.VieraRemoteApplication;

class ResumeLocalRunnable implements Runnable {
   final PlayerActivity activity;

   ResumeLocalRunnable(PlayerActivity activity) {
      this.activity = activity;
   }

   @Override
   public void run() {
      // The activity field is set first because the event listeners drop events whose device
      // differs from it.
      activity.playBackDeviceType = 1;
      activity.playerService.setPlaybackDevice(activity.playBackDeviceType);
      activity.playerService.setOnetimeOnly(!((VieraRemoteApplication)activity.getApplication()).isAutoPlay());
      activity.setSkipEnabled(false);
   }
}
