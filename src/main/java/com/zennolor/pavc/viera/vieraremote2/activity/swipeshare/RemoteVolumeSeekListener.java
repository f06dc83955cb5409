package com.zennolor.pavc.viera.vieraremote2.activity.swipeshare;

import android.widget.SeekBar;

import com.zennolor.pavc.viera.service.data.DmcCommand;

/**
 * Seek bar listener that sends each user volume change as a command through the fragment's command
 * sender.
 */
class RemoteVolumeSeekListener implements SeekBar.OnSeekBarChangeListener {

    final MediaPlayerFragmentParent parent;

    /**
     * Construct this listener for the given fragment.
     * 
     * @p fragment is the fragment whose command sender receives the volume.
     */
    RemoteVolumeSeekListener(final MediaPlayerFragmentParent fragment) {
        this.parent = fragment;
    }

    /** 
     * When the user moves the bar, send a volume command carrying the
     * bar's position.
     */
    @Override
    public void onProgressChanged(SeekBar v, int progress, boolean fromUser) {
        // Progress set from code sends no command.
        if (fromUser) {
            DmcCommand message = new DmcCommand();
            // Command type 6: set volume
            message.setCommandType(6);
            // The raw bar position is sent unscaled, so the bar's range sets the volume values
            // that go out.
            message.setVolume(progress);
            // One command goes out per progress event, so a single drag can send many.
            parent.serviceController.sendCommand(message);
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
