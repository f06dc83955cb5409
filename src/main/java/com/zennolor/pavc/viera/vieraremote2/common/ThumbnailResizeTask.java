/*
 * Builds a thumbnail for one media item described by a ThumbnailResizeRequest and shrinks it to
 * fit the requested box. Images and videos use the MediaStore thumbnail lookup by media id; audio
 * uses the picture embedded in the file at the request's path. The result is stored on the
 * request, then the request's listener and the worker's listener are notified, in that order.
 */
package com.zennolor.pavc.viera.vieraremote2.common;

import android.content.ContentResolver;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.provider.MediaStore;

public class ThumbnailResizeTask extends WorkerThread
{
    private static final String TAG;
    
    static {
        TAG = ThumbnailResizeTask.class.getSimpleName();
    }
    
    /**
     * Returns null for folder, user and unknown types, when a lookup finds nothing, or when an
     * audio file has no embedded picture or it fails to decode.
     */
    private Bitmap createThumbnail(final ContentResolver contentResolver, long n, final MediaType mediaType, final int n2, final String dataSource) {
        Bitmap decodeByteArray = null;
        MediaMetadataRetriever mediaMetadataRetriever;
        byte[] embeddedPicture;
        switch (mediaType) {
            default:
                return decodeByteArray;
            case VIDEO:
                return MediaStore.Video.Thumbnails.getThumbnail(contentResolver, n, n2, (BitmapFactory.Options)null);
            case IMAGE:
                return MediaStore.Images.Thumbnails.getThumbnail(contentResolver, n, n2, (BitmapFactory.Options)null);
            case AUDIO:
                mediaMetadataRetriever = new MediaMetadataRetriever();
                try {
                    // Errors from setDataSource are swallowed; the retriever is released in the
                    // finally block whether or not a picture was read.
                    mediaMetadataRetriever.setDataSource(dataSource);
                }
                catch (Exception ex) {
                }
                try {
                    embeddedPicture = mediaMetadataRetriever.getEmbeddedPicture();
                }
                finally {
                    try {
                        mediaMetadataRetriever.release();
                    }
                    catch (Exception ex2) {
                    }
                }
                if (embeddedPicture != null) {
                    decodeByteArray = BitmapFactory.decodeByteArray(embeddedPicture, 0, embeddedPicture.length);
                }
                return decodeByteArray;
        }
    }
    
    /**
     * Only shrinks, keeping the aspect ratio by taking the smaller scale factor: a 400 by 300
     * bitmap in a 100 by 100 box gives min(0.25, 0.333) = 0.25 and becomes 100 by 75. The source
     * is recycled once the scaled copy exists.
     */
    private Bitmap scaleBitmap(Bitmap bitmap, int n, int n2) {
        if (bitmap != null && (bitmap.getHeight() > n2 || bitmap.getWidth() > n)) {
            final double min = Math.min((double)n / bitmap.getWidth(), (double)n2 / bitmap.getHeight());
            // An infinite or NaN factor skips this step, and the bitmap is scaled to the box size
            // as passed.
            if (!Double.isInfinite(min) && !Double.isNaN(min)) {
                final int scaledWidth = (int)(bitmap.getWidth() * min);
                final int scaledHeight = (int)(min * bitmap.getHeight());
                // never scale a side down to zero
                if (scaledWidth <= 0) {
                    n = 1;
                }
                else {
                    n = scaledWidth;
                }
                if (scaledHeight <= 0) {
                    n2 = 1;
                }
                else {
                    n2 = scaledHeight;
                }
            }
            final Bitmap bitmap2 = Bitmap.createScaledBitmap(bitmap, n, n2, false);
            bitmap.recycle();
            bitmap = bitmap2;
        }
        return bitmap;
    }
    
    @Override
    public void run() {
        final ThumbnailResizeRequest thumbnailResizeRequest = (ThumbnailResizeRequest)super.getTask();
        final Bitmap thumbnail = this.createThumbnail(thumbnailResizeRequest.getResolver(), thumbnailResizeRequest.getMediaId(), thumbnailResizeRequest.getMediaType(), thumbnailResizeRequest.getRotation(), thumbnailResizeRequest.getPath());
        if (thumbnail != null) {
            // The bitmap is set only when a thumbnail was found; otherwise the request keeps its
            // earlier value.
            thumbnailResizeRequest.setBitmap(this.scaleBitmap(thumbnail, thumbnailResizeRequest.getWidth(), thumbnailResizeRequest.getHeight()));
        }
        thumbnailResizeRequest.getListener().onTaskDone(thumbnailResizeRequest);
        super.getListener().onWorkDone();
    }
}
