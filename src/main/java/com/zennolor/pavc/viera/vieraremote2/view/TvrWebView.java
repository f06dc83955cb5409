package com.zennolor.pavc.viera.vieraremote2.view;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;
import android.widget.FrameLayout;

/**
 * WebView of the in-app browsers. Fullscreen content (such as video) that a page asks for is shown
 * in the layout given to {@link #setFullScreenLayout(FrameLayout)}.
 */
public class TvrWebView extends WebView {

	private final FullscreenWebChromeClient chromeClient;

	public TvrWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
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

	public boolean isReady() {
		return isFullScreen();
	}

	public void haltLoading() {
		exitFullScreen();
	}
}
