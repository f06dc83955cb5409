package com.zennolor.pavc.viera.vieraremote2.activity;

import android.view.View;

import com.zennolor.pavc.viera.vieraremote2.R;

class ContentListButtonClickListener implements View.OnClickListener {
	ContentListButtonClickListener(ContentListFragment in) {
		fragment = in;
	}

	@Override
	public void onClick(View v) {
		switch( v.getId() ) {
		case R.id.button_select_sort:
			// Opening the panel syncs the radio group to sortCheckedId and leaves list mode first.
			if (fragment.sortPanel.getVisibility() == View.GONE) {
				// Set current radio button to match selection variable.
				fragment.sortGroup.check(fragment.sortCheckedId);
				
				// Close list mode.
				fragment.setListMode(false);
				fragment.sortPanel.setVisibility(View.VISIBLE);
			} else {
				fragment.sortPanel.setVisibility(View.GONE);
			}
			fragment.refreshControls();
			break;
		case R.id.button_return_content_list:
			// Return to top level.
			if (fragment.itemCount < fragment.MAX_LIST_ITEMS) {
				fragment.backToList();
			} else {
				fragment.showTopMenu();
			}
			fragment.refreshPlaybackUi();
			break;
		case R.id.button_show_playing:
			if (fragment.showingPlaying) {
				fragment.setListMode(true);
			} else {
				fragment.showPlayingItem();
			}
			fragment.refreshControls();
			break;
		}
	}
	
	final ContentListFragment fragment;
}
