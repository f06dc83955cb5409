/*
 * Attaches the client's surface callback and makes the surface visible (VISIBLE, 0). surfaceReady
 * keeps the callback from being added twice; surfaceDestroyed and MediaEventAdapter.onError reset
 * it.
 */
package com.zennolor.pavc.viera.service.player;

class SurfaceAttachTask implements Runnable {
    final PlayerClient client;

    SurfaceAttachTask(PlayerClient client) {
        this.client = client;
    }

    public void run() {
        if (this.client.surfaceView != null && !this.client.surfaceReady) {
            this.client.surfaceReady = true;
            this.client.surfaceView.getHolder().addCallback(this.client.surfaceCallback);

            this.client.setSurfaceVisibility(0);
        }
    }
}
