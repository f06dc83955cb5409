package com.zennolor.pavc.viera.vieraremote2.view;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

public class ProgressWebViewClient extends WebViewClient {
    /** Progressbar to indicate ongoing activity while loading a web page */
    private ProgressBar progressBar;

    /**
     * Sets the progressBar that will indicate ongoing activity.
     * 
     * @param progressBar
     *            progress bar to show while a page loads
     */
    public void setProgressBar(final ProgressBar progressBar) {
        // The bar may be null or never set. Each callback checks for null and then leaves the bar
        // alone.
        this.progressBar = progressBar;
    }

    @Override
    public void onPageFinished(final WebView view, final String url) {

        if (progressBar != null) {
            progressBar.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onPageStarted(final WebView view, final String url, final Bitmap favicon) {
        super.onPageStarted(view, url, favicon);

        // The bar becomes visible after the default onPageStarted handling has run.
        if (progressBar != null) {
            progressBar.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onReceivedError(final WebView view, final int errorCode, final String description, final String failingUrl) {

        if (progressBar != null) {
            progressBar.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public boolean shouldOverrideUrlLoading(final WebView view, final String url) {
        boolean ret;

        if (url.startsWith("market://")) {
            // To start the intent, the WebView's context is cast to Activity; a non-Activity
            // context would throw ClassCastException.
            final Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(url));
            ((Activity) view.getContext()).startActivity(intent);
            ret = true;
        } else {
            ret = super.shouldOverrideUrlLoading(view, url);
        }

        return ret;
    }
}
