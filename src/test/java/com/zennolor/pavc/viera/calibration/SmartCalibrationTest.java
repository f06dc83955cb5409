/*
 * Robolectric tests that drive the calibration screen of the TV named "Bedroom TV" as a user
 * would, then check both the PAC commands the TV receives and the values the screen shows. The
 * user actions are clicking buttons, dragging seek bars, paging, tapping graphs and answering
 * dialogs. Every test starts from open() and shares the helper in field s, which holds the host,
 * the remote activity and the command log. Several tests reach private fields by reflection, such
 * as the graph's drawing thread, its point lists and the pane's command queue, to check what the
 * screen does internally. Tests call s.mark() just before an action whose command already appeared
 * earlier in the same test.
 */
package com.zennolor.pavc.viera.calibration;

import static com.zennolor.pavc.viera.calibration.CalibrationScreen.drag;
import static com.zennolor.pavc.viera.calibration.CalibrationScreen.pac;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.support.v4.view.ViewPager;

import com.zennolor.pavc.viera.TvHost;
import com.zennolor.pavc.viera.service.data.PAC;
import com.zennolor.pavc.viera.service.jni.DLNAConnect;
import com.zennolor.pavc.viera.vieraremote2.R;
import com.zennolor.pavc.viera.vieraremote2.activity.smartcalibration.SmartCalibrationFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The calibration screen for a TV before 2014 ("Bedroom TV", 2013, plasma, US), opened from the
 * launcher through the remote's side menu. Every command reaches the stand-in TV's PAC store.
 */
@RunWith(RobolectricTestRunner.class)
public class SmartCalibrationTest {
	/**
	 * One helper per test instance; it opens the screen and gives access to the host (s.host), the
	 * remote activity (s.remote), dialogs and the command log.
	 */
	private final CalibrationScreen s = new CalibrationScreen();

	/**
	 * Opens the SmartCalibrationFragment for "Bedroom TV" and returns its root view once
	 * openLoaded returns.
	 */
	private View open() {
		return s.openLoaded("Bedroom TV", SmartCalibrationFragment.class);
	}

	@Test
	public void opensAndReadsTheTv() {
		// Reads the TV's reply to the input query (CMD_QMI) out of the PAC log, because an earlier
		// test may have left the TV on another input.
		View screen = open();
		// the current input as the TV reports it (another test may have switched it)
		String code = CalibrationScreen.pacLog().stream().filter(l -> l.contains(pac(PAC.CMD_QMI, null)))
				.findFirst().get().replaceAll(".* -> ", "");
		// The reply text after " -> " is turned into a label: "TV" stays "TV", any other code
		// loses its first character and gets "HDMI" in front, e.g. "H1" becomes "HDMI1".
		String input = code.equals("TV") ? "TV" : "HDMI" + code.substring(1);
		// Opening must send the contrast command and then query the colour, hue and so on; each
		// wait allows up to one second.
		assertTrue(s.host.waitForTv(pac(PAC.CMD_VPC_CST, null), 1000));
		// The TV answers the colour query with 50, so the colour row below must show "+50".
		assertTrue(s.host.waitForTv(pac(PAC.CMD_QPC_COL, null) + " -> 50", 1000));
		ListView sliders = screen.findViewById(R.id.slider_list_view);
		// Positive values are shown with a leading plus sign.
		assertEquals("+50", value(row(sliders, s.remote.getString(R.string.sc_color_us))));
		assertTrue(s.host.waitForTv(pac(PAC.CMD_QPC_HUR, null), 1000));
		// The title shows the TV name and the input label joined by an underscore.
		assertEquals("Bedroom TV_" + input, ((TextView) s.remote.findViewById(R.id.text_filename)).getText().toString());
		assertEquals(input, ((TextView) s.remote.findViewById(R.id.button_input_select)).getText().toString());
		assertTrue(s.texts().contains(s.remote.getString(R.string.sc_hue)));
	}

