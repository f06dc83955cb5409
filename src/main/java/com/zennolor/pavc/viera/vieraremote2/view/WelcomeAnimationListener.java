package com.zennolor.pavc.viera.vieraremote2.view;

import android.view.View;
import android.view.animation.Animation;

/**
 * Animation listener that resets and closes the welcome view.
 */
class WelcomeAnimationListener implements Animation.AnimationListener {
    final WelcomeView welcomeView;

    WelcomeAnimationListener(WelcomeView welcomeView) {
        this.welcomeView = welcomeView;
    }

    @Override
    public void onAnimationStart(final Animation animation) {
        // Do nothing
    }

    @Override
    public void onAnimationRepeat(final Animation animation) {
        // Do nothing
    }

    /**
     * The pager goes back to page 0 so the next showing starts on the first page. onFinish is sent
     * only after the view is GONE.
     */
    @Override
    public void onAnimationEnd(final Animation animation) {
        // Reset first page
        welcomeView.pager.setCurrentItem(0);
        welcomeView.backLayout.setVisibility(View.GONE);
        // notify close
        if (welcomeView.eventListener != null) {
            welcomeView.eventListener.onFinish();
        }

    }
}
