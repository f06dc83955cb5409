/*
 * Runnable that ThumbnailManager posts to the main-thread handler so a ThumbnailCallback receives
 * its drawable on the UI thread. The drawable may be null when loading or copying failed.
 */
package com.zennolor.pavc.viera.vieraremote2.common;

import android.graphics.drawable.Drawable;

class DrawableDelivery implements Runnable
{
    final ThumbnailCallback callback;
    final Drawable drawable;
    final ThumbnailManager manager;
    
    DrawableDelivery(final ThumbnailManager manager, final ThumbnailCallback callback, final Drawable drawable) {
        this.manager = manager;
        this.callback = callback;
        this.drawable = drawable;
    }
    
    @Override
    public void run() {
        this.callback.onDrawableLoaded(this.drawable);
    }
}
