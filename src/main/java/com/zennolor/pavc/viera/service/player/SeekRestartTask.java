/*
 * Posted by onComplete after a tuner seek stopped the player. If skipRequested is still set, it
 * builds a new player for the current content and sends message 12 with arg1 1 to start it.
 */
package com.zennolor.pavc.viera.service.player;

import com.zennolor.pavc.viera.log.Log2;

class SeekRestartTask implements Runnable {
   final RemoteNotifier owner;

   SeekRestartTask(RemoteNotifier owner) {
      this.owner = owner;
   }

   public void run() {
      Log2.error(PlayerService.TAG, "onComplete: mIsSeekStart=" + this.owner.service.skipRequested);
      if(this.owner.service.skipRequested) {
         this.owner.service.player = this.owner.service.createPlayer(this.owner.service.contents.getCurrentContent());
         PlayerService.handler.sendMessage(PlayerService.handler.obtainMessage(12, 1, 0));
      }

   }
}
