/*
 * Reacts to the audio player finishing preparation. It notifies the fragment and sizes the seek
 * bar and duration label to the track length. It then resumes on the local player or hands off to
 * the TV, depending on the fragment's playback device and saved state.
 */
package com.zennolor.pavc.viera.vieraremote2.activity.swipeshare;

import android.media.MediaPlayer;

import com.zennolor.pavc.viera.log.Log2;
import com.zennolor.pavc.viera.vieraremote2.common.MediaUtils;

class LocalAudioPreparedListener implements MediaPlayer.OnPreparedListener {

    final MediaPlayerLocalAudioFragment fragment;

    /**
     * Construct this listener to operate on the given fragment once the
     * media player has prepared its audio.
     *
     * @p fragment is the audio playback fragment whose controls
     *    and playback are updated.
     */
    LocalAudioPreparedListener(final MediaPlayerLocalAudioFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onPrepared(MediaPlayer player) {
        fragment.onPlayerPrepared();
        int duration = player.getDuration();
        fragment.seekBar.setMax(duration);
        fragment.durationText.setText(
                MediaUtils.formatDuration(duration));
        // On the local device, PLAYING seeks to the saved position and starts, PAUSE only seeks,
        // and STOP starts from the beginning without seeking.
        ShareDestination type = fragment.getPlaybackDeviceType();
        PlaybackState state = fragment.getPlayState();
        if ( ShareDestination.LOCAL == type ) {
            if (state != PlaybackState.STOP) {
                player.seekTo(fragment.getPlaybackPosition());
            }
            if (state != PlaybackState.PAUSE) {
                fragment.startLocalPlayback();
            }
        } else if ( ShareDestination.TV == type ) {
            // On the TV, a stopped item is only prepared; otherwise the fragment's shouldPlayOnTv
            // decides between playing now and only preparing.
            if (state == PlaybackState.STOP ) {
                fragment.prepareTvPlayback();
            } else if (fragment.shouldPlayOnTv()) { 
                fragment.playOnTv();
            } else {
                fragment.prepareTvPlayback();
            }
        } else {
            Log2.debug(MediaPlayerLocalAudioFragment.TAG, 
                    "Unknown playback device type = " + type);
        }
    }
}
