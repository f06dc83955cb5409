/*
 * Pager-click handler that closes the WelcomeView via hide(), ignoring which view was tapped.
 */
package com.zennolor.pavc.viera.vieraremote2.view;

import android.view.View;

class WelcomePagerClickListener implements PagerClickListener {
    final WelcomeView welcomeView;

    WelcomePagerClickListener(WelcomeView welcomeView) {
        this.welcomeView = welcomeView;
    }

    @Override
    public void onPagerClick(final View view) {
        welcomeView.hide();
    }
}
