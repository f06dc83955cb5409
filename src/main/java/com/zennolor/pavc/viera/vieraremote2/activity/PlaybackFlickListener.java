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
		// Only an upward flick starts playback; the time display is reset to zero before it
		// starts.
		if (flickaction == com.zennolor.pavc.viera.vieraremote2.view.FlickAction.FLICK_UP) {
			fragment.setTimeText(fragment.timeView, "0:00:00");
			fragment.setPlayingState(true);
			fragment.playSelected();
			if (fragment.isSlideshow())
				fragment.setSlideshowState(SlideshowState.SLIDESHOW_PLAYING);
		}
		// Cleared for every flick direction, not just upward.
		fragment.flickItem = null;
	}
}
