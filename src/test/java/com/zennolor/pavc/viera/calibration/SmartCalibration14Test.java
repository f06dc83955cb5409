/*
 * Drives the Study TV calibration screen through CalibrationScreen. Each test opens it with
 * openLoaded, which checks the fragment class, waits for the loading dialog to close and sets a
 * log mark. The test then acts as a user (taps, drags, paging, dialogs) and checks the PAC calls
 * that show up in the TV's log and the texts the screen shows. Most checks pair mark with waitTv
 * so that only calls made after the action count. Tests that need the TV itself to change send a
 * PAC command straight through DLNAConnect, and the test that sets an error answer restores the
 * input in finally.
 */
package com.zennolor.pavc.viera.calibration;

import static com.zennolor.pavc.viera.calibration.CalibrationScreen.drag;
import static com.zennolor.pavc.viera.calibration.CalibrationScreen.pac;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.zennolor.pavc.viera.TvHost;
import com.zennolor.pavc.viera.service.ServiceController;
import com.zennolor.pavc.viera.service.data.PAC;
import com.zennolor.pavc.viera.service.jni.DLNAConnect;
import com.zennolor.pavc.viera.start.StartSteps;
import com.zennolor.pavc.viera.vieraremote2.R;
import com.zennolor.pavc.viera.vieraremote2.activity.SearchDeviceListActivity;
import com.zennolor.pavc.viera.vieraremote2.activity.VieraRemoteActivity;
import com.zennolor.pavc.viera.vieraremote2.activity.smartcalibration14.SmartCalibration14Fragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The calibration screen for a TV from 2014 on ("Study TV", 2015, LCD, PAL), opened from the
 * launcher through the remote's side menu: six panes, the first the video signal analyser.
 */
@RunWith(RobolectricTestRunner.class)
public class SmartCalibration14Test {
	private final CalibrationScreen s = new CalibrationScreen();

	/**
	 * Fails unless the side menu opens a SmartCalibration14Fragment.
	 */
	private View open() {
		return s.openLoaded("Study TV", SmartCalibration14Fragment.class);
	}

	/**
	 * Per the assertions below, the header reads the TV name, an underscore and the input, such as
	 * "Study TV_HDMI2", or a saved file's name after a save.
	 */
	private String filename() {
		return ((TextView) s.remote.findViewById(R.id.text_filename)).getText().toString();
	}

	/**
	 * The shown value may start with "+", so callers strip it before parsing.
	 */
	private static String value(View sliderRow) {
		return ((TextView) sliderRow.findViewById(R.id.slider_layout_list_value_14)).getText().toString();
	}

	/**
	 * Searches only the list's laid-out children, not every adapter row, so the row must be on
	 * screen; returns null otherwise.
	 */
	private static View row(ListView list, String title) {
		for (int i = 0; i < list.getChildCount(); i++)
			if (TvHost.visibleTexts(list.getChildAt(i)).contains(title)) return list.getChildAt(i);
		return null;
	}

	private void page(View screen, int target) {
		s.page(screen, R.id.pager_14, target);
	}

	@Test
	public void opensReadsModesInputsAndTheSignal() {
		View screen = open();
		// pac(…, null) matches "param=(null)", so these find the parameterless queries that
		// loading made.
		assertTrue(s.host.waitForTv(pac(PAC.CMD_VSC_STR, null), 1000));
		assertTrue(s.host.waitForTv(pac(PAC.CMD_QPL, null), 1000));
		assertTrue(s.host.waitForTv(pac(PAC.CMD_QIL, null), 1000));
		assertTrue(s.host.waitForTv(pac(PAC.CMD_QMI, null), 1000));
		assertTrue(filename().startsWith("Study TV_HDMI"));
		// the signal analyser reads what the TV reports
		assertEquals("3840 \u00D7 2160", ((TextView) screen.findViewById(R.id.value_resolution)).getText().toString());
		assertEquals("Progressive", ((TextView) screen.findViewById(R.id.value_ip)).getText().toString());
		assertEquals("50Hz", ((TextView) screen.findViewById(R.id.value_refresh_rate)).getText().toString());
		assertEquals("YCbCr4:4:4", ((TextView) screen.findViewById(R.id.value_profile)).getText().toString());
		assertEquals("10bit", ((TextView) screen.findViewById(R.id.value_bit_depth)).getText().toString());
	}