	@Test
	public void selectInputAsksToSaveAChangedPaneFirst() {
		View screen = open();
		SeekBar hue = CalibrationScreen.bar(screen, R.id.color_space_pane_seekbar_hue);
		drag(hue, 60);
		assertTrue(s.waitTv(PAC.CMD_VPC_HUR, "10", 5000));
		assertEquals("+10", ((TextView) screen.findViewById(R.id.color_space_pane_text_value_hue)).getText().toString());

		// Pressing input select while the hue pane holds an unsaved change must first show a save
		// prompt, not the input list.
		s.remote.findViewById(R.id.button_input_select).performClick();
		s.host.pump();
		AlertDialog confirm = s.dialog();
		assertTrue(confirm.isShowing());
		assertTrue(TvHost.visibleTexts(confirm.getWindow().getDecorView()).contains(s.remote.getString(R.string.sc_no)));
		// Declining the save (negative button) goes on to the input picker dialog.
		confirm.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		s.host.pump();
		AlertDialog picker = s.dialog();
		ListView inputs = picker.findViewById(R.id.sc_input_list_view);
		s.mark();
		// Choosing HDMI1 must send the input switch with ":H1" and change the title to "Bedroom
		// TV_HDMI1".
		assertTrue(CalibrationScreen.tapRow(inputs, "HDMI1"));
		assertTrue(s.waitTv(PAC.CMD_IMS, ":H1", 5000));
		assertTrue(s.waitFor(() -> "Bedroom TV_HDMI1".equals(
				((TextView) s.remote.findViewById(R.id.text_filename)).getText().toString()), 5000));
		// the input's values are read again
		assertTrue(s.waitTv(PAC.CMD_QPC_CON, null, 10000));
	}

	/**
	 * Reads the value text of one slider row, e.g. "+50".
	 */
	private static String value(View sliderRow) {
		return ((TextView) sliderRow.findViewById(R.id.slider_layout_list_value)).getText().toString();
	}

	/**
	 * Returns the first visible list row whose texts contain the title, or null if no row matches.
	 * Only rows that are current children of the list are searched.
	 */
	private static View row(ListView list, String title) {
		for (int i = 0; i < list.getChildCount(); i++)
			if (TvHost.visibleTexts(list.getChildAt(i)).contains(title)) return list.getChildAt(i);
		return null;
	}

	@Test
	public void pagesWithTheSideButtonsAndRunsOnlyTheShownGraph() throws Exception {
		View screen = open();
		ViewPager pager = screen.findViewById(R.id.pager);
		View left = screen.findViewById(R.id.sidebutton_left_button), right = screen.findViewById(R.id.sidebutton_right_button);
		View wb = CalibrationScreen.find(screen, com.zennolor.pavc.viera.vieraremote2.activity.smartcalibration.WhiteBalanceView.class);
		// The white balance view's private "thread" field is read to see whether its drawing
		// thread exists.
		java.lang.reflect.Field renderer = wb.getClass().getDeclaredField("thread");
		renderer.setAccessible(true);
		// The pager starts on page 0, where the left side button is hidden.
		assertEquals(0, pager.getCurrentItem());
		assertEquals(View.INVISIBLE, left.getVisibility());
		// Page 1 is the white balance page, so its drawing thread must be running.
		s.page(screen, R.id.pager, 1);
		assertTrue(renderer.get(wb) != null); // the white balance graph draws while shown
		s.page(screen, R.id.pager, 2);
		assertTrue(renderer.get(wb) == null); // and stops when paged away
		// At page 4 the right button hides and the left one shows, so 4 is the last page.
		s.page(screen, R.id.pager, 4);
		assertEquals(4, pager.getCurrentItem());
		assertEquals(View.INVISIBLE, right.getVisibility());
		assertEquals(View.VISIBLE, left.getVisibility());
		s.page(screen, R.id.pager, 3);
		assertEquals(3, pager.getCurrentItem());
	}

