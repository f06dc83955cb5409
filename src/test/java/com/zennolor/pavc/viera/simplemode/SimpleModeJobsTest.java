/*
 * Runs Simple mode end to end through SimpleSteps and checks each job where it lands: in the TV
 * call log, on screen or in stored state. Most tests record TvHost.tvLog().size() before acting
 * and match only later entries, so calls made during pairing cannot satisfy a check. tvSince polls
 * for up to 10 s, so a call that never comes fails the assertion instead of hanging. The
 * SearchablesHost shadow gives the search input its SearchableInfo.
 */
package com.zennolor.pavc.viera.simplemode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.content.Intent;
import android.preference.EditTextPreference;
import android.preference.PreferenceFragment;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AutoCompleteTextView;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.zennolor.pavc.viera.TvHost;
import com.zennolor.pavc.viera.service.data.KindItem;
import com.zennolor.pavc.viera.start.StartSteps;
import com.zennolor.pavc.viera.vieraremote2.R;
import com.zennolor.pavc.viera.vieraremote2.activity.SearchDeviceListActivity;
import com.zennolor.pavc.viera.vieraremote2.activity.SimpleModeActivity;
import com.zennolor.pavc.viera.vieraremote2.activity.SimpleModeSettingMainActivity;
import com.zennolor.pavc.viera.vieraremote2.activity.SimpleModeSettingsActivity;
import com.zennolor.pavc.viera.vieraremote2.activity.VieraRemoteActivity;
import com.zennolor.pavc.viera.vieraremote2.dslv.DragSortListView;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Collections;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Simple mode from the launcher: the jobs a user does on its screens, checked where they land. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = SearchablesHost.class)
public class SimpleModeJobsTest {
	/**
	 * h is declared before s because field initializers run in textual order and SimpleSteps needs
	 * the rule already built.
	 */
	@Rule
	public final TvHost h = new TvHost();
	private final SimpleSteps s = new SimpleSteps(h);

