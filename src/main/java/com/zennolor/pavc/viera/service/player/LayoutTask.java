/*
 * Resizes a view's layout params to fit the video's aspect ratio inside the space available. The
 * space is the parent's size, or the view's own size when there is no visible parent.
 */
package com.zennolor.pavc.viera.service.player;

import android.view.View;
import android.view.ViewGroup;

class LayoutTask implements Runnable {
    final PlayerClient client;
    final View view;

    LayoutTask(PlayerClient client, View view) {
        this.client = client;
        this.view = view;
    }

    public void run() {
        // A view that is absent or GONE (8) is left untouched.
        if (this.view != null && this.view.getVisibility() != 8) {
            int availableWidth = this.view.getWidth();
            int availableHeight = this.view.getHeight();
            View parent = (View) this.view.getParent();
            // The parent's size replaces the view's own size only when the parent exists and is
            // not GONE.
            if (!(parent == null || parent.getVisibility() == 8)) {
                availableWidth = parent.getWidth();
                availableHeight = parent.getHeight();
            }

            int videoWidth = this.client.mediaPlayer.getVideoWidth();
            // When the media player reports 0, the size stored by
            // MediaEventAdapter.onVideoSizeChanged is used: width in currentPosition, height in
            // duration.
            if (videoWidth == 0 && this.client.currentPosition != 0) {
                videoWidth = this.client.currentPosition;
            }
            int videoHeight = this.client.mediaPlayer.getVideoHeight();
            if (videoHeight == 0 && this.client.duration != 0) {
                videoHeight = this.client.duration;
            }

            // Any zero size skips the layout, which also keeps the divisions below from dividing
            // by zero.
            if (!(videoWidth == 0 || videoHeight == 0 || availableWidth == 0 || availableHeight == 0)) {
                ViewGroup.LayoutParams layoutParams = this.view.getLayoutParams();
                if (layoutParams != null) {
                    float ratio;
                    // Portrait space: the height is derived from the available width. Example:
                    // 1080x1920 space with 1920x1080 video gives a height of (int)(1080 * 0.5625)
                    // = 607; the width keeps its existing value.
                    if (availableHeight > availableWidth) {
                        ratio = ((float) videoHeight) / ((float) videoWidth);
                        layoutParams.height = (int) (((float) availableWidth) * ratio);
                        // The derived height overflows, so it is clamped to the available height
                        // and the width shrinks by the same factor.
                        if (layoutParams.height > availableHeight) {
                            ratio = ((float) availableHeight) / ((float) layoutParams.height);
                            layoutParams.height = availableHeight;
                            layoutParams.width = (int) (((float) availableWidth) * ratio);
                        }
                    } else {
                        // Landscape or square space: the width is derived from the available
                        // height, and the height keeps its existing value unless the width
                        // overflows.
                        ratio = ((float) videoWidth) / ((float) videoHeight);
                        layoutParams.width = (int) (((float) availableHeight) * ratio);
                        // Example: 1920x1080 space with 2400x800 video gives a width of 3240,
                        // which is clamped to 1920, and a height of (int)(1080 * 1920 / 3240) =
                        // 640.
                        if (layoutParams.width > availableWidth) {
                            ratio = ((float) availableWidth) / ((float) layoutParams.width);
                            layoutParams.width = availableWidth;
                            layoutParams.height = (int) (((float) availableHeight) * ratio);
                        }
                    }
                    this.view.setLayoutParams(layoutParams);
                }
            }
        }
    }
}
