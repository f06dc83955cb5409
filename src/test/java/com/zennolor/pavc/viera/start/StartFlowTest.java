/*
 * Checks where each start-up leads, based on the stored state: whether the welcome pages were
 * seen, the remembered TV with its PIN data and last mode, and the locale. The tests also cover
 * shared content, opening a TV by uuid, the advertising agreement, the licence screen and the
 * service debug console. Helpers build this state by going through the UI (rememberBedroom,
 * pairLivingRoom) and call h.leave() before the next launch, so one test can launch several times.
 * As in the device list tests, the size of tvLog() is saved before an action and only later lines
 * are searched. The default locale is saved when the test instance is created and restored after
 * each test.
 */
package com.zennolor.pavc.viera.start;

import static com.zennolor.pavc.viera.start.StartSteps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.zennolor.pavc.viera.TvHost;
import com.zennolor.pavc.viera.service.ServiceController;
import com.zennolor.pavc.viera.service.ServiceState;
import com.zennolor.pavc.viera.service.data.VieraInformationData;
import com.zennolor.pavc.viera.vieraremote2.R;
import com.zennolor.pavc.viera.vieraremote2.VieraRemoteApplication;
import com.zennolor.pavc.viera.vieraremote2.DestinationManager;
import com.zennolor.pavc.viera.vieraremote2.activity.AdlaAgreementActivity;
import com.zennolor.pavc.viera.vieraremote2.activity.DeviceSelectActivity;
import com.zennolor.pavc.viera.vieraremote2.activity.DeviceSelectActivityInternal;
import com.zennolor.pavc.viera.vieraremote2.activity.EulaActivity;
import com.zennolor.pavc.viera.vieraremote2.activity.SearchDeviceListActivity;
import com.zennolor.pavc.viera.vieraremote2.activity.ServiceDebugActivity;
import com.zennolor.pavc.viera.vieraremote2.activity.SimpleModeActivity;
import com.zennolor.pavc.viera.vieraremote2.activity.SplashActivityInternal;
import com.zennolor.pavc.viera.vieraremote2.activity.VieraRemoteActivity;
import com.zennolor.pavc.viera.vieraremote2.common.RemoteMode;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The start: launcher, shared content, welcome pages, reconnecting a remembered TV, leaving. */
@RunWith(RobolectricTestRunner.class)
public class StartFlowTest {
	/**
	 * A new TvHost for each test, providing the app, waiting, the started activities and the log.
	 */
	@Rule
	public final TvHost h = new TvHost();

	/**
	 * The application cast to its concrete type, for the PIN, mode and agreement calls.
	 */
	private VieraRemoteApplication app() {
		return (VieraRemoteApplication) h.app;
	}

	/**
	 * Saved when the instance is created, before any test changes the default.
	 */
	private final Locale locale = Locale.getDefault();

	@After
	public void restoreLocale() {
		// Needed because openAgreementInJapan changes the JVM-wide default locale to Locale.JAPAN.
		Locale.setDefault(locale);
	}

	/** Launcher in Japan, welcome pages seen: the advertising agreement is asked first. */
	private AdlaAgreementActivity openAgreementInJapan() {
		// The agreement is asked only in ja_JP, and with the welcome pages marked as seen the
		// launch goes on to it.
		Locale.setDefault(Locale.JAPAN);
		welcomeSeen(h);
		launch(h, launcher(h));
		return awaitScreen(h, AdlaAgreementActivity.class, 5000);
	}

	/** Connects to Bedroom TV from the list, so that the next launch finds it remembered. */
	private void rememberBedroom() throws Exception {
		// Connecting once stores Bedroom TV as the current TV for the next launch; leave() ends
		// this run before the caller launches again.
		tap(openList(h, "Bedroom TV"), "Bedroom TV");
		awaitScreen(h, VieraRemoteActivity.class, 10000);
		h.leave();
	}

	/** Pairs Living Room TV (NRC-4.00) from the list, with its PIN. */
	private void pairLivingRoom() throws Exception {
		// Pairs with 1234, the PIN the TV accepts, and waits for the simple mode screen that
		// follows a pairing.
		tap(openList(h, "Living Room TV"), "Living Room TV");
		enterPin(h, "1234");
		awaitScreen(h, SimpleModeActivity.class, 10000);
		h.leave();
	}

	private int tvLogSize() {
		return TvHost.tvLog().size();
	}

