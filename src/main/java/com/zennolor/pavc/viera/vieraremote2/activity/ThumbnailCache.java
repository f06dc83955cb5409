/*
 * Keeps a process-wide list of thumbnail entries keyed by URI, compared ignoring case, and owns
 * the Handler that ThumbnailEntry posts results to. add always appends a new entry, so each lookup
 * finds the first entry with a matching URI. contains reports an entry whether or not it has a
 * bitmap, while hasThumbnail also needs the loaded bitmap to be set.
 */
package com.zennolor.pavc.viera.vieraremote2.activity;

import android.graphics.Bitmap;
import android.os.Handler;

import java.util.ArrayList;
import java.util.Iterator;

public class ThumbnailCache
{
	/**
	 * Built eagerly, so the Handler binds to the looper of the thread that first loads the class.
	 */
	private static ThumbnailCache instance = new ThumbnailCache();
    private ArrayList entries;
    Handler handler;
    
    public static ThumbnailCache getInstance()
    {
        assert instance != null;
        return instance;
    }

    private ThumbnailCache()
    {
        entries = new ArrayList();
        handler = new Handler();
    }

    public boolean contains(String s)
    {
        boolean flag = false;
        Iterator iterator = entries.iterator();
        while (iterator.hasNext())
            if (s.equalsIgnoreCase(((ThumbnailEntry)iterator.next()).getUri()))
            {
                flag = true;
                break;
            }

        return flag;
    }

    public boolean hasThumbnail(String s)
    {
        boolean flag = false;
        Iterator iterator = entries.iterator();
        while (iterator.hasNext())
        {
            ThumbnailEntry thumbnailentry = (ThumbnailEntry)iterator.next();
            if (!s.equalsIgnoreCase(thumbnailentry.getUri()) || thumbnailentry.getThumbnail() == null)
                continue;
            flag = true;
            break;
        }

        return flag;
    }

    /**
     * Returns null for a null URI and skips null slots. It can also return null for a matching
     * entry whose bitmap hasn't arrived yet.
     */
    public Bitmap getThumbnail(String s)
    {
        if (s != null)
        {
            for (int i = 0; i < entries.size(); i++)
            {
                if (entries.get(i) == null)
                    continue;
                if (s.equalsIgnoreCase(((ThumbnailEntry)entries.get(i)).getUri()))
                    return ((ThumbnailEntry)entries.get(i)).getThumbnail();
            }

            return null;
        } else
        {
            return null;
        }
    }

    public ThumbnailEntry add(String s, RemotePlayItem remoteplayitem, Bitmap bitmap)
    {
        ThumbnailEntry thumbnailentry = new ThumbnailEntry(this);
        thumbnailentry.setUri(s);
        thumbnailentry.setItem(remoteplayitem);
        thumbnailentry.setDefaultThumbnail(bitmap);
        // There is no duplicate check, so adding the same URI twice leaves two entries.
        entries.add(thumbnailentry);
        return thumbnailentry;
    }

    public void remove(String s)
    {
        for (int i = 0; i < entries.size(); i++)
            if (s.equalsIgnoreCase(((ThumbnailEntry)entries.get(i)).getUri()))
                entries.remove(i);

    }

    public void clear()
    {
        entries.clear();
    }
}
