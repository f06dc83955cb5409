package com.zennolor.pavc.viera.remote;

import static com.zennolor.pavc.viera.remote.RemoteSteps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.zennolor.pavc.viera.TvHost;
import com.zennolor.pavc.viera.service.jni.VieraDeviceData;
import com.zennolor.pavc.viera.vieraremote2.R;
import com.zennolor.pavc.viera.vieraremote2.VieraRemoteApplication;
import com.zennolor.pavc.viera.vieraremote2.activity.SearchDeviceListActivity;
import com.zennolor.pavc.viera.vieraremote2.activity.SimpleModeActivity;
import com.zennolor.pavc.viera.vieraremote2.activity.SplashActivity;
import com.zennolor.pavc.viera.vieraremote2.activity.VieraRemoteActivity;
import com.zennolor.pavc.viera.vieraremote2.common.RemoteMode;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The full remote on the Living Room TV (NRC-4.00, pairs by PIN, 2015 pad, simple mode). */
@RunWith(RobolectricTestRunner.class)
public class RemotePairedTvTest {
	private static final String LIVING_ROOM = "4c1d2e00-0200-1000-8000-02000000b002";
	private TvHost h;

	@Before
	public void host() {
		h = new TvHost();
	}

	@After
	public void leaveApp() throws Exception {
		leave(h);
	}

	private VieraRemoteApplication app() {
		return (VieraRemoteApplication) h.app;
	}

	private static Dialog shownDialog(java.util.function.Predicate<Dialog> p) {
		for (Dialog d : ShadowDialog.getShownDialogs()) {
			if (d.isShowing() && p.test(d)) return d;
		}
		return null;
	}

	private Dialog awaitDialog(java.util.function.Predicate<Dialog> p) {
		h.waitFor(() -> shownDialog(p) != null, 10000);
		Dialog d = shownDialog(p);
		assertNotNull("dialog", d);
		return d;
	}

	private static boolean hasText(Dialog d, String text) {
		return TvHost.visibleTexts(d.getWindow().getDecorView()).contains(text);
	}

	/** Pairs the Living Room TV from the device list with its PIN, then leaves the app (simple mode opens). */
	private void pair() throws Exception {
		h.app.getSharedPreferences("first_display_welcome_pref", 0).edit().putBoolean("welcome", false).commit();
		h.launch(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setClassName(h.app, SplashActivity.class.getName()));
		SearchDeviceListActivity list = awaitScreen(h, SearchDeviceListActivity.class, 8000);
		assertTrue(h.waitFor(() -> texts(list).contains("Living Room TV"), 15000));
		ListView l = (ListView) list.findViewById(R.id.list_device_select_device_list);
		for (int i = 0; i < l.getCount(); i++) {
			if ("Living Room TV".equals(((VieraDeviceData) l.getItemAtPosition(i)).getFriendlyName())) l.performItemClick(null, i, i);
		}
		Dialog pin = awaitDialog(d -> d.findViewById(R.id.input_pin_code) != null);
		((EditText) pin.findViewById(R.id.input_pin_code)).setText("1234");
		pin.findViewById(R.id.pin_authenticate_button).performClick();
		Dialog ok = awaitDialog(d -> hasText(d, h.app.getString(R.string.pin_authentication_success)));
		((AlertDialog) ok).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		awaitScreen(h, SimpleModeActivity.class, 10000);
		leave(h);
	}

	/** Launcher -> the remembered, paired TV's full remote (full mode was the last one used). */
	private VieraRemoteActivity launchFull() {
		app().saveLastMode("LAST_MODE_FULL");
		com.zennolor.pavc.viera.service.ServiceController c = com.zennolor.pavc.viera.service.ServiceController.getInstance();
		if (c.getState() == com.zennolor.pavc.viera.service.ServiceState.STOP) {
			c.startDlnaService(h.app);
			h.pump();
		}
		h.launch(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setClassName(h.app, SplashActivity.class.getName()));
		return awaitScreen(h, VieraRemoteActivity.class, 15000);
	}

	/** The system pauses a finishing screen before the next one resumes; the host starts the next one at once. */
	private void pauseFinished(android.app.Activity a) {
		androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().runOnMainSync(
				() -> androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().callActivityOnPause(a));
		com.zennolor.pavc.viera.service.ServiceController c = com.zennolor.pavc.viera.service.ServiceController.getInstance();
		if (c.getState() == com.zennolor.pavc.viera.service.ServiceState.STOP) c.startDlnaService(h.app);
		h.pump();
	}

	@Test
	public void remoteOpensTheSessionWithTheStoredPinDataAndItsKeysAreAccepted() throws Exception {
		pair();
		String appId = app().getPinAppId(LIVING_ROOM);
		int m = mark();
		VieraRemoteActivity remote = launchFull();
		assertEquals(RemoteMode.PAD15_X, remote.getModeFragment());
		assertTv(h, m, "VRGETENCRYPTSESSIONID app=" + appId + " -> session open");
		m = mark();
		View pad = remote.findViewById(R.id.pad_circle);
		float cx = pad.getWidth() / 2f, cy = pad.getHeight() / 2f;
		tap(pad, cx, cy);
		assertTv(h, m, "VRCURSORTAP");
		remote.findViewById(R.id.btn_topleft).performClick();
		assertTv(h, m, "-> Living Room TV");
		assertTrue(linesSince(m, "refused").isEmpty());
	}

	@Test
	public void aRefusedSessionShowsTheErrorAndReturnsToTheListWithThePinDataRemoved() throws Exception {
		pair();
		// The TV no longer knows the phone's keyword (its pairing was removed on the TV).
		app().savePinKeyWord(LIVING_ROOM, "forgotten");
		int m = mark();
		VieraRemoteActivity remote = launchFull();
		assertTv(h, m, "-> refused");
		Dialog error = awaitDialog(d -> hasText(d, h.app.getString(R.string.error_phrase)));
		((AlertDialog) error).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
		assertTrue(remote.isFinishing());
		// As on a device, the finishing remote pauses (and stops the service) before the list resumes.
		pauseFinished(remote);
		awaitScreen(h, SearchDeviceListActivity.class, 5000);
		assertEquals("", app().getPinAppId(LIVING_ROOM));
	}

	@Test
	public void simpleModeEntryAsksAndOpensSimpleMode() throws Exception {
		pair();
		VieraRemoteActivity remote = launchFull();
		h.waitFor(() -> menuRows(remote).size() > 0, 5000);
		choose(h, remote, RemoteMode.SIMPLE_MODE);
		Dialog ask = awaitDialog(d -> hasText(d, h.app.getString(R.string.dialog_simple_mode_open_message)));
		h.started.clear();
		((AlertDialog) ask).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		h.pump();
		awaitScreen(h, SimpleModeActivity.class, 5000);
		assertTrue(remote.isFinishing());
	}
}
