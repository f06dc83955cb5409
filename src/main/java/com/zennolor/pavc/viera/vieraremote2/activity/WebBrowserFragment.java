/*
 * Runs a browser panel that also sends URLs and reloads to the TV. onActivityCreated wires the
 * buttons, takes any base URL from the activity as a pending URL, builds the web view and loads
 * the first page; when the service later reports RUNNING, that URL is sent to the TV, or a reload
 * if the fragment was opened from a function. Service events and subscriptions are posted to the
 * handler as runnables. Touches drive a long-press timer and two-finger zoom, except while a flick
 * is active, when they go to the flick panel.
 */
package com.zennolor.pavc.viera.vieraremote2.activity;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ProgressBar;

import com.zennolor.pavc.viera.log.Log2;
import com.zennolor.pavc.viera.service.DeviceType;
import com.zennolor.pavc.viera.service.DlnaCommand;
import com.zennolor.pavc.viera.service.MessageType;
import com.zennolor.pavc.viera.service.NetworkType;
import com.zennolor.pavc.viera.service.ServiceController;
import com.zennolor.pavc.viera.service.ServiceListener;
import com.zennolor.pavc.viera.service.ServiceState;
import com.zennolor.pavc.viera.service.data.NrcCommand;
import com.zennolor.pavc.viera.service.data.SubscribeCommand;
import com.zennolor.pavc.viera.service.data.SubscribeData;
import com.zennolor.pavc.viera.vieraremote2.DestinationManager;
import com.zennolor.pavc.viera.vieraremote2.R;
import com.zennolor.pavc.viera.vieraremote2.VieraRemoteApplication;
import com.zennolor.pavc.viera.vieraremote2.view.FlickAction;
import com.zennolor.pavc.viera.vieraremote2.view.FlickListener;
import com.zennolor.pavc.viera.vieraremote2.view.FlickPanelView;
import com.zennolor.pavc.viera.vieraremote2.view.ProgressWebViewClient;
import com.zennolor.pavc.viera.vieraremote2.view.TvrWebView;

public class WebBrowserFragment extends Fragment implements View.OnClickListener, View.OnTouchListener, ServiceListener {
	private static final String TAG = WebBrowserFragment.class.getSimpleName();
	
	TvrWebView webView;
	EditText urlEditText;
	FlickPanelView flickPanel;
	
	VieraRemoteActivity activity;
	
	boolean loadingInProgress = false;
	
	/**
	 * While true, onTouch hands every event to the flick panel; a finger lift or cancel, a pause
	 * or a configuration change clears it.
	 */
	boolean flickActive = false;
	
	ServiceController serviceManager = ServiceController.getInstance();
	Handler handler = new Handler();
	
	/**
	 * Read from the EXTRA_FUNCTION_BROWSER argument; on RUNNING with no pending URL it triggers
	 * one reload command, then is cleared.
	 */
	private boolean openedFromFunction = false;
	
	/**
	 * Set when the activity supplied a base URL; the next RUNNING state sends pendingUrl to the TV
	 * once.
	 */
	private boolean pendingUrlLoad = false;
	/**
	 * Makes loadInitialUrl use pendingUrl instead of the saved URL, then is cleared.
	 */
	private boolean hasPendingUrl = false;
	private String pendingUrl = null;
	
	private float touchDownX = 0;
	private float touchDownY = 0;
	private float touchX = 0;
	private float touchY = 0;

	/**
	 * Finger distance at the previous two-finger move, reset to 0 on lift; 0 means no baseline, so
	 * the next such move only records one.
	 */
	private double pinchDistance = 0;
	
	/**
	 * Replaced on each ACTION_DOWN; removing its pending runnable is what cancels the long press.
	 */
	private Handler longPressHandler;
    private Runnable longPressRunnable;
	
	int pointerCount = 0;

	private View findViewOf(int id) {
		// Works only after onCreateView, since getView() is null until the layout is inflated.
		return getView().findViewById(id);
	}

