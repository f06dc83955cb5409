package com.zennolor.pavc.viera.vieraremote2.activity;

import android.widget.SeekBar;

import com.zennolor.pavc.viera.service.data.DmrTransportSubscribeData;
import com.zennolor.pavc.viera.service.data.SubscribeStatusDefine.DmrTransport.TransportState;
import com.zennolor.pavc.viera.vieraremote2.common.MediaType;

/* 
 * Listener for the playback position seek bar. Seeks once the user has finished with the seek bar.
 */
class PlaybackSeekListener implements SeekBar.OnSeekBarChangeListener {

    final ContentListFragment fragment;

    PlaybackSeekListener(final ContentListFragment parent) {
        this.fragment = parent;
    }

    /**
     * Only drags by the user count; progress set from code leaves the seek state alone.
     */
    public void onProgressChanged(final SeekBar seekBar, final int progress, final boolean fromUser) {
        if (fromUser) {
            this.fragment.currentPosition = ContentListFragment.formatTime(progress);
            // Marks a pending seek, so releasing the bar without a drag sends nothing. While it is
            // set, positions reported by the TV are ignored.
            this.fragment.positionSyncLocked = true;
            fragment.updatePlayTime(this.fragment.currentPosition, true);
        }
    }

    public void onStartTrackingTouch(final SeekBar seekBar) {
        // nothing to do
    }

    public void onStopTrackingTouch(final SeekBar seekBar) {
        if (this.fragment.positionSyncLocked) {
            // The cast requires subscribeData to hold DmrTransportSubscribeData, or it throws
            // ClassCastException.
            final TransportState state = ((DmrTransportSubscribeData) this.fragment.subscribeData).getTransportState();
            // In PAUSED_PLAYBACK, command "1" is sent before the seek.
            if (state == TransportState.PAUSED_PLAYBACK) {
                fragment.setPlaySpeedCommand("1");
            }
            fragment.setPositionTime(this.fragment.currentPosition);
            // For audio, the reference position is not taken from the seek target.
            if (this.fragment.currentContent.getMediaType() != MediaType.AUDIO) {
                this.fragment.lastPositionSeconds = ContentListFragment.toSeconds(this.fragment.currentPosition);
            }
            this.fragment.positionSyncLocked = false;
        }
    }

}
