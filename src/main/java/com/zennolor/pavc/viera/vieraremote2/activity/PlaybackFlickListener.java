/*
 * Handles a flick on the long-pressed item: an upward flick plays it from the start and switches
 * the screen into its playing state.
 */
package com.zennolor.pavc.viera.vieraremote2.activity;

class PlaybackFlickListener implements com.zennolor.pavc.viera.vieraremote2.view.FlickListener {
	final ContentListFragment fragment;

	PlaybackFlickListener(ContentListFragment contentlistfragment) {
		fragment = contentlistfragment;
	}

	@Override
	public void onFlick(
			com.zennolor.pavc.viera.vieraremote2.view.FlickAction flickaction,
			com.zennolor.pavc.viera.vieraremote2.view.TouchMode touchmode) {
		if (flickaction == com.zennolor.pavc.viera.vieraremote2.view.FlickAction.FLICK_UP) {
			// The position is reset to the start before playback, so the shown position matches
			// the start.
			fragment.currentPosition = "0:00:00";
			fragment.playContentAt(fragment.longPressPosition, "0:00:00");
			fragment.setShowPlayingButton(true);
			fragment.showPlayPanel();
			if (fragment.isImageContent())
				fragment.setSlideshowState(SlideshowState.SLIDESHOW_PLAYING);
		}
		// Cleared after every flick, in any direction.
		fragment.longPressContent = null;
	}
}
