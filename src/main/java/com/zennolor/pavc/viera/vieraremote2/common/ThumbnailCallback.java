/*
 * Receives a thumbnail drawable on the main thread; null means none could be produced.
 */
package com.zennolor.pavc.viera.vieraremote2.common;

import android.graphics.drawable.Drawable;

public interface ThumbnailCallback
{
    void onDrawableLoaded(final Drawable drawable);
}
