/*
 * Action callback that finishes the activity hosting the remote-video fragment. The field named
 * activity holds the fragment itself.
 */
package com.zennolor.pavc.viera.vieraremote2.activity.swipeshare;

import com.zennolor.pavc.viera.vieraremote2.common.ActionCallback;

class FinishCallback implements ActionCallback {
   final MediaPlayerRemoteVideoFragment activity;

   FinishCallback(MediaPlayerRemoteVideoFragment fragment) {
      this.activity = fragment;
   }

   @Override
   public void onAction() {
      activity.activity.finish();
   }
}
