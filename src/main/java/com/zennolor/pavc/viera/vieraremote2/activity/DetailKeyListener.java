/*
 * Handles Back on key release: it is swallowed without action when the activity disallows key
 * repeat; otherwise the refresh time is marked and a showing detail is closed.
 */
package com.zennolor.pavc.viera.vieraremote2.activity;

import android.view.KeyEvent;
import android.view.View;

class DetailKeyListener implements View.OnKeyListener {

  final SimpleModeDetailFragment detailFragment;
  
  DetailKeyListener(SimpleModeDetailFragment frag) {
    this.detailFragment = frag;
  }

  @Override
  public boolean onKey(View v, int keyCode, KeyEvent event) {
    boolean handled = false;
    if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_UP)) {
      if (!((SimpleModeActivity) detailFragment.getActivity()).isKeyRepeatAllowed()) {
        handled = true;
      } else {
        ((SimpleModeActivity) detailFragment.getActivity()).markRefreshTime();
        if (detailFragment.isShowing) {
          detailFragment.hideDetail(false);
          // With no detail showing, false lets Back pass on to other handlers.
          handled = true;
        }
      }
    }
    return handled;
  }
}
