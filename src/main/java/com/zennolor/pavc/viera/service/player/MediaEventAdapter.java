/*
 * Turns media player events into PlayerClient state changes and completion codes. Errors hide the
 * surface and end playback with code 2. A failed start ends with 1, and a normal end ends with 0.
 * Size changes are stored on the client for LayoutTask, and preparation is passed to the client's
 * handler.
 */
package com.zennolor.pavc.viera.service.player;

import com.zennolor.pavc.viera.log.Log2;

class MediaEventAdapter implements PlayerListener {
    final PlayerClient client;

    MediaEventAdapter(PlayerClient client) {
        this.client = client;
    }

    public boolean onInfo(int what, int extra) {
        return true;
    }

    public boolean onError(int what, int extra) {
        Log2.error(PlayerClient.TAG, "onMpError: ");
        // Hides the surface (INVISIBLE, 4) and marks it not ready, so SurfaceAttachTask can attach
        // the callback again later.
        this.client.setSurfaceVisibility(4);
        this.client.surfaceReady = false;
        this.client.onClientPlayerComplete(2);
        return true;
    }

    public void setPlaying(boolean success) {
        Log2.error(PlayerClient.TAG, "onMpPlayStarted: ");
        if (success) {
            // A successful start sends state 2; a failed start completes with code 1.
            this.client.notifyClientPlayerState(2);
        } else {
            this.client.onClientPlayerComplete(1);
        }
    }

    public void onVideoSizeChanged(int width, int height) {
        Log2.error(PlayerClient.TAG, "onVideoSizeChanged: width=" + width + ", height=" + height);
        // Stored in currentPosition and duration, which LayoutTask reads as width and height when
        // the media player reports 0.
        this.client.currentPosition = width;
        this.client.duration = height;
        this.client.mpSetDisplay(this.client.surfaceView);
    }

    public void onCompletion() {
        Log2.error(PlayerClient.TAG, "onMpCompletion: ");
        this.client.onClientPlayerComplete(0);
    }

    @Override
    public void onPrepared() {
        // The flag is set before message 0 is sent, so the handler sees the content as pending.
        this.client.contentPending = true;
        this.client.handler.sendEmptyMessage(0);
    }
}
