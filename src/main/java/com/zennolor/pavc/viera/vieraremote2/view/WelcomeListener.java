/*
 * Callbacks notified when the welcome screen starts and when it finishes.
 */
package com.zennolor.pavc.viera.vieraremote2.view;

public interface WelcomeListener {
    void onStart();

    void onFinish();
}
