package com.zennolor.pavc.viera.vieraremote2.view;

import android.view.View;

/**
 * Listener interface for WelcomePageView.
 */
public interface PagerClickListener {

    /**
     * WelcomePageView onClickListener implementation.
     * 
     * @param view
     *            View
     */
    void onPagerClick(View view);
}
