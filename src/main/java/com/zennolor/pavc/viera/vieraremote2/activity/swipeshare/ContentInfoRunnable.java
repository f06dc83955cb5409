/*
 * Posted by PlayerEventListener2.onContentInfo after the content mode is stored. It calls
 * isSeeking only when that mode is 1, then calls canProceed in every case.
 */
package com.zennolor.pavc.viera.vieraremote2.activity.swipeshare;

class ContentInfoRunnable implements Runnable {
   final PlayerEventListener2 listener;

   ContentInfoRunnable(PlayerEventListener2 listener) {
      this.listener = listener;
   }

   @Override
   public void run() {
      if (listener.activity.contentMode == 1) {
         listener.activity.isSeeking();
      }

      listener.activity.canProceed();
   }
}
