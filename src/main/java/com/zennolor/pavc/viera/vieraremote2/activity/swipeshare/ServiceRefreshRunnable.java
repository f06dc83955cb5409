/*
 * Posted by PlayerServiceListener.notifyError for tuner live-view content on device 0; it shows
 * the connection-failed message.
 */
package com.zennolor.pavc.viera.vieraremote2.activity.swipeshare;

class ServiceRefreshRunnable implements Runnable {
   final PlayerServiceListener listener;

   ServiceRefreshRunnable(PlayerServiceListener listener) {
      this.listener = listener;
   }

   @Override
   public void run() {
      listener.activity.showConnectionFailed();
   }
}
