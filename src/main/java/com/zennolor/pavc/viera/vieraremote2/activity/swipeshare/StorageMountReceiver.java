package com.zennolor.pavc.viera.vieraremote2.activity.swipeshare;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Reloads the phone media list of a SwipeShareFragment when the media scanner has finished. The
 * top display (the fixed folder list) is not loaded from the media store and is left as is.
 */
class StorageMountReceiver extends BroadcastReceiver {
    final SwipeShareFragment fragment;

    StorageMountReceiver(SwipeShareFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (Intent.ACTION_MEDIA_SCANNER_FINISHED.equals(intent.getAction()) && !fragment.isTopDisplay()) {
            fragment.restartLoad();
        }
    }
}
