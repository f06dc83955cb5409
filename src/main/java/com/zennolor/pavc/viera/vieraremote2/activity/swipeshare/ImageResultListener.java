/*
 * Forwards each finished image task to the image fragment's UI handler as an ImageResultRunnable,
 * so the result is applied on that handler's thread rather than the caller's.
 */
package com.zennolor.pavc.viera.vieraremote2.activity.swipeshare;

import com.zennolor.pavc.viera.vieraremote2.common.ImageTaskListener;
import com.zennolor.pavc.viera.vieraremote2.common.ThumbnailResult;

class ImageResultListener implements ImageTaskListener {

    final MediaPlayerRemoteImageFragment fragment;

    ImageResultListener(MediaPlayerRemoteImageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onTaskDone(final ThumbnailResult result) {
        fragment.uiHandler.post(new ImageResultRunnable(this, result));
    }
}
