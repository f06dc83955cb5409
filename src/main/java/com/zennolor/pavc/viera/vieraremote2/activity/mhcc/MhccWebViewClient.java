package com.zennolor.pavc.viera.vieraremote2.activity.mhcc;

import android.graphics.Bitmap;
import android.webkit.WebView;

import com.zennolor.pavc.viera.vieraremote2.view.ProgressWebViewClient;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

/**
 * Web view client for the browser activity that intercepts mhccif: links as messages to the app
 * instead of loading them. It records each starting page URL in the activity for retries, reports
 * load errors to the activity, and leaves other URLs to the parent client.
 */
class MhccWebViewClient extends ProgressWebViewClient {

    final MhccBrowserActivity activity;

    MhccWebViewClient(MhccBrowserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        // Stored on every page start, so retryUrl always holds the most recent page the view began
        // to load.
        activity.retryUrl = url;
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        // The activity's error display runs before the parent client's handling.
        activity.showConnectError();
        super.onReceivedError(view, errorCode, description, failingUrl);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        boolean result = true;
        // Returning true for mhccif: URLs keeps the web view from trying to load them; the scheme
        // check runs on the raw URL, and decoding happens afterwards.
        if (url.startsWith("mhccif:")) {
            try {
                // If decoding fails the raw URL is used unchanged.
                url = URLDecoder.decode(url, "UTF-8");
            } catch (UnsupportedEncodingException ex) {
                ex.printStackTrace();
            }
            if (url.startsWith("mhccif://loadScript")) {
                activity.injectScript("mhcc/mhccIf.js");
            } else {
                int offset = "mhccif:".length();
                activity.dispatchMessage(url.substring(offset));
            }
        } else {
            result = super.shouldOverrideUrlLoading(view, url);
        }
        return result;

    }
}
