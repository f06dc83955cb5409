/*
 * Drives the device list screen through the TvHost rule, whose tvLog() collects lines from the TV
 * side, so each test saves the log size before acting and searches only the lines after it.
 * Helpers seed the history (remember), read it back (historyNames), build rows, and hand the
 * screen a search result the way the service would (searchResult), while StartSteps provides
 * launching, tapping and waiting. Each test first arranges the history and PIN data, then opens
 * the list, acts, and checks the screen, the dialogs, the stored history and the log.
 */
package com.zennolor.pavc.viera.start;

import static com.zennolor.pavc.viera.start.StartSteps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.zennolor.pavc.viera.TvHost;
import com.zennolor.pavc.viera.service.ServiceController;
import com.zennolor.pavc.viera.service.ServiceState;
import com.zennolor.pavc.viera.service.data.NrcCommand;
import com.zennolor.pavc.viera.service.data.UpnpCommand;
import com.zennolor.pavc.viera.service.data.VieraInformationData;
import com.zennolor.pavc.viera.service.jni.VieraDeviceData;
import com.zennolor.pavc.viera.vieraremote2.R;
import com.zennolor.pavc.viera.vieraremote2.VieraRemoteApplication;
import com.zennolor.pavc.viera.vieraremote2.activity.SearchDeviceListActivity;
import com.zennolor.pavc.viera.vieraremote2.activity.SimpleModeActivity;
import com.zennolor.pavc.viera.vieraremote2.activity.VieraRemoteActivity;
import com.zennolor.pavc.viera.vieraremote2.common.RemoteMode;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The device list: search, history, edit, connect, PIN pairing, trial mode. */
@RunWith(RobolectricTestRunner.class)
public class DeviceListTest {
	/** A TV remembered from an earlier run that is switched off now; no TV on the network has its uuid. */
	static final String GARAGE = "4c1d2e00-0200-1000-8000-02000000d004";

	/**
	 * A new TvHost for each test, used for the app, for waiting (waitFor, pump), for the started
	 * activities and for the log.
	 */
	@Rule
	public final TvHost h = new TvHost();

	/**
	 * The application cast to its concrete type, for the history, PIN and pending-change calls the
	 * tests make.
	 */
	private VieraRemoteApplication app() {
		return (VieraRemoteApplication) h.app;
	}

	/** A history entry as an earlier connection left it. */
	private static void remember(String uuid, String name, boolean wakeOnLan) {
		// Every seeded entry gets NRC version 3.0, and only uuid, name and the wake-on-LAN flag
		// vary; the flag decides below whether an entry that is off the network can still be
		// chosen.
		VieraInformationData d = new VieraInformationData();
		d.setUuid(uuid);
		d.setFriendlyName(name);
		d.setNrcVersion(3.0f);
		d.setWakeOnLan(wakeOnLan);
		// Each call takes the next free slot, so two calls store two separate entries.
		VieraRemoteApplication.registerHistory(d, VieraRemoteApplication.findFreeHistorySlot());
	}

	private static List<String> historyNames() {
		List<String> names = new ArrayList<>();
		// Names come in the order loadHistoryList returns them; an empty history gives an empty
		// list, which the delete test compares with List.of().
		for (Object o : VieraRemoteApplication.loadHistoryList()) names.add(((VieraDeviceData) o).getFriendlyName());
		return names;
	}

	private boolean tvLogSince(int from, String text) {
		// Skipping the first from lines ignores everything logged before the caller's snapshot, so
		// only output from the following action can match; polls for up to 10 seconds and gives
		// false on timeout.
		return h.waitFor(() -> TvHost.tvLog().stream().skip(from).anyMatch(l -> l.contains(text)), 10000);
	}

	private View row(SearchDeviceListActivity list, String name) {
		// Builds a new row with no view to reuse, at the position of the named TV, so its colours
		// reflect the adapter's current data.
		return listView(list).getAdapter().getView(rowOf(list, name), null, listView(list));
	}

	private String status(SearchDeviceListActivity list) {
		// The status text above the list, which the tests compare with the found, not found and
		// delete strings.
		return ((TextView) list.findViewById(R.id.text_device_select_name)).getText().toString();
	}

