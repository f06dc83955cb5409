/*
 * Calls the activity's sendHbbTvCsosId. PlayerServiceListener posts it to the main looper when
 * HbbTV subscribe data arrives.
 */
package com.zennolor.pavc.viera.vieraremote2.activity.swipeshare;

class HybridcastStartRunnable implements Runnable {
   final PlayerServiceListener listener;

   HybridcastStartRunnable(PlayerServiceListener listener) {
      this.listener = listener;
   }

   @Override
   public void run() {
      listener.activity.sendHbbTvCsosId();
   }
}