	@Test
	public void hostAuthenticatesSubscribesStoresTheModeAndSendsVolumeKeys() throws Exception {
		// Pairing stores the credentials and last mode that the second launch relies on.
		s.pairLivingRoom();
		h.leave();
		// The next launch finds the paired TV with Simple mode as its last mode.
		int from = TvHost.tvLog().size();
		s.launch();
		SimpleModeActivity sm = s.awaitScreen(SimpleModeActivity.class, 10000);
		// The session open for the Living Room app id and the event subscription both come from
		// this launch only, because the log index was taken just before it.
		assertTrue(s.tvSince(from, "VRGETENCRYPTSESSIONID app=" + s.app().getPinAppId(StartSteps.LIVING_ROOM) + " -> session open"));
		assertTrue(s.tvSince(from, "native_startSubscribe http://127.0.0.1:55010/nrc/event_0 nrc -> ok"));
		// The mode stored by the first run is what sends the second launch straight to Simple
		// mode.
		assertEquals("LAST_MODE_SIMPLE", s.app().getLastMode());

		// A fresh index, so the key checks only see calls made after the screen is up.
		from = TvHost.tvLog().size();
		sm.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
		sm.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_VOLUME_UP));
		assertTrue(s.tvSince(from, "VRREMOTECONTROLKEY NRC_VOLUP-ONOFF"));
		// Only a down event is dispatched for volume down, and the check still expects
		// NRC_VOLDOWN-ONOFF, so the key is sent without waiting for the up event.
		sm.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN));
		assertTrue(s.tvSince(from, "VRREMOTECONTROLKEY NRC_VOLDOWN-ONOFF"));
	}

	@Test
	public void openFullModeAsksAndOpensTheFullRemote() throws Exception {
		SimpleModeActivity sm = s.openSimpleMode();
		// menuItem opens the board's menu, taps the entry with this title and turns the extras of
		// the next started screen into a parcelled copy.
		s.menuItem(sm, R.string.menu_full_mode_title);
		// The confirmation is a DialogFragment under the tag OPEN_FULL_MODE; null would mean the
		// menu entry showed nothing.
		DialogFragment ask = (DialogFragment) sm.getFragmentManager().findFragmentByTag("OPEN_FULL_MODE");
		assertNotNull(ask);
		AlertDialog dialog = (AlertDialog) ask.getDialog();
		assertTrue(SimpleSteps.texts(dialog).contains(h.app.getString(R.string.dialog_full_mode_open_message)));
		// Confirming starts the full remote with EXTRA_OPEN_SIDE_MENU set to true and finishes
		// Simple mode.
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		VieraRemoteActivity full = s.awaitScreen(VieraRemoteActivity.class, 10000);
		assertTrue(full.getIntent().getBooleanExtra("EXTRA_OPEN_SIDE_MENU", false));
		assertTrue(sm.isFinishing());
	}

	@Test
	public void contentListShowsTheKindsAndPagesWithThumbnailsAndLoadsMore() throws Exception {
		SimpleModeActivity sm = s.openSimpleMode();
		List<String> texts = SimpleSteps.texts(sm);
		// The three kind names must be visible text; the message lists what was visible if they
		// are not.
		assertTrue(texts.toString(), texts.contains("Recommended") && texts.contains("News") && texts.contains("Sports"));
		// The TV sends two items per reply: the third comes with the next page.
		assertTrue(s.tvSince(0, "VRXGETCONTENTSLIST kind=1 keyword= start=0 count=2 -> 2 of 3"));
		// The second request starts at 2 and gets the one remaining item of 3.
		assertTrue(s.tvSince(0, "VRXGETCONTENTSLIST kind=1 keyword= start=2 count=2 -> 1 of 3"));
		// Waits until the later page's item reaches the adapter of the list page on screen.
		assertTrue(h.waitFor(() -> s.centerItems(sm).contains("Night Train"), 10000));
		// Asked for once at the start, each item is listed once.
		assertEquals(1, Collections.frequency(s.centerItems(sm), "City Lights"));
		assertEquals(1, TvHost.tvLog().stream().filter(l -> l.startsWith("VRXGETSUPPORTCONTENTS")).count());
		// The thumbnail path carries the item id 0000001101; after the 200 reply, the image view
		// of the second visible row gets a drawable.
		assertTrue(s.tvSince(0, "HTTP GET /guide/thumb/0000001101.png -> 200"));
		ListView center = s.centerList(sm);
		assertTrue(h.waitFor(() -> ((ImageView) center.getChildAt(1).findViewById(R.id.thumbnailImage)).getDrawable() != null, 5000));

		// Flicking the list to the next kind shows its page.
		s.nextKind(sm);
		// The next kind's items appear once its page is on screen.
		assertTrue(h.waitFor(() -> s.centerItems(sm).contains("Evening News"), 10000));
	}

	@Test
	public void aGuideTheTvCannotListShowsTheErrorStateAndRetryLoadsIt() throws Exception {
		// The TV's content guide lists no kinds (a reply the app cannot tell from a refused one).
		Path data = Paths.get(System.getenv().getOrDefault("TVREMOTE_TV_DATA", "stubs/tv/tvs.txt"));
		String all = new String(Files.readAllBytes(data), StandardCharsets.UTF_8);
		String kinds = "kind 1|Recommended|true\nkind 2|News|false\nkind 3|Sports|true\n";
		// The kind lines must be present exactly, or replace would change nothing and the error
		// case would not be reached.
		assertTrue(all.contains(kinds));
		// finally writes the original contents back even when an assertion fails, so later tests
		// see all three kinds.
		try {
			Files.write(data, all.replace(kinds, "").getBytes(StandardCharsets.UTF_8));
			SimpleModeActivity sm = s.pairLivingRoom();
			View error = s.visible(sm.getWindow().getDecorView(), R.id.get_vod_error_screen);
			// A reply with 0 kinds leads to the error screen with the "other" error message.
			assertTrue(s.tvSince(0, "VRXGETSUPPORTCONTENTS -> 0 kind(s)"));
			assertTrue(SimpleSteps.texts(error).contains(h.app.getString(R.string.simple_mode_get_vod_list_error_other)));
			// The guide is back: retry reconnects the app on the TV and lists it.
			Files.write(data, all.getBytes(StandardCharsets.UTF_8));
			int from = TvHost.tvLog().size();
			// The log index is taken before the retry, so only the new query's reply of 3 kinds
			// counts.
			error.findViewById(R.id.retry_get_vod_list_button).performClick();
			assertTrue(s.tvSince(from, "VRXGETSUPPORTCONTENTS -> 3 kind(s)"));
			assertTrue(h.waitFor(() -> s.centerItems(sm).contains("City Lights"), 10000));
			// Once the list loads, the error screen is no longer shown.
			assertFalse(error.isShown());
		} finally {
			Files.write(data, all.getBytes(StandardCharsets.UTF_8));
		}
	}

	@Test
	public void keywordSearchListsMatchesSavesTheQueryAndSuggestsIt() throws Exception {
		SimpleModeActivity sm = s.openSimpleMode();
		AutoCompleteTextView input = s.openSearch(sm);

		int from = TvHost.tvLog().size();
		input.setText("city");
		// Typing alone runs a search for kind 1 with the keyword from the start; the list then
		// holds City Lights and not Ocean Life.
		assertTrue(s.tvSince(from, "VRXGETCONTENTSLIST kind=1 keyword=city start=0"));
		assertTrue(h.waitFor(() -> s.centerItems(sm).contains("City Lights") && !s.centerItems(sm).contains("Ocean Life"), 10000));
		// A press while the search still runs (the other kinds' pages) is taken and ignored: the user
		// presses again until the query is saved.
		assertTrue(h.waitFor(() -> {
			input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
			return s.savedQueries().contains("city");
		}, 5000));

		// Typing again offers the saved query; its delete button removes it.
		input.setText("");
		input.setText("ci");
		// The adapter is read once; the waits re-read its count as the filter query runs.
		ListAdapter suggestions = input.getAdapter();
		assertTrue(h.waitFor(() -> input.isPopupShowing() && suggestions.getCount() == 1, 5000));
		// getView builds a row outside the popup, so its text and delete button can be reached
		// directly.
		View row = suggestions.getView(0, null, (android.view.ViewGroup) input.getParent());
		assertEquals("city", ((TextView) row.findViewById(android.R.id.text1)).getText().toString());
		row.findViewById(R.id.history_item_delete).performClick();
		// The saved query is gone from both the provider and the adapter.
		assertTrue(h.waitFor(() -> s.savedQueries().isEmpty() && suggestions.getCount() == 0, 5000));
	}

	@Test
	public void detailShowsTheDescriptionAndWatchOnTvLaunchesIt() throws Exception {
		SimpleModeActivity sm = s.openSimpleMode();
		int from = TvHost.tvLog().size();
		// tapItem clicks the row through performItemClick, and throws if the title is not listed.
		s.tapItem(sm, "City Lights");
		View detail = sm.findViewById(R.id.detail_screen_container);
		assertTrue(h.waitFor(() -> SimpleSteps.texts(detail).contains("City Lights"), 5000));
		// The short description is shown before more is asked for.
		assertTrue(SimpleSteps.texts(detail).contains("A night in the city…"));
		// The list is blurred behind the detail.
		ImageView blur = (ImageView) sm.findViewById(R.id.blur_image);
		assertTrue(blur.isShown());
		assertTrue(h.waitFor(() -> blur.getDrawable() != null, 5000));

		// "More" asks the TV for the whole description.
		s.visible(detail, R.id.get_detail_button).performClick();
		// The request names kind 1, an empty keyword, the item id and its expiry; tvTail adds the
		// last calls and the service state to the failure message.
		assertTrue("tv=" + s.tvTail(), s.tvSince(from, "VRXGETCONTENTSDESCRIPTIONDETAIL kind=1 keyword= id=0000001101 expire=20991231235959 -> found"));
		assertTrue(h.waitFor(() -> SimpleSteps.texts(detail).contains("A story told over one night in a big city."), 10000));

		s.visible(detail, R.id.send_button).performClick();
		// Send launches the TV's vc_app with the item id as product_id.
		assertTrue("tv=" + s.tvTail(), s.tvSince(from, "native_launch_app vc_app product_id=0000001101"));
	}

	@Test
	public void controllerBoardSendsFlicksTapsPowerAndReturn() throws Exception {
		SimpleModeActivity sm = s.openSimpleMode();
		// The board opens with a tap on btnOpenClose; the touch pad and the power button appear
		// with it.
		s.tap(sm.findViewById(R.id.btnOpenClose));
		View pad = s.visible(sm.getWindow().getDecorView(), R.id.touch_pad_image);
		s.visible(sm.getWindow().getDecorView(), R.id.btnPower);

		int from = TvHost.tvLog().size();
		// A 200 px flick from the pad's centre gives one arrow key per direction; negative dy is
		// up, negative dx is left.
		s.flick(pad, 0, -200);
		assertTrue(s.tvSince(from, "VRREMOTECONTROLKEY NRC_UP-ONOFF"));
		s.flick(pad, 0, 200);
		assertTrue(s.tvSince(from, "VRREMOTECONTROLKEY NRC_DOWN-ONOFF"));
		s.flick(pad, -200, 0);
		assertTrue(s.tvSince(from, "VRREMOTECONTROLKEY NRC_LEFT-ONOFF"));
		s.flick(pad, 200, 0);
		assertTrue(s.tvSince(from, "VRREMOTECONTROLKEY NRC_RIGHT-ONOFF"));
		// A tap with no movement sends Enter.
		s.tap(pad);
		assertTrue(s.tvSince(from, "VRREMOTECONTROLKEY NRC_ENTER-ONOFF"));
		s.visible(sm.getWindow().getDecorView(), R.id.btnRetuen).performClick();
		assertTrue(s.tvSince(from, "VRREMOTECONTROLKEY NRC_RETURN-ONOFF"));
		s.visible(sm.getWindow().getDecorView(), R.id.btnPower).performClick();
		// Only the prefix NRC_POW is matched.
		assertTrue(s.tvSince(from, "VRREMOTECONTROLKEY NRC_POW"));

		// How to use: the guide video plays; meanwhile the volume keys are the phone's own.
		View decor = sm.getWindow().getDecorView();
		s.visible(decor, R.id.btn_how_to_use).performClick();
		s.visible(decor, R.id.guide_video_start_image).performClick();
		android.view.ViewGroup play = (android.view.ViewGroup) s.visible(decor, R.id.guide_video_play_layout);
		// The VideoView is taken to be the play layout's last child.
		android.widget.VideoView video = (android.widget.VideoView) play.getChildAt(play.getChildCount() - 1);
		org.robolectric.shadows.ShadowVideoView shadow = org.robolectric.Shadows.shadowOf(video);
		assertEquals("android.resource://" + h.app.getPackageName() + "/" + R.raw.simple_mode_guide, shadow.getVideoPath());
		// The system has prepared the video.
		shadow.getOnPreparedListener().onPrepared(null);
		assertTrue(video.isPlaying());
		int during = TvHost.tvLog().size();
		sm.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
		s.visible(decor, R.id.guide_video_close_button).performClick();
		assertFalse(decor.findViewById(R.id.guide_video_screen).isShown());
		// Only calls logged after the video started are checked: none carries NRC_VOLUP, so the
		// key stayed on the phone.
		assertFalse(TvHost.tvLog().stream().skip(during).anyMatch(l -> l.contains("NRC_VOLUP")));
	}

	@Test
	public void kindOrderSettingReordersHidesAndIsAppliedToTheCarousel() throws Exception {
		SimpleModeActivity sm = s.openSimpleMode();
		s.menuItem(sm, R.string.menu_setting_title);
		SimpleModeSettingMainActivity setting = s.awaitScreen(SimpleModeSettingMainActivity.class, 5000);
		DragSortListView list = (DragSortListView) setting.findViewById(R.id.listview);
		// pump lets the settings list receive its kinds before the count is read.
		h.pump();
		assertEquals(3, list.getCount());
		// Drag "Sports" to the top, untick "News".
		s.drag(list, 2, 0);
		assertEquals("Sports", ((KindItem) list.getItemAtPosition(0)).getName());
		((CheckBox) s.rowOf(list, "News").findViewById(R.id.item_visiblity)).performClick();
		// Back leaves the settings; pump lets the new order be stored before the app is left.
		setting.onBackPressed();
		h.pump();

		h.leave();
		s.launch();
		SimpleModeActivity again = s.awaitScreen(SimpleModeActivity.class, 10000);
		// The carousel lists only visible kinds: News is gone and Sports leads Recommended.
		assertTrue(h.waitFor(() -> s.kinds(again).size() == 2, 10000));
		assertEquals(List.of("Sports", "Recommended"), s.kinds(again));
	}

	@Test
	public void preferencesShowTheirValuesAndStoreANewOne() throws Exception {
		// Nothing on the app's screens opens this one (the board's menu has no entry with action 99,
		// the only caller of openSettings): it is started as its manifest entry declares it.
		SimpleModeSettingsActivity settings = (SimpleModeSettingsActivity) h.launch(new Intent().setClassName(h.app, SimpleModeSettingsActivity.class.getName()));
		// The preferences fragment sits in android.R.id.content.
		PreferenceFragment f = (PreferenceFragment) settings.getFragmentManager().findFragmentById(android.R.id.content);
		EditTextPreference swipe = (EditTextPreference) f.findPreference("swipe_length_preference");
		// Summaries show the stored values with their units: dp for the swipe length, ms for the
		// two times.
		assertEquals("5dp", swipe.getSummary().toString());
		assertEquals("400ms", f.findPreference("repeat_time_preference").getSummary().toString());
		assertEquals("50ms", f.findPreference("vibration_time_preference").getSummary().toString());
		EditTextPreference repeat = (EditTextPreference) f.findPreference("repeat_time_preference");
		// Tapping the row opens its input; a new value is stored and summarised.
		ListView rows = (ListView) f.getView().findViewById(android.R.id.list);
		// Clicks the row whose item is the repeat preference, which opens its input dialog.
		for (int i = 0; i < rows.getCount(); i++) {
			if (rows.getItemAtPosition(i) == repeat) rows.performItemClick(rows.getChildAt(i), i, i);
		}
		AlertDialog input = (AlertDialog) repeat.getDialog();
		repeat.getEditText().setText("250");
		input.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		h.pump();
		assertEquals("250ms", repeat.getSummary().toString());
		// The new value is stored as the string "250" in the default shared preferences.
		assertEquals("250", android.preference.PreferenceManager.getDefaultSharedPreferences(h.app).getString("repeat_time_preference", null));
	}

	@Test
	public void error606ResetsThePairingAndReturnsToTheDeviceList() throws Exception {
		s.pairLivingRoom();
		h.leave();
		// The TV no longer knows the stored key word.
		s.app().savePinKeyWord(StartSteps.LIVING_ROOM, "00000000FFFFFFFF");
		s.launch();
		// The error dialog is found by its text, the app's error_phrase string.
		Dialog error = StartSteps.awaitDialogText(h, h.app.getString(R.string.error_phrase), 10000);
		// Simple mode still opens behind the dialog.
		SimpleModeActivity sm = s.awaitScreen(SimpleModeActivity.class, 10000);
		((AlertDialog) error).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// The dialog closes on the next turn of the main loop.
		for (int n = 0; n < 200 && !sm.isFinishing(); n++) {
			// Capped at 200 tasks, so a screen that never finishes fails the assertions below
			// instead of looping forever.
			org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).runOneTask();
		}
		// The device list is the start flow's screen: the app starts it and leaves Simple mode.
		Intent next = org.robolectric.Shadows.shadowOf(sm).peekNextStartedActivity();
		// The screen the app started next is the device list.
		assertEquals(SearchDeviceListActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(sm.isFinishing());
		// The stored pairing for Living Room is cleared.
		assertFalse(s.app().hasPinCredentials(StartSteps.LIVING_ROOM));
	}
}
