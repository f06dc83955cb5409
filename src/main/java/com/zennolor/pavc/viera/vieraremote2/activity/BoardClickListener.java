/*
 * Single click handler for the controller board that dispatches on the clicked view id. Depending
 * on the id, it sends remote keys, switches between the board and the list, or opens and closes
 * the menu, the operation guide and the guide video on the fragment.
 */
package com.zennolor.pavc.viera.vieraremote2.activity;

import android.view.View;

import com.zennolor.pavc.viera.vieraremote2.R;

class BoardClickListener implements View.OnClickListener {
	final SimpleModeControllerBoardFragment fragment;
	BoardClickListener(SimpleModeControllerBoardFragment fragment) {
		super();
		this.fragment = fragment;
	}

				@Override
				public void onClick(View v) {
					switch (v.getId()) {
					case R.id.btnPower:
						// PowerStateListener updates powerOn from device information, so the key
						// sent here depends on the last power state the device reported.
						String key = fragment.powerOn ? "NRC_POWER-ONOFF" :  "NRC_POWOFF-ONOFF";
						fragment.sendCommandWithPattern(key);
						break;
					case R.id.btnRetuen:
						fragment.sendCommandWithPattern("NRC_RETURN-ONOFF");
						break;
					case R.id.btnBack:
						// The back, search and menu buttons return early without acting when the
						// activity does not allow another key press yet, which throttles repeated
						// taps.
						if (!fragment.getSimpleActivity().isKeyRepeatAllowed()) {
							return;
						}
						fragment.resetBackButton();
						fragment.getSimpleActivity().showListItems();
						break;
					case R.id.btnSearch:
						if (!fragment.getSimpleActivity().isKeyRepeatAllowed()) {
							return;
						}
						fragment.getSimpleActivity().markRefreshTime();
						fragment.guideDismissed = true;
						fragment.getSimpleActivity().showList();
						// Search is replaced by back so that the board offers a way to return from
						// the list it has just opened.
						fragment.searchButton.setVisibility(View.GONE);
						fragment.backButton.setVisibility(View.VISIBLE);
						break;
					case R.id.btnMenu_board_open:
					case R.id.btnMenu_board_close:
						if (!fragment.getSimpleActivity().isKeyRepeatAllowed()) {
							return;
						}
						fragment.showMenu(v);
						break;
					case R.id.btn_how_to_use:
						fragment.showOperationGuide();
						break;
					case R.id.guide_video_start_image:
						fragment.showGuideVideo();
						break;
					case R.id.operation_guide_close_button:
						fragment.hideOperationGuide();
						break;
					case R.id.guide_video_close_button:
						fragment.hideGuideVideo();
						break;
					case R.id.menu_close_button:
						fragment.animateMenuClose();
						break;
					default:
						break;
					}
				}
	
}
