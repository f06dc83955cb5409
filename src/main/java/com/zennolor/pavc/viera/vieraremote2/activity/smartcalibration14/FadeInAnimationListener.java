/*
 * Makes the given view visible once its animation ends; the start and repeat callbacks do nothing.
 */
package com.zennolor.pavc.viera.vieraremote2.activity.smartcalibration14;

import android.view.View;
import android.view.animation.Animation;

class FadeInAnimationListener implements Animation.AnimationListener {
  final VideoSignalAnalyzerPaneFragment fragment;
  final View view;

  FadeInAnimationListener(VideoSignalAnalyzerPaneFragment fragment, View view) {
    this.fragment = fragment;
    this.view = view;
  }

  @Override
  public void onAnimationEnd(Animation anim) {
    // Visibility is changed only here, after the animation has finished, so the view keeps its
    // earlier visibility while the animation runs.
    this.view.setVisibility(View.VISIBLE);
  }

  @Override
  public void onAnimationRepeat(Animation anim) {
  }

  @Override
  public void onAnimationStart(Animation anim) {
  }
}
