/*
 * Keeps the detail fragment's busy flag set while a popup animation runs. At the start, it makes
 * the fragment's view clickable and shows the popup fully transparent; at the end, it clears the
 * flag.
 */
package com.zennolor.pavc.viera.vieraremote2.activity;

import android.animation.Animator;
import android.view.View;

class DetailAnimatorListener2 implements Animator.AnimatorListener {
    final SimpleModeDetailFragment fragment;

    DetailAnimatorListener2(SimpleModeDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnimationCancel(Animator animator) {
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        fragment.busy = false;
    }

    @Override
    public void onAnimationRepeat(Animator animator) {
    }

    @Override
    public void onAnimationStart(Animator animator) {
        fragment.busy = true;

        fragment.getView().setClickable(true);
        fragment.popupView.setAlpha(0f);
        fragment.popupView.setVisibility(View.VISIBLE);
    }
}
