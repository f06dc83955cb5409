/*
 * Consumes a released back key while the fragment is in search mode, updating the controller board
 * and hiding the search input; other keys, key-down events and back outside search mode return
 * false and pass on.
 */
package com.zennolor.pavc.viera.vieraremote2.activity;

import android.view.KeyEvent;
import android.view.View;

class BackKeyListener implements View.OnKeyListener {
    final SimpleModeListFragment fragment;

    BackKeyListener(SimpleModeListFragment _layoutFragment) {
        fragment = _layoutFragment;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        boolean isBackKey = false;
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            if (fragment.searchMode) {
                fragment.getSimpleModeActivity().updateControllerBoard();
                fragment.hideSearchInput();
                isBackKey = true;
            }
        }
        return isBackKey;
    }
}
