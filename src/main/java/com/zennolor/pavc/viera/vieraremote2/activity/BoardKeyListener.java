/*
 * Handles the Back key on release for three board views, chosen by view id, and returns whether it
 * consumed the key.
 */
package com.zennolor.pavc.viera.vieraremote2.activity;

import android.view.KeyEvent;
import android.view.View;

import com.zennolor.pavc.viera.vieraremote2.R;

class BoardKeyListener implements View.OnKeyListener {

  final SimpleModeControllerBoardFragment boardFragment;
  
  BoardKeyListener(SimpleModeControllerBoardFragment frag) {
    boardFragment = frag;
  }

  //For back key
  @Override
  public boolean onKey(View v, int keyCode, KeyEvent event) {
    boolean handled = false;
    // Key-down is ignored.
    if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
      switch (v.getId()) {
      case R.id.baseLayout:
        // The base layout consumes Back only when closeIfOpen returns true.
        handled = boardFragment.closeIfOpen();
        break;

      case R.id.menu_background:
        // The menu background and the guide video always consume Back.
        handled = true;
        boardFragment.animateMenuClose();
        break;
        
      case R.id.guide_video_screen:
        handled = true;
        boardFragment.hideGuideVideo();
        break;
      }
    }
    return handled;
  }
}
