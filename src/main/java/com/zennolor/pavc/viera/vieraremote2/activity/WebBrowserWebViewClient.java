package com.zennolor.pavc.viera.vieraremote2.activity;

import android.graphics.Bitmap;
import android.webkit.WebView;

import com.zennolor.pavc.viera.vieraremote2.view.ProgressWebViewClient;

/**
 * Web view client of the browser page. Besides the progress bar, it keeps the address bar and the
 * activity's last browser URL in step with the page being loaded, so they follow link clicks and
 * redirects too.
 */
class WebBrowserWebViewClient extends ProgressWebViewClient
{
    private final WebBrowserFragment fragment;

    WebBrowserWebViewClient(WebBrowserFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon)
    {
        super.onPageStarted(view, url, favicon);
        fragment.urlEditText.setText(url);
        fragment.activity.setLastBrowserUrl(url);
    }
}
