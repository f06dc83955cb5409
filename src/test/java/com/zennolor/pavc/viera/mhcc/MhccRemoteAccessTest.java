/*
 * Robolectric tests of remote access to a TV from outside the home, run through the Portal rule,
 * which supplies the host, a recorder of web service requests (p.web), the media players made and
 * the account and TV id. Tests enter the sign-in screen, sign in, reach MhccBrowserActivity, then
 * drive the page bridge with p.call, which yields a callback id, and p.reply, which returns the
 * JSON answer for that id. They check the web requests, the URLs the web view loads, the TV log
 * lines from the native P2P calls, and the views. Leaving the screens must restart
 * SplashActivityInternal without the splash, which assertReturnsToStartWithoutSplash checks.
 */
package com.zennolor.pavc.viera.mhcc;

import static com.zennolor.pavc.viera.mhcc.Portal.PASSWORD;
import static com.zennolor.pavc.viera.mhcc.Portal.TV_ID;
import static com.zennolor.pavc.viera.mhcc.Portal.USER;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.AudioManager;
import android.util.Base64;
import android.view.View;
import android.webkit.WebView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.zennolor.pavc.viera.TvHost;
import com.zennolor.pavc.viera.service.ControlMode;
import com.zennolor.pavc.viera.service.ServiceController;
import com.zennolor.pavc.viera.service.ServiceState;
import com.zennolor.pavc.viera.service.data.VieraInformationData;
import com.zennolor.pavc.viera.start.StartSteps;
import com.zennolor.pavc.viera.vieraremote2.HttpdManager;
import com.zennolor.pavc.viera.vieraremote2.R;
import com.zennolor.pavc.viera.vieraremote2.VieraRemoteApplication;
import com.zennolor.pavc.viera.vieraremote2.activity.SearchDeviceListActivity;
import com.zennolor.pavc.viera.vieraremote2.activity.SplashActivityInternal;
import com.zennolor.pavc.viera.vieraremote2.activity.mhcc.MhccBrowserActivity;
import com.zennolor.pavc.viera.vieraremote2.activity.mhcc.MhccLoginActivity;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.util.DataSource;

/**
 * Remote access from outside the home, job by job: sign-in (against the stand-in of the sign-in web
 * services), the portal browser and its page bridge, the P2P link and the remote players (against the
 * native stand-in), leaving, and the re-pair error. The screens are entered through the intent the
 * full remote sends for its "TV anywhere" side-menu entry.
 */
@RunWith(RobolectricTestRunner.class)
public class MhccRemoteAccessTest {
	/**
	 * A JUnit rule, so it is set up before and torn down after each test.
	 */
	@Rule
	public final Portal p = new Portal();
	private final TvHost host = p.host;