	/** The search result as the service hands it to the screen (UpnpCommand 6). */
	private void searchResult(SearchDeviceListActivity list, List<VieraDeviceData> found) {
		// Command type 6 is the search result; marking it successful makes the screen take the
		// list.
		UpnpCommand c = new UpnpCommand();
		c.setCommandType(6);
		c.setSuccess(true);
		// Passes a copy, so the screen does not hold the caller's list.
		list.notifyEvent(c, new ArrayList<>(found));
		// Waits for the last TV's row or for a full list of 50 rows: with 53 TVs passed, as in the
		// merge test, the last one never shows, so reaching the cap ends the wait instead.
		VieraDeviceData last = found.get(found.size() - 1);
		assertTrue(h.waitFor(() -> rowOf(list, last.getFriendlyName()) >= 0 || listView(list).getCount() == 50, 5000));
	}

	private static VieraDeviceData found(String uuid, String name) {
		// Only uuid and friendly name are set; every other field keeps its default.
		VieraDeviceData d = new VieraDeviceData();
		d.setUuid(uuid);
		d.setFriendlyName(name);
		return d;
	}

	/** First run with no network: the welcome pages are closed and the list has nothing to search. */
	private SearchDeviceListActivity openListOffline() {
		// With no active network there is nothing to search, so the list ends up holding only the
		// trial mode entry.
		shadowOf((ConnectivityManager) h.app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		launch(h, launcher(h));
		SearchDeviceListActivity list = awaitScreen(h, SearchDeviceListActivity.class, 5000);
		// Closing the welcome pages lets the list fill; the wait that follows asserts nothing and
		// leaves the checks to each test.
		list.findViewById(R.id.welcome_close_btn_f).performClick();
		h.waitFor(() -> texts(list).contains(h.app.getString(R.string.device_select_trial_mode)), 5000);
		return list;
	}

	@Test
	public void searchShowsProgressThenTheFoundTvsMergedWithTheHistory() {
		// Garage TV cannot be woken and is not on the network; Bedroom TV can be woken and is also
		// found by the search.
		remember(GARAGE, "Garage TV", false);
		remember(BEDROOM, "Bedroom TV", true);
		SearchDeviceListActivity list = openList(h, "Living Room TV");

		// A progress dialog was shown during the search, and by the time the list is filled no
		// dialog is still showing.
		assertTrue(ShadowDialog.getShownDialogs().stream().anyMatch(d -> d instanceof ProgressDialog));
		assertFalse(ShadowDialog.getShownDialogs().stream().anyMatch(Dialog::isShowing));
		assertEquals(h.app.getString(R.string.device_select_found), status(list));
		assertTrue(list.findViewById(R.id.button_edit_devicelist).isShown());
		assertTrue(list.findViewById(R.id.tips_info_button).isShown());
		// Found TVs and the remembered ones, each once.
		assertEquals(5, listView(list).getCount());
		assertTrue(texts(list).containsAll(List.of("Garage TV", "Bedroom TV", "Living Room TV", "Study TV", "Tokyo TV")));
		// The remembered TV that is not on the network (and cannot be woken) is greyed and cannot be chosen.
		ListAdapter a = listView(list).getAdapter();
		// Garage TV's row is disabled because it is both absent and not wakeable; Bedroom TV's row
		// stays enabled.
		assertFalse(a.isEnabled(rowOf(list, "Garage TV")));
		assertTrue(a.isEnabled(rowOf(list, "Bedroom TV")));
		// The colours are read from newly built rows; the test only requires the greyed name to
		// differ from an enabled one, not any particular colour.
		int grey = ((TextView) row(list, "Garage TV").findViewById(R.id.text_viera_friendly_name)).getCurrentTextColor();
		int white = ((TextView) row(list, "Bedroom TV").findViewById(R.id.text_viera_friendly_name)).getCurrentTextColor();
		assertNotEquals(white, grey);
	}

	@Test
	public void nothingFoundShowsTheSingleTrialModeEntry() {
		SearchDeviceListActivity list = openListOffline();
		// The trial mode entry is the only row, and its uuid is "demo".
		assertEquals(1, listView(list).getCount());
		assertEquals("demo", ((VieraDeviceData) listView(list).getItemAtPosition(0)).getUuid());
		assertEquals(h.app.getString(R.string.device_select_not_found), status(list));
		// With no TVs there is nothing to edit, so the edit button stays hidden.
		assertFalse(list.findViewById(R.id.button_edit_devicelist).isShown());
	}

	@Test
	public void trialModeOpensTheFullRemoteWhereCommandsAreSwallowed() {
		SearchDeviceListActivity list = openListOffline();
		tap(list, h.app.getString(R.string.device_select_trial_mode));
		Intent remote = awaitScreen(h, VieraRemoteActivity.class, 5000).getIntent();
		// Trial mode opens the full remote on the PAD cursor with the side menu open, and leaves
		// pending changes in the app.
		assertEquals(RemoteMode.PAD.ordinal(), remote.getIntExtra("EXTRA_FUNCTION_CURSOR", -1));
		assertTrue(remote.getBooleanExtra("EXTRA_OPEN_SIDE_MENU", false));
		assertTrue(app().hasPendingChanges());

		ServiceController c = ServiceController.getInstance();
		// Sending waits until the service reports RUNNING, for up to 5 seconds.
		assertTrue(h.waitFor(() -> c.getState() == ServiceState.RUNNING, 5000));
		int from = TvHost.tvLog().size();
		NrcCommand key = new NrcCommand();
		key.setCommandType(NrcCommand.NRC_COMMAND_TYPE_REMOTE_CONTROL);
		key.setKey("NRC_POWER-ONOFF");
		// The controller accepts the key (returns true), yet the next lines check that it never
		// reaches the TV log.
		assertTrue(c.sendCommand(key));
		// A condition that never holds turns waitFor into a fixed 500 ms pause, which gives a sent
		// key time to show up in the log.
		h.waitFor(() -> false, 500);
		assertFalse(TvHost.tvLog().stream().skip(from).anyMatch(l -> l.contains("NRC_POWER-ONOFF")));
	}

	@Test
	public void editModeDeletesTheChosenTvsFromTheHistoryAndSearchesAgain() {
		remember(GARAGE, "Garage TV", false);
		remember(BEDROOM, "Bedroom TV", true);
		// PIN data is stored for Garage TV so that the test can check that deleting its entry also
		// clears it.
		app().savePinAppId(GARAGE, "app-id");
		app().savePinKeyWord(GARAGE, "keyword");
		SearchDeviceListActivity list = openList(h, "Living Room TV");

		// Edit mode switches the status to the delete text and shows the delete button and a check
		// box on each row.
		list.findViewById(R.id.button_edit_devicelist).performClick();
		h.pump();
		assertEquals(h.app.getString(R.string.device_select_delete), status(list));
		assertTrue(list.findViewById(R.id.button_delete_devicelist).isShown());
		View garageRow = row(list, "Garage TV");
		CheckBox garage = (CheckBox) garageRow.findViewById(R.id.checkbox_delete);
		assertEquals(View.VISIBLE, garage.getVisibility());
		garage.performClick();
		// Scrolled, the list reuses the Garage TV's row for the Bedroom TV.
		View reused = listView(list).getAdapter().getView(rowOf(list, "Bedroom TV"), garageRow, listView(list));
		((CheckBox) reused.findViewById(R.id.checkbox_delete)).performClick();

		// The snapshot is taken before deleting, so the search found afterwards must be one that
		// the delete started.
		int from = TvHost.tvLog().size();
		list.findViewById(R.id.button_delete_devicelist).performClick();
		// Both ticked entries are gone, including the one ticked through the reused row, and
		// Garage TV's PIN app id now reads as empty.
		assertEquals(List.of(), historyNames());
		assertEquals("", app().getPinAppId(GARAGE));
		// Deleting starts a new search; Bedroom TV comes back because it is on the network, while
		// Garage TV does not.
		assertTrue(tvLogSince(from, "native_searchDevice"));
		assertTrue(h.waitFor(() -> texts(list).contains("Bedroom TV"), 10000));
		assertFalse(texts(list).contains("Garage TV"));
		assertEquals(h.app.getString(R.string.device_select_found), status(list));
	}

	@Test
	public void tappingAFoundTvConnectsAndOpensTheRemote() {
		SearchDeviceListActivity list = openList(h, "Bedroom TV");
		int from = TvHost.tvLog().size();
		tap(list, "Bedroom TV");
		// Taken right after the tap, so the newest dialog must be the connecting progress dialog.
		Dialog connecting = ShadowDialog.getLatestDialog();
		assertTrue(connecting instanceof ProgressDialog);
		assertTrue(texts(connecting).contains(h.app.getString(R.string.device_select_connecting)));

		Intent remote = awaitScreen(h, VieraRemoteActivity.class, 10000).getIntent();
		// The control URL request carries Bedroom TV's uuid; this TV opens on PAD14_X, while trial
		// mode opens on PAD.
		assertTrue(tvLogSince(from, "VRGETCONTROLURL " + BEDROOM));
		assertEquals(RemoteMode.PAD14_X.ordinal(), remote.getIntExtra("EXTRA_FUNCTION_CURSOR", -1));
		assertTrue(remote.getBooleanExtra("EXTRA_OPEN_SIDE_MENU", false));
		assertFalse(connecting.isShowing());
		// Connecting closes the list, and Bedroom TV becomes the only history entry.
		assertTrue(list.isFinishing());
		assertEquals(List.of("Bedroom TV"), historyNames());
	}

	@Test
	public void aRememberedTvOffTheNetworkIsReconnectedAndOpensOffline() {
		// This time Garage TV can be woken, so its row is enabled even though the TV is off the
		// network, unlike in the first test.
		remember(GARAGE, "Garage TV", true);
		SearchDeviceListActivity list = openList(h, "Garage TV");
		assertTrue(listView(list).getAdapter().isEnabled(rowOf(list, "Garage TV")));
		int from = TvHost.tvLog().size();
		tap(list, "Garage TV");
		// UpnpCommand 3: looked up on the network again; it is not there, so the remote opens offline.
		assertTrue(tvLogSince(from, "VRSEARCHONE uuid:" + GARAGE));
		awaitScreen(h, VieraRemoteActivity.class, 10000);
		VieraInformationData current = new VieraInformationData();
		// loadInformation fills the passed object; the current TV is Garage TV even though no
		// search found it.
		VieraRemoteApplication.loadInformation(current);
		assertEquals(GARAGE, current.getUuid());
	}

	@Test
	public void aTvThatIsGoneWhenTappedShowsConnectionFailed() {
		SearchDeviceListActivity list = openList(h, "Bedroom TV");
		List<VieraDeviceData> found = new ArrayList<>();
		// Bedroom TV stays, and Hall TV appears only through this injected result, under a uuid
		// that no search returned.
		found.add(found(BEDROOM, "Bedroom TV"));
		found.add(found("4c1d2e00-0200-1000-8000-02000000e005", "Hall TV"));
		searchResult(list, found);
		tap(list, "Hall TV");
		// Waits up to 20 seconds for the failure dialog; after OK the list stays open and no
		// remote screen has started.
		Dialog failed = awaitDialogText(h, h.app.getString(R.string.dialog_connection_failed), 20000);
		((AlertDialog) failed).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		h.pump();
		assertFalse(list.isFinishing());
		assertFalse(h.started.stream().anyMatch(a -> a instanceof VieraRemoteActivity));
	}

	@Test
	public void pinPairingStoresTheTvsCredentialsAndAWrongPinCanBeRetried() {
		SearchDeviceListActivity list = openList(h, "Living Room TV");
		int from = TvHost.tvLog().size();
		tap(list, "Living Room TV");
		// Tapping Living Room TV makes the TV display a PIN, and the PIN dialog must then be the
		// only dialog showing.
		assertTrue(tvLogSince(from, "VRDISPLAYPINCODE"));
		Dialog pin = awaitDialogWith(h, R.id.input_pin_code, 10000);
		assertEquals(List.of(pin), showingDialogs());
		EditText input = (EditText) pin.findViewById(R.id.input_pin_code);
		View send = pin.findViewById(R.id.pin_authenticate_button);
		// The send button stays disabled until some PIN text has been entered.
		assertFalse(send.isEnabled());
		input.setText("0000");
		assertTrue(send.isEnabled());
		send.performClick();
		// The first attempt, 0000, reaches the TV and is refused.
		assertTrue(tvLogSince(from, "VRREQUESTAUTH pin=0000"));
		Dialog wrong = awaitDialogText(h, h.app.getString(R.string.input_pin_code_error_message), 10000);
		((AlertDialog) wrong).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		h.pump();
		// A refused PIN stores nothing for Living Room TV, and the list stays open so the TV can
		// be tapped again.
		assertEquals("", app().getPinAppId(LIVING_ROOM));
		assertFalse(list.isFinishing());

		tap(list, "Living Room TV");
		pin = awaitDialogWith(h, R.id.input_pin_code, 10000);
		// Nothing (such as a "connecting" dialog that missed its reply) stays over the PIN input.
		assertEquals(List.of(pin), showingDialogs());
		((EditText) pin.findViewById(R.id.input_pin_code)).setText("1234");
		pin.findViewById(R.id.pin_authenticate_button).performClick();
		// The second attempt, 1234, pairs, and the success dialog follows.
		Dialog ok = awaitDialogText(h, h.app.getString(R.string.pin_authentication_success), 10000);
		assertTrue(tvLogSince(from, "VRREQUESTAUTH pin=1234 -> paired"));
		// Both the app id and the keyword are stored, and hasPinCredentials is true only for the
		// uuid that was paired.
		assertNotEquals("", app().getPinAppId(LIVING_ROOM));
		assertNotEquals("", app().getPinKeyWord(LIVING_ROOM));
		assertTrue(app().hasPinCredentials(LIVING_ROOM));
		assertFalse(app().hasPinCredentials(BEDROOM));
		((AlertDialog) ok).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Confirming the success dialog opens the simple mode screen.
		assertNotNull(awaitScreen(h, SimpleModeActivity.class, 10000));
	}

	/** The merge keeps remembered TVs (marking those not found), adds found ones and keeps at most 50 rows. */
	@Test
	public void theMergeKeepsTheHistoryAndAtMostFiftyTvs() {
		// Garage TV is remembered and can be woken, but it is not on the network.
		remember(GARAGE, "Garage TV", true);
		SearchDeviceListActivity list = openList(h, "Bedroom TV");
		List<VieraDeviceData> found = new ArrayList<>();
		found.add(found(BEDROOM, "Bedroom TV"));
		// 52 generated TVs, named TV 0 to TV 51, each with its index in its uuid; with Bedroom TV
		// that makes 53 found, and Garage TV from the history makes 54 candidates.
		for (int i = 0; i < 52; i++) found.add(found(String.format("4c1d2e00-0200-1000-8000-0200000f%04d", i), "TV " + i));
		searchResult(list, found);

		ListAdapter a = listView(list).getAdapter();
		// The 50 rows hold Garage TV, Bedroom TV once, and 48 generated TVs, which means TV 47 is
		// kept while TV 48 to TV 51 are dropped.
		assertEquals(50, a.getCount());
		assertEquals(1, rowsNamed(list, "Bedroom TV"));
		VieraDeviceData garage = (VieraDeviceData) a.getItem(rowOf(list, "Garage TV"));
		// Garage TV stays in the list but is marked as not on the local network.
		assertFalse(garage.isOnLocalNW());
		// Living Room TV came from the earlier search and is neither in this result nor in the
		// history, so it drops out.
		assertEquals(0, rowsNamed(list, "Living Room TV"));
		assertTrue(rowOf(list, "TV 47") >= 0);
		assertEquals(-1, rowOf(list, "TV 48"));
	}

	private static List<Dialog> showingDialogs() {
		// Keeps only the dialogs that are still showing, each once, so a test can require exactly
		// one dialog to be up.
		return ShadowDialog.getShownDialogs().stream().filter(Dialog::isShowing).distinct().collect(Collectors.toList());
	}

	private static int rowsNamed(SearchDeviceListActivity list, String name) {
		// Counts rows by friendly name, which proves that a TV both found and remembered appears
		// only once.
		int n = 0;
		for (int i = 0; i < listView(list).getCount(); i++) {
			if (name.equals(((VieraDeviceData) listView(list).getItemAtPosition(i)).getFriendlyName())) n++;
		}
		return n;
	}
}
