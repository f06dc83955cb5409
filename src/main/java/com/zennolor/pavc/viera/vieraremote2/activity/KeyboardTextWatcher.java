/*
 * Keeps keyboardInput in step with the fragment's subscription state. While not subscribed, any
 * typed text is wiped at once. While subscribed in oneStringMode, each change is sent right away
 * and the field is cleared. Otherwise the text accumulates. afterTextChanged enables sendButton
 * only for non-empty text.
 */
package com.zennolor.pavc.viera.vieraremote2.activity;

import android.text.Editable;
import android.text.TextWatcher;

class KeyboardTextWatcher implements TextWatcher {

    final KeyboardFragment fragment;

    KeyboardTextWatcher(KeyboardFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (this.fragment.subscribed) {
            if (this.fragment.oneStringMode) {
                this.fragment.sendInputString();
                // The watcher is removed around setText so that clearing the field does not
                // re-enter onTextChanged and send or clear a second time.
                this.fragment.keyboardInput.removeTextChangedListener(this);
                this.fragment.keyboardInput.setText("");
                this.fragment.keyboardInput.addTextChangedListener(this);
            }
        } else {
            // input is discarded while not subscribed
            this.fragment.keyboardInput.removeTextChangedListener(this);
            this.fragment.keyboardInput.setText("");
            this.fragment.keyboardInput.addTextChangedListener(this);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (s.length() == 0) {
            this.fragment.sendButton.setEnabled(false);
        } else {
            this.fragment.sendButton.setEnabled(true);
        }
    }
}