	@Test
	public void colourSpaceSendsHueSaturationLuminanceAndGamut() {
		View screen = open();
		// the + button of saturation, then the luminance bar
		View sat = screen.findViewById(R.id.color_space_pane_seekbar_saturation);
		TextView satValue = screen.findViewById(R.id.color_space_pane_text_value_saturation);
		// Strips the plus sign before parsing, e.g. "+7" gives 7 and "-3" gives -3.
		int before = Integer.parseInt(satValue.getText().toString().replace("+", ""));
		// The plus button steps saturation up by one, e.g. from 7 the TV must receive "8".
		sat.findViewById(R.id.button_sc_seekbar_plus).performClick();
		assertTrue(s.waitTv(PAC.CMD_VPC_SAR, Integer.toString(before + 1), 5000));
		assertEquals(Integer.toString(before + 1), satValue.getText().toString().replace("+", ""));
		// The bar value is the shown value plus 50, as the pairs in these tests show: 60 gives 10,
		// 45 gives -5, 62 gives 12 and 40 gives -10.
		drag(CalibrationScreen.bar(screen, R.id.color_space_pane_seekbar_luminance), 45);
		assertTrue(s.waitTv(PAC.CMD_VPC_LMR, "-5", 5000));
		// the gamut choice
		android.widget.Spinner gamut = screen.findViewById(R.id.color_space_spinner);
		// Picks an item other than the current one so setSelection really changes the spinner and
		// its listener fires: a current choice of 1 gives 2, anything else gives 1.
		int pick = gamut.getSelectedItemPosition() == 1 ? 2 : 1;
		gamut.setSelection(pick);
		// pump lets the spinner's selection callback run before the wait.
		s.host.pump();
		assertTrue(s.waitTv(PAC.CMD_VPC_CGU, Integer.toString(pick), 5000));
	}

	@Test
	public void slidersShowWhatThePanelHasAndSendTheirValue() {
		View screen = open();
		// Page 3 holds the slider list.
		s.page(screen, R.id.pager, 3);
		ListView sliders = screen.findViewById(R.id.slider_list_view);
		View contrast = row(sliders, s.remote.getString(R.string.sc_contrast));
		int before = Integer.parseInt(value(contrast).replace("+", ""));
		// The minus button lowers contrast by one, e.g. from 50 the TV must receive "49" and the
		// row must show it.
		contrast.findViewById(R.id.button_sc_seekbar_minus).performClick();
		assertTrue(s.waitTv(PAC.CMD_VPC_CON, Integer.toString(before - 1), 5000));
		assertEquals(Integer.toString(before - 1), value(contrast).replace("+", ""));
		// a plasma panel has no backlight
		assertTrue(TvHost.visibleTexts(sliders).stream().noneMatch(t -> t.startsWith("Backlight")));
	}

	@Test
	public void switchesSendOnOff() {
		View screen = open();
		ListView switches = screen.findViewById(R.id.checkbox_list_view);
		View pure = row(switches, s.remote.getString(R.string.sc_1080p_pure_direct_us));
		android.widget.CheckBox box = pure.findViewById(R.id.switch_layout_onoff_switch);
		// performClick toggles the box, so the expected value follows its new state: checked sends
		// "1", unchecked sends "0".
		box.performClick();
		assertTrue(s.waitTv(PAC.CMD_VPC_PDT, box.isChecked() ? "1" : "0", 5000));
	}

	@Test
	public void resetAsksThenRestoresTheTvDefaults() {
		View screen = open();
		ListView sliders = screen.findViewById(R.id.slider_list_view);
		View contrast = row(sliders, s.remote.getString(R.string.sc_contrast));
		int before = Integer.parseInt(value(contrast).replace("+", ""));
		contrast.findViewById(R.id.button_sc_seekbar_plus).performClick();
		assertTrue(s.waitTv(PAC.CMD_VPC_CON, Integer.toString(before + 1), 5000));
		// The contrast value has already been sent once here, so the reset's effects are looked
		// for only from this point.
		s.mark();
		screen.findViewById(R.id.headmenu_reset_button).performClick();
		s.host.pump();
		// Confirming the reset dialog must send CMD_VIC_CIN.
		s.dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		assertTrue(s.waitTv(PAC.CMD_VIC_CIN, null, 5000));
		// The row is looked up again on every poll instead of reusing contrast, so a row rebuilt
		// by the reload is still found. The defaults bring contrast back to "+50".
		assertTrue(s.waitFor(() -> "+50".equals(((TextView) row(sliders, s.remote.getString(R.string.sc_contrast))
				.findViewById(R.id.slider_layout_list_value)).getText().toString()), 10000));
	}

