/*
 * Ties a local media player to the remote-video fragment's surface. When the surface appears, a
 * new player is created and wired to the fragment's listeners; when the surface goes away, the
 * player's display is detached. Size changes need no handling.
 */
package com.zennolor.pavc.viera.vieraremote2.activity.swipeshare;

import android.view.SurfaceHolder;
import android.view.View;

import com.zennolor.pavc.viera.vieraremote2.common.LocalMediaPlayer;

class VideoSurfaceCallback implements SurfaceHolder.Callback {
   final MediaPlayerRemoteVideoFragment fragment;

   VideoSurfaceCallback(MediaPlayerRemoteVideoFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
   }

   @Override
   public void surfaceCreated(SurfaceHolder holder) {
      // A fresh player is created on each surface creation and replaces the fragment's previous
      // player reference.
      fragment.player = new LocalMediaPlayer();
      fragment.player.create();
      fragment.player.setCompletionListener(fragment.progressListener);
      fragment.player.setErrorListener(fragment.errorListener);
      fragment.player.setInfoListener(fragment.stateListener);
      fragment.player.setCallback(fragment.eventListener);
      // The listeners and display are set before playback starts, so the first events reach the
      // fragment.
      fragment.player.setDisplay(fragment.surfaceView);
      // Playback starts unless the fragment is paused, so a paused video stays paused when its
      // surface is recreated.
      if (fragment.getPlayState() != PlaybackState.PAUSE) {
         fragment.startPlayback();
      }
   }

   @Override
   public void surfaceDestroyed(SurfaceHolder holder) {
      // Only the display is detached; the player object stays on the fragment.
      fragment.player.setDisplay((View)null);
   }
}
