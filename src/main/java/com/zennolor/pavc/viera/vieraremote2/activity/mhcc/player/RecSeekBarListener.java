/*
 * Listens to the recorded-content player's seek bar and acts only when the user lifts their
 * finger, asking the fragment to show the position at the bar's progress. Progress changes while
 * dragging are only traced, so dragging itself seeks nothing.
 */
package com.zennolor.pavc.viera.vieraremote2.activity.mhcc.player;

import android.widget.SeekBar;

import com.zennolor.pavc.viera.log.Log2;

class RecSeekBarListener implements SeekBar.OnSeekBarChangeListener {


	final MhccMediaPlayerRecFragment fragment;

	RecSeekBarListener(MhccMediaPlayerRecFragment fragment) {
		this.fragment = fragment;
	}


	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		Log2.trace(MhccMediaPlayerRecFragment.TAG3, "onProgressChanged");
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
		Log2.trace(MhccMediaPlayerRecFragment.TAG3, "onStartTrackingTouch");
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		Log2.trace(MhccMediaPlayerRecFragment.TAG3, "onStopTrackingTouch");
		fragment.showPosition(fragment.seekBar.getProgress());
	}
}
