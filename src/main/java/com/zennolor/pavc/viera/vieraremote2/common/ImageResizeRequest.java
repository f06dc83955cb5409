package com.zennolor.pavc.viera.vieraremote2.common;

import android.graphics.Bitmap;

/**
 * Input and output of ImageResizeWorker: the image at path (a file or a URL) is decoded to fit
 * width by height (0 = no bound) and, when an output path is set, written there as JPEG. The
 * default image resource stands in when no bitmap could be made.
 */
public class ImageResizeRequest extends ThumbnailResult {
    private String path;
    private String outputPath;
    private int width;
    private int height;
    private int resourceId;
    private Bitmap bitmap;

    public ImageResizeRequest() {
        super.setType(ImageLoadType.IMAGE_RESIZE);
        this.path = null;
        this.outputPath = null;
        this.width = 0;
        this.height = 0;
        this.resourceId = 0;
        this.bitmap = null;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getOutputPath() {
        return outputPath;
    }

    public void setOutputPath(String outputPath) {
        this.outputPath = outputPath;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setDefaultImage(int resourceId) {
        this.resourceId = resourceId;
    }

    public int getResourceId() {
        return resourceId;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }
}