	@Test
	public void signInOpensThePortalForTheTv() throws Exception {
		p.startApp();
		// Opens the sign-in screen with the intent the remote sends for this TV id.
		MhccLoginActivity login = p.fromTheRemote(TV_ID);
		p.signIn(login, USER, PASSWORD);
		// Sign-in must open the portal browser within 10 s and close the sign-in screen.
		assertTrue(host.waitFor(() -> host.current instanceof MhccBrowserActivity, 10000));
		MhccBrowserActivity browser = (MhccBrowserActivity) host.current;
		assertTrue(login.isFinishing());

		// The first request to /tvrapi/login carries the account, password and TV id as form
		// fields.
		SignInStandIn.Request r = p.web.on("/tvrapi/login").get(0);
		assertEquals(USER, r.form.get("user"));
		assertEquals(PASSWORD, r.form.get("password"));
		assertEquals(TV_ID, r.form.get("device_id"));
		// The user agent must end with " TRMHC/1.0"; the full agent is the failure message.
		assertTrue(r.userAgent, r.userAgent.endsWith(" TRMHC/1.0"));

		// Once the service runs (remote mode), the portal page is loaded with the token and the
		// SHA-1 of the TV's cloud id.
		WebView wv = Portal.webView(browser);
		// The portal load waits for the service, so the test first waits for any URL to be loaded.
		assertTrue(host.waitFor(() -> shadowOf(wv).getLastLoadedUrl() != null, 5000));
		assertEquals(ControlMode.REMOTE, ServiceController.getInstance().getMode());
		assertEquals(ServiceState.RUNNING, ServiceController.getInstance().getState());
		// The expected token is SignInStandIn.digest of "tvr:" + user + "|" + TV id.
		String token = SignInStandIn.digest("tvr:" + USER + "|" + TV_ID);
		// The portal URL is the base URL + "/tvr/ap-live?token=" + the URL-encoded token + "&id="
		// + the lowercase SHA-1 hex of the TV id.
		assertEquals(p.web.baseUrl() + "/tvr/ap-live?token=" + URLEncoder.encode(token, "UTF-8") + "&id=" + sha1Hex(TV_ID),
				shadowOf(wv).getLastLoadedUrl());

		// The browser's local httpd serves the page script copied at the app's start.
		HttpURLConnection c = (HttpURLConnection) new URL(HttpdManager.getInstance().getHttpdRootUrl() + "mhcc/mhccIf.js").openConnection();
		try (InputStream served = c.getInputStream(); InputStream asset = host.app.getAssets().open("mhcc/mhccIf.js")) {
			assertTrue(Arrays.equals(asset.readAllBytes(), served.readAllBytes()));
		}

		// The next sign-in screen is filled with the account used.
		MhccLoginActivity again = p.openLogin(TV_ID);
		// The second sign-in screen comes prefilled with the same email and password.
		assertEquals(USER, Portal.text(again, R.id.edittext_email_address));
		assertEquals(PASSWORD, Portal.text(again, R.id.edittext_password));
	}

	@Test
	public void cancelBackAndHelpOnTheSignInScreen() throws Exception {
		MhccLoginActivity login = p.openLogin(TV_ID);
		// The help control opens a web page through an ACTION_VIEW intent and leaves the sign-in
		// screen open.
		login.findViewById(R.id.mhcc_main).performClick();
		Intent help = shadowOf(login).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, help.getAction());
		assertEquals("http://support.example/tv/mhc/02.html", help.getDataString());
		assertFalse(login.isFinishing());

		// Counts started activities first so the helper looks only at the one started by cancel.
		int n = host.started.size();
		login.findViewById(R.id.button_cancel).performClick();
		assertReturnsToStartWithoutSplash(login, n);

