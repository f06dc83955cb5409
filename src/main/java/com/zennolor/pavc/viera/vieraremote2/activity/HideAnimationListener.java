/*
 * Finishes hiding the play panel when its animation ends by setting the play panel, its layout and
 * the language panel to GONE.
 */
package com.zennolor.pavc.viera.vieraremote2.activity;

import android.view.View;
import android.view.animation.Animation;

class HideAnimationListener implements Animation.AnimationListener {

    final ContentListFragment fragment;

    HideAnimationListener(final ContentListFragment parent) {
        this.fragment = parent;
    }

    public void onAnimationEnd(final Animation animation) {
        // The flag is read when the animation ends, so if the panel was shown again while the
        // animation ran, the views stay visible.
        if (!this.fragment.playPanelShown) {
            this.fragment.playPanel.setVisibility(View.GONE);
            this.fragment.playPanelLayout.setVisibility(View.GONE);
            this.fragment.languagePanel.setVisibility(View.GONE);
        }
    }

    public void onAnimationRepeat(final Animation animation) {
        // nothing to do
    }

    public void onAnimationStart(final Animation animation) {
        // nothing to do
    }

}
