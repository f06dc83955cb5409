/*
 * Runnable that clears FLAG_FULLSCREEN from the splash activity's window, reached through the
 * connection listener that posts it on the main looper.
 */
package com.zennolor.pavc.viera.vieraremote2.activity;

import android.view.WindowManager;

class ClearFullscreenRunnable implements Runnable {
    final SplashConnectionListener connectionListener;

    ClearFullscreenRunnable(SplashConnectionListener connectionListener) {
        this.connectionListener = connectionListener;
    }

    @Override
    public void run() {
        connectionListener.activity.getWindow().clearFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN
        );
    }
}
