/*
 * Runs the main remote screen. It shows one function fragment at a time in R.id.fragment_function,
 * chosen by a RemoteMode, and sets the side menu, colour-key bar, swipe-share icon and navigation
 * buttons to match. User actions go to the TV as NRC, DMP and subscribe commands through the
 * shared ServiceController. The activity registers as a ServiceListener in onResume and removes
 * itself in onPause. Service callbacks re-send the subscribe sequence, update the access-status
 * image and open the keyboard, game pad, Hybridcast or HbbTV screens, mostly by posting runnables
 * to handler. Swipe-share browsing keeps a stack of SwipeShareFragment instances tagged by depth,
 * and bookmarks are serialised to a private file.
 */
package com.zennolor.pavc.viera.vieraremote2.activity;

import android.app.AlertDialog;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Point;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Display;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zennolor.pavc.viera.log.Log2;
import com.zennolor.pavc.viera.service.CallbackManager;
import com.zennolor.pavc.viera.service.DeviceType;
import com.zennolor.pavc.viera.service.DlnaCommand;
import com.zennolor.pavc.viera.service.MessageType;
import com.zennolor.pavc.viera.service.NetworkType;
import com.zennolor.pavc.viera.service.ServiceController;
import com.zennolor.pavc.viera.service.ServiceListener;
import com.zennolor.pavc.viera.service.ServiceState;
import com.zennolor.pavc.viera.service.connect.ConnectionManager;
import com.zennolor.pavc.viera.service.player.PlayerClient2;
import com.zennolor.pavc.viera.service.data.ContentsData;
import com.zennolor.pavc.viera.service.data.DmpCommand;
import com.zennolor.pavc.viera.service.data.DmpContentsData;
import com.zennolor.pavc.viera.service.data.DmrTransportSubscribeData;
import com.zennolor.pavc.viera.service.data.DmsSubscribeData;
import com.zennolor.pavc.viera.service.data.HbbTvData;
import com.zennolor.pavc.viera.service.data.HbbTvInstallInfoItem;
import com.zennolor.pavc.viera.service.data.HbbTvLaunchInfoItem;
import com.zennolor.pavc.viera.service.data.HybridcastData;
import com.zennolor.pavc.viera.service.data.NrcCommand;
import com.zennolor.pavc.viera.service.data.NrcSubscribeData;
import com.zennolor.pavc.viera.service.data.SubscribeCommand;
import com.zennolor.pavc.viera.service.data.SubscribeData;
import com.zennolor.pavc.viera.service.data.SubscribeStatusDefine.Nrc.ApplicationInfo;
import com.zennolor.pavc.viera.service.data.SubscribeStatusDefine.Nrc.KeyboardType;
import com.zennolor.pavc.viera.service.data.UpnpCommand;
import com.zennolor.pavc.viera.service.data.VieraInformationData;
import com.zennolor.pavc.viera.vieraremote2.DestinationManager;
import com.zennolor.pavc.viera.vieraremote2.ProtocolVersion;
import com.zennolor.pavc.viera.vieraremote2.R;
import com.zennolor.pavc.viera.vieraremote2.VieraRemoteApplication;
import com.zennolor.pavc.viera.vieraremote2.activity.mhcc.MhccLoginActivity;
import com.zennolor.pavc.viera.vieraremote2.activity.smartcalibration.SmartCalibrationFragment;
import com.zennolor.pavc.viera.vieraremote2.activity.smartcalibration14.SmartCalibration14Fragment;
import com.zennolor.pavc.viera.vieraremote2.activity.swipeshare.LoadContentDialogFragment;
import com.zennolor.pavc.viera.vieraremote2.activity.swipeshare.LoadContentListener;
import com.zennolor.pavc.viera.vieraremote2.activity.swipeshare.PlaybackTarget;
import com.zennolor.pavc.viera.vieraremote2.activity.swipeshare.PlayerActivity;
import com.zennolor.pavc.viera.vieraremote2.activity.swipeshare.SwipeShareContentInfoFragment;
import com.zennolor.pavc.viera.vieraremote2.activity.swipeshare.SwipeShareFragment;
import com.zennolor.pavc.viera.vieraremote2.activity.swipeshare.TransferState;
import com.zennolor.pavc.viera.vieraremote2.common.ActionCallback;
import com.zennolor.pavc.viera.vieraremote2.common.AdIdReporter;
import com.zennolor.pavc.viera.vieraremote2.common.AutoTextAdjustButton;
import com.zennolor.pavc.viera.vieraremote2.common.BaseActivity;
import com.zennolor.pavc.viera.vieraremote2.common.MediaType;
import com.zennolor.pavc.viera.vieraremote2.common.RegisterDeviceTask;
import com.zennolor.pavc.viera.vieraremote2.common.RemoteMode;
import com.zennolor.pavc.viera.vieraremote2.common.ReportCallback;
import com.zennolor.pavc.viera.vieraremote2.common.StringPairList;
import com.zennolor.pavc.viera.vieraremote2.common.StringResultCallback;
import com.zennolor.pavc.viera.vieraremote2.view.ColorkeyHeader;
import com.zennolor.pavc.viera.vieraremote2.view.FlickAction;
import com.zennolor.pavc.viera.vieraremote2.view.FlickPanelView;
import com.zennolor.pavc.viera.vieraremote2.view.FunctionAreaLayout;
import com.zennolor.pavc.viera.vieraremote2.view.GestureType;
import com.zennolor.pavc.viera.vieraremote2.view.OnModeChangedListener;
import com.zennolor.pavc.viera.vieraremote2.view.OnSubscribeDataListener;
import com.zennolor.pavc.viera.vieraremote2.view.PanelPosition;
import com.zennolor.pavc.viera.vieraremote2.view.SrcSelectTabView;
import com.zennolor.pavc.viera.vieraremote2.view.SwipeShareIconView;
import com.zennolor.pavc.viera.vieraremote2.view.SwipeShareNaviBarView;
import com.zennolor.pavc.viera.vieraremote2.view.SwipeShareTipMovieView;
import com.zennolor.pavc.viera.vieraremote2.view.TipHelpView;
import com.zennolor.pavc.viera.vieraremote2.view.TipsBalloonView;
import com.zennolor.pavc.viera.vieraremote2.view.TouchMode;
import com.zennolor.pavc.viera.vieraremote2.view.TrackingView;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.StreamCorruptedException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

/**
 * The activity is its own click listener, service listener, dialog callback, load-content
 * listener, mode-change listener and subscribe-data listener, so all of these events reach this
 * one instance and share its fields.
 */
