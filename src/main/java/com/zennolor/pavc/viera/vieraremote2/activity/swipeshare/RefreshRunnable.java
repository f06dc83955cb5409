/*
 * Posted by PlayerEventListener2.onError for codes other than 3, 4 and 5; it shows the
 * connection-failed message.
 */
package com.zennolor.pavc.viera.vieraremote2.activity.swipeshare;

class RefreshRunnable implements Runnable {
   final PlayerEventListener2 listener;

   RefreshRunnable(PlayerEventListener2 listener) {
      this.listener = listener;
   }

   @Override
   public void run() {
      listener.activity.showConnectionFailed();
   }
}
