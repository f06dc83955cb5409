package com.zennolor.pavc.viera.vieraremote2.common;

/**
 * One queued image job for ImageTaskQueue. The load type picks the worker; the worker reports the
 * finished job to the listener through onTaskDone(this).
 */
public abstract class ThumbnailResult {
    private ImageLoadType type = ImageLoadType.UNKNOWN;
    private ImageTaskListener listener = null;

    protected void setType(ImageLoadType type) {
        this.type = type;
    }

    public ImageLoadType getLoadType() {
        return type;
    }

    public void setListener(ImageTaskListener listener) {
        this.listener = listener;
    }

    public ImageTaskListener getListener() {
        return listener;
    }
}
