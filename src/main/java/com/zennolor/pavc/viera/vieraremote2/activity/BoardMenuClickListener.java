/*
 * Any click on the view this is attached to starts the animated close of the board menu through
 * animateMenuClose.
 */
package com.zennolor.pavc.viera.vieraremote2.activity;

import android.view.View;

class BoardMenuClickListener implements View.OnClickListener {

  final SimpleModeControllerBoardFragment boardFragment;
  
  BoardMenuClickListener(SimpleModeControllerBoardFragment frag) {
    boardFragment = frag;
  }
  @Override
  public void onClick(View v) {
    boardFragment.animateMenuClose();
  }
}
