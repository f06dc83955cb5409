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
        // Closes the popup and also hides the clicked view itself.
        fragment.hidePopup();
        // set gone
        fragment.setViewVisibility(v, View.GONE);
    }

}