	@Test
	public void selectInputSwitchesAndReloads() {
		View screen = open();
		// Picks an input other than the current one so the switch is a real change: a name ending
		// in HDMI2 goes to HDMI3, anything else goes to HDMI2.
		String target = filename().endsWith("HDMI2") ? "HDMI3" : "HDMI2";
		s.mark();
		s.remote.findViewById(R.id.button_input_select).performClick();
		s.host.pump();
		AlertDialog picker = s.dialog();
		ListView inputs = CalibrationScreen.find(picker.getWindow().getDecorView(), ListView.class);
		assertTrue(CalibrationScreen.tapRow(inputs, target));
		// "HDMI3".substring(4) is "3", so the TV must receive ":H3".
		assertTrue(s.waitTv(PAC.CMD_IMS, ":H" + target.substring(4), 5000));
		assertEquals("Study TV_" + target, filename());
		assertEquals(target, ((TextView) s.remote.findViewById(R.id.button_input_select)).getText().toString());
		// A contrast query after the mark shows that the panes were read again for the new input.
		assertTrue(s.waitTv(PAC.CMD_QPC_CON, null, 10000));
	}

	@Test
	public void pictureModeListGreysOutModesWithoutCalibration() {
		View screen = open();
		page(screen, 1);
		View grey = screen.findViewById(R.id.pro_setting_grayout_area);
		s.remote.findViewById(R.id.button_viewing_mode).performClick();
		s.host.pump();
		ListView modes = CalibrationScreen.find(s.dialog().getWindow().getDecorView(), ListView.class);
		String standard = s.remote.getString(R.string.sc_viewing_mode_normal_pal);
		assertTrue(CalibrationScreen.tapRow(modes, standard));
		assertTrue(s.waitTv(PAC.CMD_VPC_STD, null, 5000));
		// Standard mode must show the grey-out area over the pro settings; Custom (below) must
		// hide it.
		assertTrue(s.waitFor(() -> grey.getVisibility() == View.VISIBLE, 5000));
		assertEquals(standard, ((TextView) s.remote.findViewById(R.id.button_viewing_mode)).getText().toString());

		s.remote.findViewById(R.id.button_viewing_mode).performClick();
		s.host.pump();
		modes = CalibrationScreen.find(s.dialog().getWindow().getDecorView(), ListView.class);
		assertTrue(CalibrationScreen.tapRow(modes, s.remote.getString(R.string.sc_viewing_mode_cst_pal)));
		assertTrue(s.waitTv(PAC.CMD_VPC_CST, null, 5000));
		assertTrue(s.waitFor(() -> grey.getVisibility() != View.VISIBLE, 5000));
	}

	@Test
	public void watchesTheTvsInputAndReloads() {
		View screen = open();
		// target is a TV-side input code such as "H3"; substring(1) gives "3" for the expected
		// "Study TV_HDMI3".
		String target = filename().endsWith("HDMI3") ? "H2" : "H3";
		s.settle(2500); // the screen has checked once after loading; from now on only the 2 s watch sees changes
		// someone switches the input at the TV itself
		DLNAConnect.getInstance().sendPacControlCmd("http://127.0.0.1:55020/pac/control_0", 0,
				PAC.maskCmdId(PAC.CMD_IMS), ":" + target);
		// The mark comes after the injected IMS, so the waits below see only what the screen does
		// once it notices the change.
		s.mark();
		assertTrue(s.waitFor(() -> filename().equals("Study TV_HDMI" + target.substring(1)), 8000));
		assertTrue(s.waitTv(PAC.CMD_QPC_CON, null, 10000));
	}

	@Test
	public void pagesThroughSixPanes() {
		View screen = open();
		ViewPager pager = screen.findViewById(R.id.pager_14);
		page(screen, 0);
		// on its page the analyser reads the signal every 2 s; off it, it stops
		s.mark();
		assertTrue(s.waitTv(PAC.CMD_QRH, null, 6000));
		page(screen, 1);
		// Waits 500 ms so that any read already under way is logged before the mark. The 5 s
		// window that follows covers more than two 2 s periods, yet must hold no QRH.
		s.settle(500);
		s.mark();
		s.settle(5000);
		assertEquals(0, s.sentSinceMark(PAC.CMD_QRH).size());
		page(screen, 0);
		assertTrue(s.waitTv(PAC.CMD_QRH, null, 6000));
		page(screen, 5);
		assertEquals(5, pager.getCurrentItem());
		// On the last pane the right side button hides; on the first, the left one does.
		assertEquals(View.INVISIBLE, screen.findViewById(R.id.sidebutton_right_button).getVisibility());
		page(screen, 0);
		assertEquals(View.INVISIBLE, screen.findViewById(R.id.sidebutton_left_button).getVisibility());
	}

