package com.zennolor.pavc.viera.remote;

import static com.zennolor.pavc.viera.remote.RemoteSteps.*;
import static com.zennolor.pavc.viera.start.StartSteps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.widget.TextView;

import com.zennolor.pavc.viera.TvHost;
import com.zennolor.pavc.viera.service.ServiceController;
import com.zennolor.pavc.viera.service.ServiceState;
import com.zennolor.pavc.viera.vieraremote2.VieraRemoteApplication;
import com.zennolor.pavc.viera.vieraremote2.activity.VieraRemoteActivity;

import java.time.Duration;
import java.util.Locale;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

/** What the remote is told and tells: the TV's message, the advertising-id report (Tokyo TV, JP), no network. */
@RunWith(RobolectricTestRunner.class)
public class RemoteNoticesTest {
	private static final String TOKYO_UUID = "4c1d2e00-0200-1000-8000-02000000f006";
	/** One per JVM: the JVM trusts the certificate of the first one it uses. */
	private static AdIdStandIn web;
	@Rule
	public final TvHost h = new TvHost();
	private final Locale locale = Locale.getDefault();

	@After
	public void restoreLocale() {
		Locale.setDefault(locale);
	}

	@Test
	public void theTvsMessageIsShown() {
		connect(h, "Tokyo TV");
		// The TV has its message 4 s after the remote connects (stubs/tv/tvs.txt).
		assertTrue(h.waitFor(() -> message("A new version of the TV software is ready.") != null, 15000));
		assertTrue(message("Software update").isShowing());
	}

	private static Dialog message(String text) {
		for (Dialog d : ShadowDialog.getShownDialogs()) {
			TextView t = (TextView) d.findViewById(android.R.id.message);
			if (d.isShowing() && t != null && t.getText().toString().contains(text)) return d;
		}
		return null;
	}

	/** ja_JP, agreement given: the device's ad id goes once to the ad-id service, with the TV's key. */
	@Test
	public void advertisingIdIsReportedOnceAndAgainWhenItChanges() throws Exception {
		if (web == null) web = new AdIdStandIn();
		web.reports.clear();
		System.setProperty("adid.url", web.url());
		Locale.setDefault(Locale.JAPAN);
		VieraRemoteApplication app = (VieraRemoteApplication) h.app;
		app.setUsedInJapan(true);
		app.setAdlaAgreed(true);
		Settings.Secure.putString(h.app.getContentResolver(), "advertising_id", "38400000-8cf0-11bd-b23e-10b96e40000d");

		int m = mark();
		connect(h, "Tokyo TV");
		assertTrue(h.waitFor(() -> web.reports.size() == 1, 15000));
		AdIdStandIn.Report r = web.reports.get(0);
		assertEquals("fedcba9876543210", r.body.getString("device_id"));
		assertEquals("38400000-8cf0-11bd-b23e-10b96e40000d", r.body.getString("advertising_id"));
		assertEquals(app.getUuid(), r.body.getString("application_id"));
		// "TVRemote2 " + a UUID, AES-encrypted with the TV's key and IV: 48 bytes in Base64.
		assertEquals(64, r.userAgent.length());
		assertTv(h, m, "native_get_ad_id_enc_key");
		assertTv(h, m, "native_get_ad_id_enc_iv");
		assertTrue(h.waitFor(() -> "38400000-8cf0-11bd-b23e-10b96e40000d".equals(app.getSentAdId(TOKYO_UUID)), 5000));

		// The next start: the stored id is not sent again.
		h.leave();
		relaunch();
		h.waitFor(() -> web.reports.size() > 1, 3000);
		assertEquals(1, web.reports.size());

		// The user resets the device's ad id: the new one is reported and stored.
		h.leave();
		Settings.Secure.putString(h.app.getContentResolver(), "advertising_id", "6f1b2c3d-0000-4000-8000-00000000beef");
		relaunch();
		assertTrue(h.waitFor(() -> web.reports.size() == 2, 15000));
		assertEquals("6f1b2c3d-0000-4000-8000-00000000beef", web.reports.get(1).body.getString("advertising_id"));
		assertTrue(h.waitFor(() -> "6f1b2c3d-0000-4000-8000-00000000beef".equals(app.getSentAdId(TOKYO_UUID)), 5000));
	}

	/** The launcher again: the app goes straight to the remote of the TV it used last. */
	private void relaunch() {
		h.launch(launcher(h));
		awaitScreen(h, VieraRemoteActivity.class, 15000);
	}

	/** The phone's Wi-Fi goes and comes back: the remote stops, and once the network is back it connects again. */
	@Test
	public void whenTheWifiComesBackTheRemoteConnectsAgain() {
		connect(h, "Study TV");
		ConnectivityManager cm = (ConnectivityManager) h.app.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setActiveNetworkInfo(null);
		h.app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		assertTrue(h.waitFor(() -> ServiceController.getInstance().getState() == ServiceState.STOP, 5000));
		// Away and back: the remote finds the service stopped and checks the network every 3 s.
		h.awayAndBack();
		int m = mark();
		shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
		h.app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		assertTrue(h.waitFor(() -> !linesSince(m, "native_startSubscribe http://127.0.0.1:55020/nrc/event_0 nrc -> ok").isEmpty(), 15000));
		assertTrue(ServiceController.getInstance().isConnected());
	}

	/** With no network the remote checks again every 3 s, until the network is back (NetworkStatusHandler). */
	@Test
	public void withoutNetworkTheRemoteChecksAgainEvery3s() throws Exception {
		VieraRemoteActivity remote = connect(h, "Bedroom TV");
		ConnectivityManager cm = (ConnectivityManager) h.app.getSystemService(Context.CONNECTIVITY_SERVICE);
		android.net.NetworkInfo network = cm.getActiveNetworkInfo();
		shadowOf(cm).setActiveNetworkInfo(null);
		java.lang.reflect.Field f = VieraRemoteActivity.class.getDeclaredField("mainHandler");
		f.setAccessible(true);
		Handler check = (Handler) f.get(remote);
		// What onResume queues while the service is not running: the network check (message 0).
		check.sendEmptyMessage(0);
		shadowOf(Looper.getMainLooper()).idle();
		for (int i = 0; i < 3; i++) {
			assertTrue(check.hasMessages(0));
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
		}
		shadowOf(cm).setActiveNetworkInfo(network);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2900));
		assertTrue(check.hasMessages(0));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		assertFalse(check.hasMessages(0));
	}
}
