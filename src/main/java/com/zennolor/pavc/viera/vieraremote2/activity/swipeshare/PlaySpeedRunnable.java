/*
 * Posted by PlayerServiceListener for every subscribe notification. Only DMR transport data
 * carries play speeds; those go to the activity's speed list, and other data is ignored.
 */
package com.zennolor.pavc.viera.vieraremote2.activity.swipeshare;

import com.zennolor.pavc.viera.service.data.DmrTransportSubscribeData;
import com.zennolor.pavc.viera.service.data.SubscribeData;

class PlaySpeedRunnable implements Runnable {
   final PlayerServiceListener listener;
   final SubscribeData data;

   PlaySpeedRunnable(PlayerServiceListener listener, SubscribeData data) {
      this.listener = listener;
      this.data = data;
   }

   @Override
   public void run() {
      if (data instanceof DmrTransportSubscribeData) {
         listener.activity.updateSpeedList(((DmrTransportSubscribeData)data).getControlPlaySpeed());
      }

   }
}
