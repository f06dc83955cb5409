/*
 * Each frame moves movingLayout so that the animated value acts as a Y offset measured from the
 * popup's position inside the fragment.
 */
package com.zennolor.pavc.viera.vieraremote2.activity;

import android.animation.ValueAnimator;

class DetailFooterPositionUpdater implements ValueAnimator.AnimatorUpdateListener {
    final SimpleModeDetailFragment fragment;

    DetailFooterPositionUpdater(SimpleModeDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        int[] listLocation = new int[2];
        int[] fragmentLocation = new int[2];
        float value = (Float) animation.getAnimatedValue();
        // move the layout relative to the popup position
        fragment.popupView.getLocationInWindow(listLocation);
        fragment.getView().getLocationInWindow(fragmentLocation);
        // Example: popup at window y 300 and fragment at y 100 give 200; an animated value of 250
        // then puts movingLayout at Y 50.
        float listrealLocation = listLocation[1] - fragmentLocation[1];
        fragment.movingLayout.setY(value - listrealLocation);
    }
}
