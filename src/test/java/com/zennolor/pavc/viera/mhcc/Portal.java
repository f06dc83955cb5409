package com.zennolor.pavc.viera.mhcc;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;


import com.zennolor.pavc.viera.TvHost;
import com.zennolor.pavc.viera.service.ServiceController;
import com.zennolor.pavc.viera.service.ServiceState;
import com.zennolor.pavc.viera.start.StartSteps;
import com.zennolor.pavc.viera.vieraremote2.R;
import com.zennolor.pavc.viera.vieraremote2.activity.SearchDeviceListActivity;
import com.zennolor.pavc.viera.vieraremote2.activity.mhcc.MhccBrowserActivity;
import com.zennolor.pavc.viera.vieraremote2.activity.mhcc.MhccLoginActivity;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.URLEncoder;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONObject;
import org.junit.rules.ExternalResource;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

/**
 * Steps of the remote-access screens as a user and the portal page take them, plus the host's part
 * Robolectric leaves out here: it creates a SurfaceView's surface, lets playback time pass, and its
 * media decoder opens the stream the P2P stand-in serves locally and reports the video size. As a
 * test's rule, the user leaves the app after each test.
 */
final class Portal extends ExternalResource {
	static final String USER = "viewer@example.com";
	static final String PASSWORD = "secret-1";
	/** The cloud id of "Living Room TV" in stubs/tv/tvs.txt (registered to USER). */
	static final String TV_ID = "0123456789abcdef";

	final TvHost host;
	final SignInStandIn web;
	private int seq;
	private final Set<SurfaceView> surfaces = new HashSet<>();
	/** Media players the app created, in order. */
	final List<MediaPlayer> players = new ArrayList<>();

	Portal() {
		try {
			web = new SignInStandIn();
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
		System.setProperty("mhcc.baseUrl", web.baseUrl());
		host = new TvHost();
		ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(6300000, 0));
		ShadowMediaPlayer.setCreateListener((mp, shadow) -> {
			ReflectionHelpers.setField(shadow, "videoWidth", 1280);
			ReflectionHelpers.setField(shadow, "videoHeight", 720);
			players.add(mp);
		});
	}

	/** The app is started from the launcher (welcome pages seen before) and shows the device list. */
	void startApp() {
		StartSteps.welcomeSeen(host);
		host.launch(StartSteps.launcher(host));
		assertTrue(host.waitFor(() -> host.current instanceof SearchDeviceListActivity, 8000));
	}

	/**
	 * The full remote's "TV anywhere" entry: the remote stops the service and goes, then the
	 * sign-in screen opens (the service start is handed over before it binds, as a device does).
	 */
	MhccLoginActivity fromTheRemote(String mhcDevId) throws Exception {
		closeScreens();
		ServiceController.getInstance().startDlnaService(host.app);
		host.pump();
		return (MhccLoginActivity) host.launch(loginIntent(mhcDevId));
	}

	/** The intent the full remote sends for its "TV anywhere" side-menu entry. */
	Intent loginIntent(String mhcDevId) {
		return new Intent(Intent.ACTION_VIEW).setClassName(host.app, MhccLoginActivity.class.getName())
				.putExtra("EXTRA_MHC_DEV_ID", mhcDevId).putExtra("EXTRA_MHC_TOPMENU_API", "tvr/ap-live");
	}

	MhccLoginActivity openLogin(String mhcDevId) {
		return (MhccLoginActivity) host.launch(loginIntent(mhcDevId));
	}

	static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	static String text(Activity a, int id) {
		return ((EditText) a.findViewById(id)).getText().toString();
	}

	void signIn(MhccLoginActivity login, String user, String password) {
		type(login, R.id.edittext_email_address, user);
		type(login, R.id.edittext_password, password);
		login.findViewById(R.id.button_login).performClick();
	}

	/** Signs in with the valid account and waits until the browser has loaded the portal. */
	MhccBrowserActivity portal() {
		signIn(openLogin(TV_ID), USER, PASSWORD);
		assertTrue("browser", host.waitFor(() -> host.current instanceof MhccBrowserActivity, 10000));
		MhccBrowserActivity b = (MhccBrowserActivity) host.current;
		assertTrue("portal loaded", host.waitFor(() -> shadowOf(webView(b)).getLastLoadedUrl() != null, 5000));
		return b;
	}

	static WebView webView(Activity b) {
		return b.findViewById(R.id.web_mhcc_portal);
	}

