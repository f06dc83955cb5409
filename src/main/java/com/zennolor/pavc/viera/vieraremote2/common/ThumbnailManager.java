/*
 * Process-wide thumbnail loader that serves images from a memory-sized cache or downloads them
 * with ThumbnailLoadTask, starting new downloads only while fewer than three are running.
 * loadImage answers from the cache when it can. Otherwise it joins the caller to a pending request
 * for the same URL, or files a new ThumbnailRequest and queues the URL. processQueue starts queued
 * URLs in arrival order, and each finishing task calls it again. Results reach views and callbacks
 * through runnables posted to the main thread.
 */
package com.zennolor.pavc.viera.vieraremote2.common;

import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.HashMap;

public class ThumbnailManager
{
    private static final String TAG;
    private static ThumbnailManager instance;
    /**
     * cache, keyByUrl, keyCounter and runningTasks are package-private so ThumbnailLoadTask can
     * update them directly.
     */
    ImageCache cache;
    private Context context;
    HashMap keyByUrl;
    Integer keyCounter;
    private Handler mainHandler;
    /**
     * pendingRequests holds one request per URL that has not started yet, and requestQueue keeps
     * those URLs in arrival order; processQueue removes a URL from both.
     */
    private HashMap pendingRequests;
    private ArrayList requestQueue;
    ArrayList runningTasks;
    private Handler workerHandler;
    private HandlerThread workerThread;
    
    static {
        TAG = ThumbnailManager.class.getSimpleName();
        ThumbnailManager.instance = null;
    }
    
    private ThumbnailManager(final Context context) {
        this.context = null;
        this.cache = null;
        this.keyByUrl = new HashMap();
        this.keyCounter = 0;
        this.pendingRequests = new HashMap();
        this.requestQueue = new ArrayList();
        this.runningTasks = new ArrayList();
        this.mainHandler = null;
        this.workerThread = null;
        this.workerHandler = null;
        this.context = context;
        this.mainHandler = new Handler(Looper.getMainLooper());
        // The cache size is half the app's memory class converted from megabytes to bytes, with
        // integer division first: a memory class of 64 gives 32 * 1048576 = 33554432.
        this.cache = new ImageCache(this.context, "ThumbnailManager", (int)(((ActivityManager)this.context.getSystemService("activity")).getMemoryClass() / 2 * 1048576L), Bitmap.CompressFormat.JPEG, 100);
    }
    
    /**
     * Wraps an immutable copy in the same config, so callers may recycle the source afterwards, as
     * loadImage and ThumbnailLoadTask do. Returns null for a null or recycled bitmap, or when both
     * copy attempts run out of memory.
     */
    Drawable createDrawable(final Bitmap bitmap) {
        BitmapDrawable bitmapDrawable = null;
        if (bitmap != null) {
            final Bitmap.Config config = bitmap.getConfig();
            Bitmap copy = null;
            // copies the bitmap, trying a second time if memory runs out
            for (int i = 0; i < 2; ++i) {
                try {
                    if (!bitmap.isRecycled()) {
                        copy = bitmap.copy(config, false);
                    }
                    break;
                }
                catch (OutOfMemoryError outOfMemoryError) {
                }
            }
            if (copy != null) {
                bitmapDrawable = new BitmapDrawable(this.context.getResources(), copy);
            }
        }
        return bitmapDrawable;
    }
    
    /**
     * Creates the instance lazily with the first caller's context; later contexts are ignored
     * until release clears the instance.
     */
    public static ThumbnailManager getInstance(final Context context) {
        if (ThumbnailManager.instance == null) {
            ThumbnailManager.instance = new ThumbnailManager(context);
        }
        return ThumbnailManager.instance;
    }
    
    private void notifyCallback(final ThumbnailCallback thumbnailCallback, final Drawable drawable) {
        if (thumbnailCallback != null) {
            this.mainHandler.post((Runnable)new DrawableDelivery(this, thumbnailCallback, drawable));
        }
    }
    
    /**
     * Each callback is posted once, then the list is emptied under its lock, so calling again with
     * the same list notifies nobody.
     */
    void notifyCallbacks(final ArrayList list, final Drawable drawable) {
        synchronized (list) {
            for (final ThumbnailCallback thumbnailCallback : (ArrayList<ThumbnailCallback>)list) {
                if (thumbnailCallback != null) {
                    this.notifyCallback(thumbnailCallback, drawable);
                }
            }
            list.clear();
        }
    }
    
