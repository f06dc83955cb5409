/*
 * Holds one cached thumbnail's URI, the item that shows it, and its loaded and fallback bitmaps,
 * and receives image-task results. onTaskDone posts a ThumbnailUpdater to the cache's Handler, so
 * these fields are updated on that handler's thread whatever thread delivers the result.
 */
package com.zennolor.pavc.viera.vieraremote2.activity;

import android.graphics.Bitmap;

import com.zennolor.pavc.viera.vieraremote2.common.ImageTaskListener;
import com.zennolor.pavc.viera.vieraremote2.common.ThumbnailResult;

public class ThumbnailEntry implements ImageTaskListener
{
	final ThumbnailCache cache;
	/**
	 * Package-private so ThumbnailUpdater can read and set these fields directly.
	 */
	String uri;
	Bitmap thumbnail;
	Bitmap defaultThumbnail;
	RemotePlayItem item;
	
	public ThumbnailEntry(ThumbnailCache anObject)
	{
		super();
		cache = anObject;
		uri = null;
		thumbnail = null;
		defaultThumbnail = null;
        item = null;
	}

	public String getUri()
    {
        return uri;
    }

    public void setDefaultThumbnail(Bitmap bitmap)
    {
        defaultThumbnail = bitmap;
    }

    public void setItem(RemotePlayItem remoteplayitem)
    {
        item = remoteplayitem;
    }

    @Override
    public void onTaskDone(ThumbnailResult thumbnailresult)
    {

    	cache.handler.post(new ThumbnailUpdater(this, thumbnailresult));
    }

    public void setUri(String s)
    {
        uri = s;
    }

    public Bitmap getThumbnail()
    {
        return thumbnail;
    }

}
