package com.zennolor.pavc.viera.vieraremote2.activity;

import android.widget.SeekBar;

class VolumeSeekListener implements SeekBar.OnSeekBarChangeListener {

    final ContentListFragment fragment;

    VolumeSeekListener(final ContentListFragment parent) {
        this.fragment = parent;
    }

    /**
     * Sends the level on every user step while dragging, not only on release; playerVolume caches it for
     * VolumeSyncTask.
     */
    public void onProgressChanged(final SeekBar seekBar, final int progress, final boolean fromUser) {
        if (fromUser) {
            this.fragment.setVolume(progress);
            this.fragment.playerVolume = progress;
        }
    }

    public void onStartTrackingTouch(final SeekBar seekBar) {
        // nothing to do
    }

    public void onStopTrackingTouch(final SeekBar seekBar) {
        // nothing to do
    }

}
