/*
 * Worker that treats a ThumbnailItem's name as a URL, downloads that image and stores the decoded
 * bitmap on the item. Attempts that fail with a network or URL error are retried. Afterwards the
 * item's listener is told first, then the worker's own listener, whether or not a bitmap arrived.
 */
package com.zennolor.pavc.viera.vieraremote2.common;

import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;

public class ImageDownloadTask extends WorkerThread
{
    private static final String TAG;
    
    static {
        TAG = ImageDownloadTask.class.getSimpleName();
    }
    
    @Override
    public void run() {
        final ThumbnailItem thumbnailItem = (ThumbnailItem)super.getTask();
        // up to three attempts, waiting a second after each failed one
        for (int i = 0; i < 3; ++i) {
            try {
                final InputStream inputStream = new URL(thumbnailItem.getName()).openStream();
                try {
                    // A stream that cannot be decoded still counts as success: the null bitmap is
                    // stored and the loop ends without a retry.
                    thumbnailItem.setThumbnail(BitmapFactory.decodeStream(inputStream));
                }
                finally {
                    try {
                        inputStream.close();
                    }
                    catch (IOException closeException) {
                    }
                }
                break;
            }
            catch (MalformedURLException ex) {
                ex.printStackTrace();
            }
            catch (IOException ex2) {
                ex2.printStackTrace();
            }
            try {
                Thread.sleep(1000L);
            }
            catch (InterruptedException t) {
                t.printStackTrace();
            }
        }
        // Reached after a success or after the third failure; three failures cost about three
        // seconds of sleep, including one after the last attempt.
        thumbnailItem.getListener().onTaskDone(thumbnailItem);
        super.getListener().onWorkDone();
    }
}
