/*
 * Runs when the video player has prepared its media. It sizes the seek bar and duration label to
 * the clip length and fits the surface view to the video's aspect ratio. It then notifies the
 * fragment and either resumes local playback or swaps the surface for a thumbnail and hands off to
 * the TV. Which branch runs depends on the fragment's playback device type and its saved playback
 * state.
 */
package com.zennolor.pavc.viera.vieraremote2.activity.swipeshare;

import android.media.MediaPlayer;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;

import com.zennolor.pavc.viera.log.Log2;
import com.zennolor.pavc.viera.vieraremote2.common.MediaUtils;

class LocalVideoPreparedListener implements MediaPlayer.OnPreparedListener {

    final MediaPlayerLocalVideoFragment fragment;

    /**
     * Construct this listener to operate on the given fragment after
     * media has been prepared for playback.
     *
     * @p fragment is the fragment owning the player on which this
     *    listener is installed.
     */
    LocalVideoPreparedListener(MediaPlayerLocalVideoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPrepared(MediaPlayer player) {
        fragment.seekBar.setMax(fragment.mediaPlayer.getDuration());
        fragment.durationText.setText(MediaUtils
                .formatDuration(fragment.mediaPlayer.getDuration()));

        if (fragment.surfaceView != null) {
            int videoHeight = player.getVideoHeight();
            int videoWidth = player.getVideoWidth();
            int containerWidth = fragment.surfaceView.getWidth();
            int containerHeight = fragment.surfaceView.getHeight();
            ViewGroup.LayoutParams videoLayoutParameters = fragment.surfaceView.getLayoutParams();
            // Fit the video's aspect ratio inside the container.
            if (containerHeight > containerWidth) {
                videoLayoutParameters.height = (int) (((float) videoHeight / (float)videoWidth) * (float) containerWidth);
                if (videoLayoutParameters.height > containerHeight) {
                    float percentWidth = (float) containerHeight
                            / videoLayoutParameters.height;
                    videoLayoutParameters.height = containerHeight;
                    videoLayoutParameters.width = (int) (percentWidth * (float) containerWidth);
                }
            } else {
                videoLayoutParameters.width = (int) (((float) videoWidth / (float)videoHeight) * (float) containerHeight);
                if (videoLayoutParameters.width > containerWidth) {
                    float percentWidth = (float) containerWidth
                            / videoLayoutParameters.width;
                    videoLayoutParameters.width = containerWidth;
                    videoLayoutParameters.height = (int) (percentWidth * (float) containerHeight);
                }
            }
            fragment.surfaceView.setLayoutParams(videoLayoutParameters);
        }
        // Called after the layout is set and before the device branch, so the fragment's
        // onPlayerPrepared runs before any seek, start or TV call.
        fragment.onPlayerPrepared();
        ShareDestination type = fragment.getPlaybackDeviceType();
        PlaybackState state = fragment.getPlayState();
        // On the local device, PLAYING seeks to the saved position and starts, PAUSE only seeks,
        // and STOP starts from the beginning.
        if ( ShareDestination.LOCAL == type ) {
            if (state != PlaybackState.STOP) {
                player.seekTo(fragment.getPlaybackPosition());
            }
            if (state != PlaybackState.PAUSE) {
                fragment.startLocalPlayback();
            }
        } else if ( ShareDestination.TV == type ) {
            // For the TV, the local surface is hidden and the item's stored thumbnail is shown in
            // its place before the handoff.
            fragment.thumbnail = MediaStore.Video.Thumbnails.getThumbnail(
                    fragment.context.getContentResolver(), 
                    fragment.mediaItem
                            .getThumbnailId(), 1, null);
            fragment.thumbnailView.setImageBitmap(fragment.thumbnail);
            fragment.thumbnailView.setVisibility(View.VISIBLE);
            fragment.surfaceView.setVisibility(View.GONE);
            if (state == PlaybackState.STOP ) {
                fragment.prepareTvPlayback();
            } else if (fragment.shouldPlayOnTv() ) { 
                fragment.playOnTv();
            } else {
                fragment.prepareTvPlayback();
            }
        } else {
            // Any other device type is only logged, and playback is neither started nor prepared.
            Log2.debug(MediaPlayerLocalVideoFragment.TAG, 
                    "Unknown playback device type = " + type);
        }
    }
}
