/*
 * Hides the soft keyboard from the view that lost focus; gaining focus does nothing here.
 */
package com.zennolor.pavc.viera.vieraremote2.activity;

import android.view.View;

class SearchFocusChangeListener implements View.OnFocusChangeListener {
    final SimpleModeListFragment fragment;

    SearchFocusChangeListener(SimpleModeListFragment _layoutFragment) {
        fragment = _layoutFragment;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (!hasFocus) {
            fragment.hideKeyboard(v);
        }
    }
}
