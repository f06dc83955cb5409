/*
 * Polls every 100 ms on its looper until the PlayerClient has both contentPending and
 * serviceBound, then calls notifyClientPlayerState(1).
 */
package com.zennolor.pavc.viera.service.player;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.zennolor.pavc.viera.log.Log2;

class WaitReadyHandler extends Handler {
   final PlayerClient stateMachine;

   WaitReadyHandler(PlayerClient stateMachine, Looper looper) {
      super(looper);
      this.stateMachine = stateMachine;
   }

   public void handleMessage(Message message) {
      super.handleMessage(message);
      // Clears every queued message first, so each handled message leaves at most one poll queued.
      this.removeCallbacksAndMessages((Object)null);
      if(this.stateMachine.contentPending && this.stateMachine.serviceBound) {
         Log2.error(PlayerClient.TAG, "mWaitingReadyHandler: SERVICE_STATE_INITIALIZE");
         this.stateMachine.notifyClientPlayerState(1);
      } else {
         this.sendEmptyMessageDelayed(0, 100L);
      }

   }
}
