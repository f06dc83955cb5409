/*
 * Any message ends the fragment's mic task if there is one: it destroys the task, clears micTask
 * and calls showMicButtons(false). Clearing the field makes later messages do nothing.
 */
package com.zennolor.pavc.viera.vieraremote2.activity;

import android.os.Handler;
import android.os.Message;

class Pad14Handler extends Handler {

    final Pad14Fragment fragment;

    Pad14Handler(Pad14Fragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        if (this.fragment.micTask != null) {
            this.fragment.micTask.destroy();
            this.fragment.micTask = null;
            this.fragment.showMicButtons(false);
        }
    }
}