	@Test
	public void colourSpaceSendsHueAndGamut() {
		View screen = open();
		page(screen, 1);
		View sat = screen.findViewById(R.id.color_space_pane_seekbar_saturation_14);
		TextView satValue = screen.findViewById(R.id.color_space_pane_text_value_saturation_14);
		int before = Integer.parseInt(satValue.getText().toString().replace("+", ""));
		sat.findViewById(R.id.button_sc_seekbar_plus_14).performClick();
		assertTrue(s.waitTv(PAC.CMD_VPC_SAR, Integer.toString(before + 1), 5000));
		// The hue bar's progress is sent as progress − 50, as the cases here and below show: 55
		// gives 5, 57 gives 7 and 30 gives −20.
		drag(bar14(screen, R.id.color_space_pane_seekbar_hue_14), 55);
		assertTrue(s.waitTv(PAC.CMD_VPC_HUR, "5", 5000));
		android.widget.Spinner gamut = screen.findViewById(R.id.color_space_spinner_14);
		// Chooses a position other than the current one so setSelection fires a change; the TV
		// receives the position itself.
		int pick = gamut.getSelectedItemPosition() == 1 ? 2 : 1;
		gamut.setSelection(pick);
		s.host.pump();
		assertTrue(s.waitTv(PAC.CMD_VPC_CGU, Integer.toString(pick), 5000));
	}

	@Test
	public void slidersOfAnLcdIncludeTheBacklight() {
		View screen = open();
		page(screen, 4);
		ListView sliders = screen.findViewById(R.id.slider_list_view);
		View backlight = row(sliders, "Backlight");
		// The plus button must send the current backlight value plus one.
		int before = Integer.parseInt(value(backlight).replace("+", ""));
		backlight.findViewById(R.id.button_sc_seekbar_plus_14).performClick();
		assertTrue(s.waitTv(PAC.CMD_VPC_BKL, Integer.toString(before + 1), 5000));
	}

	@Test
	public void videoSignalClipperIsSent() {
		View screen = open();
		screen.findViewById(R.id.cliper_strong).performClick();
		// The strong clipper sends 2 and the weak one sends 1.
		assertTrue(s.waitTv(PAC.CMD_VSC_709, "2", 5000));
		screen.findViewById(R.id.cliper_weak).performClick();
		assertTrue(s.waitTv(PAC.CMD_VSC_709, "1", 5000));
	}

	@Test
	public void resetSendsTheCinemaResetAndReloads() {
		View screen = open();
		s.mark();
		screen.findViewById(R.id.headmenu_reset_button).performClick();
		s.host.pump();
		// Confirms the reset dialog; the cinema reset must be followed by a full reload.
		s.dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		assertTrue(s.waitTv(PAC.CMD_VSC_CIN, null, 5000));
		assertTrue(s.waitTv(PAC.CMD_QPC_CON, null, 10000));
	}

	@Test
	public void whiteBalanceSendsTheChannelsGain() {
		View screen = open();
		page(screen, 2);
		// Selects the blue channel first, so the minus button sends the blue gain (GNB) at the old
		// value minus one, and the label must show the same number.
		screen.findViewById(R.id.radiobutton_blue_14).performClick();
		View gain = screen.findViewById(R.id.white_balnce_seekbar_14);
		TextView shown = screen.findViewById(R.id.white_balnce_textview_value_14);
		int before = Integer.parseInt(shown.getText().toString().replace("+", ""));
		gain.findViewById(R.id.button_sc_seekbar_minus_14).performClick();
		assertTrue(s.waitTv(PAC.CMD_VWB_GNB, Integer.toString(before - 1), 5000));
		assertEquals(Integer.toString(before - 1), shown.getText().toString().replace("+", ""));
	}

	@Test
	public void gammaListsBt1886WhenTheTvHasItAndSendsIt() {
		View screen = open();
		page(screen, 3);
		android.widget.FrameLayout pane = screen.findViewById(R.id.sc_gamma_pane_14);
		android.widget.Spinner curve = CalibrationScreen.find(pane, android.widget.Spinner.class);
		int last = curve.getAdapter().getCount() - 1;
		assertEquals("BT.1886", curve.getAdapter().getItem(last));
		// The TV must have answered the QGB query with 1; the test treats that answer as having
		// BT.1886 listed last.
		assertTrue(s.host.waitForTv(pac(PAC.CMD_QGB, null) + " -> 1", 1000));
		// If BT.1886 is already selected, the test moves away first so that selecting it again is
		// a change.
		if (curve.getSelectedItemPosition() == last) curve.setSelection(0);
		s.host.pump();
		s.mark();
		curve.setSelection(last);
		s.host.pump();
		// The parameter sent is the curve's index in the list.
		assertTrue(s.waitTv(PAC.CMD_VPC_GMM, Integer.toString(last), 5000));
	}

