package com.zennolor.pavc.viera.vieraremote2.activity;

import android.view.View;

/**
 * Click listener that hides the clicked view
 */
class ListHideClickListener implements View.OnClickListener {
    final SimpleModeListFragment fragment;

    ListHideClickListener(SimpleModeListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // The clicked view is a page's retry button: the current kind is requested again and
        // the button itself is hidden.
        fragment.reloadCurrent();
        // set gone
        fragment.setViewVisibility(v, View.GONE);
    }

}
