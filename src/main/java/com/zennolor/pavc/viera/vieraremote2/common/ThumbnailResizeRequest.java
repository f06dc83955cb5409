/*
 * Parameter and result holder for ThumbnailResizeTask, typed as THUMBNAIL_RESIZE. The caller fills
 * in the resolver, media id, media type, rotation, path and target width and height. The task
 * reads them, stores the scaled bitmap with setBitmap, then notifies the listener.
 */
package com.zennolor.pavc.viera.vieraremote2.common;

import android.content.ContentResolver;
import android.graphics.Bitmap;

public class ThumbnailResizeRequest extends ThumbnailResult
{
    /**
     * Stays null unless a thumbnail was produced.
     */
    private Bitmap bitmap;
    private long mediaId;
    private MediaType mediaType;
    private int mode;
    /**
     * Read only for AUDIO, as the data source whose embedded picture becomes the thumbnail.
     */
    private String path;
    private ContentResolver resolver;
    /**
     * ThumbnailResizeTask passes this value as the kind argument of the MediaStore thumbnail
     * lookup for images and videos.
     */
    private int rotation;
    /**
     * With width and height left at 0, the scale factor is 0, so any bitmap is shrunk to 1 by 1.
     */
    private int width;
    private int height;
    
    public ThumbnailResizeRequest() {
        super.setType(ImageLoadType.THUMBNAIL_RESIZE);
        this.mode = 0;
        this.bitmap = null;
        this.width = 0;
        this.height = 0;
        this.resolver = null;
        this.path = null;
    }
    
    public long getMediaId() {
        return this.mediaId;
    }
    
    public void setMode(final int mode) {
        this.mode = mode;
    }
    
    public void setMediaId(final long mediaId) {
        this.mediaId = mediaId;
    }
    
    public void setResolver(final ContentResolver resolver) {
        this.resolver = resolver;
    }
    
    public void setBitmap(final Bitmap bitmap) {
        this.bitmap = bitmap;
    }
    
    public void setMediaType(final MediaType mediaType) {
        this.mediaType = mediaType;
    }
    
    public void setWidth(final int width) {
        this.width = width;
    }
    
    public int getMode() {
        return this.mode;
    }
    
    public void setHeight(final int height) {
        this.height = height;
    }
    
    public Bitmap getBitmap() {
        return this.bitmap;
    }
    
    public int getWidth() {
        return this.width;
    }
    
    public void setRotation(final int rotation) {
        this.rotation = rotation;
    }
    
    public int getHeight() {
        return this.height;
    }
    
    public ContentResolver getResolver() {
        return this.resolver;
    }
    
    public MediaType getMediaType() {
        return this.mediaType;
    }
    
    public int getRotation() {
        return this.rotation;
    }
    
    public String getPath() {
        return this.path;
    }
    
    public void setPath(final String path) {
        this.path = path;
    }
}
