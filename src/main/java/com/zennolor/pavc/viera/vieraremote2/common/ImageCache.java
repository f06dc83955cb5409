/*
 * Stores bitmaps as compressed bytes in a memory LRU and in one file per key in the cache folder.
 * getBitmap tries memory first, then the file, and puts a file hit back into memory. putBitmap
 * writes to both stores. Every public method is synchronized, so the LRU and the folder change
 * together under one lock.
 */
package com.zennolor.pavc.viera.vieraremote2.common;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.LruCache;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Bitmap cache keyed by string. Bitmaps are kept compressed (format, quality) in a memory LRU of at
 * most maxBytes, and also written to the folder NAME under the app's cache directory, which serves
 * entries the memory part has dropped. getBitmap decodes a new bitmap on every call, so the caller
 * may recycle what it gets.
 */
public class ImageCache {
    private final LruCache<String, byte[]> memory;
    private final File directory;
    private final Bitmap.CompressFormat format;
    private final int quality;

    public ImageCache(Context context, String name, int maxBytes, Bitmap.CompressFormat format, int quality) {
        // LruCache rejects a size of zero or less, so such a maxBytes becomes 1; trimming then
        // drops any entry bigger than the limit at once, and reads fall through to the files.
        this.memory = new LruCache<String, byte[]>(Math.max(1, maxBytes)) {
            @Override
            protected int sizeOf(String key, byte[] value) {
                // The limit counts compressed bytes, not pixels: a 40,000-byte JPEG uses 40,000 of
                // maxBytes whatever its dimensions.
                return value.length;
            }
        };
        this.directory = new File(context.getCacheDir(), name);
        this.directory.mkdirs();
        this.format = format;
        this.quality = quality;
    }

    public synchronized Bitmap getBitmap(String key) {
        byte[] data = memory.get(key);
        if (data == null) {
            data = readFile(new File(directory, key));
            if (data == null) {
                return null;
            }
            // A disk hit goes back into memory, which may evict older keys; their files stay.
            memory.put(key, data);
        }
        return BitmapFactory.decodeByteArray(data, 0, data.length);
    }

    public synchronized void putBitmap(String key, Bitmap bitmap) {
        if (key == null || bitmap == null) {
            return;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // If compression fails, neither store changes and any older entry for the key is kept.
        if (!bitmap.compress(format, quality, out)) {
            return;
        }
        byte[] data = out.toByteArray();
        memory.put(key, data);
        try {
            FileOutputStream file = new FileOutputStream(new File(directory, key));
            try {
                file.write(data);
            } finally {
                file.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public synchronized void clearCache() {
        memory.evictAll();
        File[] files = directory.listFiles();
        if (files != null) {
            for (File f : files) {
                f.delete();
            }
        }
    }

    /**
     * Unlike clearCache, close leaves the files, so a later instance on the same folder still
     * finds them.
     */
    public synchronized void close() {
        memory.evictAll();
    }

    private static byte[] readFile(File file) {
        if (!file.isFile()) {
            return null;
        }
        try {
            FileInputStream in = new FileInputStream(file);
            try {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buf = new byte[8192];
                int n;
                while ((n = in.read(buf)) > 0) {
                    out.write(buf, 0, n);
                }
                return out.toByteArray();
            } finally {
                in.close();
            }
        } catch (IOException e) {
            return null;
        }
    }
}
