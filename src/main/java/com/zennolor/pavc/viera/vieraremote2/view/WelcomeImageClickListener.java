package com.zennolor.pavc.viera.vieraremote2.view;

import android.view.View;

/**
 * Forwards image taps to the page's pager click listener. Taps before a listener is set are
 * ignored.
 */
class WelcomeImageClickListener implements View.OnClickListener {
    final WelcomePageView page;

    WelcomeImageClickListener(WelcomePageView page) {
        this.page = page;
    }

    @Override
    public void onClick(final View view) {
        // if user taps image area, notify the pager click listener
        if (page.pagerClickListener != null) {
            page.pagerClickListener.onPagerClick(view);
        }
    }
}
