/*
 * Loads one started thumbnail request on an AsyncTask for ThumbnailManager. The background thread
 * downloads and decodes the URL, gives the URL a cache key if it has none, stores the bitmap in
 * the manager's cache and wraps a copy in a drawable. Back on the main thread the task drops
 * itself from the manager's running list, may start the next queued request, and hands the
 * drawable to the request's views and callbacks.
 */
package com.zennolor.pavc.viera.vieraremote2.common;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;

import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;

class ThumbnailLoadTask extends AsyncTask
{
    private ArrayList callbacks;
    private String key;
    final ThumbnailManager manager;
    private ArrayList views;
    private String url;
    
    /**
     * Takes the URL, key and target lists from the request; a null key means the URL has no cache
     * entry yet, and null lists become empty ones so later code can iterate and clear them without
     * checks.
     */
    public ThumbnailLoadTask(final ThumbnailManager manager, final ThumbnailRequest thumbnailRequest) {
        this.views = null;
        this.callbacks = null;
        this.manager = manager;
        this.url = thumbnailRequest.getUrl();
        this.key = thumbnailRequest.getKey();
        this.views = thumbnailRequest.getViews();
        this.callbacks = thumbnailRequest.getCallbacks();
        if (this.views == null) {
            (this.views = new ArrayList()).clear();
        }
        if (this.callbacks == null) {
            (this.callbacks = new ArrayList()).clear();
        }
    }
    
    /**
     * Returns null at once on a bad URL, an I/O error or an OutOfMemoryError, and also when the
     * task is cancelled before a bitmap arrives.
     */
    private Bitmap loadBitmap(final String s) {
        Bitmap bitmap = null;
        int n = 0;
        // tries again (up to five times) only while decoding yields no bitmap
        while (n < 5 && !this.isCancelled()) {
            try {
                final URL url = new URL(s);
                bitmap = null;
                final InputStream inputStream = url.openStream();
                try {
                    bitmap = BitmapFactory.decodeStream(inputStream);
                    if (bitmap == null) {
                        ++n;
                        // The finally block still closes this stream before the next attempt; five
                        // null decodes leave n at 5 and return null.
                        continue;
                    }
                }
                catch (OutOfMemoryError outOfMemoryError) {
                }
                finally {
                    try {
                        inputStream.close();
                    }
                    catch (IOException closeException) {
                    }
                }
            }
            catch (MalformedURLException ex) {
                bitmap = null;
            }
            catch (IOException ex2) {
                bitmap = null;
            }
            break;
        }
        return bitmap;
    }
    
    protected Drawable loadInBackground(final Void... array) {
        Drawable drawable = null;
        if (!this.isCancelled()) {
            final Bitmap loadBitmap = this.loadBitmap(this.url);
            if (loadBitmap != null && !this.isCancelled()) {
                // With keyCounter at 0 the new key is "1", and keyByUrl then maps this URL to it
                // so later loadImage calls can find the cached bitmap.
                if (this.key == null) {
                    final ThumbnailManager manager2 = this.manager;
                    final Integer keyCounter = manager2.keyCounter + 1;
                    manager2.keyCounter = keyCounter;
                    this.key = keyCounter.toString();
                    this.manager.keyByUrl.put(this.url, this.key);
                }
                this.manager.cache.putBitmap(this.key, loadBitmap);
                drawable = this.manager.createDrawable(loadBitmap);
                // The drawable wraps a copy made by createDrawable, so recycling the decoded
                // bitmap does not affect it.
                loadBitmap.recycle();
            }
        }
        return drawable;
    }
    
    /**
     * Runs on the main thread through onPostExecute. Removing this task first lets the size check
     * below count it as finished, so the next queued request can start. Views are updated only for
     * a non-null drawable, while callbacks receive null too.
     */
    protected void deliverResult(final Drawable drawable) {
        super.onPostExecute((Object)drawable);
        synchronized (this.manager.runningTasks) {
            this.manager.runningTasks.remove(this);
        }
        if (this.isCancelled()) {
            this.views.clear();
            this.callbacks.clear();
        }
        else {
            if (this.manager.runningTasks.size() < 3) {
                this.manager.processQueue();
            }
            if (drawable != null) {
                this.manager.notifyViews(this.views, this.url, drawable);
            }
            this.manager.notifyCallbacks(this.callbacks, drawable);
        }
    }
    
    @Override
    protected Object doInBackground(final Object[] array) {
        // Bridges the untyped AsyncTask entry point to the typed loader.
        return this.loadInBackground((Void[])array);
    }
    
    @Override
    protected void onPostExecute(final Object o) {
        this.deliverResult((Drawable)o);
    }
    
    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }
}
