package com.zennolor.pavc.viera.vieraremote2.activity.swipeshare;

import android.media.AudioManager;
import android.widget.SeekBar;

/**
 * Seek bar listener that sets the device music stream volume straight from the bar position.
 */
class VolumeSeekListener implements SeekBar.OnSeekBarChangeListener {

    final MediaPlayerFragmentParent parent;

    /**
     * Construct this listener for the given fragment.
     * 
     * @p fragment is the fragment whose audio manager receives the volume.
     */
    VolumeSeekListener(final MediaPlayerFragmentParent fragment) {
        this.parent = fragment;
    }

    /** 
     * When the user moves the bar, set the local music stream volume
     * to the bar's position.
     */
    @Override
    public void onProgressChanged(SeekBar v, int progress, boolean fromUser) {
        // Only user drags change the volume, so setting the bar from code never writes the volume
        // back.
        if (fromUser) {
            // The progress is used unscaled as the volume index, so the bar's range sets the
            // volumes reachable; flags 0 shows no system volume panel.
            parent.audioManager.setStreamVolume(
                    AudioManager.STREAM_MUSIC, progress, 0);
        }
    }

    /** Do nothing. */
    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    /** Do nothing. */
    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
