/*
 * Calls the activity's isPreparing only for content that is neither tuner nor live view. It then
 * calls showConnectionFailed whatever the content type.
 */
package com.zennolor.pavc.viera.vieraremote2.activity.swipeshare;

class ContentCheckRunnable implements Runnable {
   final PlayerActivity activity;

   ContentCheckRunnable(PlayerActivity activity) {
      this.activity = activity;
   }

   @Override
   public void run() {
      if (!activity.contentsData.isTuner() && !activity.contentsData.isTuner() && !activity.contentsData.isLiveView()) {
         activity.isPreparing();
      }

      // This runs even when the check above skips isPreparing.
      activity.showConnectionFailed();
   }
}
