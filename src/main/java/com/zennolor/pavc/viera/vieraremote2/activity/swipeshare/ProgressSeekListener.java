package com.zennolor.pavc.viera.vieraremote2.activity.swipeshare;

import android.widget.SeekBar;

/**
 * Passes all three seek bar events unchanged to the parent fragment, which holds the seek logic.
 */
class ProgressSeekListener implements SeekBar.OnSeekBarChangeListener {

    final MediaPlayerFragmentParent parent;

    /**
     * Construct this listener for the given fragment.
     * 
     * @p fragment is the fragment that handles the seek bar events.
     */
    ProgressSeekListener(final MediaPlayerFragmentParent fragment) {
        this.parent = fragment;
    }

    /** Forward progress changes to the parent fragment. */
    @Override
    public void onProgressChanged(
            final SeekBar v, int progress, boolean ended) {
        // The third parameter is SeekBar's fromUser flag, named ended here, and it is passed on as
        // is.
        parent.onSeekBarProgress(v, progress, ended);
    }

    /** Forward the start of tracking to the parent fragment. */
    @Override
    public void onStartTrackingTouch(final SeekBar seekBar) {
        parent.onSeekBarStart(seekBar);
    }

    /** Forward the end of tracking to the parent fragment. */
    @Override
    public void onStopTrackingTouch(final SeekBar seekBar) {
        parent.onSeekBarStop(seekBar);
    }
}
