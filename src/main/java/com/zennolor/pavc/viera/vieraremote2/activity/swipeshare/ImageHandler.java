package com.zennolor.pavc.viera.vieraremote2.activity.swipeshare;

import android.os.Handler;
import android.os.Message;

class ImageHandler extends Handler {
    final MediaPlayerRemoteImageFragment fragment;

    ImageHandler(MediaPlayerRemoteImageFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        // Only message 1 is handled: the slideshow's next photo, on the phone. Other codes are
        // ignored.
        switch (msg.what) {
        case 1:
            fragment.showImage(ShareDestination.LOCAL);
            break;

        }
    }
}
