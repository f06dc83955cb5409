package com.zennolor.pavc.viera.vieraremote2.activity.swipeshare;

import android.os.Handler;
import android.os.Message;

/**
 * Handler for the image fragment's display and slide show timing.
 */
class LocalImageHandler extends Handler {

    final MediaPlayerLocalImageFragment fragment;

    /**
     * Construct a message handler that operates on the given fragment.
     *
     * @p fragment is the fragment acted on by messages passed through
     *    this handler's {@code handleMessage} method.
     */
    LocalImageHandler(MediaPlayerLocalImageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
        // The pending slide show timer is cancelled before the image is shown on the current
        // playback device.
        case 1:
            fragment.cancelSlideShowTimer();
            fragment.showImage(fragment.getPlaybackDeviceType());
            break;
        case 2:
            // arg1 equal to 1 turns the slide show on. Any other value turns it off.
            boolean shouldShow = message.arg1 == 1;
            fragment.applySlideShow( shouldShow );
            // The count is reset only when syncPlaybackState returns true.
            if (fragment.syncPlaybackState()) {
                fragment.resetSlideShowCount();
            }
            break;
        case 3:
            // Repeat up to 60 times, then reset the count.
            if (fragment.slideShowCount < 60) {
                fragment.slideShowCount++;
                fragment.rescheduleSlideShow();
            } else {
                fragment.slideShowCount = 0;
                fragment.postSlideShowNow();
            }
            break;
        default:
            break;
        }
    }
}
