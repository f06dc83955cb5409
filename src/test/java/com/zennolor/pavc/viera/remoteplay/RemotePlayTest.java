package com.zennolor.pavc.viera.remoteplay;

import static com.zennolor.pavc.viera.start.StartSteps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ListFragment;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.SeekBar;
import android.widget.Spinner;

import com.zennolor.pavc.viera.TvHost;
import com.zennolor.pavc.viera.vieraremote2.R;
import com.zennolor.pavc.viera.vieraremote2.VieraRemoteApplication;
import com.zennolor.pavc.viera.vieraremote2.activity.RemotePlayActivity;
import com.zennolor.pavc.viera.vieraremote2.activity.SearchDeviceListActivity;
import com.zennolor.pavc.viera.vieraremote2.activity.VieraRemoteActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * Remote Play on a tablet, from the launcher: device list, "Bedroom TV", the full remote's side menu
 * entry, then the TV's drives and content (stubs/tv/tvs.txt) browsed and played on the TV.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "xlarge-land")
public class RemotePlayTest {
	/** Tests of this class share the process: the user leaves the app after each. */
	@Rule
	public final TvHost host = new TvHost();
	private RemotePlayActivity play;

	/** Launcher -> device list -> the TV -> side menu "TV content on phone" (Remote Play). */
	private RemotePlayActivity openRemotePlay(String tv) {
		tap(openList(host, tv), tv);
		assertTrue(host.waitFor(() -> host.current instanceof VieraRemoteActivity, 10000));
		ListView menu = sideMenu(host.current.getWindow().getDecorView());
		assertTrue(host.waitFor(() -> rowWithText(menu, "TV content on phone") >= 0, 10000));
		click(menu, rowWithText(menu, "TV content on phone"));
		assertTrue(host.waitFor(() -> host.current instanceof RemotePlayActivity, 10000));
		play = (RemotePlayActivity) host.current;
		return play;
	}

	/** Remote Play of the Bedroom TV, its first list shown. */
	private RemotePlayActivity openRemotePlay() {
		openRemotePlay("Bedroom TV");
		// The first list: all content of all drives.
		assertTrue(host.waitFor(() -> listTexts().contains("Morning News"), 15000));
		// The TV's information adds "Recordings" to the content types a moment later.
		assertTrue(host.waitFor(() -> TvHost.visibleTexts(typeMenu()).contains("Recordings"), 5000));
		return play;
	}