	/**
	 * Only log lines after the from snapshot count; polls for up to 10 seconds.
	 */
	private boolean tvLogSince(int from, String text) {
		return h.waitFor(() -> TvHost.tvLog().stream().skip(from).anyMatch(l -> l.contains(text)), 10000);
	}

	@Test
	public void launchWithNoTvRememberedStartsTheServiceAndOpensTheDeviceList() {
		launch(h, launcher(h));
		// The splash, showing the app name, appears within 2 seconds, and the service has already
		// left the STOP state.
		SplashActivityInternal splash = awaitScreen(h, SplashActivityInternal.class, 2000);
		assertTrue(texts(splash).contains(h.app.getString(R.string.app_name)));
		assertNotEquals(ServiceState.STOP, ServiceController.getInstance().getState());

		SearchDeviceListActivity list = awaitScreen(h, SearchDeviceListActivity.class, 5000);
		// The splash finishes once the list has opened.
		assertTrue(splash.isFinishing());
		// First run: the welcome pages lie over the list.
		assertTrue(list.findViewById(R.id.welcome_backlayout).isShown());
		assertFalse(list.findViewById(R.id.base_layout).isShown());
	}

	@Test
	public void welcomePagesPageThroughAndClosingStoresThemSeenAndSearches() {
		launch(h, launcher(h));
		SearchDeviceListActivity list = awaitScreen(h, SearchDeviceListActivity.class, 5000);
		ViewPager pager = (ViewPager) list.findViewById(R.id.pager);
		View next = list.findViewById(R.id.next_button);
		View back = list.findViewById(R.id.back_button);
		TextView first = (TextView) list.findViewById(R.id.indicator_01);
		TextView second = (TextView) list.findViewById(R.id.indicator_02);

		next.performClick();
		h.pump();
		// After one Next, the pager is on index 1, its indicator turns black and the first
		// indicator does not; the indicators follow the page.
		assertEquals(1, pager.getCurrentItem());
		assertEquals(Color.BLACK, second.getCurrentTextColor());
		assertNotEquals(Color.BLACK, first.getCurrentTextColor());
		back.performClick();
		h.pump();
		assertEquals(0, pager.getCurrentItem());
		assertEquals(Color.BLACK, first.getCurrentTextColor());
		// From index 0, five Next clicks reach index 5, the sixth page, whose indicator_06 turns
		// black and whose button title is shown.
		for (int i = 0; i < 5; i++) next.performClick();
		h.pump();
		assertEquals(5, pager.getCurrentItem());
		assertEquals(Color.BLACK, ((TextView) list.findViewById(R.id.indicator_06)).getCurrentTextColor());
		assertTrue(texts(list).contains(h.app.getString(R.string.welcome_page6_btn_title)));

		int from = tvLogSize();
		list.findViewById(R.id.welcome_close_btn_f).performClick();
		// The default is true, so false can only come from a stored value: closing writes
		// welcome=false into first_display_welcome_pref.
		assertFalse(h.app.getSharedPreferences("first_display_welcome_pref", 0).getBoolean("welcome", true));
		// Closing also starts a search, whose result includes Bedroom TV, and hides the welcome
		// layout.
		assertTrue(tvLogSince(from, "native_searchDevice"));
		assertTrue(h.waitFor(() -> texts(list).contains("Bedroom TV"), 10000));
		assertFalse(list.findViewById(R.id.welcome_backlayout).isShown());
	}

	@Test
	public void launchWithARememberedTvReconnectsAndOpensTheFullRemote() throws Exception {
		rememberBedroom();

		int from = tvLogSize();
		launch(h, launcher(h));
		// UpnpCommand 3 looks the remembered TV up on the network again.
		assertTrue(tvLogSince(from, "VRSEARCHONE uuid:" + BEDROOM));
		VieraRemoteActivity remote = awaitScreen(h, VieraRemoteActivity.class, 10000);
		Intent i = remote.getIntent();
		// A plain launch opens the remote on PAD14_X with the side menu open and no initial URL,
		// and the list never opens.
		assertEquals(RemoteMode.PAD14_X.ordinal(), i.getIntExtra("EXTRA_FUNCTION_CURSOR", -1));
		assertTrue(i.getBooleanExtra("EXTRA_OPEN_SIDE_MENU", false));
		assertNull(i.getStringExtra("EXTRA_INITIAL_URL"));
		assertFalse(h.started.stream().anyMatch(a -> a instanceof SearchDeviceListActivity));
	}