	@Test
	public void rotationAppliesTheOrientationsWeights() {
		View screen = open();
		// Switches the Robolectric configuration to landscape; the activity is then told of the
		// change by hand.
		org.robolectric.RuntimeEnvironment.setQualifiers("+land");
		s.remote.onConfigurationChanged(s.remote.getResources().getConfiguration());
		android.widget.LinearLayout.LayoutParams lp =
				(android.widget.LinearLayout.LayoutParams) screen.findViewById(R.id.sc_left_space).getLayoutParams();
		// The left space takes the weight from the landscape resource, which the next line fixes
		// at 2, beside a weight of 6 for the settings area.
		assertEquals(Float.parseFloat(s.remote.getString(R.string.smart_calibration_space_weight)), lp.weight, 0);
		assertEquals(2f, lp.weight, 0);
		assertEquals(6f, ((android.widget.LinearLayout.LayoutParams) screen.findViewById(R.id.pro_setting_area).getLayoutParams()).weight, 0);
	}

	/** Where the user sees a graph's point: the view's own circle list, read as the view draws it. */
	static android.graphics.PointF point(Object graph, String listField, int index) {
		try {
			java.lang.reflect.Field f = graph.getClass().getDeclaredField(listField);
			f.setAccessible(true);
			// Returns the element at index from the named list field of the view. Reflection
			// failures become an AssertionError so the test fails instead of throwing a checked
			// exception.
			return (android.graphics.PointF) ((java.util.List<?>) f.get(graph)).get(index);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	static void tap(View v, float x, float y) {
		// Sends a press and a release at the same point 50 ms apart, both with no meta state, to
		// the view's touch handling.
		long t = android.os.SystemClock.uptimeMillis();
		v.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
		v.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 50, android.view.MotionEvent.ACTION_UP, x, y, 0));
	}

	/** The white balance pane with the green channel chosen; returns its graph. */
	private View greenGraph(View screen) {
		// Page 1 is the white balance pane; choosing green selects that channel's series.
		s.page(screen, R.id.pager, 1);
		screen.findViewById(R.id.radiobutton_green).performClick();
		View graph = CalibrationScreen.find(screen,
				com.zennolor.pavc.viera.vieraremote2.activity.smartcalibration.WhiteBalanceView.class);
		// Gives the surface a 480x320 size so the graph's points get real coordinates.
		CalibrationScreen.showSurface((android.view.SurfaceView) graph, 480, 320);
		return graph;
	}

	/** Taps the graph's point of that level (0 = 10 IRE) and waits for the TV to select it. */
	private void level(View graph, int index) {
		// Reads where the graph drew the point, so the tap lands on it.
		android.graphics.PointF p = point(graph, "activeSeries", index);
		s.mark();
		tap(graph, p.x, p.y);
		// The level sent is 10 times the index plus one, e.g. index 2 selects "30" (30 IRE).
		assertTrue(s.waitTv(PAC.CMD_VWB_ISL, Integer.toString(10 * (index + 1)), 5000));
	}

