/*
 * Each animation frame sets the popup's height to the animated value, cut down to an int. The
 * value must be a Float, or the cast throws.
 */
package com.zennolor.pavc.viera.vieraremote2.activity;

import android.animation.ValueAnimator;

class DetailFooterHeightUpdater implements ValueAnimator.AnimatorUpdateListener {
    final SimpleModeDetailFragment fragment;

    DetailFooterHeightUpdater(SimpleModeDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        float value = (Float) animation.getAnimatedValue();
        // Animation for popup
        // change popup height to animate the popup
        fragment.popupView.getLayoutParams().height = (int) value;
        // Changing the layout params alone does not resize the view; requestLayout makes the new
        // height take effect.
        fragment.popupView.requestLayout();
    }
}
