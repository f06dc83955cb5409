/*
 * Sets the client's surface view visibility when posted; it does nothing while the surface view is
 * null.
 */
package com.zennolor.pavc.viera.service.player;

class VisibilityTask implements Runnable {
    final PlayerClient client;
    final int visibility;

    VisibilityTask(PlayerClient client, int visibility) {
        this.client = client;
        this.visibility = visibility;
    }

    public void run() {
        if (this.client.surfaceView != null) {
            this.client.surfaceView.setVisibility(this.visibility);
        }
    }
}