	@Test
	public void switchSendsAndReloads() {
		View screen = open();
		page(screen, 5);
		ListView switches = screen.findViewById(R.id.checkbox_list_view);
		View pure = row(switches, "1080p Pure Direct");
		android.widget.CheckBox box = pure.findViewById(R.id.switch_layout_onoff_switch);
		s.mark();
		box.performClick();
		// The expected value follows the box's state after the click: 1 when checked, 0 when not.
		assertTrue(s.waitTv(PAC.CMD_VPC_PDT, box.isChecked() ? "1" : "0", 5000));
		// a switch can change what the other panes allow: all is read again
		assertTrue(s.waitTv(PAC.CMD_QPC_CON, null, 10000));
	}

	@Test
	public void savesLoadsAndDeletesFiles() throws Exception {
		// Without a mounted external storage state, the save step below cannot find a folder to
		// write to.
		org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
		View screen = open();
		page(screen, 1);
		drag(bar14(screen, R.id.color_space_pane_seekbar_hue_14), 57);
		assertTrue(s.waitTv(PAC.CMD_VPC_HUR, "7", 5000));
		page(screen, 4);
		ListView sliders = screen.findViewById(R.id.slider_list_view);
		View contrast = row(sliders, s.remote.getString(R.string.sc_contrast));
		String saved = value(contrast);

		// A name the store cannot write (no such folder): the screen does not show it as saved.
		String unsaved = filename();
		// The slash points into a folder that does not exist, so the write fails.
		s.saveAs(screen, "late/night");
		assertEquals(unsaved, filename());

		s.saveAs(screen, "night");
		// Saves go to SmartCalibration/<name>.dat beside the app's external files folder.
		java.io.File file = new java.io.File(s.remote.getExternalFilesDir(null).getParent(), "SmartCalibration/night.dat");
		assertTrue(s.waitFor(file::exists, 5000));
		org.json.JSONObject json = new org.json.JSONObject(new String(java.nio.file.Files.readAllBytes(file.toPath())));
		// The hue of 7 set above is stored as the first value of color_gamut.data.red.
		assertEquals(7, json.getJSONObject("color_gamut").getJSONObject("data").getJSONArray("red").getInt(0));
		assertEquals("night", filename());

		// change hue and contrast, then load the file: both come back on the TV and on screen
		contrast.findViewById(R.id.button_sc_seekbar_plus_14).performClick();
		page(screen, 1);
		drag(bar14(screen, R.id.color_space_pane_seekbar_hue_14), 30);
		assertTrue(s.waitTv(PAC.CMD_VPC_HUR, "-20", 5000));
		assertTrue(s.waitLoaded(10000)); // as a user, who can press Load only once no loading covers the screen
		s.mark();
		screen.findViewById(R.id.headmenu_load_button).performClick();
		s.host.pump();
		AlertDialog load = s.dialog();
		assertTrue(CalibrationScreen.tapRow(load.findViewById(R.id.sc_load_list_view), "night"));
		assertTrue(s.waitTv(PAC.CMD_VPC_HUR, "7", 10000));
		assertTrue(s.waitTv(PAC.CMD_VPC_CON, saved.replace("+", ""), 10000));
		TextView hue = screen.findViewById(R.id.color_space_pane_text_value_hue_14);
		assertTrue(hue.getText().toString(), s.waitFor(() -> "+7".equals(hue.getText().toString()), 10000));

		screen.findViewById(R.id.headmenu_load_button).performClick();
		s.host.pump();
		load = s.dialog();
		ListView files = load.findViewById(R.id.sc_load_list_view);
		View delete = load.findViewById(R.id.sc_load_right_button);
		// Delete is pressed once before any row's box is checked and again after the first row's
		// box is checked; the file must be gone after the second press.
		delete.performClick();
		View first = files.getAdapter().getView(0, null, files);
		((android.widget.CheckBox) first.findViewById(R.id.load_file_del_check)).setChecked(true);
		delete.performClick();
		assertFalse(file.exists());
	}

	/**
	 * Inside a bar view of this screen, the SeekBar has the _14 id rather than the one bar() looks
	 * for.
	 */
	private static android.widget.SeekBar bar14(View screen, int id) {
		return screen.findViewById(id).findViewById(R.id.sc_seekbar_14);
	}

