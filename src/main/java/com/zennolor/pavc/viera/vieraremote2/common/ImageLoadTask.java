/*
 * Downloads an image from a URL in the background and shows it in an ImageView. doInBackground
 * retries the fetch and decode. onPostExecute, on the UI thread, sets the bitmap only if the
 * view's tag still equals this task's URL, or sets a no-image drawable when every attempt failed.
 */
package com.zennolor.pavc.viera.vieraremote2.common;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.widget.ImageView;

import com.zennolor.pavc.viera.vieraremote2.R;

import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;

public class ImageLoadTask extends AsyncTask {
    private String url;
    private ImageView imageView;

    public ImageLoadTask(ImageView imageView, String url){
        this.url = url;
        this.imageView = imageView;
    }

    /**
     * Each attempt opens a fresh stream. An undecodable response makes decodeStream return null,
     * which counts as a failed attempt just like an exception. Cancelling the task stops further
     * attempts, and null is returned when none succeeded.
     */
    protected Bitmap loadBitmap(Void... params) {
            Bitmap bitmap = null;

            // retry up to 5 times, failures included
            for (int cnt = 0; (cnt < 5) && (!this.isCancelled()); cnt++) {
                try {
                    URL urlConnection = new URL(url);
                    InputStream is = urlConnection.openStream();
                    bitmap  = BitmapFactory.decodeStream(is);
                } catch (MalformedURLException e) {
                    bitmap = null;
                } catch (IOException e) {
                    bitmap = null;
                }
                if (bitmap != null) {
                    break;
                }
            }

            return bitmap;
    }

    protected void applyBitmap(Bitmap bitmap) {
        super.onPostExecute(bitmap);

        if (bitmap != null) {
            // The tag check skips a bitmap whose view has since been given another URL, as with
            // reused list rows. The tag must be set before the task finishes, or this call throws
            // on a non-null bitmap.
            if (imageView.getTag().equals(url)) {
                imageView.setImageBitmap(bitmap);
            }
        }else{
            imageView.setImageResource(R.drawable.applauncher_noimage);
        }
    }

    @Override
    protected Object doInBackground(Object[] params) {
        return loadBitmap((Void[])params);
    }

    @Override
    protected void onPostExecute(Object o) {
        applyBitmap((Bitmap)o);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }
}