	/** The remembered TV does not answer the reconnect: after the splash its remote opens from the stored data. */
	@Test
	public void launchWithARememberedTvOffTheNetworkOpensItsRemoteOffline() {
		VieraInformationData garage = new VieraInformationData();
		// Saved straight as the current TV with NRC 3.0 and first-time turned off, without going
		// through the list; no TV answers this uuid.
		garage.setUuid("4c1d2e00-0200-1000-8000-02000000d004");
		garage.setFriendlyName("Garage TV");
		garage.setNrcVersion(3.0f);
		VieraRemoteApplication.saveInformation(garage);
		VieraRemoteApplication.setFirstTime(false);

		int from = tvLogSize();
		launch(h, launcher(h));
		assertTrue(tvLogSince(from, "VRSEARCHONE uuid:" + garage.getUuid()));
		// The longer 15-second wait allows for the reconnect failing first; the remote then opens
		// on the PAD cursor, not PAD14_X.
		Intent remote = awaitScreen(h, VieraRemoteActivity.class, 15000).getIntent();
		assertEquals(RemoteMode.PAD.ordinal(), remote.getIntExtra("EXTRA_FUNCTION_CURSOR", -1));
		assertFalse(h.started.stream().anyMatch(a -> a instanceof SearchDeviceListActivity));
	}

	/** The screen a launch chooses for a remembered NRC-4 TV: PIN stored or not, and the last mode. */
	@Test
	public void launchChoosesTheScreenByPinAndLastMode() throws Exception {
		// Pairing leaves a non-empty PIN app id for Living Room TV.
		pairLivingRoom();
		assertFalse(app().getPinAppId(LIVING_ROOM).isEmpty());

		launch(h, launcher(h));
		// With the PIN stored and no last mode saved, the launch opens simple mode.
		awaitScreen(h, SimpleModeActivity.class, 10000);
		h.leave();

		// Saving LAST_MODE_FULL makes the same TV open in the full remote, on PAD15_X.
		app().saveLastMode("LAST_MODE_FULL");
		launch(h, launcher(h));
		Intent full = awaitScreen(h, VieraRemoteActivity.class, 10000).getIntent();
		assertEquals(RemoteMode.PAD15_X.ordinal(), full.getIntExtra("EXTRA_FUNCTION_CURSOR", -1));
		h.leave();

		// Without the pairing the TV refuses the remote: the app goes to the list to pair again.
		app().removePinData(LIVING_ROOM);
		launch(h, launcher(h));
		awaitScreen(h, SearchDeviceListActivity.class, 5000);
		// Neither remote screen may start on the way to the list.
		assertFalse(h.started.stream().anyMatch(a -> a instanceof VieraRemoteActivity || a instanceof SimpleModeActivity));
	}

	@Test
	public void sharedTextAndMediaOpenTheFullRemoteWithThem() throws Exception {
		rememberBedroom();

		// The share goes to SplashActivity by class name, and the shared text reaches the remote
		// as EXTRA_INITIAL_URL.
		launch(h, new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, "http://example.org/page")
				.setClassName(h.app, "com.zennolor.pavc.viera.vieraremote2.activity.SplashActivity"));
		Intent text = awaitScreen(h, VieraRemoteActivity.class, 10000).getIntent();
		assertEquals("http://example.org/page", text.getStringExtra("EXTRA_INITIAL_URL"));
		// The default is true, so the check passes only if the extra is set to false: shared
		// content opens without the side menu.
		assertFalse(text.getBooleanExtra("EXTRA_OPEN_SIDE_MENU", true));
		h.leave();

