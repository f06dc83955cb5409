/*
 * Maps a tapped board menu row to an activity action by the row's stored action code, then
 * dismisses the menu.
 */
package com.zennolor.pavc.viera.vieraremote2.activity;

import android.view.View;
import android.widget.AdapterView;

class BoardItemClickListener implements AdapterView.OnItemClickListener {

  final SimpleModeControllerBoardFragment boardFragment;
  
  BoardItemClickListener(SimpleModeControllerBoardFragment frag) {
    boardFragment = frag;
  }

  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    // The position indexes menuItems directly, so that list must follow the adapter's row order.
    final int action = ((BoardActionItem) boardFragment.menuItems.get(position)).getAction();
    // Any code other than 0, 1, 2 or 99 does nothing here, yet the menu is still dismissed below.
    switch (action) {
    case 0:
      boardFragment.getSimpleActivity().showOpenFullModeDialog();
      break;

    case 1:
      boardFragment.getSimpleActivity().returnToDeviceList();
      break;

    case 2:
      boardFragment.getSimpleActivity().openSettingMain();
      break;

    case 99:
      boardFragment.getSimpleActivity().openSettings();
      break;
    }
    boardFragment.dismissMenu();
  }
}
