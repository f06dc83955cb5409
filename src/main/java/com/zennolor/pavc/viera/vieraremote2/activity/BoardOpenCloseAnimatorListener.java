/*
 * Listener for the board's open or close slide animation, where the opening flag picks which set
 * of steps runs. On start it begins the tab animation when opening, or hides the guide when
 * closing. On end it restores the board layout, focus and menu buttons for the new state. On
 * cancel it only resets the position and the buttons, then drops the fragment's
 * translationAnimator reference.
 */
package com.zennolor.pavc.viera.vieraremote2.activity;

import android.animation.Animator;
import android.view.View;

import com.zennolor.pavc.viera.vieraremote2.R;
import com.zennolor.pavc.viera.vieraremote2.VieraRemoteApplication;

class BoardOpenCloseAnimatorListener implements Animator.AnimatorListener {
	final SimpleModeControllerBoardFragment fragment;
	final boolean opening;
	BoardOpenCloseAnimatorListener(SimpleModeControllerBoardFragment fragment, boolean opening) {
		super();
		this.fragment = fragment;
		this.opening = opening;
	}

		@Override
		public void onAnimationStart(Animator animation) {
			if (opening) {
				fragment.startTabAnimation();
			} else {
				fragment.hideOperationGuide();
			}
		}

		@Override
		public void onAnimationRepeat(Animator animation) {
		}

		@Override
		public void onAnimationEnd(Animator animation) {
			SimpleModeActivity activity = fragment.getSimpleActivity();
			// When no activity is returned, all layout work is skipped, including the final button
			// animation.
			if (activity == null) {
				return;
			}
			if (opening) {
				fragment.resetBoard();
				fragment.updateLayoutSizes();
				// The margin equals the height lost between the display and the usable area plus a
				// fixed extra. For example, a display of 1920, a usable height of 1800 and an
				// extra of 30 give a top margin of 150 px.
				float y = activity.getDisplaySize().y - activity.getUsableHeight() + fragment.getResources().getDimension(R.dimen.open_close_touch_area_add_margin);
				fragment.setTouchPadMargin((int) y);
				fragment.touchPadImage.setVisibility(View.VISIBLE);
				if (fragment.menuBackground.getVisibility() == View.VISIBLE) {
					fragment.menuBackground.requestFocus();
				} else {
					fragment.baseLayout.requestFocus();
				}
				VieraRemoteApplication application = (VieraRemoteApplication) fragment.getSimpleActivity().getApplication();
				// The guide opens automatically only while the application flag says it has not
				// been shown, and never while the menu overlay is visible.
				if (!application.isSimpleModeGuideShown() && fragment.menuBackground.getVisibility() != View.VISIBLE) {
					fragment.showOperationGuide();
					application.setSimpleModeGuideShown(true);
				}
				fragment.menuOpenButton.setVisibility(View.VISIBLE);
				fragment.menuCloseButton.setVisibility(View.GONE);
				fragment.restoreMenuPosition();
			} else {
				fragment.resetPosition();
				fragment.baseLayout.clearFocus();
				if (fragment.getSimpleActivity().isDetailShown()) {
					fragment.getSimpleActivity().showDetailScreen();
				}
				fragment.touchPadImage.setVisibility(View.INVISIBLE);
				fragment.menuOpenButton.setVisibility(View.GONE);
				fragment.menuCloseButton.setVisibility(View.VISIBLE);
				fragment.restoreMenuPosition();
			}
			// This runs after both branches, so the controller buttons animate for opening and
			// closing alike.
			fragment.animateControllerButtons(true, opening);
}

		@Override
		public void onAnimationCancel(Animator animation) {
			if (fragment.getSimpleActivity() != null) {
				if (opening) {
					fragment.resetBoard();
					fragment.menuOpenButton.setVisibility(View.VISIBLE);
					fragment.menuCloseButton.setVisibility(View.GONE);
				} else {
					fragment.resetPosition();
					fragment.menuOpenButton.setVisibility(View.GONE);
					fragment.menuCloseButton.setVisibility(View.VISIBLE);
				}
				fragment.translationAnimator = null;
			}
		}
}
