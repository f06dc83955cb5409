/*
 * Updates the board's arrow icon, its power, search and back buttons and its visible flag when an
 * open or close animation starts, and clears the fragment's buttonsAnimation when it ends. The
 * expanding flag selects the branch, and shouldAnimate false skips every start-time change.
 */
package com.zennolor.pavc.viera.vieraremote2.activity;

import android.view.View;
import android.view.animation.Animation;

import com.zennolor.pavc.viera.vieraremote2.R;

class BoardArrowAnimationListener implements Animation.AnimationListener {

  final SimpleModeControllerBoardFragment boardFragment;
  /**
   * Even when this is false, onAnimationEnd still clears buttonsAnimation.
   */
  final boolean shouldAnimate;
  final boolean expanding;
  
  BoardArrowAnimationListener(SimpleModeControllerBoardFragment frag, boolean shouldAnimate, boolean expanding) {
    this.boardFragment = frag;
    this.shouldAnimate = shouldAnimate;
    this.expanding = expanding;
  }
  
  @Override
  public void onAnimationStart(Animation animation) {

    if (shouldAnimate) {

      if (expanding) {
        boardFragment.openCloseButton.setImageResource(R.drawable.btn_arrow_close);
        boardFragment.visible = false;
        boardFragment.powerButton.setVisibility(View.VISIBLE);
        // Expanding hides the back button once the guide is dismissed, and the search button
        // otherwise.
        if (boardFragment.guideDismissed) {
          boardFragment.backButton.setVisibility(View.INVISIBLE);
        } else {
          boardFragment.searchButton.setVisibility(View.INVISIBLE);
        }
      } else {
        boardFragment.openCloseButton.setImageResource(R.drawable.btn_arrow_open);
        boardFragment.visible = true;
        boardFragment.powerButton.setVisibility(View.GONE);

        SimpleModeActivity activity = boardFragment.getSimpleActivity();

        if (boardFragment.guideDismissed) {
          boardFragment.updateSearchAndBack();
        } else {
          // Before the guide is dismissed, the back button is reset only if the list is at top and
          // scrolling; every other case hides search.
          if (activity.isListAtTop()) {
            if (activity.isListScrolling()) {
              boardFragment.resetBackButton();
            } else {
              boardFragment.hideSearchButton();
            }
          } else {
            boardFragment.hideSearchButton();
          }
        }
      }

      // In both branches the arrow button shows only while the list is at top.
      if (boardFragment.getSimpleActivity().isListAtTop()) {
        boardFragment.showOpenCloseButton();
      } else {
        boardFragment.hideOpenCloseButton();
      }

      boardFragment.controllerBoard.setVisibility(View.VISIBLE);
    }
  }

  @Override
  public void onAnimationRepeat(Animation animation) {
  }

  @Override
  public void onAnimationEnd(Animation animation) {
    boardFragment.buttonsAnimation = null;
  }

}