	private void initWebView() {
		webView = (TvrWebView)findViewOf(R.id.web_view);
		webView.setOnTouchListener(this);
		webView.setFullScreenLayout(activity.getFullscreenLayout());
		ProgressWebViewClient client = new WebBrowserWebViewClient(this);
		client.setProgressBar((ProgressBar)findViewOf(R.id.browser_progress));
		webView.setWebViewClient(client);
	}

	String normalizeUrl(String url) {
		return (url.indexOf(':') == -1 ? "http://" + url : url);
	}

	/**
	 * Opens the URL in whatever app answers ACTION_VIEW; any exception, such as no matching
	 * activity, yields false instead of propagating.
	 */
	private boolean openExternalUrl(String url) {
		try {
			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
			startActivity(intent);
			return true;
		} catch (Exception e) {
			// If activity is not found, do nothing.
			return false;
		}
	}

	/**
	 * Picks the first page: pendingUrl if the activity supplied one, else the last URL from the
	 * arguments, else the destination manager's web URL, then shows it in the URL box and stores
	 * it as the activity's last browser URL.
	 */
	private void loadInitialUrl() {
		// Load the initial URL without sending it to the TV.
		String url = getArguments().getString("EXTRA_FUNCTION_BROWSER_LAST_URL");
		if (url == null) {
			url = DestinationManager.getInstance().getWebUrl();
		}
		
		if (hasPendingUrl) {
			url = pendingUrl;
			hasPendingUrl = false;
		}
		
		String normalizedUrl = normalizeUrl(url);
		webView.loadUrl(normalizedUrl);
		urlEditText.setText(normalizedUrl);
		activity.setLastBrowserUrl(normalizedUrl);
	}

	/**
	 * Command type 1 carries a URL for the TV to open; sendReloadCommand uses type 2 with no URL.
	 */
	final void sendUrlCommand(String url) {
		NrcCommand cmd = new NrcCommand();
		cmd.setCommandType(1);
		cmd.setUrl(url);
		serviceManager.sendCommand(cmd);
	}

	
	final void sendReloadCommand() {
		NrcCommand cmd = new NrcCommand();
		cmd.setCommandType(2);
		serviceManager.sendCommand(cmd);
	}
	
	private void cancelLongPress() {
		if (longPressHandler != null) {
			longPressHandler.removeCallbacks(longPressRunnable);
		}
	}

	public void refresh() {
		sendReloadCommand();
	}
	

	/**
	 * Until this is called, onTouch has no panel to forward flick touches to and returns false for
	 * them.
	 */
	public void setFlickPanel(FlickPanelView panel)
	{
		flickPanel = panel;
		flickPanel.setImageResource( R.drawable.image_swipe_share_thumbnail_web );
		flickPanel.setOnFlickPanelListener( flickListener );
	}

	@Override
	public boolean notifyError(int errorType, int errorCode) {
		if (activity.isAwaitingNrcResponse()) {
			activity.hideSwipeShareProgress();
			// Errors only matter while a flick transfer is pending. Its progress is closed, an
			// upload error dialog is posted, and the flick is cancelled.
			handler.post( new WebUploadErrorDialogRunnable(this) );
			activity.setFlickState(false, FlickAction.CANCEL);
		}
		return false;
	}

	@Override
	public boolean notifyMessage(int result, MessageType message, DeviceType device, int transactionId, String deviceName) {
		return false;
	}

	@Override
	public boolean notifyEvent(DlnaCommand commandType, Object commandResult) {
		handler.post( new WebCommandRunnable(this, commandType) );
		return false;
	}

	@Override
	public boolean notifyNetworkChange(NetworkType networkType) {
		return false;
	}

	@Override
	public boolean notifyStateChange(ServiceState state) {
		switch (state) {
		case RUNNING: 
			// A pending URL wins over a function reload; each flag is cleared after its single
			// send, so later RUNNING states send nothing.
			if (pendingUrlLoad) {
				sendUrlCommand(pendingUrl);
				pendingUrlLoad = false;				
			} else if (openedFromFunction) {
				sendReloadCommand();
				openedFromFunction = false;
			}

			break;

		default:
			break;
		}
		
		return false;
	}