	@Test
	public void rotationAppliesTheOrientationsWeights() {
		View screen = open();
		// Switches the resource qualifiers to landscape and calls onConfigurationChanged directly,
		// since the test changes the configuration itself; the screen must then apply the
		// landscape weights 2 and 6.
		org.robolectric.RuntimeEnvironment.setQualifiers("+land");
		s.remote.onConfigurationChanged(s.remote.getResources().getConfiguration());
		assertEquals(2f, ((android.widget.LinearLayout.LayoutParams) screen.findViewById(R.id.sc_left_space_14).getLayoutParams()).weight, 0);
		assertEquals(6f, ((android.widget.LinearLayout.LayoutParams) screen.findViewById(R.id.pro_setting_area_14).getLayoutParams()).weight, 0);
	}

	/** A TV that gives no usable answer for its current input: the panes are locked as unavailable. */
	@Test
	public void aTvThatDoesNotAnswerShowsTheUnavailableState() {
		String pac = "http://127.0.0.1:55020/pac/control_0";
		// the TV itself answers its input query with an error (set at the TV, not by the app)
		DLNAConnect.getInstance().sendPacControlCmd(pac, 0, PAC.maskCmdId(PAC.CMD_IMS), ":NG");
		try {
			s.open("Study TV");
			s.host.pump();
			View screen = s.function().getView();
			View glass = screen.findViewById(R.id.glassPane_14);
			View text = screen.findViewById(R.id.textViewUnavailable_14);
			// The unavailable text counts as shown once it has been placed in a container directly
			// inside the glass pane.
			assertTrue(s.waitFor(() -> text.getParent() != null && ((View) text.getParent()).getParent() == glass, 5000));
			assertTrue(TvHost.visibleTexts(glass).contains(((TextView) text).getText().toString()));
			assertFalse(s.remote.findViewById(R.id.button_input_select).isEnabled());
			// With no usable input, the header falls back to the TV name followed by the sc_any
			// text.
			assertEquals("Study TV_" + s.remote.getString(R.string.sc_any), ((TextView) s.remote.findViewById(R.id.text_filename)).getText().toString());
		} finally {
			// Puts the TV back on input H1 even when an assertion fails, so its input answers
			// normally again afterwards.
			DLNAConnect.getInstance().sendPacControlCmd(pac, 0, PAC.maskCmdId(PAC.CMD_IMS), ":H1");
		}
	}

	/**
	 * The user leaves the app and opens it again while its process lives on: the remote (Bedroom TV,
	 * opened by itself) reports connected, and Study TV chosen from the side menu opens this screen.
	 */
	@Test
	public void aRelaunchConnectsAndStudyTvOpensThisScreen() {
		// Bedroom TV's side menu opens some other calibration screen, not the 14 one.
		assertFalse(s.open("Bedroom TV") instanceof SmartCalibration14Fragment);
		s.host.leave();
		// A new CalibrationScreen brings its own host, while ServiceController's singleton carries
		// over from the first launch.
		CalibrationScreen again = new CalibrationScreen();
		StartSteps.launch(again.host, StartSteps.launcher(again.host));
		again.remote = StartSteps.awaitScreen(again.host, VieraRemoteActivity.class, 10000);
		assertTrue(again.host.waitFor(() -> ServiceController.getInstance().isConnected(), 10000));
		// The device-select entry of the side menu opens the device list.
		again.menu(R.string.sidemenu_category_deviceselect);
		SearchDeviceListActivity list = StartSteps.awaitScreen(again.host, SearchDeviceListActivity.class, 10000);
		assertTrue(again.host.waitFor(() -> StartSteps.rowOf(list, "Study TV") >= 0, 20000));
		StartSteps.tap(list, "Study TV");
		// Choosing Study TV must bring up a new remote activity, not the one from the relaunch.
		assertTrue(again.host.waitFor(() -> again.host.current instanceof VieraRemoteActivity && again.host.current != again.remote, 20000));
		again.remote = (VieraRemoteActivity) again.host.current;
		assertTrue(again.host.waitFor(() -> ServiceController.getInstance().isConnected(), 10000));
		// the screen is chosen by the TV's model year, which comes with its information after connecting
		assertTrue(again.host.waitFor(() -> again.remote.getMy() == 2015, 10000));
		// Once the model year reads 2015, the side menu entry must open
		// SmartCalibration14Fragment.
		assertTrue(again.menu(R.string.sidemenu_category_function_smart_calibration) instanceof SmartCalibration14Fragment);
	}
}
