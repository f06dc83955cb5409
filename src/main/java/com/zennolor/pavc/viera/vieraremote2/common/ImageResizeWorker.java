/*
 * Runs one ImageResizeRequest taken from the WorkerThread: reads all bytes, decodes them to fit
 * the box, writes a JPEG when an output path is set, and stores the bitmap on the request. The
 * request's listener is always told first and the worker's listener second, whether or not an
 * image was made, so the queue moves on after each job.
 */
package com.zennolor.pavc.viera.vieraremote2.common;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

/**
 * Worker for ImageResizeRequest: reads the image (file path or http URL), decodes it with a sample
 * size that fits the requested box, scales it down to the box, writes it to the output path when
 * one is set, and reports to the request's listener and to the queue.
 */
public class ImageResizeWorker extends WorkerThread
{
    private static final String TAG = ImageResizeWorker.class.getSimpleName();

    private byte[] readAll(String path) throws IOException {
        InputStream in;
        if (path.startsWith("http://") || path.startsWith("https://")) {
            in = new URL(path).openStream();
        } else {
            in = new FileInputStream(path);
        }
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
    }

    private Bitmap decode(byte[] data, int width, int height) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(data, 0, data.length, options);
        int sample = 1;
        // A width or height of 0 skips both sampling and scaling, so the image is decoded full
        // size.
        if (width > 0 && height > 0) {
            // The sample doubles while the halved size still covers the box: 4000x3000 into
            // 800x600 tries 2 (2000x1500) and 4 (1000x750), stops at 8 (500 < 800), and decodes at
            // sample 4.
            while (options.outWidth / (sample * 2) >= width && options.outHeight / (sample * 2) >= height) {
                sample *= 2;
            }
        }
        options = new BitmapFactory.Options();
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length, options);
        if (bitmap != null && width > 0 && height > 0
                && (bitmap.getWidth() > width || bitmap.getHeight() > height)) {
            // The smaller ratio keeps the aspect: 1000x750 into 800x600 gives 0.8, so 800x600;
            // Math.max keeps each side at least one pixel.
            double scale = Math.min((double) width / bitmap.getWidth(), (double) height / bitmap.getHeight());
            int w = Math.max(1, (int) (bitmap.getWidth() * scale));
            int h = Math.max(1, (int) (bitmap.getHeight() * scale));
            Bitmap scaled = Bitmap.createScaledBitmap(bitmap, w, h, true);
            // createScaledBitmap may return the same object when nothing changes, and that one
            // must not be recycled.
            if (scaled != bitmap) {
                bitmap.recycle();
            }
            bitmap = scaled;
        }
        return bitmap;
    }

    @Override
    public void run() {
        final ImageResizeRequest request = (ImageResizeRequest) super.getTask();
        try {
            if (request.getPath() != null) {
                Bitmap bitmap = decode(readAll(request.getPath()), request.getWidth(), request.getHeight());
                if (bitmap != null && request.getOutputPath() != null) {
                    FileOutputStream out = new FileOutputStream(request.getOutputPath());
                    try {
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
                    } finally {
                        out.close();
                    }
                }
                request.setBitmap(bitmap);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        // The request is reported before the worker, so the request's listener sees the result
        // before the queue starts the next job.
        request.getListener().onTaskDone(request);
        super.getListener().onWorkDone();
    }
}