	@Test
	public void whiteBalanceSetsAChannelsGainPerLevel() {
		View screen = open();
		View graph = greenGraph(screen);
		// Points grow in x with the level, so index 2 lies right of index 1.
		assertTrue(point(graph, "activeSeries", 2).x > point(graph, "activeSeries", 1).x);
		TextView shown = screen.findViewById(R.id.white_balnce_textview_value);
		level(graph, 2);
		// Bar position 60 is gain 10 for the selected 30 IRE level; position 45 later gives -5 for
		// 20 IRE.
		drag(CalibrationScreen.bar(screen, R.id.white_balnce_seekbar), 60);
		assertTrue(s.waitTv(PAC.CMD_VWB_GNG, "10", 5000));
		assertEquals("+10", shown.getText().toString());
		level(graph, 1);
		drag(CalibrationScreen.bar(screen, R.id.white_balnce_seekbar), 45);
		assertTrue(s.waitTv(PAC.CMD_VWB_GNG, "-5", 5000));

		// Opened again, the screen reads each level's gain from the TV.
		s.mark();
		// Reopens the screen; the new view is checked, not the old one.
		View again = s.reopen().getView();
		// Reopening must query the green gain exactly ten times since the mark, and loading must
		// finish before the graph is used.
		assertTrue(s.waitFor(() -> s.sentSinceMark(PAC.CMD_QWB_GNG).size() == 10, 15000));
		assertTrue(s.waitLoaded(15000));
		View graph2 = greenGraph(again);
		TextView shown2 = again.findViewById(R.id.white_balnce_textview_value);
		// Each level shows the gain stored for it earlier: +10 at 30 IRE and -5 at 20 IRE.
		level(graph2, 2);
		assertEquals("+10", shown2.getText().toString());
		level(graph2, 1);
		assertEquals("-5", shown2.getText().toString());
	}

	@Test
	public void gammaSendsTheCurveAndAGainPoint() {
		View screen = open();
		android.widget.FrameLayout gammaPane = screen.findViewById(R.id.sc_gamma_pane);
		android.widget.Spinner curve = null;
		// Takes the last Spinner child of the gamma pane as the curve chooser.
		for (int i = 0; i < gammaPane.getChildCount(); i++)
			if (gammaPane.getChildAt(i) instanceof android.widget.Spinner) curve = (android.widget.Spinner) gammaPane.getChildAt(i);
		// Alternates the same way as the gamut pick: a current 2 gives 3, anything else gives 2.
		int pick = curve.getSelectedItemPosition() == 2 ? 3 : 2;
		curve.setSelection(pick);
		s.host.pump();
		assertTrue(s.waitTv(PAC.CMD_VPC_GMM, Integer.toString(pick), 5000));
		View gain = screen.findViewById(R.id.gamma_pane_seekbar);
		TextView shown = screen.findViewById(R.id.gamma_pane_textview_value);
		int before = Integer.parseInt(shown.getText().toString().replace("+", ""));
		// The plus button raises the gamma gain by one from the shown value.
		gain.findViewById(R.id.button_sc_seekbar_plus).performClick();
		assertTrue(s.waitTv(PAC.CMD_VPC_GGN, Integer.toString(before + 1), 5000));
	}