	private static ListView sideMenu(View v) {
		if (v instanceof ListView && v.getId() == android.R.id.list) return (ListView) v;
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				ListView l = sideMenu(((ViewGroup) v).getChildAt(i));
				if (l != null) return l;
			}
		}
		return null;
	}

	private static int rowWithText(ListView list, String text) {
		for (int i = 0; i < list.getCount(); i++) {
			if (TvHost.visibleTexts(row(list, i)).contains(text)) return i;
		}
		return -1;
	}

	/** The row as the list shows it, or as its adapter makes it when it is off screen. */
	private static View row(ListView list, int pos) {
		View v = list.getChildAt(pos - list.getFirstVisiblePosition());
		return v != null ? v : list.getAdapter().getView(pos, null, list);
	}

	private static void click(ListView list, int pos) {
		assertTrue("row " + pos, pos >= 0);
		list.performItemClick(row(list, pos), pos, list.getItemIdAtPosition(pos));
	}

	private ListView contentList() {
		return ((ListFragment) play.getFragmentManager().findFragmentById(R.id.fragment_content_list)).getListView();
	}

	private ListView typeMenu() {
		return ((ListFragment) play.getFragmentManager().findFragmentById(R.id.fragment_content_menu)).getListView();
	}

	private List<String> listTexts() {
		return TvHost.visibleTexts(contentList());
	}

	private static List<String> items(Adapter adapter) {
		List<String> out = new ArrayList<>();
		for (int i = 0; i < adapter.getCount(); i++) out.add(String.valueOf(adapter.getItem(i)));
		return out;
	}

	private void chooseDrive(String name) {
		Spinner drives = play.findViewById(R.id.spinner_drive);
		int pos = items(drives.getAdapter()).indexOf(name);
		assertTrue(name, pos >= 0);
		drives.setSelection(pos);
	}

	private void chooseType(String name) {
		click(typeMenu(), rowWithText(typeMenu(), name));
	}

	private void browse(String drive, String type, String expectTitle) {
		chooseDrive(drive);
		chooseType(type);
		assertTrue(listTexts().toString(), host.waitFor(() -> listTexts().contains(expectTitle), 15000));
	}

	/** Waits until the TV renderer has been given the content of this DMS object (any server port). */
	private boolean sentToTheTv(String id, long millis) {
		return host.waitFor(() -> TvHost.tvLog().stream().anyMatch(l -> l.startsWith("VRDMCSETAVTRANSPORTURI http://127.0.0.1:")
				&& l.contains("/dms/content/" + id + " ")), millis);
	}

	/** A drag along a seek bar to the fraction given, as a finger does it. */
	private void drag(SeekBar bar, float fraction) {
		assertTrue(host.waitFor(() -> bar.isShown() && bar.getWidth() > 0, 5000));
		long t = SystemClock.uptimeMillis();
		float y = bar.getHeight() / 2f;
		float x = bar.getPaddingLeft() + fraction * (bar.getWidth() - bar.getPaddingLeft() - bar.getPaddingRight());
		bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, x + 1, y, 0));
		bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, x + 1, y, 0));
	}

	@Test
	public void opensWithTheTvsDrivesAndTheContentTypes() {
		openRemotePlay();
		assertTrue(host.waitForTv("native_get_drive_list", 5000));
		Spinner drives = play.findViewById(R.id.spinner_drive);
		assertTrue(host.waitFor(() -> items(drives.getAdapter()).size() == 3, 5000));
		assertEquals(List.of("All drives", "Built-in disk", "USB disk"), items(drives.getAdapter()));
		// The TV is a recorder, so "Recordings" follows "All content".
		assertEquals(List.of("All content", "Recordings", "Videos", "Photos", "Music"), TvHost.visibleTexts(typeMenu()));
	}

	@Test
	public void aTvWithOneDriveKeepsItWhenRemotePlayComesBack() {
		// The Study TV has one drive, so the list has no "All drives" entry before it.
		openRemotePlay("Study TV");
		Spinner drives = play.findViewById(R.id.spinner_drive);
		assertTrue(host.waitFor(() -> items(drives.getAdapter()).equals(List.of("USB disk")), 10000));
		assertTrue(host.waitFor(() -> listTexts().contains("Lake"), 15000));
		int from = TvHost.tvLog().size();
		host.awayAndBack();
		assertTrue(host.waitFor(() -> TvHost.tvLog().stream().skip(from).anyMatch(l -> l.startsWith("native_get_drive_list")), 10000));
		host.pump();
		assertEquals(List.of("USB disk"), items(drives.getAdapter()));
		assertEquals(0, drives.getSelectedItemPosition());
		assertTrue(host.waitFor(() -> listTexts().contains("Lake"), 15000));
	}

	@Test
	public void browsingADriveAndTypeListsItsContentWithThumbnails() {
		openRemotePlay();
		browse("USB disk", "Photos", "Beach");
		assertTrue(host.waitForTv("VRDMPGETSEARCHCONTENTSLIST USB1", 5000));
		assertTrue(TvHost.tvLog().stream().anyMatch(l -> l.contains("VRDMPGETSEARCHCONTENTSLIST USB1") && l.contains("imageItem")));
		assertTrue(host.waitFor(() -> listTexts().containsAll(List.of("Beach", "Harbour", "Forest")), 5000));
		List<String> texts = listTexts();
		assertFalse(texts.toString(), texts.contains("Morning News") || texts.contains("Evening Song"));
		ImageView thumb = row(contentList(), 0).findViewById(R.id.thumb_icon);
		assertNotNull("thumbnail", thumb.getDrawable());
		// Another drive: the recordings of the built-in disk.
		browse("Built-in disk", "Videos", "Garden Hour");
		assertFalse(listTexts().contains("Beach"));
	}

	@Test
	public void searchNarrowsTheListToTitlesWithTheKeyword() {
		openRemotePlay();
		SearchView search = play.findViewById(R.id.search_remote_play_search_text);
		search.setIconified(false);
		search.setQuery("hour", false);
		assertTrue(host.waitFor(() -> !listTexts().contains("Morning News"), 5000));
		assertTrue(listTexts().contains("Garden Hour"));
		search.setQuery("", false);
		assertTrue(host.waitFor(() -> listTexts().contains("Morning News"), 5000));
	}

	@Test
	public void anItemPlaysOnTheTvWithItsControls() {
		openRemotePlay();
		browse("Built-in disk", "Videos", "Morning News");
		click(contentList(), rowWithText(contentList(), "Morning News"));
		assertTrue(sentToTheTv("rec-1", 5000));
		assertTrue(host.waitForTv("VRDMCPLAY speed=1 -> playing", 5000));
		assertTrue(TvHost.visibleTexts(play.findViewById(R.id.remote_play_play_panel)).contains("Morning News"));

		play.findViewById(R.id.btn_pause).performClick();
		assertTrue(host.waitForTv("VRDMCPAUSE -> paused", 5000));
		play.findViewById(R.id.btn_play).performClick();
		assertTrue(host.waitFor(() -> TvHost.tvLog().stream().filter(l -> l.contains("VRDMCPLAY speed=1 -> playing")).count() >= 2, 5000));

		drag(play.findViewById(R.id.seek_play_panel_time), 0.5f);
		assertTrue(host.waitForTv("VRDMCSEEK", 5000));
		drag(play.findViewById(R.id.seek_play_panel_volume), 0.3f);
		assertTrue(host.waitForTv("VRDMCSETVOLUME", 5000));
		// Holding fast forward plays at the renderer's first forward trick-play speed.
		play.findViewById(R.id.btn_ff).performLongClick();
		assertTrue(host.waitForTv("VRDMCPLAY speed=10", 5000));

		// The renderer's language choices of the item playing.
		Spinner audio = play.findViewById(R.id.spinner_audio_list);
		assertTrue(host.waitFor(() -> items(audio.getAdapter()).equals(List.of("Main", "Second")), 5000));
		audio.setSelection(1);
		assertTrue(host.waitForTv("VRDMCSETAUDIOID 2", 5000));
		Spinner dualmono = play.findViewById(R.id.spinner_dualmono_mode_list);
		assertEquals(List.of("Main", "Sub", "Main and sub"), items(dualmono.getAdapter()));
		dualmono.setSelection(2);
		assertTrue(host.waitForTv("VRDMCSETDUALMONOMODEID 2", 5000));
		Spinner subtitle = play.findViewById(R.id.spinner_subtitle_list);
		subtitle.setSelection(1);
		assertTrue(host.waitForTv("VRDMCSETSUBTITLEID 1", 5000));
		Spinner charcode = play.findViewById(R.id.spinner_subtitle_charcode_list);
		charcode.setSelection(1);
		assertTrue(host.waitForTv("VRDMCSETSUBTITLECHARCODEID 1", 5000));

		play.findViewById(R.id.btn_stop).performClick();
		assertTrue(host.waitForTv("VRDMCSTOP -> stopped", 5000));
	}

	@Test
	public void aSlideshowOfPhotosAdvancesOnItsTimer() {
		openRemotePlay();
		browse("USB disk", "Photos", "Beach");
		click(contentList(), rowWithText(contentList(), "Beach"));
		assertTrue(sentToTheTv("photo-11", 5000));
		// About five seconds per photo, then the next one goes to the TV by itself.
		assertTrue(sentToTheTv("photo-12", 15000));
		play.findViewById(R.id.btn_pause).performClick();
		int sent = TvHost.tvLog().size();
		host.waitFor(() -> false, 6500);
		assertFalse(TvHost.tvLog().subList(sent, TvHost.tvLog().size()).stream().anyMatch(l -> l.contains("photo-13")));
	}

	@Test
	public void returnFinishesWithTheHybridcastAndHbbTvFlags() {
		openRemotePlay();
		play.findViewById(R.id.button_return_menu).performClick();
		assertTrue(play.isFinishing());
		assertEquals(11, shadowOf(play).getResultCode());
		Intent data = shadowOf(play).getResultIntent();
		assertTrue(data.hasExtra("EXTRA_IS_RECEIVED_HYBRIDCAST"));
		assertTrue(data.hasExtra("EXTRA_IS_RECEIVED_HBBTV"));
		assertFalse(data.getBooleanExtra("EXTRA_IS_RECEIVED_HBBTV", true));
	}

	@Test
	public void error606ShowsTheDialogWhichReturnsToTheDeviceList() {
		// The Living Room TV pairs by PIN and opens in simple mode; Remote Play is started with the
		// intent the full remote's menu sends.
		tap(openList(host, "Living Room TV"), "Living Room TV");
		enterPin(host, "1234");
		assertTrue(host.waitForTv("session open", 10000));
		assertTrue(host.waitFor(() -> !(host.current instanceof SearchDeviceListActivity), 10000));
		String uuid = LIVING_ROOM;
		VieraRemoteApplication app = (VieraRemoteApplication) host.app;
		assertFalse(app.getPinKeyWord(uuid).isEmpty());
		host.launch(new Intent(host.current, RemotePlayActivity.class).setAction(Intent.ACTION_VIEW)
				.putExtra("EXTRA_IS_MENU_CLICK", true));
		assertTrue(host.current instanceof RemotePlayActivity);
		play = (RemotePlayActivity) host.current;
		assertTrue(host.waitFor(() -> listTexts().contains("Evening Film"), 15000));
		// Meanwhile the TV has forgotten this pairing. Remote Play asks for the application session
		// again (startRemoteApplication, NrcCommand 20) when it comes back to the front.
		app.savePinKeyWord(uuid, "0000000000000000");
		host.awayAndBack();
		assertTrue(host.waitFor(() -> TvHost.tvLog().stream()
				.anyMatch(l -> l.startsWith("VRGETENCRYPTSESSIONID") && l.contains("refused")), 10000));
		assertTrue(host.waitFor(() -> errorDialogOf(play) != null, 10000));
		AlertDialog dialog = errorDialogOf(play);
		assertTrue(TvHost.visibleTexts(dialog.getWindow().getDecorView()).contains(play.getString(R.string.error_phrase)));
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// OK opens the device list, which searches again, and closes Remote Play.
		assertTrue(host.waitFor(() -> host.current instanceof SearchDeviceListActivity, 5000));
		Activity list = host.current;
		assertTrue(host.waitFor(() -> rowOf(list, "Living Room TV") >= 0, 20000));
		assertTrue(play.isFinishing());
		// The pairing the TV refused is forgotten.
		assertTrue(app.getPinKeyWord(uuid).isEmpty());
	}

	private static AlertDialog errorDialogOf(Activity owner) {
		for (Dialog d : ShadowDialog.getShownDialogs()) {
			Context c = d.getContext();
			while (c instanceof ContextWrapper && c != owner) c = ((ContextWrapper) c).getBaseContext();
			if (d instanceof AlertDialog && d.isShowing() && c == owner) return (AlertDialog) d;
		}
		return null;
	}
}