    void notifyViews(final ArrayList list, final String s, final Drawable drawable) {
        new Handler(Looper.getMainLooper()).post((Runnable)new ThumbnailViewUpdater(this, list, s, drawable));
    }
    
    /**
     * Starts at most one task per call. A null head is skipped by recursing to the next URL, and a
     * URL whose request is gone from pendingRequests is consumed without starting anything. The
     * task joins runningTasks before execute so the concurrency checks count it.
     */
    final void processQueue() {
        if (this.requestQueue.isEmpty()) {
            return;
        }
        final String key = (String)this.requestQueue.get(0);
        this.requestQueue.remove(0);
        if (key == null) {
            this.processQueue();
            return;
        }
        final ThumbnailRequest thumbnailRequest = (ThumbnailRequest)this.pendingRequests.get(key);
        this.pendingRequests.remove(key);
        if (thumbnailRequest != null) {
            final ThumbnailLoadTask thumbnailLoadTask = new ThumbnailLoadTask(this, thumbnailRequest);
            synchronized (this.runningTasks) {
                this.runningTasks.add(thumbnailLoadTask);
            }
            thumbnailLoadTask.execute((Object[])new Void[0]);
        }
    }
    
    /**
     * Stops all loading, forgets every URL-to-key mapping, empties and closes the cache and drops
     * the singleton, so the next getInstance builds a fresh manager.
     */
    public void release() {
        this.cancelAll();
        this.keyByUrl.clear();
        this.keyCounter = 0;
        this.cache.clearCache();
        this.cache.close();
        this.cache = null;
        ThumbnailManager.instance = null;
    }
    
    public boolean loadImage(final String s, final ImageView imageView) {
        return this.loadImage(s, null, imageView);
    }
    
    /**
     * Returns false only for a null or empty URL or when neither a callback nor a view is given;
     * true means the image was served from cache, joined a pending request or was queued.
     */
    public boolean loadImage(final String s, final ThumbnailCallback thumbnailCallback, final ImageView imageView) {
        boolean b = true;
        if (s == null) {
            b = false;
        } else if (s.isEmpty()) {
            b = false;
        } else if (thumbnailCallback == null && imageView == null) {
            b = false;
        } else {
            final String s2 = (String)this.keyByUrl.get(s);
            if (s2 != null) {
                final Bitmap bitmap = this.cache.getBitmap(s2);
                if (bitmap != null) {
                    final Drawable drawable = this.createDrawable(bitmap);
                    bitmap.recycle();
                    // The tag check keeps this image off a view that has since been given another
                    // URL; a null drawable leaves the view as it is, but the callback still
                    // receives null.
                    if (drawable != null && imageView != null && imageView.getTag().equals(s)) {
                        imageView.setImageDrawable(drawable);
                    }
                    this.notifyCallback(thumbnailCallback, drawable);
                    return b;
                }
            }
            // A repeat request for a waiting URL adds its targets to the existing request instead
            // of queuing a second download.
            if (this.pendingRequests.get(s) != null) {
                synchronized (this.pendingRequests) {
                    ((ThumbnailRequest)this.pendingRequests.get(s)).addTarget(thumbnailCallback, imageView);
                }
                return b;
            }
            final ThumbnailRequest thumbnailRequest = new ThumbnailRequest(this, s, thumbnailCallback, imageView);
            synchronized (this.pendingRequests) {
                this.pendingRequests.put(s, thumbnailRequest);
            }
            this.requestQueue.add(s);
            if (this.runningTasks.size() < 3) {
                this.processQueue();
            }
        }
        return b;
    }
    
    /**
     * Only RUNNING tasks are cancelled, with interruption, but every task is dropped from the
     * list. The worker handler and thread are stopped and cleared when they are set.
     */
    public void cancelAll() {
        this.requestQueue.clear();
        this.pendingRequests.clear();
        synchronized (this.runningTasks) {
            for (final ThumbnailLoadTask thumbnailLoadTask : (ArrayList<ThumbnailLoadTask>)this.runningTasks) {
                if (thumbnailLoadTask.getStatus() == AsyncTask.Status.RUNNING) {
                    thumbnailLoadTask.cancel(true);
                }
            }
            this.runningTasks.clear();
        }
        if (this.workerHandler != null) {
            this.workerHandler.removeMessages(0);
            this.workerHandler = null;
        }
        if (this.workerThread != null) {
            this.workerThread.quit();
            this.workerThread = null;
        }
    }
}