	@Override
	public boolean notifySubscribe(SubscribeData subscribeData) {
		handler.post( new SubscribeBrowserRunnable(this, subscribeData) );
		return false;
	}

	@Override
	public boolean notifyConnection(boolean connectionStatus) {
		// Clear the loading state when the connection is lost.
		if (!connectionStatus) {
			loadingInProgress = false;
		}
		
		return false;
	}

	public boolean isWebViewReady() {
		return webView.isReady();
	}

	public void stopWebView() {
		if (isWebViewReady()) {
			webView.haltLoading();
		}
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.web_browser, container, false);
		return view;
	}

	@Override
	public void onDestroy() {
		webView.setWebViewClient(null);
		webView.destroy();
		webView = null;
		super.onDestroy();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		if( flickPanel != null ) flickPanel.hide();
		flickActive = false;
	}

	@Override
	public void onResume() {
		super.onResume();
		serviceManager.addListener(this);
		// Each resume registers for callbacks and sends a subscribe command of type 0; onPause
		// removes the listener again.
		SubscribeCommand subscribeCmd = new SubscribeCommand();
		subscribeCmd.setCommandType(0);
		serviceManager.sendCommand( subscribeCmd );
		
		webView.onResume();
		
		VieraRemoteApplication.getInstance().updateAnalyticsUser( "Web Browser" );
	}
	
	@Override
	public void onPause() {
		super.onPause();
		
		// The keyboard is hidden from whichever view holds focus, if the fragment has a view.
		if (getView() != null) {
			View focus = getActivity().getCurrentFocus();
			if (focus != null) {
				InputMethodManager imm = (InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
			}
		}
				
		if( flickPanel != null )  flickPanel.hide();
		flickActive = false;
		
		serviceManager.removeListener(this);
		
		activity.setLastBrowserUrl(webView.getUrl());
		webView.onPause();
		webView.haltLoading();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState); 
		
		VieraRemoteApplication application = VieraRemoteApplication.getInstance();
		application.initialize();
	}

	@Override
	public void onActivityCreated (Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
		// activity must be set before initWebView and loadInitialUrl, which both use it, and
		// urlEditText must exist before loadInitialUrl writes to it.
		activity = (VieraRemoteActivity)getActivity();
		
		((ImageButton)findViewOf(R.id.button_web_browser_bookmark)).setOnClickListener(this);
		((ImageButton)findViewOf(R.id.button_web_browser_share)).setOnClickListener(this);
		((ImageButton)findViewOf(R.id.button_web_browser_back_page)).setOnClickListener(this);
		((ImageButton)findViewOf(R.id.button_web_browser_forward_page)).setOnClickListener(this);
		((ImageButton)findViewOf(R.id.button_web_browser_refresh)).setOnClickListener(this);
		
		Bundle args = getArguments();
		if (args != null) {
			openedFromFunction = args.getBoolean("EXTRA_FUNCTION_BROWSER");
		}

		// A base URL from the activity drives both the first page load and the URL sent to the TV
		// on RUNNING; the activity's current URL is then cleared.
		pendingUrl = activity.getBaseUrl();
		if (pendingUrl != null) {
			hasPendingUrl = true;
			pendingUrlLoad = true;
			activity.setCurrentUrl((String)null);
		}
		
		initWebView();
		
		urlEditText = (EditText)findViewOf(R.id.edit_web_browser_url);
		urlEditText.setOnEditorActionListener(new UrlEditorActionListener(this));
		urlEditText.setOnFocusChangeListener(new FocusHideKeyboardListener(this));

		webView.requestFocus(View.FOCUS_DOWN);
		
		loadInitialUrl();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.button_web_browser_share:
			String url = urlEditText.getText().toString();
			openExternalUrl(url);
			break;
		case R.id.button_web_browser_bookmark:
		{
			if (urlEditText != null && webView != null) {
				Intent intent=new Intent(getActivity(), BookmarkActivity.class);
				intent.setAction(Intent.ACTION_VIEW);
				intent.putExtra("key_bookmark_url", urlEditText.getText().toString());
				intent.putExtra("key_bookmark_name", webView.getTitle());
				startActivityForResult(intent, 5);
			}
			break; 
		}
		case R.id.button_web_browser_back_page:
		{
			if( webView.canGoBack() ){
				// Back, forward and refresh all make the view visible before navigating.
				webView.setVisibility(View.VISIBLE);
				webView.goBack();
			}
			break;
		}
		case R.id.button_web_browser_forward_page: 
		{
			if( webView.canGoForward() ){
				webView.setVisibility(View.VISIBLE);
				webView.goForward();
			}
			break;
		}
		case R.id.button_web_browser_refresh:
		{
			webView.setVisibility(View.VISIBLE);
			webView.reload();
			break;
		}
		}
		
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only the result code is checked, so any OK result carrying a URL extra is normalized,
		// loaded and stored; the request code is ignored.
		switch( resultCode ){
			case Activity.RESULT_OK:
				String url = data.getStringExtra( "URL" );
				if( url != null ) {
					Log2.trace(TAG, "select url" + url );
					url = normalizeUrl(url);
					urlEditText.setText(url);
					webView.loadUrl( url );
					activity.setLastBrowserUrl(url);
				}
				break;
			case Activity.RESULT_CANCELED:
			default:
				break;
		}
	}
	
	@Override
	public boolean onTouch(View view, MotionEvent motion) {
		pointerCount = motion.getPointerCount();
		
		if( !flickActive ){
			switch( motion.getAction() )
			{
			case MotionEvent.ACTION_DOWN:
				touchDownX = motion.getX();
				touchDownY = motion.getY();
				// A press held 500 ms without moving far runs UpdateGuideRunnable.
				longPressRunnable = new UpdateGuideRunnable(this);
		        longPressHandler = new Handler();
		        longPressHandler.postDelayed(longPressRunnable, 500);
		        
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				cancelLongPress();
				touchDownX = 0;
				touchDownY = 0;
				touchX = 0;
				touchY = 0;
				pinchDistance = 0;
				break;
			case MotionEvent.ACTION_MOVE:	
				touchX = motion.getX();
				touchY = motion.getY();
				float moveX = touchDownX - touchX;
				float moveY = touchDownY - touchY;

				// Example: a press at (100, 100) moved to (105, 112) gives moveY = -12, beyond 10,
				// so the long press is cancelled.
				if (Math.abs(moveX) > 10 || Math.abs(moveY) > 10) {
					cancelLongPress();
				}
				
				if( motion.getPointerCount() == 2 )
				{
					float x1 = motion.getX(0);
					float y1 = motion.getY(0);
					
					float x2 = motion.getX(1);
					float y2 = motion.getY(1);
					
					double newDistance = Math.sqrt( Math.pow((x2-x1),2) + Math.pow((y2-y1),2) );
					// Positive means the fingers moved closer. Example: 200 px then 180 px gives
					// 20, over 15, so zoomOut; 180 then 200 gives -20 and zoomIn; changes within
					// 15 px do nothing.
					double distanceDifference = pinchDistance - newDistance;

					if( pinchDistance != 0 )
					{
						if( distanceDifference > 15 )
							webView.zoomOut();
						else if( -15 > distanceDifference )
							webView.zoomIn();

					}
					// The baseline moves on every event, so zoom reacts to the change between
					// consecutive events, not since the pinch began.
					pinchDistance = newDistance;
					
				}
				
				break;
			}
		
			
		}
		// while a flick is active, the touch goes to the flick panel
		else
		{
			boolean result = true;
			if( flickPanel != null ) 
			{
				flickPanel.handleTouch( view, activity.getMotionEvent());
				switch( motion.getAction() )
				{
				case MotionEvent.ACTION_UP:
				case MotionEvent.ACTION_CANCEL:
					flickActive = false;
					break;
				}
			}
			else
			{
				// Without a panel the event is left to the web view.
				result = false;
			}
			
			return result;
		}
		
		// Outside a flick the event is never consumed, so the web view still scrolls and handles
		// taps itself.
		return false;
	}
	
    private FlickListener flickListener = new WebFlickListener(this);
}
