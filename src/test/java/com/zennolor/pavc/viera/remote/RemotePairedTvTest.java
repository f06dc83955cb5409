package com.zennolor.pavc.viera.remote;

import static com.zennolor.pavc.viera.remote.RemoteSteps.*;
import static com.zennolor.pavc.viera.start.StartSteps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;

import com.zennolor.pavc.viera.TvHost;
import com.zennolor.pavc.viera.vieraremote2.R;
import com.zennolor.pavc.viera.vieraremote2.VieraRemoteApplication;
import com.zennolor.pavc.viera.vieraremote2.activity.SearchDeviceListActivity;
import com.zennolor.pavc.viera.vieraremote2.activity.SimpleModeActivity;
import com.zennolor.pavc.viera.vieraremote2.activity.VieraRemoteActivity;
import com.zennolor.pavc.viera.vieraremote2.common.RemoteMode;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The full remote on the Living Room TV (NRC-4.00, pairs by PIN, 2015 pad, simple mode). */
@RunWith(RobolectricTestRunner.class)
public class RemotePairedTvTest {
	@Rule
	public final TvHost h = new TvHost();

	private VieraRemoteApplication app() {
		return (VieraRemoteApplication) h.app;
	}

	/** Pairs the Living Room TV from the device list with its PIN, then leaves the app (simple mode opens). */
	private void pair() throws Exception {
		tap(openList(h, "Living Room TV"), "Living Room TV");
		enterPin(h, "1234");
		awaitScreen(h, SimpleModeActivity.class, 10000);
		h.leave();
	}

	/** Launcher -> the remembered, paired TV's full remote (full mode was the last one used). */
	private VieraRemoteActivity launchFull() {
		app().saveLastMode("LAST_MODE_FULL");
		launch(h, launcher(h));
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
		Dialog error = awaitDialogText(h, h.app.getString(R.string.error_phrase), 10000);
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
		Dialog ask = awaitDialogText(h, h.app.getString(R.string.dialog_simple_mode_open_message), 10000);
		h.started.clear();
		((AlertDialog) ask).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		h.pump();
		awaitScreen(h, SimpleModeActivity.class, 5000);
		assertTrue(remote.isFinishing());
	}
}
