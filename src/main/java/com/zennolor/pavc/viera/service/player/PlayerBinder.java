/*
 * Binder returned to bound clients; getService hands back the PlayerService it was constructed
 * with.
 */
package com.zennolor.pavc.viera.service.player;

import android.os.Binder;

public class PlayerBinder extends Binder {
   final PlayerService service;

   public PlayerBinder(PlayerService service) {
      this.service = service;
   }

   public PlayerService getService() {
      return this.service;
   }
}
