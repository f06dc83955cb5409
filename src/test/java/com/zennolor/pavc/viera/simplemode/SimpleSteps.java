package com.zennolor.pavc.viera.simplemode;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.zennolor.pavc.viera.TvHost;
import com.zennolor.pavc.viera.service.ServiceController;
import com.zennolor.pavc.viera.service.data.ContentItem;
import com.zennolor.pavc.viera.service.data.KindItem;
import com.zennolor.pavc.viera.start.StartSteps;
import com.zennolor.pavc.viera.vieraremote2.R;
import com.zennolor.pavc.viera.vieraremote2.VieraRemoteApplication;
import com.zennolor.pavc.viera.vieraremote2.activity.SimpleModeActivity;
import com.zennolor.pavc.viera.vieraremote2.view.HorizontalListView;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.shadows.ShadowDialog;

/** What a user does to reach and use Simple mode, as steps the tests share. */
final class SimpleSteps {
	private final TvHost h;

	SimpleSteps(TvHost h) {
		this.h = h;
	}

	VieraRemoteApplication app() {
		return (VieraRemoteApplication) h.app;
	}

	/** Launcher -> splash, welcome pages already seen. Hands a stopped service its start first, as a device does. */
	Activity launch() {
		StartSteps.welcomeSeen(h);
		return StartSteps.launch(h, StartSteps.launcher(h));
	}

	/** Pairs Living Room TV (NRC-4.00, PIN 1234) from the device list; the app opens Simple mode. */
	SimpleModeActivity pairLivingRoom() {
		StartSteps.tap(StartSteps.openList(h, "Living Room TV"), "Living Room TV");
		StartSteps.enterPin(h, "1234");
		return awaitScreen(SimpleModeActivity.class, 10000);
	}

	/** Opens the search input with the board's search button; returns the input, focused. */
	android.widget.AutoCompleteTextView openSearch(SimpleModeActivity sm) {
		// The search button comes with the closed board, for a kind that can be searched.
		View decor = sm.getWindow().getDecorView();
		tap(sm.findViewById(R.id.btnOpenClose));
		visible(decor, R.id.btnPower);
		pause();
		tap(sm.findViewById(R.id.btnOpenClose));
		View search = visible(decor, R.id.btnSearch);
		pause();
		search.performClick();
		android.widget.AutoCompleteTextView input = (android.widget.AutoCompleteTextView) sm.findViewById(R.id.search_input_edit);
		assertTrue(h.waitFor(input::hasFocus, 3000));
		return input;
	}

	/** Pairs, and waits until the first kind's page is listed. */
	SimpleModeActivity openSimpleMode() {
		SimpleModeActivity sm = pairLivingRoom();
		assertTrue("listed: " + texts(sm), h.waitFor(() -> centerItems(sm).contains("City Lights"), 15000));
		pause();
		return sm;
	}

	/** A person takes a moment between touches (the screen refuses key repeats within 500 ms). */
	void pause() {
		h.waitFor(() -> false, 600);
	}

	boolean tvSince(int from, String text) {
		return h.waitFor(() -> TvHost.tvLog().stream().skip(from).anyMatch(l -> l.contains(text)), 10000);
	}

	<T extends Activity> T awaitScreen(Class<T> screen, long millis) {
		return StartSteps.awaitScreen(h, screen, millis);
	}

	static List<String> texts(Activity a) {
		return TvHost.visibleTexts(a.getWindow().getDecorView());
	}

	static List<String> texts(Dialog d) {
		return TvHost.visibleTexts(d.getWindow().getDecorView());
	}

	static List<String> texts(View v) {
		return TvHost.visibleTexts(v);
	}

	/** The list page in the middle of the three: the one on screen. */
	ListView centerList(Activity sm) {
		for (int id : new int[] { R.id.contents_list_1, R.id.contents_list_2, R.id.contents_list_3 }) {
			ListView l = (ListView) sm.findViewById(id);
			int[] at = new int[2];
			l.getLocationOnScreen(at);
			if (l.isShown() && at[0] >= 0 && at[0] < sm.getWindow().getDecorView().getWidth()) return l;
		}
		return null;
	}

	/** The list page (of the three) that is on screen. */
	View centerPage(Activity sm) {
		for (int id : new int[] { R.id.list_page_1, R.id.list_page_2, R.id.list_page_3 }) {
			View p = sm.findViewById(id);
			int[] at = new int[2];
			p.getLocationOnScreen(at);
			if (at[0] >= 0 && at[0] < sm.getWindow().getDecorView().getWidth()) return p;
		}
		return null;
	}

	/** The last calls the TV received, for failure messages. */
	List<String> tvTail() {
		List<String> log = new ArrayList<>(TvHost.tvLog());
		log = new ArrayList<>(log.subList(Math.max(0, log.size() - 12), log.size()));
		log.add("service " + ServiceController.getInstance().getState() + " connected " + ServiceController.getInstance().isConnected()
				+ " connection " + com.zennolor.pavc.viera.service.connect.ConnectionStateManager.getInstance().getState());
		for (Dialog d : ShadowDialog.getShownDialogs()) if (d.isShowing()) log.add("dialog " + texts(d));
		return log;
	}

	/** Titles of the items of the page on screen. */
	List<String> centerItems(Activity sm) {
		List<String> out = new ArrayList<>();
		ListView l = centerList(sm);
		if (l == null || l.getAdapter() == null) return out;
		for (int i = 0; i < l.getAdapter().getCount(); i++) {
			ContentItem c = (ContentItem) l.getAdapter().getItem(i);
			if (c != null && c.getTitle() != null) out.add(c.getTitle());
		}
		return out;
	}

