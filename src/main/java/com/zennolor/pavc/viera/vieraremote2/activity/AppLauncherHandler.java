/*
 * Passes messages whose what code is 1 to the fragment's handleMessage, on this handler's looper;
 * messages with any other code are dropped without effect.
 */
package com.zennolor.pavc.viera.vieraremote2.activity;

import android.os.Handler;
import android.os.Message;

class AppLauncherHandler extends Handler {

    final AppLauncherFragment fragment;


    AppLauncherHandler(AppLauncherFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                this.fragment.handleMessage(msg);
                break;
        }
    }
}
