/*
 * One pending thumbnail download that groups every callback and view waiting for the same URL.
 * ThumbnailManager creates it on the first loadImage for a URL and adds later callers through
 * addTarget. It hands the lists to a ThumbnailLoadTask when the request starts.
 */
package com.zennolor.pavc.viera.vieraremote2.common;

import android.widget.ImageView;

import com.zennolor.pavc.viera.vieraremote2.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

class ThumbnailRequest
{
    private ArrayList callbacks;
    private String key;
    final ThumbnailManager manager;
    private ArrayList views;
    private String url;
    
    public ThumbnailRequest(final ThumbnailManager manager, final String url, final ThumbnailCallback thumbnailCallback, final ImageView imageView) {
        this.manager = manager;
        this.views = new ArrayList();
        this.callbacks = new ArrayList();
        this.url = url;
        // Null when the URL has no cache key yet; the load task then creates one.
        this.key = (String)manager.keyByUrl.get(url);
        this.views.clear();
        this.callbacks.clear();
        this.addTarget(thumbnailCallback, imageView);
    }
    
    public String getUrl() {
        return this.url;
    }
    
    /**
     * Callbacks are deduplicated by equals and views by identity. A newly added view shows the
     * no_thumbnail image at once and is held only weakly, so waiting does not keep it alive.
     */
    public void addTarget(final ThumbnailCallback thumbnailCallback, final ImageView imageView) {
        if (thumbnailCallback != null) {
            synchronized (this.callbacks) {
                if (!this.callbacks.contains(thumbnailCallback)) {
                    this.callbacks.add(thumbnailCallback);
                }
            }
        }
        if (imageView != null) {
            synchronized (this.views) {
                // the list holds weak references, so look for the view inside them
                boolean contained = false;
                for (final WeakReference weakReference : (ArrayList<WeakReference>)this.views) {
                    if (weakReference != null && weakReference.get() == imageView) {
                        contained = true;
                        break;
                    }
                }
                if (!contained) {
                    imageView.setImageResource(R.drawable.no_thumbnail);
                    this.views.add(new WeakReference<ImageView>(imageView));
                }
            }
        }
    }
    
    public String getKey() {
        return this.key;
    }
    
    public ArrayList getViews() {
        return this.views;
    }
    
    public ArrayList getCallbacks() {
        return this.callbacks;
    }
}
