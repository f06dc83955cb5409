/*
 * Moves the play panel volume seek bar to the fragment's cached playerVolume.
 */
package com.zennolor.pavc.viera.vieraremote2.activity;

import android.widget.SeekBar;

import com.zennolor.pavc.viera.vieraremote2.R;

class VolumeSyncTask implements Runnable {

    final ContentListFragment fragment;

    VolumeSyncTask(final ContentListFragment parent) {
        this.fragment = parent;
    }

    /**
     * setProgress reports fromUser as false, so VolumeSeekListener does not send the level to the
     * TV again.
     */
    public void run() {
        ((SeekBar) fragment.getActivity().findViewById(R.id.seek_play_panel_volume)).setProgress(this.fragment.playerVolume);
    }

}