		MhccLoginActivity second = p.openLogin(TV_ID);
		n = host.started.size();
		// The back key must leave the same way as cancel.
		second.onBackPressed();
		assertReturnsToStartWithoutSplash(second, n);
		// None of help, cancel or back sent any web request.
		assertTrue(p.web.requests.isEmpty());
	}

	@Test
	public void portalLoadErrorShowsTheRetryPanel() throws Exception {
		MhccBrowserActivity b = p.portal();
		WebView wv = Portal.webView(b);
		// The portal URL loaded at start, used as the first page reported below.
		String url = shadowOf(wv).getLastLoadedUrl();
		View panel = b.findViewById(R.id.mhcc_connect_err);
		View progress = b.findViewById(R.id.mhcc_portal_progress);

		// The web view reports the page loads and a failure to its client: the portal, then a page
		// of it that cannot be reached.
		String page = p.web.baseUrl() + "/tvr/rec-list";
		// The test calls the WebViewClient callbacks itself: the portal starts and finishes, then
		// a sub-page starts, which must show the progress view.
		shadowOf(wv).getWebViewClient().onPageStarted(wv, url, null);
		shadowOf(wv).getWebViewClient().onPageFinished(wv, url);
		shadowOf(wv).getWebViewClient().onPageStarted(wv, page, null);
		assertEquals(View.VISIBLE, progress.getVisibility());
		// A load error on the sub-page hides the web view, shows the error panel and takes the
		// progress view off screen.
		shadowOf(wv).getWebViewClient().onReceivedError(wv, -2, "net::ERR_NAME_NOT_RESOLVED", page);
		assertEquals(View.VISIBLE, panel.getVisibility());
		assertEquals(View.GONE, wv.getVisibility());
		assertNotEquals(View.VISIBLE, progress.getVisibility());

		b.findViewById(R.id.button_retry).performClick();
		// Retry reloads the failed sub-page, not the portal, and shows the web view again.
		assertEquals(page, shadowOf(wv).getLastLoadedUrl());
		assertEquals(View.GONE, panel.getVisibility());
		assertEquals(View.VISIBLE, wv.getVisibility());
	}

	@Test
	public void pageBridgeInjectsTheScriptAndAnswersAppInit() throws Exception {
		MhccBrowserActivity b = p.portal();
		assertTrue(Portal.navigate(b, "mhccif://loadScript"));
		String js = shadowOf(Portal.webView(b)).getLastEvaluatedJavascript();
		// 13 is the length of "window.atob('", so at is the first character of the Base64 text,
		// which runs up to "')".
		int at = js.indexOf("window.atob('") + 13;
		String encoded = js.substring(at, js.indexOf("')", at));
		byte[] asset;
		try (InputStream in = host.app.getAssets().open("mhcc/mhccIf.js")) {
			asset = in.readAllBytes();
		}
		// The Base64 text decodes to the exact asset bytes, and the injected code adds it as a
		// script element.
		assertTrue(Arrays.equals(asset, Base64.decode(encoded, Base64.DEFAULT)));
		assertTrue(js.contains("document.createElement('script')"));

		// appInit answers success with version 1 and app version "1.0".
		JSONObject init = p.reply(b, p.call(b, "mhccIf", "appInit"));
		assertEquals("success", init.getString("result"));
		assertEquals(1, init.getInt("version"));
		assertEquals("1.0", init.getString("appVersion"));
	}

	@Test
	public void p2pConnectAndDisconnect() throws Exception {
		MhccBrowserActivity b = p.portal();
		// Log size before the connect, so tvLogSince(n) holds only lines from this connect on.
		int n = TvHost.tvLog().size();
		JSONObject r = p.connect(b, TV_ID);
		assertEquals("success", r.getString("result"));
		assertEquals("55010", r.getString("p2pId"));

		// Connecting first fetches a token from /rrsapi/login for the user and TV id.
		SignInStandIn.Request token = p.web.on("/rrsapi/login").get(0);
		assertEquals(USER, token.form.get("user"));
		assertEquals(TV_ID, token.form.get("id"));
		String log = String.join("\n", Portal.tvLogSince(n));
		assertTrue(log, log.contains("native_p2p_get_signed_deviceId"));
		assertTrue(log, log.contains("native_p2p_init"));
		// The native connect is made to the TV id with protocol 7, and the TV's name appears in
		// the log.
		assertTrue(log, log.contains("native_p2p_p2p_connect " + TV_ID + " protocol=7"));
		assertTrue(log, log.contains("Living Room TV"));

		// Connected already: the page gets the same link again.
		assertEquals("55010", p.connect(b, TV_ID).getString("p2pId"));

		// Disconnect is passed the connection id "1"; the TV log then shows link 55010 closed.
		JSONObject d = p.reply(b, p.call(b, "setupP2p", "disconnect", "p2pConnectionId", "1"));
		assertEquals("success", d.getString("result"));
		assertTrue(host.waitForTv("native_p2p_p2p_disconnect 55010 -> ok", 5000));
	}

	@Test
	public void watchARecording() throws Exception {
		MhccBrowserActivity b = p.portal();
		// Players need a connected link, so the test connects first.
		p.connect(b, TV_ID);
		int n = TvHost.tvLog().size();
		String cb = p.call(b, "playRemoteContents", "startPlayer", "contentSourceType", "rec", "p2pId", "55010",
				"title", "Evening Film", "quality", "2", "diskId", "HDD1", "contentId", "rec-11", "duration", "6300",
				"resumePoint", "60", "returnUrl", "http://portal/");
		// Lets 1000 ms of time pass on the browser so the player can start.
		p.elapse(b, 1000);
		// While playing, the player replaces the web view.
		assertEquals(View.GONE, Portal.webView(b).getVisibility());
		assertTrue(Portal.texts(b).contains("Evening Film"));
		assertTrue(Portal.texts(b).contains("1:45:00"));
		List<String> log = Portal.tvLogSince(n);
		assertTrue(log.toString(), log.contains("native_p2p_set_play_content http://127.0.0.1:7501/VIDEO-2-HDD1-rec-11 -> streaming"));
		assertTrue(log.toString(), log.contains("native_p2p_player_seek 60000 time"));
		// The media player reads the stream from localhost on the player port as /temp.ts.
		assertEquals(DataSource.toDataSource("http://localhost:" + Portal.playerPort() + "/temp.ts"),
				shadowOf(p.players.get(0)).getDataSource());
		assertTrue(p.players.get(0).isPlaying());
		// Once playback runs, no dialog text is left.
		assertTrue("loading dialog gone: " + Portal.dialogTexts(), Portal.dialogTexts().isEmpty());

		// The elapsed time follows playback from the resume point.
		SeekBar time = b.findViewById(R.id.seekbar_dmp_time);
		TextView elapsed = b.findViewById(R.id.text_seek_time);
		p.elapse(b, 3000);
		// The bar's maximum is the duration in ms: 6300 s times 1000.
		assertEquals(6300000, time.getMax());
		// After 4 s in all since the start at 60 s, progress must be at least 62000 ms.
		assertTrue("progress " + time.getProgress(), time.getProgress() >= 62000);
		// The label is minutes and seconds of the progress, e.g. 62400 ms gives 62 s, which the
		// expected string builds as "01:0" + 2 = "01:02".
		assertEquals("01:0" + (time.getProgress() / 1000 - 60), elapsed.getText().toString());

		// Pause and play again.
		b.findViewById(R.id.button_pause).performClick();
		assertFalse(p.players.get(0).isPlaying());
		assertEquals(View.VISIBLE, b.findViewById(R.id.button_playback).getVisibility());
		// While paused, 2 s passing must not move the bar; after play it must move on.
		int paused = time.getProgress();
		p.elapse(b, 2000);
		assertEquals(paused, time.getProgress());
		b.findViewById(R.id.button_playback).performClick();
		p.elapse(b, 2000);
		assertTrue(p.players.get(0).isPlaying());
		assertTrue(time.getProgress() > paused);
		assertTrue("no loading dialog while playing: " + Portal.dialogTexts(), Portal.dialogTexts().isEmpty());

		// Seek: the user drags the time bar to 10 minutes.
		SeekBar.OnSeekBarChangeListener seek = shadowOf(time).getOnSeekBarChangeListener();
		// Calls the bar's listener in the order a touch makes: start tracking, a change marked as
		// from the user, stop tracking.
		seek.onStartTrackingTouch(time);
		time.setProgress(600000);
		seek.onProgressChanged(time, 600000, true);
		seek.onStopTrackingTouch(time);
		p.elapse(b, 1000);
		assertTrue(host.waitForTv("native_p2p_player_seek 600000 time", 2000));
		// The seek to 600000 ms starts a second player, which is the one playing.
		assertEquals(2, p.players.size());
		assertTrue(p.players.get(1).isPlaying());
		assertTrue(time.getProgress() >= 600000);

		// Volume: the user drags the volume bar.
		SeekBar volume = b.findViewById(R.id.seekbar_volume);
		AudioManager audio = (AudioManager) host.app.getSystemService(Context.AUDIO_SERVICE);
		// Moving the volume bar to 3 sets the music stream volume to 3.
		shadowOf(volume).getOnSeekBarChangeListener().onProgressChanged(volume, 3, true);
		assertEquals(3, audio.getStreamVolume(AudioManager.STREAM_MUSIC));

		// Done: back to the page, which now gets its startPlayer reply.
		b.findViewById(R.id.btn_dmp_done).performClick();
		// Done shows the web view again, and only now does the earlier startPlayer callback get
		// its success reply.
		host.pump();
		assertEquals(View.VISIBLE, Portal.webView(b).getVisibility());
		assertEquals("success", p.reply(b, cb).getString("result"));
		// Closing the player deletes it on the native side.
		assertTrue(host.waitForTv("native_p2p_delete_player", 2000));
	}

	@Test
	public void watchLiveTv() throws Exception {
		MhccBrowserActivity b = p.portal();
		p.connect(b, TV_ID);
		int n = TvHost.tvLog().size();
		// For live TV, quality 1, input 26, network, ts, service and physical channel build
		// TUNER-1-001a-32736-32737-1024-27; input 26 appears as four hex digits, 001a.
		p.call(b, "playRemoteContents", "startPlayer", "contentSourceType", "tuner", "p2pId", "55010",
				"title", "Channel Three", "quality", "1", "input", "26", "networkId", "32736", "tsId", "32737",
				"serviceId", "1024", "physicalCh", "27");
		p.elapse(b, 1000);
		assertTrue(Portal.tvLogSince(n).toString(), Portal.tvLogSince(n)
				.contains("native_p2p_set_play_content http://127.0.0.1:7501/TUNER-1-001a-32736-32737-1024-27 -> streaming"));
		TextView program = b.findViewById(R.id.text_live_view_program);
		assertEquals("Channel Three", program.getText().toString());
		assertTrue(program.isShown());
		// Live playback shows the programme title and hides the time bar.
		assertEquals(View.GONE, b.findViewById(R.id.dmp_seekbar_viera).getVisibility());
		assertTrue(p.players.get(0).isPlaying());
		assertTrue("loading dialog gone: " + Portal.dialogTexts(), Portal.dialogTexts().isEmpty());
	}

	@Test
	public void playerErrorShowsConnectionFailed() throws Exception {
		MhccBrowserActivity b = p.portal();
		p.connect(b, TV_ID);
		p.call(b, "playRemoteContents", "startPlayer", "contentSourceType", "tuner", "p2pId", "55010",
				"title", "Channel Three", "quality", "1", "input", "1", "networkId", "1", "tsId", "1",
				"serviceId", "1", "physicalCh", "1");
		p.elapse(b, 1000);
		assertTrue(p.players.get(0).isPlaying());
		// The stream breaks off: the decoder reports an error.
		shadowOf(p.players.get(0)).invokeErrorListener(1, -1004);
		// pump lets the player's error reach the screen, which must show the connection failed
		// dialog.
		host.pump();
		assertNotNull(Portal.dialogTexts().toString(), Portal.dialogWith(host.app.getString(R.string.dialog_connection_failed)));
	}

	@Test
	public void appExitLeavesToTheStartWithoutSplash() throws Exception {
		MhccBrowserActivity b = p.portal();
		p.connect(b, TV_ID);
		int n = host.started.size();
		// appExit answers success, closes link 55010 and leaves to the start screen.
		String cb = p.call(b, "mhccIf", "appExit");
		assertEquals("success", p.reply(b, cb).getString("result"));
		assertTrue(host.waitForTv("native_p2p_p2p_disconnect 55010 -> ok", 5000));
		assertReturnsToStartWithoutSplash(b, n);
	}

	@Test
	public void rePairErrorRemovesThePinAndReturnsToTheDeviceList() throws Exception {
		// From the launcher: pair Living Room TV (PIN 1234), as the full remote had done.
		StartSteps.tap(StartSteps.openList(host, "Living Room TV"), "Living Room TV");
		// Enters PIN 1234 to pair the TV from the launcher.
		StartSteps.enterPin(host, "1234");
		host.pump();

		VieraInformationData tv = new VieraInformationData();
		// Fills tv with the stored data of the paired TV, whose remote access id is TV_ID.
		VieraRemoteApplication.loadInformation(tv);
		VieraRemoteApplication app = (VieraRemoteApplication) host.app;
		assertEquals(TV_ID, tv.getMhcDevId());
		// The TV has since forgotten this phone: the stored key no longer opens a session.
		app.savePinKeyWord(tv.getUuid(), "0000000000000000");

		// Signs in for the paired TV's id, as the remote would.
		p.signIn(p.fromTheRemote(tv.getMhcDevId()), USER, PASSWORD);
		assertTrue(host.waitFor(() -> host.current instanceof MhccBrowserActivity, 10000));
		MhccBrowserActivity b = (MhccBrowserActivity) host.current;
		String phrase = host.app.getString(R.string.error_phrase);
		// The session request is refused by the TV, which shows the error phrase dialog within 10
		// s.
		assertTrue(host.waitFor(() -> Portal.dialogWith(phrase) != null, 10000));
		assertTrue(TvHost.tvLog().stream().anyMatch(l -> l.startsWith("VRGETENCRYPTSESSIONID") && l.endsWith("refused")));

		((AlertDialog) Portal.dialogWith(phrase)).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// OK opens the device list, which searches again, and closes the portal.
		assertTrue(host.waitFor(() -> host.current instanceof SearchDeviceListActivity, 5000));
		// Copied to a local so the lambda below can use it.
		android.app.Activity again = host.current;
		// The new device list searches again and must list "Living Room TV" within 20 s.
		assertTrue(host.waitFor(() -> TvHost.visibleTexts(again.getWindow().getDecorView()).contains("Living Room TV"), 20000));
		assertTrue(b.isFinishing());
		// After OK the portal is finishing and the TV's PIN credentials are gone.
		assertFalse(app.hasPinCredentials(tv.getUuid()));
	}

	/** The screen finished and the app's start (SplashActivityInternal) came next, told to skip the splash. */
	private void assertReturnsToStartWithoutSplash(android.app.Activity from, int startedBefore) {
		// pump lets the finishing screen start the next activity.
		host.pump();
		assertTrue(from.isFinishing());
		// The activity started right after the count, or null if none was started, which fails the
		// check with the message.
		android.app.Activity next = startedBefore < host.started.size() ? host.started.get(startedBefore) : null;
		assertTrue("started after " + from.getClass().getSimpleName() + ": " + next, next instanceof SplashActivityInternal);
		// The default true makes a missing extra fail as well; the start must also carry
		// FLAG_ACTIVITY_CLEAR_TOP.
		assertFalse(next.getIntent().getBooleanExtra("EXTRA_SHOW_SPLASH", true));
		assertTrue((next.getIntent().getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
	}

	/**
	 * Fails when the two ints are equal, naming the actual value in the message.
	 */
	private static void assertNotEquals(int unexpected, int actual) {
		assertFalse("unexpected " + actual, unexpected == actual);
	}

	/**
	 * SHA-1 of the string's bytes in the platform default charset, as lowercase hex.
	 */
	static String sha1Hex(String s) throws Exception {
		StringBuilder sb = new StringBuilder();
		// %02x gives two digits per byte, negative bytes included (0xab prints as "ab"), so the
		// result is always 40 characters.
		for (byte x : MessageDigest.getInstance("SHA-1").digest(s.getBytes())) sb.append(String.format("%02x", x));
		return sb.toString();
	}
}
