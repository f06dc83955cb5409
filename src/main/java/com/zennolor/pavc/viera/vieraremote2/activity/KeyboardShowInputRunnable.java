/*
 * Forces the soft keyboard open for the fragment's keyboardInput.
 */
package com.zennolor.pavc.viera.vieraremote2.activity;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

class KeyboardShowInputRunnable implements Runnable {

    final KeyboardFragment fragment;

    KeyboardShowInputRunnable(KeyboardFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // Checked when run, so if the fragment has been marked paused since this runnable was
        // created, the keyboard stays closed.
        if (!this.fragment.paused) {
            InputMethodManager imm = (InputMethodManager) this.fragment.getActivity()
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(this.fragment.keyboardInput, InputMethodManager.SHOW_FORCED);
        }
    }
}
