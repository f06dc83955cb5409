/*
 * Keeps the media player's display tied to the client's surface. A size change sets the display
 * again. Destroying the surface detaches the display, marks the surface not ready, removes this
 * callback and hides the surface, so SurfaceAttachTask can attach it again.
 */
package com.zennolor.pavc.viera.service.player;

import android.view.SurfaceHolder;

class SurfaceCallback implements SurfaceHolder.Callback {
    final PlayerClient client;

    SurfaceCallback(PlayerClient client) {
        this.client = client;
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        // Without a media player there is nothing to attach, so the change is ignored.
        if (this.client.mediaPlayer != null) {
            this.client.mpSetDisplay(this.client.surfaceView);
            this.client.mediaPlayer.setDisplay(holder);
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        if (this.client.mediaPlayer != null) {
            this.client.mediaPlayer.setDisplay(null);
        }
        this.client.surfaceReady = false;
        // The callback removes itself, so a later SurfaceAttachTask can add it again without
        // adding a duplicate.
        holder.removeCallback(this);
        this.client.setSurfaceVisibility(4);
    }
}