	/** The page navigates to a URL; the web view asks its client first, as WebView does. */
	static boolean navigate(Activity b, String url) {
		WebView wv = webView(b);
		WebViewClient client = shadowOf(wv).getWebViewClient();
		return client.shouldOverrideUrlLoading(wv, url);
	}

	/**
	 * A call of the injected mhcc/mhccIf.js: it navigates to "mhccif:" + encodeURIComponent(JSON of
	 * _className, _methodName, _outputFunc and the parameters as strings). Returns the callback name.
	 */
	String call(Activity b, String className, String method, String... params) throws Exception {
		JSONObject msg = new JSONObject();
		for (int i = 0; i < params.length; i += 2) msg.put(params[i], params[i + 1]);
		String cb = "__mhccIfCallback" + (++seq);
		msg.put("_className", className).put("_methodName", method).put("_outputFunc", cb);
		navigate(b, "mhccif:" + URLEncoder.encode(msg.toString(), "UTF-8").replace("+", "%20"));
		return cb;
	}

	/** Waits until the app has run the page's callback; returns the object it passed. */
	JSONObject reply(Activity b, String cb) throws Exception {
		String prefix = "javascript:" + cb + "(";
		WebView wv = webView(b);
		assertTrue("reply to " + cb + ", last: " + shadowOf(wv).getLastLoadedUrl(),
				host.waitFor(() -> String.valueOf(shadowOf(wv).getLastLoadedUrl()).startsWith(prefix), 10000));
		String url = shadowOf(wv).getLastLoadedUrl();
		String arg = url.substring(prefix.length(), url.length() - 2);
		return new JSONObject(arg.isEmpty() ? "{}" : arg);
	}

	JSONObject connect(Activity b, String deviceId16) throws Exception {
		return reply(b, call(b, "setupP2p", "connect", "deviceId16", deviceId16, "p2pConnectionId", "1"));
	}

	/** The system creates the surface of every SurfaceView the player shows. */
	void createSurfaces(Activity b) {
		ViewGroup area = b.findViewById(R.id.player_surfaceview_area);
		if (area == null) return;
		for (int i = 0; i < area.getChildCount(); i++) {
			if (!(area.getChildAt(i) instanceof SurfaceView)) continue;
			SurfaceView sv = (SurfaceView) area.getChildAt(i);
			if (!surfaces.add(sv)) continue;
			for (SurfaceHolder.Callback cb : new ArrayList<>(shadowOf(sv).getFakeSurfaceHolder().getCallbacks())) {
				cb.surfaceCreated(sv.getHolder());
			}
		}
	}

	/** Lets playback time pass on the main thread's clock, the surfaces being created as they appear. */
	void elapse(Activity b, long millis) {
		for (long t = 0; t < millis; t += 100) {
			createSurfaces(b);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			host.pump();
		}
		createSurfaces(b);
	}

	/** The last port the app gave the P2P player (the stand-in's local stream). */
	static int playerPort() {
		int port = -1;
		for (String l : TvHost.tvLog()) {
			if (l.startsWith("native_p2p_set_playerPortParam ")) port = Integer.parseInt(l.substring(31).trim());
		}
		return port;
	}

	static List<String> texts(Activity a) {
		return TvHost.visibleTexts(a.getWindow().getDecorView());
	}

	/** Texts of the dialogs that are showing. */
	static List<String> dialogTexts() {
		List<String> out = new ArrayList<>();
		for (Dialog d : ShadowDialog.getShownDialogs()) {
			if (d.isShowing()) out.addAll(TvHost.visibleTexts(d.getWindow().getDecorView()));
		}
		return out;
	}

	static Dialog dialogWith(String text) {
		for (Dialog d : ShadowDialog.getShownDialogs()) {
			if (d.isShowing() && TvHost.visibleTexts(d.getWindow().getDecorView()).contains(text)) return d;
		}
		return null;
	}

	/** The TV log lines after the first n. */
	static List<String> tvLogSince(int n) {
		List<String> l = TvHost.tvLog();
		return new ArrayList<>(l.subList(Math.min(n, l.size()), l.size()));
	}

	/**
	 * The user leaves the app: every screen still open goes, the service is stopped and its
	 * listeners dropped, so the next test of the class starts afresh (singletons live once per JVM).
	 */
	@Override
	protected void after() {
		closeScreens();
		web.stop();
	}

	/** Every screen still open goes (paused, stopped, destroyed), and the service is stopped. */
	void closeScreens() {
		host.leave();
		ServiceController c = ServiceController.getInstance();
		if (c.getState() != ServiceState.STOP) c.stopDlnaService();
		host.pump();
	}
}