		ArrayList<Uri> photos = new ArrayList<>(Arrays.asList(Uri.parse("content://media/external/images/media/1"),
				Uri.parse("content://media/external/images/media/2")));
		// Two content URIs are shared as EXTRA_STREAM, and the remote receives an equal list in
		// EXTRA_INITIAL_CONTENTS_LIST.
		launch(h, new Intent(Intent.ACTION_SEND_MULTIPLE).setType("image/jpeg").putParcelableArrayListExtra(Intent.EXTRA_STREAM, photos)
				.setClassName(h.app, "com.zennolor.pavc.viera.vieraremote2.activity.SplashActivity"));
		Intent media = awaitScreen(h, VieraRemoteActivity.class, 10000).getIntent();
		assertEquals(photos, media.getParcelableArrayListExtra("EXTRA_INITIAL_CONTENTS_LIST"));
		assertFalse(media.getBooleanExtra("EXTRA_OPEN_SIDE_MENU", true));
	}

	@Test
	public void backOnTheDeviceListStopsTheServiceAndClosesTheApp() {
		SearchDeviceListActivity list = openList(h, "Bedroom TV");
		// Back on the list finishes it and brings the service to the STOP state.
		list.onBackPressed();
		h.pump();
		assertTrue(list.isFinishing());
		assertEquals(ServiceState.STOP, ServiceController.getInstance().getState());
	}

	@Test
	public void openingATvByUuidFromOutsideReconnectsItOrSaysNotFound() throws Exception {
		int from = tvLogSize();
		// Opening by the Uuid extra looks the known TV up with VRSEARCHONE and opens its full
		// remote on PAD14_X.
		launch(h, new Intent().setClassName(h.app, DeviceSelectActivity.class.getName()).putExtra("Uuid", BEDROOM));
		assertTrue(tvLogSince(from, "VRSEARCHONE uuid:" + BEDROOM));
		Intent remote = awaitScreen(h, VieraRemoteActivity.class, 10000).getIntent();
		assertEquals(RemoteMode.PAD14_X.ordinal(), remote.getIntExtra("EXTRA_FUNCTION_CURSOR", -1));
		h.leave();

		// An NRC-4 TV that was never paired goes to the list, to pair first.
		launch(h, new Intent().setClassName(h.app, DeviceSelectActivity.class.getName()).putExtra("Uuid", LIVING_ROOM));
		awaitScreen(h, SearchDeviceListActivity.class, 10000);
		assertFalse(h.started.stream().anyMatch(a -> a instanceof VieraRemoteActivity || a instanceof SimpleModeActivity));
		h.leave();

		launch(h, new Intent().setClassName(h.app, DeviceSelectActivity.class.getName())
				.putExtra("Uuid", "4c1d2e00-0200-1000-8000-0200000ff00f"));
		// An unknown uuid keeps DeviceSelectActivityInternal open until the not-found dialog
		// appears, within 30 seconds; confirming it finishes the screen and no remote starts.
		DeviceSelectActivityInternal select = awaitScreen(h, DeviceSelectActivityInternal.class, 5000);
		Dialog notFound = awaitDialogText(h, h.app.getString(R.string.device_select_not_found), 30000);
		((AlertDialog) notFound).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		h.pump();
		assertTrue(select.isFinishing());
		assertFalse(h.started.stream().anyMatch(a -> a instanceof VieraRemoteActivity));
	}

	/** Advertising agreement, asked in ja_JP only: used in Japan, read the licence, disagree, agree. */
	@Test
	public void agreementIsAskedInJapanStoredAndNotAskedAgain() throws Exception {
		AdlaAgreementActivity agreement = openAgreementInJapan();
		// Before any answer, the licence text shows the install instruction and the lower part is
		// hidden.
		assertEquals(h.app.getString(R.string.instruction_agreement_install),
				((TextView) agreement.findViewById(R.id.agree_license_text)).getText().toString());
		assertFalse(agreement.findViewById(R.id.lower_screen).isShown());

		// Answering that the app is used in Japan reveals the lower part, disables the other
		// answer and stores the choice.
		agreement.findViewById(R.id.use_in_japan_button).performClick();
		assertTrue(agreement.findViewById(R.id.lower_screen).isShown());
		assertFalse(agreement.findViewById(R.id.not_use_in_japan_button).isEnabled());
		assertTrue(app().isUsedInJapan());

		// Reading the licence opens EulaActivity while the agreement screen stays.
		agreement.findViewById(R.id.read_license_button).performClick();
		awaitScreen(h, EulaActivity.class, 5000);

		// Disagreeing shows a dialog; its negative button only closes it, so the screen stays and
		// the agreement is still needed.
		agreement.findViewById(R.id.not_agree_license_button).performClick();
		AlertDialog refusal = (AlertDialog) awaitDialogText(h, h.app.getString(R.string.need_license_agreement), 2000);
		refusal.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		h.pump();
		assertFalse(refusal.isShowing());
		assertFalse(agreement.isFinishing());
		assertTrue(app().needsAdlaAgreement());

		// Agreeing finishes the screen with RESULT_OK and stores that advertising is allowed, so
		// the next launch skips the agreement.
		agreement.findViewById(R.id.agree_license_button).performClick();
		assertTrue(agreement.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(agreement).getResultCode());
		assertTrue(app().isAdvertisingAllowed());
		h.leave();

		launch(h, launcher(h));
		SearchDeviceListActivity list = awaitScreen(h, SearchDeviceListActivity.class, 5000);
		assertTrue(h.waitFor(() -> texts(list).contains("Bedroom TV"), 10000));
		assertFalse(h.started.stream().anyMatch(a -> a instanceof AdlaAgreementActivity));
	}

	@Test
	public void agreementAnsweredNotUsedInJapanIsNotAskedAgain() throws Exception {
		AdlaAgreementActivity agreement = openAgreementInJapan();
		// Answering not used in Japan finishes with RESULT_CANCELED and still stores an answer, so
		// no agreement is needed and advertising is not allowed.
		agreement.findViewById(R.id.not_use_in_japan_button).performClick();
		assertTrue(agreement.isFinishing());
		assertEquals(Activity.RESULT_CANCELED, shadowOf(agreement).getResultCode());
		assertFalse(app().isUsedInJapan());
		assertFalse(app().isAdvertisingAllowed());
		assertFalse(app().needsAdlaAgreement());
	}

	@Test
	public void eulaShowsTheLicenceOfTheRegionAndTheVersion() throws Exception {
		// With a non-Japanese destination the screen shows R.raw.eula and the version "Ver 1.0".
		DestinationManager.getInstance().setJapanDestination(false);
		EulaActivity eula = (EulaActivity) launch(h, new Intent(h.app, EulaActivity.class));
		assertEquals(raw(R.raw.eula), ((TextView) eula.findViewById(R.id.eula)).getText().toString());
		assertEquals("Ver 1.0", ((TextView) eula.findViewById(R.id.text_version_num)).getText().toString());
		eula.findViewById(R.id.button_eula_ok).performClick();
		assertTrue(eula.isFinishing());
		h.leave();

		// After a Japanese TV the Japanese licence is shown.
		DestinationManager.getInstance().setJapanDestination(true);
		// The finally block resets the destination even when an assertion fails, so code that runs
		// afterwards does not see a Japanese destination.
		try {
			EulaActivity jp = (EulaActivity) launch(h, new Intent(h.app, EulaActivity.class));
			assertEquals(raw(R.raw.eula_jp), ((TextView) jp.findViewById(R.id.eula)).getText().toString());
		} finally {
			DestinationManager.getInstance().setJapanDestination(false);
		}
	}

	private String raw(int id) throws Exception {
		try (InputStream in = h.app.getResources().openRawResource(id)) {
			String text = new String(in.readAllBytes(), StandardCharsets.UTF_8);
			// Makes the expected text end in a newline: "abc" becomes "abc\n", while text that
			// already ends in "\n" stays as it is.
			return text.endsWith("\n") ? text : text + "\n";
		}
	}

	/** The service debug console: its buttons go through ServiceController, every callback is logged. */
	@Test
	public void serviceDebugConsoleSendsItsCommandsAndLogsTheReplies() {
		ServiceDebugActivity console = (ServiceDebugActivity) launch(h, new Intent(h.app, ServiceDebugActivity.class));
		TextView output = (TextView) console.findViewById(R.id.text_output);
		// Start, then bind, before the output shows RUNNING.
		console.findViewById(R.id.btn_start).performClick();
		h.pump();
		console.findViewById(R.id.btn_bind).performClick();
		assertTrue(h.waitFor(() -> output.getText().toString().contains("RUNNING"), 5000));

		int from = tvLogSize();
		// Search-all reaches the TV as native_searchDevice, and the output logs both the command
		// name and its <RES> reply.
		console.findViewById(R.id.btn_search_all_start).performClick();
		assertTrue(tvLogSince(from, "native_searchDevice"));
		assertTrue(h.waitFor(() -> output.getText().toString().contains("UPNP_COMMAND_TYPE_NOTIFY_SEARCH_DEVICE_LIST<RES>"), 10000));
		assertTrue(output.getText().toString().contains("UPNP_COMMAND_TYPE_SEARCH_START"));

		((EditText) console.findViewById(R.id.text_uuid)).setText(BEDROOM);
		// The search by uuid sends VRSEARCHONE for Bedroom TV and logs the RECONNECT_UUID reply;
		// the from snapshot taken before search-all still works, because only this button sends
		// VRSEARCHONE.
		console.findViewById(R.id.btn_search_uuid).performClick();
		assertTrue(tvLogSince(from, "VRSEARCHONE uuid:" + BEDROOM));
		assertTrue(h.waitFor(() -> output.getText().toString().contains("UPNP_COMMAND_TYPE_RECONNECT_UUID<RES>"), 10000));
	}
}
