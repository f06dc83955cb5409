package com.zennolor.pavc.viera.vieraremote2.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;

/**
 * WebView of the in-app browsers. Fullscreen content (such as video) that a page asks for is shown
 * in the layout given to {@link #setFullScreenLayout(FrameLayout)}.
 */
public class TvrWebView extends WebView {

	private final FullscreenWebChromeClient chromeClient;

	@SuppressLint("SetJavaScriptEnabled")
	public TvrWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// The pages shown here (TV companion pages, HbbTV and Hybridcast applications) are script
		// driven and keep state in DOM storage.
		WebSettings settings = getSettings();
		settings.setJavaScriptEnabled(true);
		settings.setDomStorageEnabled(true);
		chromeClient = new FullscreenWebChromeClient(this);
		setWebChromeClient(chromeClient);
	}

	public void setFullScreenLayout(FrameLayout layout) {
		chromeClient.setContainer(layout);
	}

	/** True while page content is shown full screen. */
	public boolean isFullScreen() {
		return chromeClient.hasCustomView();
	}

	public void exitFullScreen() {
		chromeClient.onHideCustomView();
	}

	/** True once a page has been loaded or is loading, so there is something to stop. */
	public boolean isReady() {
		return getUrl() != null;
	}

	public void haltLoading() {
		stopLoading();
	}
}
