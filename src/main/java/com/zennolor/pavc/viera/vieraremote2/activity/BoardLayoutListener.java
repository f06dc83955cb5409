/*
 * Runs updateTabSize once, on the first global layout pass, with guideClosed as a run-once flag;
 * later passes do nothing while that flag stays true.
 */
package com.zennolor.pavc.viera.vieraremote2.activity;

import android.view.ViewTreeObserver;

class BoardLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
  
  final SimpleModeControllerBoardFragment boardFragment;
  
  BoardLayoutListener(SimpleModeControllerBoardFragment frag) {
    this.boardFragment = frag;
  }

  @Override
  public void onGlobalLayout() {
    if (!boardFragment.guideClosed) {
      boardFragment.guideClosed = true;
      boardFragment.updateTabSize();
    }
  }
}