public class VieraRemoteActivity extends BaseActivity implements
		View.OnClickListener, ServiceListener, DialogCallback, LoadContentListener,
		OnModeChangedListener, OnSubscribeDataListener {
	static final String TAG = VieraRemoteActivity.class.getSimpleName();
	/**
	 * Created in onCreate, so it posts to the thread that ran onCreate; service callbacks use it
	 * to queue view changes and mode switches.
	 */
	Handler handler;

	/**
	 * Read from EXTRA_FUNCTION_CURSOR, with PAD as the default. A cancelled game pad or Remote
	 * Play result returns to this mode, and notifySubscribe treats it like REMOTE_CONTROLLER when
	 * deciding whether to open the keyboard or game pad.
	 */
	RemoteMode initialMode;
	/**
	 * Stays NONE until the first switchMode in onCreate, so the first call never takes the
	 * same-mode shortcut.
	 */
	RemoteMode currentMode = RemoteMode.NONE;
	Fragment currentFragment = null;
	private boolean isPortrait = false;
	ServiceController remoteService = ServiceController.getInstance();
	/**
	 * Set once the game pad has been opened for the current GAMEPAD_MODE input, so repeated
	 * subscribe data does not open it again. It is cleared by other inputs and by a disconnect.
	 */
	private boolean isGamePadSubscribed;
	private TipsBalloonView tipsBalloonView;
	private SwipeShareFragment swipeShareFragment = null;
	private SmartCalibrationFragment smartCalibrationFragment = null;
	private SmartCalibration14Fragment smartCalibration14Fragment = null;

	private FlickPanelView flickPanelView;

	SwipeShareIconView swipeShareIconView;

	TipHelpView tipHelpView;
	private SwipeShareTipMovieView swipeShareTipMovieView;

	private ProgressDialog progressDialog;
	/**
	 * Filled from the NRC type 2 response while a flick download is awaited; an empty or null
	 * value stops the chain with an error.
	 */
	String pendingUrl;
	String pendingTitle;
	InformationDialogFragment listLoadingDialog, notificationDialog;
	LoadContentDialogFragment loadContentDialog;
	/**
	 * Holds the screen bounds, the swipe range of the side menu and the TrackingView, which the
	 * menu and layout code reach only through this object.
	 */
	private TrackingRange trackingController;
	private boolean isOpenSideMenu;
	SelectionMode listSelectMode = SelectionMode.SINGLE_SELECT_MODE;
	DestinationManager destinationManager = DestinationManager.getInstance();
	SideMenuFragment sideMenuFragment;
	RemoteMode previousMode = RemoteMode.NONE;
	private boolean isShowMicButton;
	private FrameLayout contentLayout;
	/**
	 * Set when device search must wait for the DLNA service to stop; notifyStateChange(STOP) reads
	 * it, starts the search screen and finishes.
	 */
	private boolean isDeviceSelectPending = false;
	/**
	 * Works like isDeviceSelectPending for the login screen; mhccTopmenuApi carries the API value
	 * that is handed over once STOP arrives.
	 */
	private boolean isMhccPending = false;
	private String mhccTopmenuApi = null;

	private boolean isSwipeShareContentShown = false;
	/**
	 * Depth of the swipe-share folder stack. The root is 0, and each level's fragment is tagged
	 * SWIPE_SHARE_FRAGMENT_ID plus this number, so popping can find the fragment underneath by
	 * tag.
	 */
	private int swipeShareDepth = 0;
	private int currentIndex = 0;

	/**
	 * Pull-player protocol from the application. NONE means DTCP content always plays in the
	 * built-in player and startDlnaPull does nothing.
	 */
	private ProtocolVersion dlnaMode = ProtocolVersion.NONE;

	/**
	 * Collects the content pages of DMP command type 19 while a live-view list is loading. It is
	 * cleared before each request and read once the response is finished.
	 */
	private ArrayList foundContentsList = new ArrayList();
	/**
	 * The live-view item that started the list request. Its ref id selects the start position in
	 * foundContentsList, and its DTCP flag decides which player is used.
	 */
	private ContentsData liveViewContents;
	/**
	 * Set when a subscribe type 5 is wanted while the service is not RUNNING;
	 * notifyStateChange(RUNNING) sends it and clears the flag.
	 */
	private boolean isPendingSubscribe = false;

	private boolean isMenuClick = false;
	/**
	 * True from a browser flick until the NRC type 2/10 chain ends or fails. While it is set,
	 * notifyError shows an upload error and cancels the flick.
	 */
	private boolean awaitingNrcResponse = false;
	FlickAction flickAction = FlickAction.CANCEL;

	private String currentUrl;
	private ArrayList swipeShareList = null;

	private StringPairList bookmarks = new StringPairList();
	EditText bookmarkNameEdit = null;
	EditText bookmarkUrlEdit = null;

	private String pendingText = "";

	/**
	 * When set, the next Hybridcast data does not open the browser on its own;
	 * handleHybridcastData clears it the first time it gets that far.
	 */
	private boolean hybridcastReceived = false;
	SubscribeData hybridcastSubscribe = null;
	private String csosId = "";

	private boolean hbbTvReceived = false;
	SubscribeData hbbTvSubscribe = null;
	/**
	 * Last HbbTV info string seen in subscribe data, used to drop repeats. onPause nulls it, so
	 * the first repeat after resuming is handled again.
	 */
	private String hbbTvInfo = null;
	/**
	 * Last HbbTV sub-action that was stored (2 or 3); a single tap on the HbbTV icon opens the
	 * install URL or the launch URL according to it.
	 */
	private int hbbTvSubAction = 0;

	/**
	 * Cleared only when Simple Mode is opened, so that onPause of the finishing activity leaves
	 * the DLNA service running; onResume sets it back to true.
	 */
	private boolean stopDlnaOnFinish = true;

	/**
	 * True while AdlaAgreementActivity is open; onResume skips binding the service until
	 * onActivityResult clears it, which Android does before calling onResume.
	 */
	private boolean adlaAgreementPending = false;
	AdIdReporter adIdReporter = null;
	ReportCallback reportCallback = new BookmarkSaveListener(this);
	private StringResultCallback stringResultCallback = new DevicePasswordListener(
			this);
	ActionCallback actionCallback = new ActivityRefreshCallback(this);

	ImageView tvAccessStatusImage;
	private SrcSelectTabView srcSelectTab;
	private ImageView tipsInfoButton;
	private ImageView scTipsInfoButton;

	VieraInformationData vieraInformation;
	/**
	 * Second entry of the UPnP information list, present only for PAC devices; getPanel,
	 * getPanelDetail, getMarket and getMy return 0 while it is null.
	 */
	private VieraInformationData pacInformation;

	private View.OnClickListener colorButtonListener = new ColorButtonClickListener(
			this);

	/**
	 * Message 0 is sent when onResume finds the service not RUNNING. It is cancelled in onPause,
	 * before every resend, and whenever NRC subscribe data arrives.
	 */
	final Handler mainHandler = new NetworkStatusHandler(this);

	/**
	 * Request codes for startActivityForResult; onActivityResult also handles the literal codes 1,
	 * 2, 6 and 8 used elsewhere in the class.
	 */
	private static final int REQUEST_CODE_AD_AGREEMENT = 10;
	private static final int REQUEST_CODE_SEARCH = 0;
	/**
	 * Fragment tag of the Simple Mode confirmation dialog; onButtonClick matches the message
	 * against it.
	 */
	private static final String STR_OPEN_SIMPLE_MODE = "OPEN_SIMPLE_MODE";
	private static final String SWIPE_SHARE_FRAGMENT_ID = "swipeshare_";
	/**
	 * File in the app's private storage holding the serialised StringPairList of bookmarks.
	 */
	private static final String BOOKMARKDATA = "BookmarkData.dat";
	/** The action of the external pull player's intent (startDlnaPull). */
	public static final String ACTION_DLNA_START_PULL = "panasonic_dlna.intent.action.ACTION_DLNA_START_PULL";
	static final private String EXTRA_FUNCTION_BROWSER_LAST_URL = "EXTRA_FUNCTION_BROWSER_LAST_URL";

	private String lastBrowserUrl;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Read before any playback or capability check can run, since both depend on dlnaMode.
		dlnaMode = ((VieraRemoteApplication) getApplication()).getPullVersion();

		handler = new Handler();

		final Intent intent = getIntent();
		// The ordinal is mapped back with values(), so a value outside the enum range throws
		// ArrayIndexOutOfBoundsException here.
		Integer modeInt = intent.getIntExtra(
				"EXTRA_FUNCTION_CURSOR", RemoteMode.PAD.ordinal());
		initialMode = RemoteMode.values()[modeInt];
		isShowMicButton = intent.getBooleanExtra("EXTRA_IS_SHOW_MIC_BUTTON",
				false);
		isOpenSideMenu = intent.getBooleanExtra("EXTRA_OPEN_SIDE_MENU", false);

		// Tablets follow the user's rotation and phones are fixed to portrait;
		// onConfigurationChanged re-lays out the screen when a tablet turns.
		if (((VieraRemoteApplication) getApplication()).isTablet()) {
			this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER);
		} else {
			this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}

		// ラストモード保存
		((VieraRemoteApplication) getApplication())
				.saveLastMode("LAST_MODE_FULL");

		((VieraRemoteApplication) getApplication()).loadSensitivity();

		// Filled by a static application helper; notifyEvent replaces it once a UPnP type 5
		// response arrives, and the capability checks read whichever object is current.
		vieraInformation = new VieraInformationData();
		VieraRemoteApplication.loadInformation(vieraInformation);

		setContentView(R.layout.viera_remote);

		// Must exist before layoutPortrait or layoutLandscape, which call setRange and
		// getTrackingView on it.
		trackingController = new TrackingRange();

		final Display display = ((WindowManager) getSystemService(WINDOW_SERVICE))
				.getDefaultDisplay();
		final Point screenSize = new Point();
		display.getSize(screenSize);
		// Bounds are the full display size in pixels; onConfigurationChanged resets them after
		// rotation.
		trackingController.setBounds(screenSize.x, screenSize.y);

		TrackingView tracking = (TrackingView) (findViewById(R.id.tracking_view));
		// Done before the orientation layout so that layoutPortrait and layoutLandscape can reach
		// the view through the controller; both still check it for null.
		tracking.init(this, trackingController);

		// isPortrait decides whether the menu button, toggleMenu and the closing of the side menu
		// have any effect.
		if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
			layoutPortrait(screenSize.x);
			isPortrait = true;
		} else {
			layoutLandscape(screenSize.x);
			isPortrait = false;
		}

		ImageButton menuButton = ((ImageButton) findViewById(R.id.button_menu));
		menuButton.setOnClickListener(this);

		flickPanelView = (FlickPanelView) findViewById(R.id.layout_viera_remote_flick_panel_view);
		swipeShareIconView = (SwipeShareIconView) findViewById(R.id.layout_swipe_share_flick_panel_view);
		swipeShareIconView.setOnSwipeShareEventListener(this);
		swipeShareIconView.setBaseActivity(this);

		tvAccessStatusImage = (ImageView) findViewById(R.id.image_tv_access_status);

		ColorkeyHeader colorHeader = (ColorkeyHeader) findViewById(R.id.colorkey_header);
		colorHeader.setColorKeyButtonListener(colorButtonListener);

		bindMenuButtons();

		srcSelectTab = (SrcSelectTabView) findViewById(R.id.src_select_tab);
		srcSelectTab.setOnNotifyChangeTabListener(this);

		tipsInfoButton = (ImageView) findViewById(R.id.tips_info_button);
		tipsInfoButton.setOnClickListener(new TipHelpClickListener(this));

		scTipsInfoButton = (ImageView) findViewById(R.id.sc_tips_info_button);
		scTipsInfoButton.setOnClickListener(new TipHelpClickListener(this));

		tipHelpView = (TipHelpView) findViewById(R.id.tip_help_view);
		tipHelpView.setTipHelpEventListener(new KeyboardCallback(this));

		contentLayout = (FrameLayout) findViewById(R.id.layout_viera_remote);

		swipeShareTipMovieView = (SwipeShareTipMovieView) findViewById(R.id.swipe_share_tips_movie_view);

		// The side menu comes from the layout; its buildMenuItems is called after mode changes
		// made from results and subscribe events.
		sideMenuFragment = (SideMenuFragment) getFragmentManager()
				.findFragmentById(R.id.fragment_menu);

		LinearLayout navigationBar = (LinearLayout) findViewById(R.id.navigation_bar);
		// The navigation bar gets its own touch listener so that touches on it are handled there.
		navigationBar.setOnTouchListener(new ConsumeTouchListener(this));

		tipsBalloonView = (TipsBalloonView) findViewById(R.id.tip_help_balloon_send);

		// EXTRA_INITIAL_URL overrides the requested mode, and a contents list overrides both. For
		// example, when both extras are present the screen opens as SWIPE_SHARE_LIST with the URL
		// still stored.
		RemoteMode initialRemoteMode = initialMode;
		String url = intent.getStringExtra("EXTRA_INITIAL_URL");
		if (url != null) {
			setCurrentUrl(url);
			initialRemoteMode = RemoteMode.WEB_BROWSER;
		}
		final ArrayList<ContentsData> contentsList = intent
				.getParcelableArrayListExtra("EXTRA_INITIAL_CONTENTS_LIST");
		if (contentsList != null) {
			setSwipeShareList(contentsList);
			initialRemoteMode = RemoteMode.SWIPE_SHARE_LIST;
		}
		// storePrevious is false, so previousMode stays NONE and restorePreviousMode does nothing
		// until a later switch stores a mode.
		switchMode(initialRemoteMode, null, false);

		Locale locale = Locale.getDefault();
		// Locale.JAPAN prints as ja_JP, so only that exact locale goes through the advertising
		// agreement and MHCC registration checks.
		if (Locale.JAPAN.toString().equals(locale.toString())) {
			VieraRemoteApplication app = (VieraRemoteApplication) getApplication();
			if (app.needsAdlaAgreement()) {
				Intent tosIntent = new Intent(this,
						AdlaAgreementActivity.class);
				startActivityForResult(tosIntent, REQUEST_CODE_AD_AGREEMENT);
				adlaAgreementPending = true;
			} else if (app.isAdvertisingAllowed()) {
				checkMhccLogin();
			}
		}
	}

	@Override
	public void onDestroy() {
		// Bitmaps are released before super.onDestroy; afterwards any live player is stopped and
		// the player service is finished on every destroy.
		tipHelpView.recycleBitmap();
		flickPanelView.recycleBitmaps();
		super.onDestroy();

		final PlayerClient2 playerClient2 = PlayerClient2.getInstance();
		if (playerClient2.hasAlivePlayer()) {
			playerClient2.stop();
		}
		playerClient2.finishService();
	}

	@Override
	public void onPause() {
		super.onPause();

		// Drops a queued network-status message so it cannot fire while the activity is paused.
		mainHandler.removeMessages(0);

		// The TV connection, the DLNA binding and the listener are all released together; onResume
		// restores the binding and the listener.
		disconnectTvService();
		remoteService.unbindDlnaService(true);
		remoteService.removeListener(this);

		hbbTvInfo = null;

		// DLNA is stopped only when the activity is really finishing and Simple Mode has not taken
		// over the service.
		if (isFinishing()) {
			stopPlayerService();
			if (stopDlnaOnFinish) {
				remoteService.stopDlnaService();
			}
		}

		if (adIdReporter != null) {
			adIdReporter.stop();
		}
	}

	@Override
	public void onResume() {
		Log2.error(TAG, "onResume");
		super.onResume();
		// While the agreement screen is open, nothing is bound; stopDlnaOnFinish is still reset
		// below.
		if (!adlaAgreementPending) {
			final ServiceListener listener = this;
			remoteService.addListener(listener);

			remoteService.setApplicationContext(getApplicationContext());
			remoteService.bindDlnaService(this);

			// The service is not running yet, so the network-status handler is started, with any
			// earlier message removed first so only one is queued.
			if (remoteService.getState() != ServiceState.RUNNING) {
				mainHandler.removeMessages(0);
				mainHandler.sendEmptyMessage(0);
			} else {
				// Returning here also skips prepareFilenameArea and the stopDlnaOnFinish reset
				// below.
				if (!remoteService.isConnected()) {
					return;
				}

				// subscribeCallback開始
				CallbackManager.getInstance().startSubscribeAll();
				{
					// Subscribe types 4 and 1, the NRC version command and subscribe type 0, in
					// this order. notifyConnection and notifyStateChange send the same sequence,
					// so the three copies have to be changed together.
					final SubscribeCommand command = new SubscribeCommand();
					command.setCommandType(4);
					remoteService.sendCommand(command);
				}

				{
					final SubscribeCommand command = new SubscribeCommand();
					command.setCommandType(1);
					remoteService.sendCommand(command);
				}

				sendNrcVersionCommand();

				final SubscribeCommand command = new SubscribeCommand();
				command.setCommandType(0);
				remoteService.sendCommand(command);
			}

			prepareFilenameArea(currentMode);
		}

		// Reset on each resume, so only the finish right after choosing Simple Mode leaves DLNA
		// running.
		stopDlnaOnFinish = true;
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
	}

	/**
	 * Only SMART_CALIBRATION shows the filename text and the input-select and viewing-mode
	 * buttons; every other mode hides them and removes their click listeners.
	 */
	private void prepareFilenameArea(RemoteMode mode) {

		if (mode == RemoteMode.SMART_CALIBRATION) {
			showFilenameAndInputSelect();
		} else {
			hideTextAndButtons();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only codes 1 and 2 break out of the switch and reach the result checks after it; every
		// other case returns early.
		switch (requestCode) {
		// Game pad result. The returned flag defaults to true, which stops notifySubscribe from
		// opening the game pad again for the same GAMEPAD_MODE input.
		case 1:
			isGamePadSubscribed = data.getBooleanExtra(
					"ACTIVITY_EXTRA_GAME_PAD_SUBSCRIBE", true);
			break;
		case 2:
			break;
		// Selection goes back to single. Result 9 asks for subscribe type 5 now, or later through
		// isPendingSubscribe if the service is not RUNNING. A browser extra restarts WEB_BROWSER
		// with a clean back stack.
		case 6:
			setListSelectMode(SelectionMode.SINGLE_SELECT_MODE);
			if (resultCode == 9) {
				if (remoteService.getState() == ServiceState.RUNNING) {
					final SubscribeCommand command = new SubscribeCommand();
					command.setCommandType(5);
					remoteService.sendCommand(command);
				} else {
					isPendingSubscribe = true;
				}
			}
			if (data != null
					&& data.getBooleanExtra("EXTRA_FUNCTION_BROWSER", false)) {
				popAllBackStack();
				Bundle args = new Bundle();
				args.putBoolean("EXTRA_FUNCTION_BROWSER", true);
				switchMode(RemoteMode.WEB_BROWSER, args, false);
				sideMenuFragment.buildMenuItems();
			}
			return;
		// Code 8 is the one startDlnaPull uses, so returning from the external pull player sends,
		// or defers, subscribe type 5.
		case 8:
			if (remoteService.getState() == ServiceState.RUNNING) {
				final SubscribeCommand command = new SubscribeCommand();
				command.setCommandType(5);
				remoteService.sendCommand(command);
				return;
			}
			isPendingSubscribe = true;
			return;
		// Clearing the flag here lets the following onResume bind the service; MHCC registration
		// runs only if the user agreed and advertising is allowed.
		case REQUEST_CODE_AD_AGREEMENT:
			adlaAgreementPending = false;
			if (resultCode == RESULT_OK
					&& ((VieraRemoteApplication) getApplication())
							.isAdvertisingAllowed()) {
				checkMhccLogin();
			}
			return;
		default:
			return;
		}

		// A result code of 0 from the game pad or Remote Play returns to the launch mode and
		// rebuilds the side menu.
		if (resultCode == 0) {
			switchMode(initialMode, null, false);
			sideMenuFragment.buildMenuItems();
		}
		// The flag is taken only when no text is pending. The game pad and Remote Play set 10 and
		// then 11 on one intent, so 11 carries the Hybridcast flag too.
		if ((resultCode == 10 || resultCode == 11) && data != null && pendingText.isEmpty()) {
			hybridcastReceived = data.getBooleanExtra(
					"EXTRA_IS_RECEIVED_HYBRIDCAST", false);
		}
		// Only result 11 carries the HbbTV flag, and it is taken whether or not text is pending;
		// the next HbbTV launch or install consumes it once.
		if (resultCode == 11 && data != null) {
			hbbTvReceived = data.getBooleanExtra("EXTRA_IS_RECEIVED_HBBTV",
					false);
		}
	}

	@Override
	public void onBackPressed() {

		// Back is ignored completely while a swipe gesture is active or the flick panel is shown.
		if (swipeShareIconView.isSwipeActive() || flickPanelView.isPanelShown()) {
			return;
		}

		switch (currentMode) {
		// Swipe-share back goes in this order: close the content info page, then step up one
		// folder in single selection, or leave multi selection.
		case SWIPE_SHARE_LIST:
			if (isSwipeShareContentShown) {
				popToInfoMode();
				return;
			}

			switch (listSelectMode) {
			case SINGLE_SELECT_MODE:
				onBackPressedSwipeShare();
				break;
			case MULTI_SELECT_MODE:
				cancelMultiSelectMode();
				break;
			default:
				break;
			}
			break;
		// switchMode always puts a WebBrowserFragment in currentFragment for WEB_BROWSER, which
		// makes the cast safe. A ready web view is stopped and the key is consumed.
		case WEB_BROWSER:
			if (((WebBrowserFragment) currentFragment).isWebViewReady()) {
				((WebBrowserFragment) currentFragment).stopWebView();
				return;
			}
			handleDefaultBack();
			break;
		default:
			handleDefaultBack();
		}

	}

	/**
	 * In portrait with the side menu open, back only closes the menu. Otherwise it pops one folder
	 * level, or leaves the activity when already at the root.
	 */
	private void onBackPressedSwipeShare() {
		TrackingView layout = trackingController.getTrackingView();
		if (!isPortrait || !isSideMenuOpen()) {
			if (isSwipeShareBackStackEmpty()) {
				super.onBackPressed();
			} else {
				popSwipeShareFragment();
			}
		} else {
			layout.closeMenu();
		}
	}

	private void handleDefaultBack() {
		TrackingView layout = trackingController.getTrackingView();
		if (!isPortrait || !isSideMenuOpen()) {
			super.onBackPressed();
		} else {
			layout.closeMenu();
		}
	}

	/**
	 * With no swipe-share fragment the stack counts as empty, so back falls through to the
	 * activity.
	 */
	private boolean isSwipeShareBackStackEmpty() {
		if (swipeShareFragment != null) {
			return swipeShareFragment.isTopDisplay();
		}

		return true;
	}

	/**
	 * Safe to call before the tracking view is set; a missing view counts as a closed menu.
	 */
	private boolean isSideMenuOpen() {
		return trackingController.getTrackingView() != null
				&& trackingController.getTrackingView().isMenuOpen();
	}

	/**
	 * Posted so the subscriber views are reset after the current transaction and visibility
	 * changes have finished.
	 */
	private void updateNavigation() {
		handler.post(new ResetSubscriberViewRunnable(this));
	}

	private void notifySwipeShareMode(SelectionMode mode) {
		if (swipeShareFragment != null) {
			swipeShareFragment.setSelectMode(mode);
		}
	}

	/**
	 * The search tab appears only in single selection, only when isRemoteFeatureAvailable is true
	 * and only when the service is not STOP. For example, MULTI_SELECT_MODE always hides it.
	 */
	private void updateSearchVisibility(SelectionMode selectionMode) {
		boolean isFeatureAvailable = isRemoteFeatureAvailable();
		boolean isStop = remoteService.getState() == ServiceState.STOP;
		boolean isSearchTabVisible = (SelectionMode.SINGLE_SELECT_MODE == selectionMode)
				&& isFeatureAvailable;
		if (isSearchTabVisible && isStop) {
			isSearchTabVisible = false;
		}

		if (isSearchTabVisible) {
			srcSelectTab.setVisibility(View.VISIBLE);
		} else {
			srcSelectTab.setVisibility(View.GONE);
		}
	}

	/**
	 * Versions up to and including 1.0 count as version one; missing information counts as not
	 * version one.
	 */
	public boolean isNrcVersionOne() {
		boolean isNrcVersionOne;
		if (vieraInformation == null) {
			Log2.trace(TAG, "mVieraInformationData == null");
			isNrcVersionOne = false;
		} else {
			if (vieraInformation.getNrcVersion() <= 1.0) {
				Log2.trace(TAG, "NrcVersion 1.0");
				isNrcVersionOne = true;
			} else {
				Log2.trace(TAG, "NrcVersion 2.0");
				isNrcVersionOne = false;
			}
		}
		return isNrcVersionOne;
	}

	/**
	 * The NRC version is cut to an int, so 2.7 is handled as 2. Regions PAL7 to PAL10 always get
	 * false. Version 2 needs a VGA DMS, or a DMS together with pull protocol VER_2. Version 3 and
	 * above need only a DMS. Anything below 2 is false.
	 */
	public boolean isRemoteFeatureAvailable() {
		if (vieraInformation == null) {
			return false;
		}

		int nrcVersion = (int) vieraInformation.getNrcVersion();
		boolean result = false;
		if (nrcVersion == 2) {
			switch (destinationManager.getRegion()) {
			case PAL7:
			case PAL8:
			case PAL9:
			case PAL10:
				result = false;
				break;
			default:
				if (vieraInformation.isVgaDms()) {
					result = true;
				} else {
					if (vieraInformation.isDms()
							&& dlnaMode == ProtocolVersion.VER_2) {
						result = true;
					}
				}
				break;
			}
		} else if (nrcVersion >= 3) {
			switch (destinationManager.getRegion()) {
			case PAL7:
			case PAL8:
			case PAL9:
			case PAL10:
				result = false;
				break;
			default:
				if (vieraInformation.isDms()) {
					result = true;
				} else {
					result = false;
				}
				break;
			}
		} else {
			result = false;
		}

		return result;
	}

	/**
	 * Sends one key press as NRC command type 0.
	 */
	final void sendRemoteControlButton(String command) {
		Log2.error(TAG, "sendRemoteControlButton command = " + command);
		final NrcCommand comm = new NrcCommand();
		comm.setKey(command);
		comm.setCommandType(0);
		remoteService.sendCommand(comm);
	}

	public RemoteMode getModeFragment() {
		return currentMode;
	}

	/**
	 * Re-selecting the current mode, except APPLICTION_LAUNCHER which is always rebuilt, only
	 * closes the side menu in portrait, shows the keyboard again and restarts the tips. Any other
	 * mode clears the back stack, may be taken by launchSpecialScreen, and otherwise replaces the
	 * function fragment.
	 */
	public boolean switchMode(RemoteMode mode, Bundle args, boolean storePrevious) {
		if ((currentMode == mode) && (currentMode != RemoteMode.APPLICTION_LAUNCHER)) {
			if (isPortrait) {
				if (isSideMenuOpen()) {
					toggleMenu();
				}
				if (currentMode == RemoteMode.KEYBOARD) {
					((KeyboardFragment) currentFragment).showKeyboard();
				}
			}
			startTipHelpTask();
		} else {
			{
				prepareFilenameArea(mode);
			}
			popAllBackStack();

			// Modes that open another screen return before currentMode changes, so the old
			// fragment stays and currentMode keeps its value.
			if (launchSpecialScreen(mode)) {
				return true;
			}
			final FragmentTransaction fragmentTransaction = getFragmentManager()
					.beginTransaction();
			currentFragment = createFragment(mode);
			// Arguments given here replace the bundle createFragment attached, for example the
			// last-URL bundle of WEB_BROWSER.
			if (args != null) {
				currentFragment.setArguments(args);
			}

			if (mode == RemoteMode.SWIPE_SHARE_LIST) {
				listSelectMode = SelectionMode.SINGLE_SELECT_MODE;
				swipeShareDepth = 0;
				showSwipeShareNavBar();
				updateNavButtons(true, false, listSelectMode, true);
				// The root swipe-share fragment is tagged with depth 0, which
				// popSwipeShareFragment later finds by tag.
				String fragmentId = SWIPE_SHARE_FRAGMENT_ID + swipeShareDepth;
				fragmentTransaction.replace(R.id.fragment_function,
						currentFragment, fragmentId);
			} else {
				hideSwipeShareNavBar();
				updateNavButtons(false, false, null, false);
				fragmentTransaction.replace(R.id.fragment_function,
						currentFragment);
			}

			// Only callers that pass true let restorePreviousMode return to the mode being left.
			if (storePrevious) {
				previousMode = currentMode;
			} else {
				previousMode = RemoteMode.NONE;
			}
			currentMode = mode;

			fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
			fragmentTransaction.commit();

			// isOpenSideMenu comes from EXTRA_OPEN_SIDE_MENU. On the first switch it makes the
			// toggle open a closed menu; it is then cleared, so later switches only close a menu
			// that is already open.
			boolean sideMenuWasOpen = isSideMenuOpen() || isOpenSideMenu;
			if (isPortrait && sideMenuWasOpen) {
				toggleMenu();
				if (isOpenSideMenu) {
					isOpenSideMenu = false;
				}
			}
			startTipHelpTask();
		}

		// Always true; callers cannot tell a launched screen from a replaced fragment.
		return true;
	}

	/**
	 * Clears both calibration references, re-enables the swipe-open of the side menu in portrait
	 * and resets the tips button before the per-mode setup. Modes not listed get a plain
	 * BaseFragment with the icon, colour-key bar and panel hidden.
	 */
	private Fragment createFragment(RemoteMode mode) {
		Fragment fragment;
		smartCalibrationFragment = null;
		smartCalibration14Fragment = null;
		if (isPortrait) {
			TrackingView trackingView = trackingController.getTrackingView();
			trackingView.enableSwipeOpen();
		}

		setTipsButtonVisible(false);

		switch (mode) {
		default:
			hideSwipeShareIcon();
			hideColorkeyBar();
			hidePanel();
			hideSwipeShareIconView();
			fragment = new BaseFragment();
			break;
		// The remote controller fragment always gets EXTRA_FUNCTION_REMOTE_CONTROL set to false.
		case REMOTE_CONTROLLER:
			showSwipeShareIcon();
			showPanel();
			showSwipeShareIconView();
			setColorkeyBarVisible(false);
			fragment = new RemoteControllerFragment();

			Bundle controllerBundle = new Bundle();
			controllerBundle.putBoolean("EXTRA_FUNCTION_REMOTE_CONTROL", false);
			fragment.setArguments(controllerBundle);

			break;
		case CURSOR:
			showSwipeShareIcon();
			showPanel();
			showSwipeShareIconView();
			setColorkeyBarVisible(false);

			fragment = new CursorFragment();
			final Bundle cursorBundle = new Bundle();
			cursorBundle.putBoolean("EXTRA_IS_SHOW_MIC_BUTTON", isShowMicButton);
			fragment.setArguments(cursorBundle);
			break;
		case PAD14_X:
			showSwipeShareIcon();
			showPanel();
			showSwipeShareIconView();
			setColorkeyBarVisible(false);
			fragment = new Pad14Fragment();
			final Bundle padBundle = new Bundle();
			padBundle.putBoolean("EXTRA_IS_SHOW_MIC_BUTTON", isShowMicButton);
			fragment.setArguments(padBundle);
			break;
		case PAD15_X:
			showSwipeShareIcon();
			showPanel();
			showSwipeShareIconView();
			setColorkeyBarVisible(false);
			fragment = new Pad15Fragment();
			final Bundle padBundle15 = new Bundle();
			padBundle15.putBoolean("EXTRA_IS_SHOW_MIC_BUTTON", isShowMicButton);
			fragment.setArguments(padBundle15);
			break;
		case PAD:
			showSwipeShareIcon();
			showPanel();
			showSwipeShareIconView();
			setColorkeyBarVisible(false);
			fragment = new PadFragment();
			break;
		// The flick panel's top images are set to the TV delivery images before the fragment is
		// given the panel.
		case WEB_BROWSER:
			flickPanelView.setBarResource(PanelPosition.TOP,
					R.drawable.image_swipe_share_flick_panel_tv);
			flickPanelView.setGuideResource(PanelPosition.TOP,
					R.drawable.image_swipe_share_flick_guide_delivery);
			showSwipeShareIcon();
			showPanel();
			showSwipeShareIconView();
			hideColorkeyBar();
			fragment = new WebBrowserFragment();
			((WebBrowserFragment) fragment).setFlickPanel(flickPanelView);
			final Bundle webArgs = new Bundle();
			webArgs.putString(EXTRA_FUNCTION_BROWSER_LAST_URL, lastBrowserUrl);
			fragment.setArguments(webArgs);
			break;
		case KEYBOARD:
			hideSwipeShareIcon();
			showPanel();
			hideSwipeShareIconView();
			setColorkeyBarVisible(true);
			fragment = new KeyboardFragment();
			final Bundle keyboardArgs = new Bundle();
			keyboardArgs.putBoolean("EXTRA_IS_MENU_CLICK", isMenuClick);
			fragment.setArguments(keyboardArgs);
			break;
		case SETTINGS:
			hideSwipeShareIcon();
			showPanel();
			hideColorkeyBar();
			hideSwipeShareIconView();
			fragment = new SettingsFragment();
			break;
		// Each entry into the list starts from the LOCAL source at the root (top display, content
		// id "0"), and the swipeShareFragment field is replaced.
		case SWIPE_SHARE_LIST:
			srcSelectTab.setSrcDeviceType(ContentSource.LOCAL);
			showSwipeShareIcon();
			showPanel();
			hideColorkeyBar();
			showSwipeShareIconView();
			swipeShareFragment = new SwipeShareFragment();
			flickPanelView.setGuideResource(PanelPosition.TOP,
					R.drawable.image_swipe_share_flick_guide_delivery);
			fragment = swipeShareFragment;
			prepareSwipeShareFragment(swipeShareFragment, true,
					ContentSource.LOCAL, MediaType.UNKNOWN, null, "0");
			break;
		// The side menu cannot be swiped open during calibration. The 2014 fragment is chosen when
		// isHybridcastSupported is true, and the calibration tips button replaces the general one.
		case SMART_CALIBRATION:
			hideSwipeShareIcon();
			hideColorkeyBar();
			hidePanel();
			hideSwipeShareIconView();
			trackingController.getTrackingView().disableSwipeOpen();
			if (isHybridcastSupported()) {
				fragment = smartCalibration14Fragment = new SmartCalibration14Fragment();
			} else {
				fragment = smartCalibrationFragment = new SmartCalibrationFragment();
			}
			setTipsButtonVisible(true);
			break;
		// Only the first of the four flick directions is enabled for the app launcher.
		case APPLICTION_LAUNCHER:
			flickPanelView.setBarResource(PanelPosition.TOP,
					R.drawable.image_swipe_share_flick_panel_tv);
			flickPanelView
					.setGuideResource(
							PanelPosition.TOP,
							R.drawable.image_contents_flick_thumbnail_guide_applauncher);
			flickPanelView.setEnabledFlags(true, false, false, false);
			hideSwipeShareIcon();
			showPanel();
			hideColorkeyBar();
			hideSwipeShareIconView();
			fragment = new AppLauncherFragment();
			((AppLauncherFragment) fragment).setFlickPanel(flickPanelView);
			break;
		}
		updateNavigation();

		return fragment;
	}

	public void showSwipeShareTipMovie() {
		swipeShareTipMovieView.startPlayback(R.raw.swipe_and_share);
		swipeShareTipMovieView.show(this);
	}

	/**
	 * Runs only after a menu click, passing the current display size to the tip task.
	 */
	public void startTipHelpTask() {
		if (isMenuClick) {
			int w, h;
			Display display = ((WindowManager) getSystemService(WINDOW_SERVICE))
					.getDefaultDisplay();
			Point screenSize = new Point();
			display.getSize(screenSize);
			w = screenSize.x;
			h = screenSize.y;
			new TipHelpDisplayTask(this, w, h).execute();
		}
	}

	/**
	 * Each call builds a new dialog and keeps only the newest in progressDialog, which
	 * hideSwipeShareProgress dismisses.
	 */
	public void showSwipeShareProgress() {
		progressDialog = new ProgressDialog(this);
		String loadBookmark = getResources().getString(
				R.string.swipe_share_loading);
		progressDialog.setMessage(loadBookmark);
		progressDialog
				.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progressDialog.show();
	}

	public void hideSwipeShareProgress() {
		if (progressDialog != null) {
			progressDialog.dismiss();
			progressDialog = null;
		}

	}

	public void showKeyboardBalloon() {
		tipsBalloonView.show("send_button",
				R.drawable.balloon_menu_top_right,
				R.string.tips_balloon_keyboard);
	}

	/**
	 * Does nothing without device information. Otherwise it removes the stored PIN data for the
	 * device, disconnects, opens device search and finishes this activity.
	 */
	final void returnToDeviceSearch() {
		if (vieraInformation != null) {
			final String uuid = vieraInformation.getUuid();
			((VieraRemoteApplication) getApplication()).removePinData(uuid);
			disconnectTvService();
			Intent intent2 = new Intent(this, SearchDeviceListActivity.class);
			intent2.setAction(Intent.ACTION_VIEW);
			startActivityForResult(intent2, REQUEST_CODE_SEARCH);
			finish();
		}
	}

	/**
	 * NRC versions below 4.0 need no command and report true. From 4.0 on, the stored PIN app id
	 * and keyword for the device UUID are sent as NRC type 20, but only when both are non-empty;
	 * the result is whatever sendCommand returned.
	 */
	private boolean sendNrcVersionCommand() {
		boolean sent;
		if (vieraInformation == null) {
			return false;
		} else {
			VieraRemoteApplication app = (VieraRemoteApplication) getApplication();
			if (vieraInformation.getNrcVersion() < 4.0F) {
				return true;
			} else {
				final String uuid = vieraInformation.getUuid();

				final String id = app.getPinAppId(uuid);
				final String keyword = app.getPinKeyWord(uuid);

				if (app.areBothNonEmpty(id, keyword)) {
					final NrcCommand command = new NrcCommand();
					command.setCommandType(20);
					command.setApplicationId(id);
					command.setKeyWord(keyword);
					sent = remoteService.sendCommand(command);
				} else {
					sent = false;
				}
			}
		}
		return sent;
	}

	/**
	 * Registration runs only for a device that has not been checked yet, has a valid MHC device id
	 * and has a destination the application accepts; the result comes back through
	 * stringResultCallback.
	 */
	private void checkMhccLogin() {
		VieraRemoteApplication app = (VieraRemoteApplication) getApplication();
		if (!app.isMhccChecked(vieraInformation.getUuid())
				&& app.isValidMhcDevId(vieraInformation.getMhcDevId())
				&& app.isMhccDestination(vieraInformation.getDestination())) {
			new RegisterDeviceTask(this, stringResultCallback).execute(new Void[0]);
		}
	}

	final boolean isLocalSrcDevice() {
		return srcSelectTab.getSrcDeviceType() == ContentSource.LOCAL;
	}

	final void refreshSwipeShareFragment() {
		if (swipeShareFragment != null) {
			swipeShareFragment.refreshList();
		}
	}

	/**
	 * Only a nested folder reloads; the root fragment is left as it is.
	 */
	final void dismissSwipeShareFragment() {
		if (swipeShareFragment != null) {
			if (!swipeShareFragment.isTopDisplay()) {
				swipeShareFragment.restartLoad();
			}
		}
	}

	/**
	 * Pops one level and finds the fragment under it by the tag of the new depth. For example,
	 * depth 2 becomes 1 and "swipeshare_1" is looked up; that fragment gets the flick panel again.
	 */
	private void popSwipeShareFragment() {
		getFragmentManager().popBackStackImmediate();
		swipeShareDepth--;
		swipeShareFragment = (SwipeShareFragment) getFragmentManager()
				.findFragmentByTag(
						SWIPE_SHARE_FRAGMENT_ID + String.valueOf(swipeShareDepth));
		if (swipeShareFragment != null) {
			swipeShareFragment.setFlickPanel(flickPanelView);
		}
		updateNavButtons(true, false, listSelectMode,
				isSwipeShareBackStackEmpty());
	}

	/**
	 * Leaves the content info page pushed by showContentInfo and brings back the list navigation
	 * bar and buttons.
	 */
	private void popToInfoMode() {
		getFragmentManager().popBackStackImmediate();
		isSwipeShareContentShown = false;
		updateNavButtons(true, false, listSelectMode,
				isSwipeShareBackStackEmpty());
		showSwipeShareNavBar();
	}

	/**
	 * Pops until popBackStackImmediate reports nothing left, so every pushed folder and info page
	 * is removed at once.
	 */
	private void popAllBackStack() {
		while (getFragmentManager().popBackStackImmediate()) {
		}
	}

	/**
	 * Showing the bar also refreshes the selection buttons and the search tab for the current
	 * listSelectMode.
	 */
	private void showSwipeShareNavBar() {
		SwipeShareNaviBarView swipeShareNaviBar = (SwipeShareNaviBarView) findViewById(R.id.swipe_share_navi_bar);
		swipeShareNaviBar.setVisibility(View.VISIBLE);
		updateListSelectButtons(listSelectMode);
		updateSearchVisibility(listSelectMode);
	}

	private void hideSwipeShareNavBar() {
		SwipeShareNaviBarView swipeShareNaviBar = (SwipeShareNaviBarView) findViewById(R.id.swipe_share_navi_bar);
		swipeShareNaviBar.setVisibility(View.GONE);
	}

	/**
	 * Single selection offers the multi-select button and multi selection offers select-all; the
	 * info-back button is always hidden here.
	 */
	private void updateListSelectButtons(SelectionMode mode) {

		ImageButton multi = (ImageButton) findViewById(R.id.button_multi_select);

		ImageButton all = (ImageButton) findViewById(R.id.button_all_select_contents);
		switch (mode) {
		case SINGLE_SELECT_MODE:
			multi.setVisibility(View.VISIBLE);
			all.setVisibility(View.GONE);
			break;
		case MULTI_SELECT_MODE:
			multi.setVisibility(View.GONE);
			all.setVisibility(View.VISIBLE);
			break;
		default:
			break;
		}
		ImageButton infoBack = (ImageButton) findViewById(R.id.button_infomode_back);
		infoBack.setVisibility(View.GONE);
	}

	/**
	 * Decides which of menu, back, cancel and info-back to show. The content info page shows only
	 * info-back. Single selection shows the menu at the root and back below it; multi selection
	 * shows cancel. The menu button is only ever made visible in portrait, because landscape hides
	 * it in layoutLandscape.
	 */
	private void updateNavButtons(boolean dirButtonsVisible,
			boolean isContentShown, SelectionMode mode, boolean isBackStackEmpty) {

		final ImageButton menu = ((ImageButton) findViewById(R.id.button_menu));
		final ImageButton back = (ImageButton) findViewById(R.id.button_back_tree);
		final ImageButton cancel = (ImageButton) findViewById(R.id.button_cancel_multi_select_mode);
		final ImageButton infoBack = (ImageButton) findViewById(R.id.button_infomode_back);

		if (dirButtonsVisible) {
			if (isContentShown) {
				menu.setVisibility(View.GONE);
				back.setVisibility(View.GONE);
				cancel.setVisibility(View.GONE);
				infoBack.setVisibility(View.VISIBLE);
			} else {
				switch (mode) {
				case SINGLE_SELECT_MODE:
					if (isBackStackEmpty) {
						if (isPortrait) {
							menu.setVisibility(View.VISIBLE);
						}
						back.setVisibility(View.GONE);
						cancel.setVisibility(View.GONE);
						infoBack.setVisibility(View.GONE);
					} else {
						menu.setVisibility(View.GONE);
						back.setVisibility(View.VISIBLE);
						cancel.setVisibility(View.GONE);
						infoBack.setVisibility(View.GONE);
					}
					break;
				case MULTI_SELECT_MODE:
					menu.setVisibility(View.GONE);
					back.setVisibility(View.GONE);
					cancel.setVisibility(View.VISIBLE);
					infoBack.setVisibility(View.GONE);
					break;
				default:
					break;
				}
			}
		} else {
			if (isPortrait) {
				menu.setVisibility(View.VISIBLE);
			}
			back.setVisibility(View.GONE);
			cancel.setVisibility(View.GONE);
			infoBack.setVisibility(View.GONE);
		}
	}

	private void selectAllContents() {
		if (swipeShareFragment != null) {
			swipeShareFragment.updateSelectAll();
		}
	}

	private void cancelMultiSelectMode() {
		this.setListSelectMode(SelectionMode.SINGLE_SELECT_MODE);
		if (swipeShareFragment != null) {
			swipeShareFragment.clearSelection();
		}
	}

	/**
	 * The views are updated with the new mode first and the field is stored last.
	 */
	void setListSelectMode(SelectionMode mode) {
		updateNavButtons(true, false, mode, isSwipeShareBackStackEmpty());
		updateListSelectButtons(mode);
		notifySwipeShareMode(mode);

		updateSearchVisibility(mode);
		listSelectMode = mode;
	}

	public ArrayList<ContentsData> getSwipeShareList() {
		return swipeShareList;
	}

	public void setSwipeShareList(ArrayList list) {
		swipeShareList = list;
	}

	/**
	 * Replaces the bookmark list with the file's contents. If the file is missing or cannot be
	 * read, the list in memory stays as it was and the stack trace is printed.
	 */
	public void loadBookmarkFile() {
		try {
			FileInputStream fileInputStream = openFileInput(BOOKMARKDATA);
			ObjectInputStream inputstream = new ObjectInputStream(
					fileInputStream);
			bookmarks = (StringPairList) inputstream.readObject();
			inputstream.close();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (StreamCorruptedException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns to the mode saved by a switchMode call with storePrevious true; with NONE nothing
	 * happens.
	 */
	final void restorePreviousMode() {
		if (previousMode != RemoteMode.NONE) {
			switchMode(previousMode, null, false);
			sideMenuFragment.buildMenuItems();
		}
	}

	private void bindMenuButtons() {
		final ImageButton menu = ((ImageButton) findViewById(R.id.button_menu));
		final ImageButton back = (ImageButton) findViewById(R.id.button_back_tree);
		final ImageButton cancel = (ImageButton) findViewById(R.id.button_cancel_multi_select_mode);
		final ImageButton infoBack = (ImageButton) findViewById(R.id.button_infomode_back);
		final ImageButton multi = (ImageButton) findViewById(R.id.button_multi_select);
		final ImageButton all = (ImageButton) findViewById(R.id.button_all_select_contents);

		menu.setOnClickListener(this);
		back.setOnClickListener(this);
		cancel.setOnClickListener(this);
		infoBack.setOnClickListener(this);
		multi.setOnClickListener(this);
		all.setOnClickListener(this);
	}

	public FrameLayout getFullscreenLayout() {
		return (FrameLayout) findViewById(R.id.layout_fullscreen);
	}

	public void hideBalloon() {
		tipsBalloonView.setInvisible();
	}

	/**
	 * 別画面で扱うモードならここで起動する。
	 * 
	 * @param mode
	 * @return true:消費した false:次へ投げる
	 */
	private boolean launchSpecialScreen(RemoteMode mode) {
		boolean result = false;
		final Intent launchIntent;
		int requestCode = 0;
		switch (mode) {
		// Remote Play and the game pad are started after the switch with request codes 2 and 1,
		// whose results onActivityResult checks.
		case REMOTE_PLAY:
			result = true;
			launchIntent = new Intent(this, RemotePlayActivity.class);
			requestCode = 2;
			break;
		case GAME_PAD:
			result = true;
			launchIntent = new Intent(this, GamePadActivity.class);
			requestCode = 1;
			break;
		// Simple Mode is always taken. A supported TV gets a confirmation dialog handled in
		// onButtonClick; an unsupported one gets nothing, and the current fragment stays.
		case SIMPLE_MODE:
			VieraRemoteApplication app = (VieraRemoteApplication) getApplication();
			if (app.isSimpleModeSupported(vieraInformation)) {
				result = true;
				CustomDialogBuilder builder = new CustomDialogBuilder();
				builder.setMessage(getString(R.string.dialog_simple_mode_open_message));
				builder.setPositiveText(getString(R.string.dialog_ok_button_title));
				builder.setNegativeText(getString(R.string.dialog_cancel_button_title));
				builder.build().show(getFragmentManager(), STR_OPEN_SIMPLE_MODE);
				launchIntent = null;
			} else {
				result = true;
				launchIntent = null;
			}
			break;
		case MHCC_BROWSER:
			// While the service is still running, the calibration queue is cleared and the service
			// is stopped; the login screen opens later from notifyStateChange(STOP) with this API
			// value.
			if (remoteService.getState() != ServiceState.STOP) {
				if (currentFragment instanceof SmartCalibration14Fragment) {
					SmartCalibration14Fragment f = (SmartCalibration14Fragment) currentFragment;
					f.clearQueue();
				}
				isMhccPending = true;
				mhccTopmenuApi = "tvr/rstopmenu";
				remoteService.unbindDlnaService(true);
				remoteService.stopDlnaService();
				result = true;
				launchIntent = null;
				break;
			}
			String mhccDeviceId = null;
			if (vieraInformation != null) {
				mhccDeviceId = vieraInformation.getMhcDevId();
			}
			// With the service already stopped, the login screen opens at once and this activity
			// finishes.
			result = true;
			launchIntent = new Intent(this, MhccLoginActivity.class);
			launchIntent.putExtra("EXTRA_MHC_DEV_ID", mhccDeviceId);
			launchIntent.putExtra("EXTRA_MHC_TOPMENU_API", "tvr/rstopmenu");
			launchIntent.setAction(Intent.ACTION_VIEW);
			startActivityForResult(launchIntent, 0);
			System.gc();
			mhccTopmenuApi = null;
			isMhccPending = false;
			finish();
			break;
		case MHCC_TVANYWHERE:
		case MHCC_TVANYTIME:
			if (remoteService.getState() != ServiceState.STOP) {
				if (currentFragment instanceof SmartCalibration14Fragment) {
					SmartCalibration14Fragment f = (SmartCalibration14Fragment) currentFragment;
					f.clearQueue();
				}
				isMhccPending = true;
				mhccTopmenuApi = "tvr/ap-live";
				remoteService.unbindDlnaService(true);
				remoteService.stopDlnaService();
				result = true;
				launchIntent = null;
				break;
			}
			String deviceId = null;
			if (vieraInformation != null) {
				deviceId = vieraInformation.getMhcDevId();
			}
			result = true;
			launchIntent = new Intent(this, MhccLoginActivity.class);
			launchIntent.putExtra("EXTRA_MHC_DEV_ID", deviceId);
			launchIntent.putExtra("EXTRA_MHC_TOPMENU_API", "tvr/ap-live");
			launchIntent.setAction(Intent.ACTION_VIEW);
			startActivityForResult(launchIntent, 0);
			System.gc();
			mhccTopmenuApi = null;
			isMhccPending = false;
			finish();
			break;
		// Device search follows the same pattern: it is deferred until STOP while the service
		// runs, and opened directly with finish otherwise.
		case DEVICE_SELECT:
			if (remoteService.getState() != ServiceState.STOP) {
				if (currentFragment instanceof SmartCalibration14Fragment) {
					SmartCalibration14Fragment f = (SmartCalibration14Fragment) currentFragment;
					f.clearQueue();
				}
				isDeviceSelectPending = true;
				remoteService.unbindDlnaService(true);
				remoteService.stopDlnaService();
				result = true;
				launchIntent = null;
				break;
			}
			result = true;
			launchIntent = new Intent(this, SearchDeviceListActivity.class);
			launchIntent.setAction(Intent.ACTION_VIEW);
			startActivityForResult(launchIntent, 0);
			System.gc();
			isDeviceSelectPending = false;
			finish();
			break;
		default:
			result = false;
			launchIntent = null;
			break;
		}

		// Only Remote Play and the game pad reach this generic launch; the other taken modes have
		// already started their screen or started none, and their launchIntent is null.
		if (result
				&& (mode != RemoteMode.DEVICE_SELECT
						&& mode != RemoteMode.MHCC_BROWSER
						&& mode != RemoteMode.MHCC_TVANYWHERE
						&& mode != RemoteMode.MHCC_TVANYTIME
						&& mode != RemoteMode.SIMPLE_MODE)) {
			launchIntent.putExtra("EXTRA_IS_MENU_CLICK", isMenuClick);
			launchIntent.setAction(Intent.ACTION_VIEW);
			startActivityForResult(launchIntent, requestCode);
		}
		updateNavigation();
		return result;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.button_menu:
			// In portrait keyboard mode the software keyboard is shown when the menu is about to
			// close and hidden when it is about to open.
			if (isPortrait && currentMode == RemoteMode.KEYBOARD) {
				if (isSideMenuOpen()) {
					((KeyboardFragment) currentFragment).showKeyboard();
				} else {
					((KeyboardFragment) currentFragment).hideKeyboard();
				}
			}
			toggleMenu();
			break;
		case R.id.button_back_tree:
			popSwipeShareFragment();
			break;
		case R.id.button_cancel_multi_select_mode:
			cancelMultiSelectMode();
			break;
		case R.id.button_infomode_back:
			popToInfoMode();
			break;
		case R.id.button_viewing_mode:
			showViewingMode();
			break;
		case R.id.button_input_select:
			showInputSelect();
			break;
		case R.id.button_multi_select:
			setListSelectMode(SelectionMode.MULTI_SELECT_MODE);
			break;
		case R.id.button_all_select_contents:
			selectAllContents();
			break;
		}
	}

	/**
	 * Rotation recomputes the bounds and redoes the layout; turning to portrait also closes the
	 * side menu. A visible tip movie is rebuilt for the new orientation.
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		final Display display = ((WindowManager) getSystemService(WINDOW_SERVICE))
				.getDefaultDisplay();
		final Point screenSize = new Point();
		display.getSize(screenSize);
		trackingController.setBounds(screenSize.x, screenSize.y);
		if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
			layoutPortrait(screenSize.x);

			final TrackingView trackingView = trackingController
					.getTrackingView();
			if (trackingView != null) {
				trackingView.closeMenu();
			}
			isPortrait = true;
		} else {
			layoutLandscape(screenSize.x);
			isPortrait = false;
		}

		if (swipeShareTipMovieView.isVisible()) {
			updatePlayerLayout(newConfig);
		}
	}

	void setCurrentIndex(int index) {
		currentIndex = index;
	}

	int getCurrentIndex() {
		return currentIndex;
	}

	/**
	 * Saves the playback position, rebuilds the player for the new orientation and resumes from
	 * the same position, so the movie continues where it was.
	 */
	public void updatePlayerLayout(Configuration newConfig) {
		int currentPosition = swipeShareTipMovieView.getCurrentPosition();
		boolean isPlaying = newConfig.orientation == Configuration.ORIENTATION_PORTRAIT;
		swipeShareTipMovieView.reset();
		swipeShareTipMovieView.release();
		swipeShareTipMovieView.init(this, isPlaying);

		swipeShareTipMovieView.startPlayback(R.raw.swipe_and_share);
		swipeShareTipMovieView.setCurrentPosition(currentPosition);
		swipeShareTipMovieView.show(this);
	}

	/**
	 * In portrait the function area takes the full width and the side-menu swipe range is the TV
	 * panel width.
	 */
	private void layoutPortrait(int screenSize) {

		ImageButton menuButton = (ImageButton) findViewById(R.id.button_menu);
		menuButton.setVisibility(View.VISIBLE);
		FunctionAreaLayout function_area_layout = (FunctionAreaLayout) findViewById(R.id.function_area_layout);
		final ViewGroup.LayoutParams params = function_area_layout
				.getLayoutParams();
		params.width = ViewGroup.LayoutParams.MATCH_PARENT;
		function_area_layout.setLayoutParams(params);
		trackingController.setRange(getTvPanelWidth(screenSize));
		TrackingView trackingView = trackingController.getTrackingView();
		if (trackingView != null) {
			trackingView.setIsPortrait(true);
		}
	}

	/**
	 * One third of the width with integer division, for example 1080 gives 360.
	 */
	int getSideMenuWidth(int screenSize) {
		return screenSize * 1 / 3;
	}

	/**
	 * Division comes before multiplication. A 1080-pixel tablet gets 1080 / 3 * 2 = 720, and a
	 * phone gets 1080 / 5 * 4 = 864.
	 */
	int getTvPanelWidth(int screenSize) {
		int width;
		if (((VieraRemoteApplication) getApplication()).isTablet()) {
			width = screenSize / 3 * 2;
		} else {
			width = screenSize / 5 * 4;
		}
		return width;
	}

	/**
	 * The side menu stays open beside the function area. For example, a width of 1920 gives a
	 * 640-pixel menu and a 1280-pixel function area. isOpenSideMenu is cleared because the menu is
	 * already open.
	 */
	private void layoutLandscape(int screenSize) {

		ImageButton menuButton = (ImageButton) findViewById(R.id.button_menu);
		menuButton.setVisibility(View.GONE);
		int sideWidth = getSideMenuWidth(screenSize);

		FunctionAreaLayout function_area_layout = (FunctionAreaLayout) findViewById(R.id.function_area_layout);
		final ViewGroup.LayoutParams params = function_area_layout
				.getLayoutParams();
		params.width = screenSize - sideWidth;
		function_area_layout.setLayoutParams(params);

		trackingController.setRange(getSideMenuWidth(screenSize));
		TrackingView trackingView = trackingController.getTrackingView();
		if (trackingView != null) {
			trackingView.setIsPortrait(false);
			trackingView.openMenu();
			isOpenSideMenu = false;
		}
	}

	/**
	 * Only the positive button of the Simple Mode dialog acts. The DLNA service is kept for the
	 * new screen, and this activity finishes with the slide animation.
	 */
	@Override
	public void onButtonClick(Fragment source, DialogInterface dialog,
			int button, String msg) {

		if (msg.equals(STR_OPEN_SIMPLE_MODE)) {
			switch (button) {
			case DialogInterface.BUTTON_POSITIVE:
				startActivity(new Intent(this, SimpleModeActivity.class));
				stopDlnaOnFinish = false;
				overridePendingTransition(R.anim.simple_mode_in_left,
						R.anim.simple_mode_out_alpha);
				finish();
				break;
			default:
				break;
			}
		}
	}

	@Override
	public void onViewClicked(Fragment dialog, View view, String msg) {

	}

	@Override
	public void onDialogDismissed(Fragment dialog, DialogInterface di, String msg) {

	}

	/**
	 * true shows the calibration tips button instead of the general one; both use the same
	 * TipHelpClickListener.
	 */
	private void setTipsButtonVisible(boolean isVisible) {
		if (isVisible) {
			tipsInfoButton.setVisibility(View.GONE);
			scTipsInfoButton.setVisibility(View.VISIBLE);
		} else {
			tipsInfoButton.setVisibility(View.VISIBLE);
			scTipsInfoButton.setVisibility(View.GONE);
		}
	}

	/**
	 * The colour-key bar is always shown; the parameter only decides whether the keyboard send
	 * button is visible.
	 */
	private void setColorkeyBarVisible(boolean keyboardVisible) {
		findViewById(R.id.colorkey_bar).setVisibility(View.VISIBLE);
		ImageButton keyboardSendButton = getKeyboardSendButton();
		if (keyboardVisible) {
			keyboardSendButton.setVisibility(View.VISIBLE);
		} else {
			keyboardSendButton.setVisibility(View.GONE);
		}
	}

	private void hideColorkeyBar() {
		findViewById(R.id.colorkey_bar).setVisibility(View.GONE);
		ImageButton keyboardSendButton = getKeyboardSendButton();
		keyboardSendButton.setVisibility(View.GONE);
	}

	ImageButton getKeyboardSendButton() {
		return (ImageButton) findViewById(R.id.button_keyboard_send);
	}

	private void showSwipeShareIcon() {
		ImageView button = (ImageView) findViewById(R.id.swipeshare_icon_base);
		button.setVisibility(View.VISIBLE);
	}

	private void hideSwipeShareIcon() {
		ImageView button = (ImageView) findViewById(R.id.swipeshare_icon_base);
		button.setVisibility(View.GONE);
	}

	public void showSwipeShareIconView() {
		if (swipeShareIconView != null) {
			swipeShareIconView.setVisibility(View.VISIBLE);
		}
	}

	public void hideSwipeShareIconView() {
		if (swipeShareIconView != null) {
			swipeShareIconView.setVisibility(View.GONE);
		}
	}

	private void showPanel() {
		tvAccessStatusImage.setVisibility(ImageView.VISIBLE);
	}

	private void hidePanel() {
		tvAccessStatusImage.setVisibility(ImageView.INVISIBLE);
	}

	/**
	 * In landscape the menu is fixed open, so toggling only happens in portrait.
	 */
	public void toggleMenu() {

		if (isPortrait) {
			TrackingView trackingView = trackingController.getTrackingView();
			trackingView.toggleMenu();

		}
	}

	/**
	 * Sends the application's user agent as the HbbTV CSOS id with NRC type 15; the reply reaches
	 * handleHbbTvData through notifyEvent.
	 */
	final void sendHbbTvCsosid() {
		final NrcCommand comm = new NrcCommand();
		csosId = ((VieraRemoteApplication) getApplication()).getUserAgent();
		comm.setHbbTvCsosid(csosId);
		comm.setCommandType(15);
		remoteService.sendCommand(comm);
	}

	/**
	 * The viewing-mode button is offered only when isHybridcastSupported is true, which matches
	 * the SmartCalibration14Fragment that showViewingMode calls.
	 */
	public void showFilenameAndInputSelect() {
		TextView filenameText = (TextView) findViewById(R.id.text_filename);
		if (filenameText.getVisibility() != View.VISIBLE) {
			filenameText.setVisibility(View.VISIBLE);
		}
		Button inputSelectButton = (Button) findViewById(R.id.button_input_select);
		if (inputSelectButton.getVisibility() != View.VISIBLE) {
			inputSelectButton.setVisibility(View.VISIBLE);
		}
		inputSelectButton.setOnClickListener(this);

		Button viewingModeButton = (Button) findViewById(R.id.button_viewing_mode);
		if (isHybridcastSupported()) {
			viewingModeButton.setVisibility(View.VISIBLE);
			viewingModeButton.setOnClickListener(this);
		} else {
			viewingModeButton.setVisibility(View.GONE);
			viewingModeButton.setOnClickListener(null);
		}
	}

	private void hideTextAndButtons() {
		TextView filenameText = (TextView) findViewById(R.id.text_filename);
		if (filenameText.getVisibility() != View.GONE) {
			filenameText.setVisibility(View.GONE);
		}
		Button inputSelectButton = (Button) findViewById(R.id.button_input_select);
		if (inputSelectButton.getVisibility() != View.GONE) {
			inputSelectButton.setVisibility(View.GONE);
		}
		inputSelectButton.setOnClickListener(null);

		Button viewingModeButton = (Button) findViewById(R.id.button_viewing_mode);
		if (viewingModeButton.getVisibility() != View.GONE) {
			viewingModeButton.setVisibility(View.GONE);
		}
		viewingModeButton.setOnClickListener(null);
	}

	public String getBaseUrl() {
		return currentUrl;
	}

	public void setInputSelectButton(boolean isEnabled, String label) {
		AutoTextAdjustButton inputSelectButton = (AutoTextAdjustButton) findViewById(R.id.button_input_select);
		inputSelectButton.setTextWithAdjust(label);
		inputSelectButton.setEnabled(isEnabled);
	}

	public void setViewingModeButton(boolean isEnabled, String label) {
		AutoTextAdjustButton viewingModeButton = (AutoTextAdjustButton) findViewById(R.id.button_viewing_mode);
		viewingModeButton.setTextWithAdjust(label);
		viewingModeButton.setEnabled(isEnabled);
	}

	public void setFilenameText(String filename) {
		TextView filenameText = (TextView) findViewById(R.id.text_filename);
		filenameText.setText(filename);
	}

	public String getFilenameText() {
		TextView filenameText = (TextView) findViewById(R.id.text_filename);
		return (String) filenameText.getText();
	}

	private void showViewingMode() {
		if (smartCalibration14Fragment != null) {
			smartCalibration14Fragment.showViewingModeDialog();
		}
	}

	private void showInputSelect() {
		if (smartCalibrationFragment != null) {
			smartCalibrationFragment.onNextPressed();
		}
		if (smartCalibration14Fragment != null) {
			smartCalibration14Fragment.showInputList();
		}
	}

	/**
	 * Needs a live connection and a getMy() value of at least 2014; without PAC information getMy
	 * returns 0, so this is false.
	 */
	private boolean isHybridcastSupported() {
		return remoteService.isConnected() && getMy() >= 2014;
	}

	public boolean isTipHelpShown(String key) {
		return tipHelpView.shouldShow(key);
	}

	public int getPanel() {
		if (pacInformation != null) {
			return pacInformation.getPanel();
		}
		return 0;
	}

	public int getPanelDetail() {
		if (pacInformation != null) {
			return pacInformation.getPanelDetail();
		}
		return 0;
	}

	public int getMarket() {
		if (pacInformation != null) {
			return pacInformation.getMarket();
		}
		return 0;
	}

	public int getMy() {
		if (pacInformation != null) {
			return pacInformation.getMy();
		}
		return 0;
	}

	public void setCurrentUrl(String url) {
		currentUrl = url;
	}

	/**
	 * The two edit fields are kept in fields so that LoginDialogClickListener, used for both
	 * buttons, can read the name and URL the user entered.
	 */
	public void showBookmarkDialog(String title, String url) {
		LayoutInflater inflater = LayoutInflater.from(this);
		View view = inflater.inflate(R.layout.bookmark_add_dialog, null);
		bookmarkNameEdit = (EditText) view
				.findViewById(R.id.edittext_add_bookmark_name);
		bookmarkNameEdit.setText(title);
		bookmarkUrlEdit = (EditText) view
				.findViewById(R.id.edittext_add_bookmark_url);
		bookmarkUrlEdit.setText(url);

		AlertDialog.Builder dialog = new AlertDialog.Builder(this);
		dialog.setTitle(R.string.browser_save_bookmark2app);
		dialog.setView(view);
		dialog.setPositiveButton(R.string.web_browser_ok,
				new LoginDialogClickListener(this));
		dialog.setNegativeButton(R.string.web_browser_cancel,
				new LoginDialogClickListener(this));
		dialog.show();
	}

	/**
	 * Shows the dialog only while the field is null, so a second call while it is set shows
	 * nothing.
	 */
	public void showListLoadingDialog() {
		if (listLoadingDialog == null) {
			listLoadingDialog = InformationDialogFragment
					.newInstance(ConnectionState.LIST_LOADING);
			listLoadingDialog.setDismissListener(new ArDismissListener(this));
			listLoadingDialog.show(getFragmentManager(), null);
		}
	}

	public void dismissListLoadingDialog() {
		if (listLoadingDialog != null && listLoadingDialog.getDialog() != null) {
			listLoadingDialog.dismiss();
		}
	}

	public boolean isUpBrowser() {
		if (vieraInformation == null) {
			return false;
		}
		return vieraInformation.isUpBrowser();
	}

	public boolean isTvMute() {
		if (vieraInformation == null) {
			return false;
		}
		return vieraInformation.isTvMute();
	}

	public boolean isAwaitingNrcResponse() {
		return awaitingNrcResponse;
	}

	/**
	 * Rebuilds the list at the root with the TV as the source, clearing all pushed folders.
	 */
	public void switchToTvSource() {
		popAllBackStack();
		swipeShareDepth = 0;
		showSwipeShareNavBar();
		updateNavButtons(true, false, listSelectMode, true);
		srcSelectTab.setSrcDeviceType(ContentSource.TV);
		showSwipeShareForSrc(ContentSource.TV);
	}

	/**
	 * On release of the back key, the tip movie is closed first, then the tip help; in either case
	 * the key is consumed before onBackPressed can run.
	 */
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_UP) {
			if (swipeShareTipMovieView.isVisible()) {
				swipeShareTipMovieView.reset();
				swipeShareTipMovieView.release();
				return true;
			} else if (tipHelpView.isShowing()) {
				tipHelpView.hide();
				return true;
			}
		}

		return super.dispatchKeyEvent(event);
	}

	/**
	 * Returns the mode from the launch intent; the mode shown now is available through
	 * getModeFragment.
	 */
	public RemoteMode getCurrentMode() {
		return initialMode;
	}

	public ContentSource getSrcDeviceType() {
		return srcSelectTab.getSrcDeviceType();
	}

	public SelectionMode getListSelectMode() {
		return listSelectMode;
	}

	public String getFriendlyName() {
		if (vieraInformation != null) {
			return vieraInformation.getFriendlyName();
		}
		return null;
	}

	/**
	 * Pushed onto the back stack, so back or the info-back button pops it through popToInfoMode;
	 * swipeShareDepth is not changed.
	 */
	public void showContentInfo(ContentsData contentData) {
		SwipeShareContentInfoFragment fragment = new SwipeShareContentInfoFragment();
		Bundle args = new Bundle();
		args.putParcelable("key_content_data", contentData);
		fragment.setArguments(args);
		FragmentTransaction fragmentTransaction = getFragmentManager()
				.beginTransaction();
		fragmentTransaction.replace(R.id.fragment_function, fragment);
		fragmentTransaction.addToBackStack(null);
		fragmentTransaction.commit();
		isSwipeShareContentShown = true;

		hideSwipeShareNavBar();
		updateNavButtons(true, true, null, isSwipeShareBackStackEmpty());
	}

	@Override
	public void onModeChanged(ContentSource deviceType) {
		showSwipeShareForSrc(deviceType);
	}

	/**
	 * Starts a new root list for the chosen source. Depth is reset and the stack cleared, and the
	 * new fragment becomes swipeShareFragment.
	 */
	private void showSwipeShareForSrc(ContentSource deviceType) {
		updateNavButtons(true, false, listSelectMode, true);

		SwipeShareFragment fragment = new SwipeShareFragment();
		prepareSwipeShareFragment(fragment, true, deviceType,
				MediaType.UNKNOWN, null, "0");

		swipeShareDepth = 0;
		popAllBackStack();
		FragmentTransaction fragmentTransaction = getFragmentManager()
				.beginTransaction();

		String fragmentId = SWIPE_SHARE_FRAGMENT_ID + swipeShareDepth;
		fragmentTransaction.replace(R.id.fragment_function, fragment,
				fragmentId);
		fragmentTransaction.commit();
		swipeShareFragment = fragment;
	}

	/**
	 * Pushes one folder level. LOCAL folders pass the media type and folder path with content id
	 * "0", and TV folders pass the content id. Depth grows by one and tags the fragment, and
	 * selection goes back to single.
	 */
	public void openSwipeShareFragment(MediaType mediaType,
			String userFolderPath, String tvContentId) {
		SwipeShareFragment fragment = null;
		switch (srcSelectTab.getSrcDeviceType()) {
		case LOCAL:
			fragment = new SwipeShareFragment();
			prepareSwipeShareFragment(fragment, false, ContentSource.LOCAL,
					mediaType, userFolderPath, "0");
			break;
		case TV:
			fragment = new SwipeShareFragment();
			prepareSwipeShareFragment(fragment, false, ContentSource.TV,
					MediaType.UNKNOWN, null, tvContentId);
			break;
		}

		swipeShareDepth++;
		FragmentTransaction fragmentTransaction = getFragmentManager()
				.beginTransaction();

		String fragmentId = SWIPE_SHARE_FRAGMENT_ID + swipeShareDepth;
		fragmentTransaction.replace(R.id.fragment_function, fragment,
				fragmentId);
		fragmentTransaction.addToBackStack(null);
		fragmentTransaction.commit();
		swipeShareFragment = fragment;

		listSelectMode = SelectionMode.SINGLE_SELECT_MODE;
		updateNavButtons(true, false, listSelectMode, false);
	}

	/**
	 * The arguments are keyed by the names the fragment reads; the media type is stored as its
	 * ordinal.
	 */
	private void prepareSwipeShareFragment(SwipeShareFragment fragment,
			boolean isTopDisplay, ContentSource deviceType,
			MediaType mediaType, String userFolderPath, String tvContentId) {
		Bundle args = new Bundle();
		args.putBoolean("IS_TOP_DISPLAY", isTopDisplay);
		args.putInt("MEDIA_TYPE", mediaType.ordinal());
		args.putString("USER_FOLDER_PATH", userFolderPath);
		args.putString("TV_CONTENT_ID", tvContentId);
		fragment.setArguments(args);
		fragment.setFlickPanel(flickPanelView);
	}

	/**
	 * DTCP content goes to the external pull player when a pull protocol is present, and
	 * everything else plays in PlayerActivity.
	 */
	private void startContentPlayback(Context context, ContentsData contents,
			PlaybackTarget type, boolean isRefresh) {
		if (contents.isDtcpContents()) {
			if (dlnaMode != ProtocolVersion.NONE) {
				startDlnaPull(contents);
			} else {
				PlayerActivity.startPlayer(this, contents, isTvMute());
			}
		} else {
			PlayerActivity.startPlayer(this, contents, isTvMute());
		}
	}

	private void startContentListPlayback(Context context,
			ArrayList contentsList, int position, PlaybackTarget type,
			boolean isRefresh) {
		// The DTCP check uses liveViewContents, the item that started the list request, not the
		// item at position.
		if (liveViewContents.isDtcpContents()) {
			if (dlnaMode != ProtocolVersion.NONE) {
				startDlnaPull(liveViewContents);
			} else {
				PlayerActivity.startPlayerWithList(this, contentsList, position,
						type, isTvMute());
			}
		} else {
			PlayerActivity.startPlayerWithList(this, contentsList, position,
					type, isTvMute());
		}
	}

	/**
	 * Builds the pull intent from the DMS UUID, the item id and the update id as a string, with
	 * resume info 0, and waits for request code 8. The result is false when no pull protocol is
	 * set or no activity handles the action.
	 */
	public boolean startDlnaPull(ContentsData contents) {
		boolean started = false;
		if (dlnaMode != ProtocolVersion.NONE) {
			Intent intent = new Intent();
			intent.setAction(ACTION_DLNA_START_PULL);
			intent.addCategory(Intent.CATEGORY_DEFAULT);
			intent.putExtra("panasonic_dlna.intent.extra.EXTRA_DLNA_UUID",
					remoteService.getInformationData().getDmsUuid());
			intent.putExtra("panasonic_dlna.intent.extra.EXTRA_DLNA_ITEM_ID",
					contents.getId());
			intent.putExtra("panasonic_dlna.intent.extra.EXTRA_DLNA_UPDATE_ID",
					"" + contents.getUpdateId());
			intent.putExtra("panasonic_dlna.intent.extra.EXTRA_DLNA_RESUME_INFO", 0);
			try {
				startActivityForResult(intent, 8);
				started = true;
			} catch (ActivityNotFoundException e) {
				// 対応するプレーヤーが無い
			}
		}
		return started;
	}

	/**
	 * Single click, flick down or drop opens or plays the item. Multi flick or drop downloads it,
	 * or fetches a browser page for bookmarking.
	 */
	@Override
	public void onSubscribeData(GestureType type, TouchMode mode,
			SubscribeData subscribeData) {
		Log2.trace(TAG, type.toString());

		switch (mode) {
		case SINGLE:
			switch (type) {
			case FLICK_DOWN:
			case DROP_DOWN:
			case CLICK:
				if (subscribeData instanceof DmrTransportSubscribeData) {
					DmpContentsData dmpContentsData = ((DmrTransportSubscribeData) subscribeData)
							.getDmpContentsData();
					// On a multi-tuner TV a live-view tuner item is not played directly; the
					// parent list is requested with DMP type 18, and notifyEvent plays the
					// matching entry when type 19 pages finish.
					if (vieraInformation.isMultiTuner()
							&& dmpContentsData.isTuner()
							&& dmpContentsData.isLiveView()) {
						synchronized (foundContentsList) {
							foundContentsList.clear();
						}
						foundContentsList.clear();
						liveViewContents = dmpContentsData;

						final DmpCommand comm = new DmpCommand();
						comm.setCommandType(18);
						comm.setContentId(dmpContentsData.getLiveViewParentRefId());
						showListLoadingDialog();
						remoteService.sendCommand(comm);
					} else {
						DmpContentsData contents = ((DmrTransportSubscribeData) subscribeData)
								.getDmpContentsData();
						startContentPlayback(this, contents,
								PlaybackTarget.LOCAL, true);
					}
				} else if (subscribeData instanceof NrcSubscribeData) {
					NrcSubscribeData nrcSubscribeData = (NrcSubscribeData) subscribeData;
					// Hybridcast opens the stored URL, HbbTV opens the install or launch URL
					// according to the last sub-action, and anything else refreshes or opens the
					// web browser.
					if (nrcSubscribeData.getAppInfo() == ApplicationInfo.HC) {
						String url = ((VieraRemoteApplication) getApplication())
								.getHybridcastData().getUrl();
						openHybridcastBrowser(url);

					} else if (nrcSubscribeData.getAppInfo() == ApplicationInfo.HBB_TV) {
						switch (hbbTvSubAction) {
						default:
							break;
						case 2:
							openHbbTvInstallUrl();
							break;
						case 3:
							openHbbTvLaunchUrl();
							break;
						}
					} else {
						if (currentMode == RemoteMode.WEB_BROWSER) {
							((WebBrowserFragment) currentFragment).refresh();
						} else {
							Bundle args = new Bundle();
							args.putBoolean("EXTRA_FUNCTION_BROWSER", true);
							switchMode(RemoteMode.WEB_BROWSER, args, false);
							sideMenuFragment.buildMenuItems();
						}
					}
				} else if (subscribeData instanceof DmsSubscribeData) {
					DmpContentsData dmpContentsData = ((DmsSubscribeData) subscribeData)
							.getDmpContentsData();
					if (vieraInformation.isMultiTuner()
							&& dmpContentsData.isTuner()
							&& dmpContentsData.isLiveView()) {
						synchronized (foundContentsList) {
							foundContentsList.clear();
						}
						foundContentsList.clear();
						liveViewContents = dmpContentsData;

						final DmpCommand comm = new DmpCommand();
						comm.setCommandType(18);
						comm.setContentId(dmpContentsData.getLiveViewParentRefId());
						showListLoadingDialog();
						remoteService.sendCommand(comm);
					} else {
						startContentPlayback(this,
								((DmsSubscribeData) subscribeData)
										.getDmpContentsData(),
								PlaybackTarget.LOCAL, true);
					}
				}
				break;
			default:
				break;
			}
			break;
		case MULTI:
			switch (type) {
			case FLICK_DOWN:
			case DROP_DOWN:
				if (subscribeData instanceof DmrTransportSubscribeData) {
					DmpContentsData dmpContentsData = ((DmrTransportSubscribeData) subscribeData)
							.getDmpContentsData();
					// The dialog may be null; it reports back through this activity's
					// LoadContentListener methods.
					loadContentDialog = LoadContentDialogFragment
							.newInstanceForContent(TransferState.DOWNLOADING,
									dmpContentsData, this);
					if (loadContentDialog != null) {
						loadContentDialog.show(getFragmentManager(), null);
					}
				} else if (subscribeData instanceof DmsSubscribeData) {
					DmpContentsData dmpContentsData = ((DmsSubscribeData) subscribeData)
							.getDmpContentsData();
					loadContentDialog = LoadContentDialogFragment
							.newInstanceForContent(TransferState.DOWNLOADING,
									dmpContentsData, this);
					if (loadContentDialog != null) {
						loadContentDialog.show(getFragmentManager(), null);
					}
				} else if (subscribeData instanceof NrcSubscribeData) {
					NrcSubscribeData nrcSubscribeData = (NrcSubscribeData) subscribeData;
					// A multi flick of the browser icon starts the bookmark download: the flick
					// state is recorded and NRC type 2 is requested.
					if (nrcSubscribeData.getAppInfo() == ApplicationInfo.BROWSER) {
						setFlickState(true, FlickAction.FLICK_DOWN);
						subscribeNrcCommandPanel();
					}
				}
			default:
				break;
			}
			break;
		}
	}

	/**
	 * Starts the bookmark chain. notifyEvent takes the URL from type 2, asks for the title with
	 * type 10 and ends with the save dialog.
	 */
	public void subscribeNrcCommandPanel() {
		showSwipeShareProgress();
		final NrcCommand command = new NrcCommand();
		command.setCommandType(2);
		remoteService.sendCommand(command);
	}

	public MotionEvent getMotionEvent() {
		FunctionAreaLayout layout = ((FunctionAreaLayout) findViewById(R.id.function_area_layout));
		return layout.getMotionEvent();
	}

	/**
	 * Both values are set together; every end of the bookmark chain calls this with false and
	 * CANCEL.
	 */
	public void setFlickState(boolean isNrcResponse, FlickAction flickState) {
		awaitingNrcResponse = isNrcResponse;
		flickAction = flickState;

	}

	@Override
	public void onLoadStarted() {
		setListSelectMode(SelectionMode.SINGLE_SELECT_MODE);
	}

	@Override
	public void onLoadFinished() {
		refreshSwipeShareFragment();
	}

	@Override
	public void onContentsAdded(String[] uris) {
		scanMediaFiles(uris);
	}

	@Override
	public void onContentsRemoved(String[] uris) {
		scanMediaFiles(uris);
	}

	/**
	 * Loaded contents use MediaScanListener, while additions and removals use
	 * MediaScanRefreshListener through scanMediaFiles.
	 */
	@Override
	public void onContentsLoaded(String[] uris) {
		MediaScannerConnection.scanFile(this, uris, null,
				new MediaScanListener(this));
	}

	@Override
	public void onCancelled() {
		refreshSwipeShareFragment();
	}

	private void scanMediaFiles(String[] paths) {
		MediaScannerConnection.scanFile(this, paths, null, new MediaScanRefreshListener(this));
	}

	public void setMenuClick(boolean isClick) {
		isMenuClick = isClick;
	}

	/**
	 * Opens the app URL with ACTION_VIEW. When it is null, or nothing can handle it, the fallback
	 * opens in the HbbTV browser, which ignores a null URL.
	 */
	private void openUrlOrFallback(String url1, String url2) {
		if (url1 == null) {
			openHbbTvBrowser(url2);
		} else {
			final Intent intent = new Intent(Intent.ACTION_VIEW,
					Uri.parse(url1));
			try {
				startActivity(intent);
			} catch (ActivityNotFoundException e) {
				openHbbTvBrowser(url2);
			}
		}
	}

	private void postAccessState(TvAccessState state) {
		handler.post(new AccessInfoUpdateRunnable(this, state));
	}

	/**
	 * Always returns true; the result is not used by callers here.
	 */
	private boolean disconnectTvService() {
		final ConnectionManager con = ConnectionManager.getInstance();
		con.disconnect();
		return true;
	}

	/**
	 * Shows a balloon with the title and description, stores data that has a URL, and may open the
	 * Hybridcast browser. Data identical to what is already shown for a known Hybridcast device is
	 * ignored.
	 */
	private void handleHybridcastData(String uuid, HybridcastData hybridcastData) {
		if (hybridcastData != null) {
			boolean isHybridcastDevice = ((VieraRemoteApplication) getApplication())
					.isHybridCastDeviceId(uuid);
			if (isHybridcastDevice
					&& swipeShareIconView.getShowingIconType() == com.zennolor.pavc.viera.vieraremote2.view.DeviceType.HC) {
				HybridcastData currentInfo = ((VieraRemoteApplication) getApplication())
						.getHybridcastData();
				if (currentInfo.getTitle().equals(hybridcastData.getTitle())
						&& currentInfo.getDescription().equals(
								hybridcastData.getDescription())
						&& currentInfo.getUrl().equals(hybridcastData.getUrl())) {
					return;
				}
			}

			String title = hybridcastData.getTitle();
			String description = hybridcastData.getDescription();
			String balloonBody = "";
			if (title != null && !title.isEmpty()) {
				balloonBody += title;
			}
			// Title and description are joined by two line feeds. For example, "A" and "B" become
			// "A\n\nB", a description alone stays "B", and an empty result uses
			// hc_no_info_message.
			boolean needLineFeed = false;
			if (description != null && !description.isEmpty()) {
				if (!balloonBody.isEmpty()) {
					balloonBody += "\n";
					needLineFeed = true;
				}
				if (needLineFeed) {
					balloonBody += "\n";
				}
				balloonBody += description;
			}

			if (balloonBody.isEmpty()) {
				balloonBody = getResources().getString(
						R.string.hc_no_info_message);
			}

			handler.post(new InfoBalloonRunnable(this, balloonBody));

			String url = hybridcastData.getUrl();
			if (url != null && url.length() > 0) {
				((VieraRemoteApplication) getApplication())
						.setHybridcastData(hybridcastData);
				handler.post(new ApplyAdSubscribeDataRunnable(this));
			}

			// The browser opens on its own only if none of these stop it: the received flag
			// consumed once, a UUID already pending, force not 1, or a device already known.
			if (hybridcastReceived) {
				hybridcastReceived = false;
				return;
			}

			String pendingHcUuid = ((VieraRemoteApplication) getApplication())
					.getPendingUuid();

			if (pendingHcUuid != null && pendingHcUuid.equals(uuid)) {
				return;
			}

			if (hybridcastData.getForce() != 1) {
				return;
			}

			if (isHybridcastDevice) {
				return;
			}

			// It is also not opened while the side menu, a load dialog or the tip help is showing,
			// or while a full-screen or setup mode is active.
			boolean sideMenuIsOpen = (isPortrait && isSideMenuOpen());
			boolean dialogIsShown = (loadContentDialog != null
					&& loadContentDialog.getDialog() != null && loadContentDialog
					.getDialog().isShowing())
					|| (swipeShareFragment != null && swipeShareFragment
							.isLoadDialogShowing());
			boolean isDialogBusy = sideMenuIsOpen || dialogIsShown
					|| tipHelpView.isShowing();
			boolean isIgnoreMode = currentMode == RemoteMode.REMOTE_PLAY
					|| currentMode == RemoteMode.KEYBOARD
					|| currentMode == RemoteMode.GAME_PAD
					|| currentMode == RemoteMode.APPLICTION_LAUNCHER
					|| currentMode == RemoteMode.SMART_CALIBRATION
					|| currentMode == RemoteMode.SETTINGS
					|| currentMode == RemoteMode.DEVICE_SELECT;
			if (!isDialogBusy && !isIgnoreMode) {
				openHybridcastBrowser(hybridcastData.getUrl());
			}
		}
	}

	private void openHybridcastBrowser(String url) {
		Intent intent = new Intent(this, HybridcastBrowserActivity.class);
		intent.putExtra("EXTRA_URL", url);
		startActivity(intent);
		updateNavigation();
	}

	/**
	 * Sub-action 2 stores the data and opens the install URL of the first item. Sub-action 3
	 * stores it and tries an automatic launch. Any other value is ignored and the stored
	 * sub-action is unchanged.
	 */
	private void handleHbbTvData(HbbTvData hbbTvData) {
		if (hbbTvData != null) {
			int subAction = hbbTvData.getSubAction();
			VieraRemoteApplication app = (VieraRemoteApplication) getApplication();
			switch (subAction) {
			default:
				break;
			case 2:
				hbbTvSubAction = subAction;
				app.putHbbTvData(hbbTvSubAction, hbbTvData);
				handler.post(new ApplyAgSubscribeRunnable(this));
				HbbTvInstallInfoItem installInfo = (HbbTvInstallInfoItem) hbbTvData
						.getItem(0);
				if (installInfo != null) {
					String installUrl = installInfo.getInstallUrl();
					openInstallUrl(installUrl);
				}
				break;
			case 3:
				hbbTvSubAction = subAction;

				app.putHbbTvData(hbbTvSubAction, hbbTvData);
				handler.post(new ReapplyAgSubscribeRunnable(this));
				handleHbbTvLaunch(hbbTvData);
				break;
			}
		}
	}

	/**
	 * Each Hybridcast id parsed from the info string is asked for its app info with NRC type 11;
	 * the replies reach handleHybridcastData through notifyEvent.
	 */
	private void handleHybridcastSubscribe(NrcSubscribeData subscribeData) {
		String hybridcastInfo = subscribeData.getHybridcastInfo();

		String[] hybridcastIds = ((VieraRemoteApplication) getApplication())
				.parseHybridCastIds(hybridcastInfo);

		for (String uuid : hybridcastIds) {
			final NrcCommand comm = new NrcCommand();
			comm.setHcAppInfo(uuid);
			comm.setCommandType(11);
			remoteService.sendCommand(comm);
		}
	}

	private void openHbbTvInstallUrl() {
		final VieraRemoteApplication app = (VieraRemoteApplication) getApplication();
		final HbbTvData hbbTvData = app.getHbbTvData(2);

		if (hbbTvData != null) {
			HbbTvInstallInfoItem installInfo = (HbbTvInstallInfoItem) hbbTvData
					.getItem(0);
			if (installInfo != null) {
				String installUrl = installInfo.getInstallUrl();
				if (installUrl != null) {
					startActivity(new Intent(Intent.ACTION_VIEW, Uri
							.parse(installUrl)));
				}
			}
		}
	}

	/**
	 * A type 1 first item opens its app URL, with the second item's URL as fallback only when that
	 * item is type 2. A type 2 first item opens directly in the HbbTV browser.
	 */
	private void openHbbTvLaunchUrl() {
		final VieraRemoteApplication app = (VieraRemoteApplication) getApplication();
		final HbbTvData hbbTvData = app.getHbbTvData(3);

		if (hbbTvData != null) {
			HbbTvLaunchInfoItem launchInfo1 = (HbbTvLaunchInfoItem) hbbTvData
					.getItem(0);
			if (launchInfo1 != null) {
				switch (launchInfo1.getType()) {
				default:
					break;
				case 1:
					String appUrl = launchInfo1.getLaunchUrl();
					String fallbackUrl = null;
					if (hbbTvData.size() > 1) {
						HbbTvLaunchInfoItem launchInfo2 = (HbbTvLaunchInfoItem) hbbTvData
								.getItem(1);
						if (launchInfo2.getType() == 2) {
							fallbackUrl = launchInfo2.getLaunchUrl();
						}
					}
					openUrlOrFallback(appUrl, fallbackUrl);
					break;
				case 2:
					openHbbTvBrowser(launchInfo1.getLaunchUrl());
					break;
				}
			}
		}
	}

	/**
	 * Launches automatically only for forced data, after consuming hbbTvReceived once. It applies
	 * the same busy and mode checks as Hybridcast and the same type rules as openHbbTvLaunchUrl.
	 */
	private void handleHbbTvLaunch(HbbTvData hbbTvData) {

		if (hbbTvData != null) {

			if (hbbTvReceived) {
				hbbTvReceived = false;
				return;
			}

			if (!hbbTvData.isForce()) {
				return;
			}

			if (hbbTvData.isForce()) {
				boolean sideMenuIsOpen = (isPortrait && isSideMenuOpen());
				boolean dialogIsShown = (loadContentDialog != null
						&& loadContentDialog.getDialog() != null && loadContentDialog
						.getDialog().isShowing())
						|| (swipeShareFragment != null && swipeShareFragment
								.isLoadDialogShowing());
				boolean isDialogBusy = sideMenuIsOpen || dialogIsShown
						|| tipHelpView.isShowing();
				if (!isDialogBusy
						&& (currentMode != RemoteMode.REMOTE_PLAY
								&& currentMode != RemoteMode.KEYBOARD
								&& currentMode != RemoteMode.GAME_PAD
								&& currentMode != RemoteMode.APPLICTION_LAUNCHER
								&& currentMode != RemoteMode.SMART_CALIBRATION
								&& currentMode != RemoteMode.SETTINGS && currentMode != RemoteMode.DEVICE_SELECT)) {
					HbbTvLaunchInfoItem launchInfo1 = (HbbTvLaunchInfoItem) hbbTvData
							.getItem(0);
					if (launchInfo1 != null) {
						switch (launchInfo1.getType()) {
						default:
							break;
						case 1:
							String appUrl = launchInfo1.getLaunchUrl();
							String fallbackUrl = null;
							if (hbbTvData.size() > 1) {
								HbbTvLaunchInfoItem launchInfo2 = (HbbTvLaunchInfoItem) hbbTvData
										.getItem(1);
								if (launchInfo2.getType() == 2) {
									fallbackUrl = launchInfo2.getLaunchUrl();
								}
							}
							openUrlOrFallback(appUrl, fallbackUrl);
							break;
						case 2:
							openHbbTvBrowser(launchInfo1.getLaunchUrl());
							break;
						}
					}
				}
			}
		}
	}

	/**
	 * A pending hbbTvReceived flag is consumed here instead of opening the URL.
	 */
	private void openInstallUrl(String url) {
		if (url != null) {
			if (hbbTvReceived) {
				hbbTvReceived = false;
				return;
			}
			startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
		}
	}

	private void openHbbTvBrowser(String url) {
		if (url != null) {
			Intent intent = new Intent(this, HbbTvBrowserActivity.class);
			intent.setAction(Intent.ACTION_VIEW);
			intent.putExtra("EXTRA_URL", url);
			startActivity(intent);
		}
	}

	/**
	 * Posted to the main looper so that it can be called from any service callback thread.
	 */
	private void showErrorDialog() {
		Handler mainHandler = new Handler(Looper.getMainLooper());
		mainHandler.post(new ErrorDialogRunnable(this));
	}

	/**
	 * The runnable is posted only after stop has been requested for a live player.
	 */
	private void stopPlayerService() {
		final PlayerClient2 playerClient2 = PlayerClient2.getInstance();
		if (playerClient2.hasAlivePlayer()) {
			Log.d(TAG, "stopPlayerService: Player stop.");
			playerClient2.stop();
			new Handler().post(new StopPlayerRunnable(this));
		}
	}

	/**
	 * Shows one notification at a time, for as long as the field is set.
	 */
	public void showNotificationDialog(String body) {
		if (notificationDialog == null) {
			notificationDialog = InformationDialogFragment
					.newInstance(ConnectionState.NOTIFICATION_DIALOG);
			notificationDialog.setHtmlContent(body);
			notificationDialog.setDismissListener(new AsDismissListener(this));
			notificationDialog.show(
					VieraRemoteActivity.this.getFragmentManager(), null);
		}
	}

	/**
	 * Appends in memory and rewrites the whole list to the file; any failure is printed and the
	 * entry stays only in memory.
	 */
	public void saveBookmark(String title, String url) {
		try {
			bookmarks.add(title, url);
			FileOutputStream fileOutputStream = openFileOutput(BOOKMARKDATA,
					Context.MODE_PRIVATE);
			ObjectOutputStream outStream = new ObjectOutputStream(
					fileOutputStream);
			outStream.writeObject(bookmarks);
			outStream.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void setLastBrowserUrl(String url) {
		lastBrowserUrl = url;
	}

	@Override
	public boolean notifyNetworkChange(NetworkType type) {
		return false;
	}

	/**
	 * Every path returns false. UPnP type 5 replaces the device information, DMP type 19 collects
	 * and plays the live-view list, and the NRC types drive the bookmark chain, Hybridcast and
	 * HbbTV.
	 */
	@Override
	public boolean notifyEvent(DlnaCommand command, Object data) {
		if (command instanceof UpnpCommand) {
			UpnpCommand upnpCommand = (UpnpCommand) command;
			if (upnpCommand.isSuccess()) {
				if (upnpCommand.getCommandType() == 5) {
					if (data instanceof ArrayList) {
						final ArrayList<VieraInformationData> newData = (ArrayList<VieraInformationData>) data;
						if (!newData.isEmpty()) {
							vieraInformation = newData.get(0);
							// The PAC entry is taken only when the TV reports PAC and a second
							// entry exists; otherwise the earlier pacInformation is kept.
							if (vieraInformation.isPac()
									&& newData.size() > 1) {
								pacInformation = newData.get(1);
							}
						}
					}
				}
			}
		} else if (command instanceof DmpCommand) {
			DmpCommand dmpCommand = (DmpCommand) command;
			if (dmpCommand.isSuccess()) {
				if (command.getCommandType() == 19) {
					synchronized (foundContentsList) {

						if (data != null) {
							foundContentsList.addAll((List) data);
						}
						if (((DmpCommand) command).isContentsResponseFinished()) {
							final String titleSearch = liveViewContents
									.getLiveViewRefId();

							// Finds the first entry whose id contains the live-view ref id. For
							// example, with ids a, b-ref and c and ref "ref" the index is 1. With
							// no match the index equals the size and nothing plays, but the
							// refresh is still posted.
							int index = 0;
							for (Iterator<ContentsData> i = foundContentsList
									.iterator(); i.hasNext();) {
								final String title = i.next().getId();
								if (title.contains(titleSearch)) {
									break;
								}
								index++;
							}

							if (index < foundContentsList.size()) {
								startContentListPlayback(this,
										foundContentsList, index,
										PlaybackTarget.LOCAL, true);
							}
							handler.post(new RefreshActivityRunnable(this));
						}
					}
				} else if (command.getCommandType() == 18) {
					synchronized (foundContentsList) {
						foundContentsList.clear();
					}
				}
			}
		} else if (command instanceof NrcCommand) {
			NrcCommand nrcCommand = (NrcCommand) command;
			// Encryption result 606 of the PIN command shows the error dialog and stops further
			// handling.
			if (nrcCommand.getCommandType() == 20) {
				switch (nrcCommand.getEncResult()) {
				case 606:
					showErrorDialog();
					return false;
				default:
					break;
				}
			}
			if (((NrcCommand) command).isSuccess()) {
				switch (nrcCommand.getCommandType()) {
				default:
					break;
				case 2:
					if (awaitingNrcResponse) {
						pendingUrl = nrcCommand.getUrl();
						// Without a URL the flick ends with a download error; otherwise the title
						// is requested with NRC type 10.
						if (pendingUrl == null || pendingUrl.equals("")) {
							hideSwipeShareProgress();
							setFlickState(false, FlickAction.CANCEL);
							handler.post(new ShowBookmarkDownloadErrorRunnable(
									this));
							break;
						}
						final NrcCommand comm = new NrcCommand();
						comm.setCommandType(10);
						remoteService.sendCommand(comm);
					}
					break;
				case 10:
					if (awaitingNrcResponse) {
						pendingTitle = nrcCommand.getTitle();

						// A missing title posts an error but the chain continues, so the dialog
						// still opens with the URL.
						if (pendingTitle == null || pendingTitle.equals("")) {
							handler.post(new ShowBookmarkDownloadErrorAltRunnable(
									this));
						}
						loadBookmarkFile();
						hideSwipeShareProgress();

						// At 500 stored bookmarks no more are offered and the chain ends with an
						// error.
						if (bookmarks.size() >= 500) {
							setFlickState(false, FlickAction.CANCEL);
							handler.post(new ShowDownloadErrorRunnable(this));
							break;
						}

						handler.post(new RestoreViewStateRunnable(this));
					}
					break;
				case 11:
					handleHybridcastData(nrcCommand.getHcAppInfo(),
							nrcCommand.getHybridcastData());

					// The UUID is marked pending only after handleHybridcastData, so the first
					// forced data can still open the browser and later data for the same UUID
					// cannot.
					if (nrcCommand.getHybridcastData().getForce() == 1) {
						((VieraRemoteApplication) getApplication())
								.setPendingUuid(nrcCommand.getHcAppInfo());
					}
					break;
				case 15:
					handleHbbTvData(nrcCommand.getHbbTvData());
					break;
				}
			}
		}
		return false;
	}

	@Override
	public boolean notifyMessage(int type, MessageType messageType,
			DeviceType deviceType, int errorCode, String message) {
		showNotificationDialog(message);
		return false;
	}

	/**
	 * A new connection shows TV_OFF until NRC subscribe data reports the screen state, and it
	 * re-sends the subscribe sequence. A disconnect shows NO_ACCESS and forgets the game pad
	 * subscription.
	 */
	@Override
	public boolean notifyConnection(boolean isConnect) {
		if (isConnect) {
			postAccessState(TvAccessState.TV_OFF);

			// subscribeCallback開始
			CallbackManager.getInstance().startSubscribeAll();
			{
				final SubscribeCommand command = new SubscribeCommand();
				command.setCommandType(4);
				remoteService.sendCommand(command);
			}

			{
				final SubscribeCommand command = new SubscribeCommand();
				command.setCommandType(1);
				remoteService.sendCommand(command);
			}

			sendNrcVersionCommand();

			final SubscribeCommand command = new SubscribeCommand();
			command.setCommandType(0);
			remoteService.sendCommand(command);

		} else {
			postAccessState(TvAccessState.NO_ACCESS);
			isGamePadSubscribed = false;
		}
		return false;
	}

	@Override
	public boolean notifySubscribe(SubscribeData data) {
		if (data instanceof NrcSubscribeData) {
			// Real NRC data shows the TV is answering, so the pending network-status message is
			// dropped.
			mainHandler.removeMessages(0);

			final NrcSubscribeData subData = (NrcSubscribeData) data;

			switch (subData.getScreenState()) {
			case NONE:
				postAccessState(TvAccessState.TV_ON);
				break;
			case SCREEN_ON:
				postAccessState(TvAccessState.TV_ON);
				break;
			case SCREEN_OFF:
				postAccessState(TvAccessState.TV_OFF);
				break;
			default:
				break;
			}

			// Input changes switch screens only in the launch mode, the remote controller or the
			// keyboard.
			if (currentMode == initialMode
					|| currentMode == RemoteMode.REMOTE_CONTROLLER 
					|| currentMode == RemoteMode.KEYBOARD) {
				switch (subData.getInput()) {
				case STRING_MODE:
				case ONE_STRING_MODE: {
					// Numeric input opens the remote controller, and text input opens the keyboard
					// unless the side menu is open in portrait.
					if (subData.getKeyboardType() == KeyboardType.TYPE_NUMERIC
							&& currentMode != RemoteMode.KEYBOARD) {
						handler.post(new ShowRemoteControllerRunnable(this));
					} else if (!isPortrait
							|| (isPortrait && !isSideMenuOpen())) {
						if (currentMode != RemoteMode.KEYBOARD) {
							handler.post(new ShowKeyboardRunnable(this));
						}
					}
					isGamePadSubscribed = false;
					break;
				}
				case GAMEPAD_MODE:
					if (currentMode != RemoteMode.KEYBOARD
							&& !isGamePadSubscribed) {
						handler.post(new ShowGamePadRunnable(this));
						isGamePadSubscribed = true;
					}
					break;
				// RC_MODE posts the remote controller return and then continues into default, so
				// the game pad flag is cleared as well.
				case RC_MODE: {
					handler.post(new RemoteControllerBackRunnable(this));
				}
				default:
					isGamePadSubscribed = false;
					break;
				}
			}

			// Hybridcast data is handled by requesting per-id app info and is not passed on; any
			// other app clears the stored Hybridcast data, ids and pending UUID.
			if (subData.getAppInfo() == ApplicationInfo.HC) {
				hybridcastSubscribe = data;
				handleHybridcastSubscribe(subData);
				return false;
			} else {
				((VieraRemoteApplication) getApplication())
						.clearHybridcastData();
				((VieraRemoteApplication) getApplication()).clearHybridCastIds();

				((VieraRemoteApplication) getApplication()).clearPendingUuid();
			}

			if (subData.getAppInfo() == ApplicationInfo.HBB_TV) {
				// The same HbbTV info twice in a row is ignored. A new one is copied, and the CSOS
				// id is sent from the main looper.
				if (hbbTvInfo != null && hbbTvInfo.equals(subData.getHbbTvInfo())) {
					return false;
				}

				hbbTvInfo = new String(subData.getHbbTvInfo());
				hbbTvSubscribe = data;

				Handler mainHandler = new Handler(Looper.getMainLooper());
				mainHandler.post(new SendHbbTvCsosidRunnable(this));
				return false;
			} else {
				((VieraRemoteApplication) getApplication())
						.clearHbbTvDataMap();
			}
		}

		// All other subscribe data, including NRC data for other apps, is handed to the views on
		// handler.
		handler.post(new SetSubscribeDataRunnable(this, data));

		return false;
	}

	/**
	 * A failure while a bookmark flick is waiting ends it with an upload error. Type 22 with code
	 * 606 also shows the error dialog.
	 */
	@Override
	public boolean notifyError(int type, int errorCode) {
		if (awaitingNrcResponse) {
			hideSwipeShareProgress();
			handler.post(new ShowUploadErrorRunnable(this));
			setFlickState(false, FlickAction.CANCEL);
		}

		switch (type) {
		case 22:
			switch (errorCode) {
			case 606:
				showErrorDialog();
				return false;
			default:
				return false;
			}
		default:
			break;
		}
		return false;
	}

	/**
	 * RUNNING with a connection re-sends the subscribe sequence, then the deferred type 5. STOP
	 * runs any deferred device search or MHCC login and then falls into default.
	 */
	@Override
	public boolean notifyStateChange(ServiceState state) {
		switch (state) {
		case RUNNING:
			if (remoteService.isConnected()) {
				// subscribeCallback開始
				CallbackManager.getInstance().startSubscribeAll();
				{
					final SubscribeCommand command = new SubscribeCommand();
					command.setCommandType(4);
					remoteService.sendCommand(command);
				}

				{
					final SubscribeCommand command = new SubscribeCommand();
					command.setCommandType(1);
					remoteService.sendCommand(command);
				}

				sendNrcVersionCommand();

				{
					final SubscribeCommand command = new SubscribeCommand();
					command.setCommandType(0);
					remoteService.sendCommand(command);
				}

				if (isPendingSubscribe) {
					isPendingSubscribe = false;
					final SubscribeCommand command = new SubscribeCommand();
					command.setCommandType(5);
					remoteService.sendCommand(command);
				}
			}
			break;
		case STOP:
			postAccessState(TvAccessState.NO_ACCESS);
			if (isDeviceSelectPending) {
				Intent intent = new Intent(this, SearchDeviceListActivity.class);
				intent.setAction(Intent.ACTION_VIEW);
				startActivityForResult(intent, REQUEST_CODE_SEARCH);
				isDeviceSelectPending = false;
				finish();
			}
			if (isMhccPending) {
				String deviceId = null;
				if (vieraInformation != null) {
					deviceId = vieraInformation.getMhcDevId();
				}
				Intent intent = new Intent(this, MhccLoginActivity.class);
				intent.putExtra("EXTRA_MHC_DEV_ID", deviceId);
				intent.putExtra("EXTRA_MHC_TOPMENU_API", mhccTopmenuApi);
				intent.setAction(Intent.ACTION_VIEW);
				startActivityForResult(intent, 0);
				mhccTopmenuApi = null;
				isMhccPending = false;
				finish();
			}
			// fall through
		default:
			postAccessState(TvAccessState.NO_ACCESS);
			break;
		}
		return false;
	}
}
