/*
 * Applies one image-task result to its ThumbnailEntry, running on the cache's handler thread.
 */
package com.zennolor.pavc.viera.vieraremote2.activity;

import com.zennolor.pavc.viera.vieraremote2.common.ThumbnailItem;
import com.zennolor.pavc.viera.vieraremote2.common.ThumbnailResult;

class ThumbnailUpdater implements Runnable
{
	final ThumbnailEntry entry;
	final ThumbnailResult result;
	
	ThumbnailUpdater(ThumbnailEntry anObject, ThumbnailResult anotherObject)
	{
		super();
		entry = anObject;
		result = anotherObject;
	}
	
	@Override
	public void run()
	{
		// Results other than ThumbnailItem are ignored. The result's name must equal the entry's
		// URI exactly, including case, unlike the cache's case-insensitive lookups.
		if (result instanceof ThumbnailItem)
        {
			ThumbnailItem thumbnailitem = (ThumbnailItem)result;
            if (entry.uri != null && entry.uri.equals(thumbnailitem.getName()))
            {
                if (thumbnailitem.getThumbnail() != null)
                {
                    entry.thumbnail = thumbnailitem.getThumbnail();
                    // The bitmap is passed to the item only if the item still points at this
                    // entry's URI.
                    if (entry.uri.equalsIgnoreCase(entry.item.getUri()))
                        entry.item.setThumbnail(entry.thumbnail);
                } else
                {
                    // With no bitmap, the item falls back to the default thumbnail and the entry
                    // leaves the cache, so contains no longer reports it.
                    entry.item.setThumbnail(entry.defaultThumbnail);
                    entry.cache.remove(entry.uri);
                }
            }
        }
	}
}