	@Test
	public void savesLoadsAndDeletesFiles() throws Exception {
		// as on a device with its shared storage mounted (the host's part; TvHost leaves it out)
		org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
		// Opens the screen only after marking shared storage as mounted so the files can be
		// written.
		View screen = open();
		TextView hueValue = screen.findViewById(R.id.color_space_pane_text_value_hue);
		// Position 62 sets the hue to 12.
		drag(CalibrationScreen.bar(screen, R.id.color_space_pane_seekbar_hue), 62);
		assertTrue(s.waitTv(PAC.CMD_VPC_HUR, "12", 5000));

		// A name the store cannot write (no such folder): the screen does not show it as saved.
		TextView title = s.remote.findViewById(R.id.text_filename);
		String unsaved = title.getText().toString();
		// "late/evening" names a folder that does not exist, so the save fails and the title must
		// keep its old text.
		s.saveAs(screen, "late/evening");
		assertEquals(unsaved, title.getText().toString());

		s.saveAs(screen, "evening");
		// Saved files live in SmartCalibration/ under the parent of the app's external files
		// folder, with the .dat suffix.
		java.io.File file = new java.io.File(s.remote.getExternalFilesDir(null).getParent(), "SmartCalibration/evening.dat");
		assertTrue(s.waitFor(file::exists, 5000));
		org.json.JSONObject json = new org.json.JSONObject(new String(java.nio.file.Files.readAllBytes(file.toPath())));
		// The saved JSON keeps the hue sent as CMD_VPC_HUR in color_gamut.data.red[0], here 12.
		assertEquals(12, json.getJSONObject("color_gamut").getJSONObject("data").getJSONArray("red").getInt(0));
		assertEquals("evening", ((TextView) s.remote.findViewById(R.id.text_filename)).getText().toString());

		// another value, then the file back: its values go to the TV and the screen
		drag(CalibrationScreen.bar(screen, R.id.color_space_pane_seekbar_hue), 40);
		assertTrue(s.waitTv(PAC.CMD_VPC_HUR, "-10", 5000));
		assertTrue(s.waitLoaded(10000)); // as a user, who can press Load only once no loading covers the screen
		// The hue "12" was already sent before the save, so the load's commands are looked for
		// only after this point.
		s.mark();
		screen.findViewById(R.id.headmenu_load_button).performClick();
		s.host.pump();
		AlertDialog load = s.dialog();
		ListView files = load.findViewById(R.id.sc_load_list_view);
		assertTrue(CalibrationScreen.tapRow(files, "evening"));
		// Loading "evening" must send hue 12 again and show "+12", undoing the -10.
		assertTrue(s.waitTv(PAC.CMD_VPC_HUR, "12", 10000));
		assertTrue(s.waitFor(() -> "+12".equals(hueValue.getText().toString()), 5000));

		// delete: the title button turns on check mode, a second press deletes the checked files
		screen.findViewById(R.id.headmenu_load_button).performClick();
		s.host.pump();
		load = s.dialog();
		files = load.findViewById(R.id.sc_load_list_view);
		View deleteMode = load.findViewById(R.id.sc_load_right_button);
		// The first press switches the load list into check mode.
		deleteMode.performClick();
		// Builds row 0 straight from the adapter and ticks its delete box.
		View row = files.getAdapter().getView(0, null, files);
		((android.widget.CheckBox) row.findViewById(R.id.load_file_del_check)).setChecked(true);
		// The second press deletes the ticked file; the file is gone and the list count drops to
		// 0, so "evening" was the only entry.
		deleteMode.performClick();
		assertTrue(!file.exists());
		assertEquals(0, files.getAdapter().getCount());
	}

