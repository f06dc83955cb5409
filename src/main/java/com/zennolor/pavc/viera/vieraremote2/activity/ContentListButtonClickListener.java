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
			// Opening the panel syncs the radio group to sortButtonId and hides the play panel first.
			if (fragment.sortPanel.getVisibility() == View.GONE) {
				// Set current radio button to match selection variable.
				fragment.sortRadioGroup.check(fragment.sortButtonId);
				
				// Close the play panel.
				fragment.hidePlayPanel(false);
				fragment.sortPanel.setVisibility(View.VISIBLE);
			} else {
				fragment.sortPanel.setVisibility(View.GONE);
			}
			fragment.updatePlayPauseButtons();
			break;
		case R.id.button_return_content_list:
			// Return from the item details to the list: the progress header while rows are still
			// loading, the search header once all are loaded.
			fragment.hideDetailPanel();
			if (fragment.loadedCount < fragment.totalCount) {
				fragment.showProgressHeader();
			} else {
				fragment.showSearchHeader();
			}
			fragment.updatePlayPauseButtons();
			break;
		case R.id.button_show_playing:
			if (fragment.playPanelShown) {
				fragment.hidePlayPanel(true);
			} else {
				fragment.showPlayPanel();
			}
			fragment.updatePlayPauseButtons();
			break;
		}
	}
	
	final ContentListFragment fragment;
}
