/*
 * Posted by PlayerEventListener2.onShowImage; it calls the activity's isSeeking only while
 * skipping is disabled.
 */
package com.zennolor.pavc.viera.vieraremote2.activity.swipeshare;

class ShowImageRunnable implements Runnable {
   final PlayerEventListener2 listener;

   ShowImageRunnable(PlayerEventListener2 listener) {
      this.listener = listener;
   }

   @Override
   public void run() {
      if (!listener.activity.skipEnabled) {
         listener.activity.isSeeking();
      }

   }
}
