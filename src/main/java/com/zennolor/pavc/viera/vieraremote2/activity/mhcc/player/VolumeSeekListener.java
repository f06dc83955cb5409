/*
 * Links a seek bar to the music stream volume through the fragment's AudioManager. The value is
 * used directly as the volume index.
 */
package com.zennolor.pavc.viera.vieraremote2.activity.mhcc.player;

import android.media.AudioManager;
import android.widget.SeekBar;

class VolumeSeekListener implements SeekBar.OnSeekBarChangeListener {
    final MhccMediaPlayerFragment fragment;

    VolumeSeekListener(final MhccMediaPlayerFragment aFragment) {
        fragment = aFragment;
    }

    @Override
    public void onProgressChanged(final SeekBar seekBar, final int value, final boolean byUser) {
        // Only user drags change the volume, so code that calls setProgress on the bar cannot loop
        // back into AudioManager; flags 0 shows no system volume UI.
        if (byUser) {
            fragment.audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, value, 0);
        }
    }

    @Override
    public void onStartTrackingTouch(final SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(final SeekBar seekBar) {
    }
}