	/** The kinds of the carousel, in order. */
	List<String> kinds(Activity sm) {
		HorizontalListView menu = (HorizontalListView) sm.findViewById(R.id.menu);
		List<String> out = new ArrayList<>();
		for (int i = 0; i < menu.getCount(); i++) out.add(((KindItem) menu.getItem(i)).getName());
		return out;
	}

	/** Taps the list row showing this title. */
	void tapItem(Activity sm, String title) {
		ListView l = centerList(sm);
		for (int i = 0; i < l.getAdapter().getCount(); i++) {
			ContentItem c = (ContentItem) l.getAdapter().getItem(i);
			if (c != null && title.equals(c.getTitle())) {
				View row = l.getChildAt(i - l.getFirstVisiblePosition());
				l.performItemClick(row, i, l.getItemIdAtPosition(i));
				return;
			}
		}
		throw new AssertionError(title + " not listed");
	}

	/** Flicks the list a page to the left: the next kind. */
	void nextKind(Activity sm) {
		flick(sm.findViewById(R.id.contents_list_area), -sm.getWindow().getDecorView().getWidth() / 2f, 0);
	}

	/** Opens the board's menu and taps the entry with this title. */
	void menuItem(SimpleModeActivity sm, int title) {
		View decor = sm.getWindow().getDecorView();
		visible(decor, R.id.btnMenu_board_open).performClick();
		h.pump();
		pause();
		ListView menu = (ListView) sm.findViewById(R.id.menu_list);
		assertTrue(h.waitFor(menu::isShown, 3000));
		String text = h.app.getString(title);
		for (int i = 0; i < menu.getCount(); i++) {
			View row = menu.getChildAt(i);
			if (row != null && texts(row).contains(text)) {
				menu.performItemClick(row, i, i);
				parcelExtras();
				h.pump();
				return;
			}
		}
		throw new AssertionError("menu: " + texts(menu));
	}

	/** The queries the suggestions provider holds. */
	List<String> savedQueries() {
		List<String> out = new ArrayList<>();
		try (android.database.Cursor c = h.app.getContentResolver().query(android.net.Uri.parse(
				"content://com.zennolor.pavc.viera.vieraremote2.provider.SimpleModeSearchRecentSuggestionsProvider/suggestions"),
				null, null, new String[] { "" }, null)) {
			while (c.moveToNext()) out.add(c.getString(c.getColumnIndex("suggest_text_1")));
		}
		return out;
	}

	/**
	 * On a device the extras of a started screen's intent reach it as a copy (they cross the
	 * system as a parcel); Robolectric hands over the very objects. This makes the copy.
	 */
	void parcelExtras() {
		Intent next = shadowOf(h.app).peekNextStartedActivity();
		if (next == null || next.getExtras() == null) return;
		android.os.Parcel p = android.os.Parcel.obtain();
		try {
			next.getExtras().writeToParcel(p, 0);
			p.setDataPosition(0);
			android.os.Bundle copy = android.os.Bundle.CREATOR.createFromParcel(p);
			copy.setClassLoader(getClass().getClassLoader());
			next.replaceExtras(copy);
		} finally {
			p.recycle();
		}
	}

	View visible(View root, int id) {
		View v = root.findViewById(id);
		assertNotNull(v);
		assertTrue("view " + h.app.getResources().getResourceEntryName(id) + " shown", h.waitFor(v::isShown, 3000));
		return v;
	}

	/** Tap: down and up at the centre of the view. */
	void tap(View v) {
		float x = v.getWidth() / 2f, y = v.getHeight() / 2f;
		long t = SystemClock.uptimeMillis();
		touch(v, MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		touch(v, MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
		h.pump();
	}

	/** Flick from the centre by (dx, dy) in a few moves, quickly. */
	void flick(View v, float dx, float dy) {
		float x = v.getWidth() / 2f, y = v.getHeight() / 2f;
		long t = SystemClock.uptimeMillis();
		touch(v, MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		for (int i = 1; i <= 5; i++) {
			touch(v, MotionEvent.obtain(t, t + 10 * i, MotionEvent.ACTION_MOVE, x + dx * i / 5, y + dy * i / 5, 0));
		}
		touch(v, MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, x + dx, y + dy, 0));
		h.pump();
	}

	private static void touch(View v, MotionEvent e) {
		v.dispatchTouchEvent(e);
		e.recycle();
	}

	/** Long-presses row `from` of the drag-sort list and drags it onto row `to`. */
	void drag(ListView list, int from, int to) {
		View src = list.getChildAt(from - list.getFirstVisiblePosition());
		View dst = list.getChildAt(to - list.getFirstVisiblePosition());
		float x = src.getWidth() / 2f, y = src.getTop() + src.getHeight() / 2f, ty = dst.getTop() + 2;
		long t = SystemClock.uptimeMillis();
		touch(list, MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		h.waitFor(() -> false, 800);
		long t2 = SystemClock.uptimeMillis();
		touch(list, MotionEvent.obtain(t, t2, MotionEvent.ACTION_MOVE, x, (y + ty) / 2, 0));
		touch(list, MotionEvent.obtain(t, t2 + 10, MotionEvent.ACTION_MOVE, x, ty, 0));
		touch(list, MotionEvent.obtain(t, t2 + 20, MotionEvent.ACTION_UP, x, ty, 0));
		h.pump();
	}

	View rowOf(ListView list, String name) {
		for (int i = 0; i < list.getChildCount(); i++) {
			if (texts(list.getChildAt(i)).contains(name)) return list.getChildAt(i);
		}
		throw new AssertionError(name + " not in " + texts(list));
	}
}
