/*
 * Main-thread runnable that gives the downloaded drawable to each waiting view that is still alive
 * and still tagged with the request's URL. It then empties the list so the views are updated only
 * once.
 */
package com.zennolor.pavc.viera.vieraremote2.common;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.zennolor.pavc.viera.vieraremote2.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

class ThumbnailViewUpdater implements Runnable
{
    final Drawable drawable;
    final ThumbnailManager manager;
    final String url;
    final ArrayList views;
    
    ThumbnailViewUpdater(final ThumbnailManager manager, final ArrayList views, final String url, final Drawable drawable) {
        this.manager = manager;
        this.views = views;
        this.url = url;
        this.drawable = drawable;
    }
    
    @Override
    public void run() {
        synchronized (this.views) {
            for (final WeakReference weakReference : (ArrayList<WeakReference>)this.views) {
                if (weakReference != null) {
                    final ImageView imageView = (ImageView)weakReference.get();
                    // A view whose tag now differs keeps its current image; a null drawable puts
                    // the no_thumbnail image back instead.
                    if (imageView != null && imageView.getTag().equals(this.url)) {
                        if (this.drawable != null) {
                            imageView.setImageDrawable(this.drawable);
                        }
                        else {
                            imageView.setImageResource(R.drawable.no_thumbnail);
                        }
                    }
                    // Every reference is cleared whether or not its view matched, releasing the
                    // views before the list is emptied.
                    weakReference.clear();
                }
            }
            this.views.clear();
        }
    }
}
