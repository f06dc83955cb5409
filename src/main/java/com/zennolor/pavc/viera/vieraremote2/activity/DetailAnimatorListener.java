/*
 * Brackets a detail-screen animator: at start the activity refreshes its list, and at end the
 * detail view is reset and the activity marks the detail screen invisible.
 */
package com.zennolor.pavc.viera.vieraremote2.activity;

import android.animation.Animator;
import android.view.View;

 class DetailAnimatorListener implements Animator.AnimatorListener {

  final SimpleModeDetailFragment detailFragment;
   
  DetailAnimatorListener(SimpleModeDetailFragment frag) {
    this.detailFragment = frag;
  }

  @Override
  public void onAnimationCancel(Animator animation) {
  }

  @Override
  public void onAnimationEnd(Animator animation) {
    // The fragment may be detached by the time the animation ends, so cleanup is skipped when
    // there is no activity.
    if (detailFragment.getActivity() == null) {
      return;
    }
    detailFragment.getView().setClickable(false);
    // Scroll returns to the top and the detail button and popup are hidden.
    detailFragment.detailScroll.smoothScrollTo(0, 0);
    detailFragment.getDetailButton.setVisibility(View.GONE);
    detailFragment.popupView.setVisibility(View.GONE);
    ((SimpleModeActivity) detailFragment.getActivity()).setDetailScreenVisibility(View.INVISIBLE);
  }

  @Override
  public void onAnimationRepeat(Animator animation) {
  }

  @Override
  public void onAnimationStart(Animator animation) {
    ((SimpleModeActivity) detailFragment.getActivity()).refreshList();
  }
}