	@Test
	public void pickingAColourOnTheChartAndDraggingItsPointSendsHueAndSaturation() {
		View screen = open();
		View chart = CalibrationScreen.find(screen,
				com.zennolor.pavc.viera.vieraremote2.activity.smartcalibration.ColorSpaceView.class);
		CalibrationScreen.showSurface((android.view.SurfaceView) chart, 480, 480);
		// Index 1 of the chart's circles is green and index 0 is red; green sits higher, i.e. at a
		// smaller y.
		android.graphics.PointF green = point(chart, "circles", 1);
		android.graphics.PointF red = point(chart, "circles", 0);
		assertTrue(green.y < red.y);
		long t = android.os.SystemClock.uptimeMillis();
		// Pressing on the green point selects it, and the pane labels it "GREEN".
		chart.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, green.x, green.y, 0));
		assertTrue(TvHost.visibleTexts(screen).contains("GREEN"));
		// Only the drag's commands count from here.
		s.mark();
		// drag the point towards the blue corner (down and left on the chart)
		chart.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 50, android.view.MotionEvent.ACTION_MOVE, green.x - 15, green.y + 15, 0));
		// The point is released 15 px left of and 15 px below where it was pressed.
		chart.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 100, android.view.MotionEvent.ACTION_UP, green.x - 15, green.y + 15, 0));
		// The hue and saturation shown after the drag are what the TV must receive as the green
		// hue and saturation.
		String hue = ((TextView) screen.findViewById(R.id.color_space_pane_text_value_hue)).getText().toString().replace("+", "");
		String sat = ((TextView) screen.findViewById(R.id.color_space_pane_text_value_saturation)).getText().toString().replace("+", "");
		assertTrue(s.waitTv(PAC.CMD_VPC_HUG, hue, 5000));
		assertTrue(s.waitTv(PAC.CMD_VPC_SAG, sat, 5000));
		// At least one of the two must be non-zero, so the drag did change the colour.
		assertTrue(!hue.equals("0") || !sat.equals("0"));
	}

	/**
	 * The rule the quick moves rest on, without the worker's timing: per command at most two
	 * requests wait in the queue and every later one only replaces the one held latest value.
	 */
	@Test
	public void queueHoldsTwoRequestsPerCommandAndKeepsTheNewestValue() throws Exception {
		// Both classes are loaded by name so their private members can be reached by reflection.
		Class<?> base = Class.forName("com.zennolor.pavc.viera.vieraremote2.activity.smartcalibration.PacFragment");
		Class<?> sliders = Class.forName("com.zennolor.pavc.viera.vieraremote2.activity.smartcalibration.SliderPaneFragment");
		java.lang.reflect.Method create = sliders.getDeclaredMethod("newInstance");
		create.setAccessible(true);
		// The static factory is invoked with no receiver to build a slider pane without attaching
		// it.
		Object pane = create.invoke(null);
		java.lang.reflect.Field queue = base.getDeclaredField("queue");
		queue.setAccessible(true);
		java.util.concurrent.ConcurrentLinkedQueue<Object> q = new java.util.concurrent.ConcurrentLinkedQueue<>();
		// Nothing drains this empty queue, so what stays in it is what sendQueueingCommand left
		// there.
		queue.set(pane, q); // a queue with no worker draining it yet
		java.lang.reflect.Method send = base.getDeclaredMethod("sendQueueingCommand", int.class, String.class);
		send.setAccessible(true);
		// Sends 31 contrast values, 10 to 40: 10 and 11 fill the two places, and 12 to 40 each
		// overwrite the held value, which ends at 40.
		for (int v = 10; v <= 40; v++) send.invoke(pane, PAC.CMD_VPC_CON, Integer.toString(v));
		// A different command gets its own places, so "3" is queued after the contrast requests.
		send.invoke(pane, PAC.CMD_VPC_BRI, "3");

		java.util.List<String> queued = new java.util.ArrayList<>();
		for (Object r : q) {
			// Each queued request's getPageUrl gives the value it carries, which is what the list
			// below compares.
			java.lang.reflect.Method url = r.getClass().getDeclaredMethod("getPageUrl");
			url.setAccessible(true);
			queued.add(url.invoke(r).toString());
		}
		assertEquals(java.util.Arrays.asList("10", "11", "3"), queued);
		java.lang.reflect.Field held = base.getDeclaredField("savedParam");
		held.setAccessible(true);
		// The held values are kept per command id in savedParam.
		assertEquals("40", ((java.util.Map<?, ?>) held.get(pane)).get(PAC.CMD_VPC_CON));
	}

	/** A TV that gives no usable answer for its current input: the panes are locked as unavailable. */
	@Test
	public void aTvThatDoesNotAnswerShowsTheUnavailableState() {
		// The PAC control address of the TV on the loopback address, port 55000.
		String pac = "http://127.0.0.1:55000/pac/control_0";
		// the TV itself answers its input query with an error (set at the TV, not by the app)
		DLNAConnect.getInstance().sendPacControlCmd(pac, 0, PAC.maskCmdId(PAC.CMD_IMS), ":NG");
		// The finally block sets the TV's input reply back to ":TV" so later tests see a working
		// TV.
		try {
			s.open("Bedroom TV");
			s.host.pump();
			View screen = s.function().getView();
			View glass = screen.findViewById(R.id.glassPane);
			View text = screen.findViewById(R.id.textViewUnavailable);
			// The unavailable text must end up as a grandchild of the glass pane, i.e. inside the
			// overlay that locks the panes.
			assertTrue(s.waitFor(() -> text.getParent() != null && ((View) text.getParent()).getParent() == glass, 5000));
			assertTrue(TvHost.visibleTexts(glass).contains(((TextView) text).getText().toString()));
			// With no input known, input select is disabled and the title uses the sc_any string
			// in place of an input.
			assertFalse(s.remote.findViewById(R.id.button_input_select).isEnabled());
			assertEquals("Bedroom TV_" + s.remote.getString(R.string.sc_any), ((TextView) s.remote.findViewById(R.id.text_filename)).getText().toString());
		} finally {
			DLNAConnect.getInstance().sendPacControlCmd(pac, 0, PAC.maskCmdId(PAC.CMD_IMS), ":TV");
		}
	}
}
