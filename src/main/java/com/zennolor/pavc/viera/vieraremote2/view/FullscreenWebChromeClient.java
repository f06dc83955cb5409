package com.zennolor.pavc.viera.vieraremote2.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.zennolor.pavc.viera.vieraremote2.R;

// WebChromeClient that shows custom views (such as fullscreen video) in a
// container layout and answers JavaScript alert and confirm dialogs.
public class FullscreenWebChromeClient extends WebChromeClient {

    private Activity activity;
    /** This View is shown during movie buffering. */
    private View loadingView;
    /**
     * When using fullscreen videos, WebView hands off full screen
     * display to WebChromeClient. The view we created is referenced
     * in case the user exits fullscreen display.
     */
    private View customView;
    /**
     * The WebView whose context inflates the loading view and builds the JavaScript dialogs.
     */
    final TvrWebView webView;

    public FullscreenWebChromeClient(final TvrWebView webView) {
        this.webView = webView;
        // The browsers inflate the web view in their activity, whose window shows the progress.
        if (webView.getContext() instanceof Activity) {
            this.activity = (Activity) webView.getContext();
        }
    }

    /**
     * Holds the shown custom view. It is VISIBLE only while holding one and GONE otherwise. While
     * null, adding and removing views do nothing.
     */
    private FrameLayout container;
    private CustomViewCallback customViewCallback;

    private void addCustomView(final View view) {
        if (container != null) {
            container.addView(view);
            container.setVisibility(View.VISIBLE);
        }
    }

    private void removeCustomView(final View view) {
        if (container != null) {
            container.removeView(view);
            container.setVisibility(View.GONE);
        }
    }

    /**
     * Touches on the container are consumed, so views behind a shown custom view get none.
     */
    public void setContainer(final FrameLayout container) {
        this.container = container;
        if (this.container != null) {
            this.container.setOnTouchListener(new ConsumeTouchListener(this));
        }
    }

    /**
     * True from an accepted onShowCustomView until onHideCustomView releases the view.
     */
    public boolean hasCustomView() {
        return customView != null;
    }

    /**
     * Return a view for use while buffering a movie.
     */
    @Override
    public View getVideoLoadingProgressView() {
        // Inflated on the first request and reused for every later buffering period.
        if (this.loadingView == null) {
            this.loadingView = LayoutInflater.from(webView.getContext()).inflate(
                    R.layout.loading, null);
        }
        return this.loadingView;
    }

    /**
     * Hide the custom view.
     */
    @Override
    public void onHideCustomView() {
        if (customView != null) {
            removeCustomView(customView);
            // Cleared before notifying, so hasCustomView is already false when the callback runs.
            customView = null;
            customViewCallback.onCustomViewHidden();
        }
    }

    /**
     * OK button.
     */
    @Override
    public boolean onJsAlert(final WebView view, final String url, final String message, final JsResult result) {

        final AlertDialog.Builder builder = new AlertDialog.Builder(webView.getContext()).setMessage(message);
        builder.setPositiveButton(webView.getContext().getString(R.string.sc_ok), new JsAlertOkListener(this, result));
        builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(final DialogInterface dialog) {
                result.cancel();
            }
        });
        builder.show();

        // Returning true means the app shows the dialog itself, and the page's alert() waits until
        // result is confirmed.
        return true;
    }


    /**
     * OK and Cancel button.
     */
    @Override
    public boolean onJsConfirm(final WebView view, final String url, final String message, final JsResult result) {

        final AlertDialog.Builder builder = new AlertDialog.Builder(webView.getContext()).setMessage(message);
        builder.setPositiveButton(webView.getContext().getString(R.string.sc_ok), new JsConfirmOkListener(this, result));
        // OK makes the page's confirm() return true, and Cancel makes it return false.
        builder.setNegativeButton(webView.getContext().getString(R.string.cancel), new JsConfirmCancelListener(this, result));
        builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(final DialogInterface dialog) {
                result.cancel();
            }
        });
        builder.show();

        return true;
    }

    @Override
    public void onProgressChanged(final WebView view, final int newProgress) {

        if (activity != null) {
            activity.getWindow().setFeatureInt(Window.FEATURE_PROGRESS, newProgress * 100);
        }
    }

    @Override
    public void onShowCustomView(final View view, final CustomViewCallback callback) {
        // Only one custom view is shown at a time. A second request is told at once that its view
        // is hidden, and that view is never added.
        if (customView != null) {
            // A custom view is already shown; don't stack another one on top of it.
            callback.onCustomViewHidden();
        } else {
            // Show the custom view
            addCustomView(view);
            customView = view;
            customViewCallback = callback;
        }
    }
}
