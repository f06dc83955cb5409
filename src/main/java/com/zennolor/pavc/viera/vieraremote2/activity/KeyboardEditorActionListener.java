/*
 * On any editor action, enables the fragment's sendButton only when the text view holds at least
 * one character. Returning false leaves the action unconsumed, so the default handling still runs.
 */
package com.zennolor.pavc.viera.vieraremote2.activity;

import android.view.KeyEvent;
import android.widget.TextView;

class KeyboardEditorActionListener implements TextView.OnEditorActionListener {

    final KeyboardFragment fragment;

    KeyboardEditorActionListener(KeyboardFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (v.getText().length() == 0) {
            this.fragment.sendButton.setEnabled(false);
        } else {
            this.fragment.sendButton.setEnabled(true);
        }
        return false;
    }
}
