/*
 * Robolectric tests that drive the browser inside the remote activity through the taps, editor
 * actions and synthetic touches a user makes, then check what reached the web view, the TV log
 * kept by the host rule, the dialogs shown and the bookmark file. Most tests begin with
 * openBrowser, which sets the remote and web fields that go, flick, touch and clickListRow depend
 * on, so those helpers cannot run before it. A flick is a long press and then moves, built as
 * MotionEvents and given both to the activity and, shifted into its own coordinates, to the web
 * view. Bookmark tests write and read the serialized list in the app's files directory directly,
 * so a test can preload entries before the screen reads them. Only the 500-entry test builds the
 * bookmark screen itself, and the After method tears that controller down.
 */
package com.zennolor.pavc.viera.browser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;

import com.zennolor.pavc.viera.TvHost;
import com.zennolor.pavc.viera.service.ServiceController;
import com.zennolor.pavc.viera.start.StartSteps;
import com.zennolor.pavc.viera.vieraremote2.R;
import com.zennolor.pavc.viera.vieraremote2.activity.BookmarkActivity;
import com.zennolor.pavc.viera.vieraremote2.activity.VieraRemoteActivity;
import com.zennolor.pavc.viera.vieraremote2.common.NamedValue;
import com.zennolor.pavc.viera.vieraremote2.common.StringPairList;
import com.zennolor.pavc.viera.vieraremote2.view.TvrWebView;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * The web browser of the full remote (side menu entry "Web browser") against the stand-in
 * "Bedroom TV": local browsing, and the flick panel that hands pages and bookmarks to and from the
 * TV. Robolectric's WebView neither loads pages nor takes part in layout (it stays 0x0 and consumes
 * no touch), so the tests check what the app hands it, and give it the touches the window gives it
 * on a device.
 */
@RunWith(RobolectricTestRunner.class)
public class BrowserTest {
	/** Tests of this class share the process and its service singleton: the user leaves the app after each. */
	@Rule
	public final TvHost host = new TvHost();
	/**
	 * Set by openBrowser from host.current once the remote is showing; every helper that clicks or
	 * dispatches touches reads it.
	 */
	private VieraRemoteActivity remote;
	/**
	 * Found in the remote after the side menu row is tapped; its shadow gives the last loaded URL
	 * and the back, forward and reload counts.
	 */
	private TvrWebView web;
	/**
	 * Assigned only in theBookmarkListHoldsAtMost500; the other tests reach the bookmark screen
	 * through the remote, so this stays null for them.
	 */
	private ActivityController<BookmarkActivity> bookmarkScreen;

	@After
	public void closeTheBookmarkScreen() {
		// Skips teardown when no controller was built or its activity is already destroyed;
		// otherwise finish marks it finishing and the controller walks it through pause, stop and
		// destroy.
		if (bookmarkScreen != null && !bookmarkScreen.get().isDestroyed()) {
			bookmarkScreen.get().finish();
			bookmarkScreen.pause().stop().destroy();
		}
	}

	@Test
	public void goBackForwardRefreshAndShareOnThePhone() {
		openBrowser();
		// The first load after the browser opens is this address, trailing slash included.
		assertEquals("http://www.google.com/", shadowOf(web).getLastLoadedUrl());

		go("www.example.org/page");
		assertEquals("http://www.example.org/page", shadowOf(web).getLastLoadedUrl());
		go("https://www.example.org/secure");
		assertEquals("https://www.example.org/secure", shadowOf(web).getLastLoadedUrl());
		// Robolectric's WebView keeps no history: record the two pages as a WebView does.
		shadowOf(web).pushEntryToHistory("http://www.example.org/page");
		shadowOf(web).pushEntryToHistory("https://www.example.org/secure");

		// Each button is pressed once, so each invocation count below is exactly 1.
		remote.findViewById(R.id.button_web_browser_back_page).performClick();
		remote.findViewById(R.id.button_web_browser_forward_page).performClick();
		remote.findViewById(R.id.button_web_browser_refresh).performClick();
		assertEquals(1, shadowOf(web).getGoBackInvocations());
		assertEquals(1, shadowOf(web).getGoForwardInvocations());
		assertEquals(1, shadowOf(web).getReloadInvocations());

		// Share starts an ACTION_VIEW intent for the secure page, which is both the last load and
		// the last history entry.
		remote.findViewById(R.id.button_web_browser_share).performClick();
		Intent share = shadowOf(remote).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, share.getAction());
		assertEquals("https://www.example.org/secure", share.getDataString());
	}

	@Test
	public void flickUpSendsThePageToTheTv() {
		openBrowser();
		sendPage("http://www.example.org/news");
		// The newest log line for the call ends with the URL sent and the TV's answer.
		assertTrue(lastTv("native_send_browser_url").endsWith("http://www.example.org/news -> shown"));
	}

	@Test
	public void flickDownLoadsTheTvsPageOnThePhone() {
		openBrowser();
		// The TV opens its browser for the page and reports it as the running application.
		sendPage("http://www.example.org/news");
		idle(500);
		// The phone then moves to another page, so the URL checked at the end can only have come
		// from the TV.
		go("http://www.example.org/elsewhere");

		// One finger moving down (+1) fetches the TV's page.
		flick(1, +1);
		assertTrue(host.waitForTv("native_receive_browser_url", 5000));
		assertTrue(host.waitFor(() -> "http://www.example.org/news".equals(shadowOf(web).getLastLoadedUrl()), 5000));
	}

	@Test
	public void twoFingerFlickUpUploadsTheBookmarkToTheTv() {
		openBrowser();
		go("http://www.example.org/recipes");
		// Two fingers moving up (-1) send the current page as a bookmark rather than as a page to
		// show.
		flick(2, -1);
		assertTrue(host.waitForTv("native_send_bookmark_url", 5000));
		assertTrue(lastTv("native_send_bookmark_url").endsWith("http://www.example.org/recipes -> opened"));
		String done = remote.getString(R.string.browser_bookmark2tv_ok);
		// The result dialog appears later, so its text is polled for up to 5 seconds.
		assertTrue(host.waitFor(() -> dialogTexts().contains(done), 5000));
	}

	@Test
	public void twoFingerFlickDownOffersTheTvsPageAsBookmark() throws Exception {
		openBrowser();
		sendPage("http://www.example.org/garden");
		idle(500);

		flick(2, +1);
		assertTrue(host.waitForTv("native_receive_bookmark_title", 5000));
		assertTrue(host.waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog
				&& ShadowDialog.getLatestDialog().isShowing(), 5000));
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals("www.example.org", ((EditText) dialog.findViewById(R.id.edittext_add_bookmark_name)).getText().toString());
		assertEquals("http://www.example.org/garden", ((EditText) dialog.findViewById(R.id.edittext_add_bookmark_url)).getText().toString());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Pumping before the read lets the saved list reach BookmarkData.dat.
		host.pump();

		StringPairList saved = readBookmarkFile();
		assertEquals(1, saved.size());
		assertEquals("www.example.org", saved.getKey(0));
		assertEquals("http://www.example.org/garden", saved.getValue(0));
	}

	@Test
	public void bookmarksAddFromThePageAndKeepTheListAcrossRuns() throws Exception {
		openBrowser();
		go("http://www.example.org/recipes");
		BookmarkActivity bookmarks = openBookmarks();
		// Before any add the list holds this one row.
		assertEquals(Arrays.asList("Google"), rows(bookmarks));

		bookmarks.findViewById(R.id.btn_bookmark_add).performClick();
		AlertDialog add = (AlertDialog) ShadowDialog.getLatestDialog();
		EditText name = add.findViewById(R.id.edittext_add_bookmark_name);
		// The add dialog offers the page the browser last loaded as its URL.
		assertEquals("http://www.example.org/recipes", ((EditText) add.findViewById(R.id.edittext_add_bookmark_url)).getText().toString());
		name.setText("Recipes");
		add.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Running 100 ms of looper time lets the list redraw before its rows are read.
		idle(100);
		assertEquals(Arrays.asList("Google", "Recipes"), rows(bookmarks));

		bookmarks.findViewById(R.id.btn_bookmark_back).performClick();
		assertTrue(bookmarks.isFinishing());
		// Back only finishes the screen; the pump lets it go before the file is read.
		host.pump();
		// Kept in its file for the next run (theBookmarkListHoldsAtMost500 reads one back).
		StringPairList saved = readBookmarkFile();
		assertEquals(2, saved.size());
		assertEquals("Google", saved.getKey(0));
		assertEquals("Recipes", saved.getKey(1));
		assertEquals("http://www.example.org/recipes", saved.getValue(1));
	}

	@Test
	public void bookmarksEditModeDeletesTheCheckedOnes() {
		openBrowser();
		go("http://www.example.org/recipes");
		BookmarkActivity bookmarks = openBookmarks();
		bookmarks.findViewById(R.id.btn_bookmark_add).performClick();
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle(100);
		// Two rows: the first one and the added page, kept under its offered name.
		assertEquals(2, rows(bookmarks).size());

		bookmarks.findViewById(R.id.btn_bookmark_edit).performClick();
		idle(100);
		assertEquals(View.VISIBLE, bookmarks.findViewById(R.id.btn_bookmark_delete).getVisibility());
		ListView list = bookmarks.findViewById(R.id.bookmark_list_view);
		View box = list.getChildAt(0).findViewById(R.id.checkbox_delete_state);
		assertEquals(View.VISIBLE, box.getVisibility());
		// Checking the first row's box marks that row; delete then leaves only the added page and
		// hides the delete button again.
		box.performClick();
		bookmarks.findViewById(R.id.btn_bookmark_delete).performClick();
		idle(100);
		assertEquals(Arrays.asList("http://www.example.org/recipes"), urls(bookmarks));
		assertEquals(View.GONE, bookmarks.findViewById(R.id.btn_bookmark_delete).getVisibility());
	}

	@Test
	public void tappingABookmarkLoadsItInTheBrowser() {
		openBrowser();
		go("http://www.example.org/recipes");
		BookmarkActivity bookmarks = openBookmarks();
		// Tapping a row finishes the bookmark screen, which is what closeBookmarks asserts before
		// returning to the remote.
		assertTrue(clickListRow(bookmarks, "Google"));
		closeBookmarks();
		// The stored URL has no trailing slash, unlike the first load in
		// goBackForwardRefreshAndShareOnThePhone, and it is both loaded and written into the
		// address bar as stored.
		assertEquals("http://www.google.com", shadowOf(web).getLastLoadedUrl());
		assertEquals("http://www.google.com", ((EditText) remote.findViewById(R.id.edit_web_browser_url)).getText().toString());
	}

	@Test
	public void theBookmarkListHoldsAtMost500() throws Exception {
		// 499 saved entries plus the one added below make exactly 500.
		writeBookmarkFile(499);
		// Opened straight from an intent whose extras give the name and URL the add dialog offers.
		Intent intent = new Intent(host.app, BookmarkActivity.class).setAction(Intent.ACTION_VIEW)
				.putExtra("key_bookmark_url", "http://www.example.org/one-more").putExtra("key_bookmark_name", "One more");
		bookmarkScreen = Robolectric.buildActivity(BookmarkActivity.class, intent).setup();
		BookmarkActivity bookmarks = bookmarkScreen.get();
		// Saved entries are listed in file order, "Saved 0" first.
		assertEquals("Saved 0", rows(bookmarks).get(0));
		bookmarks.findViewById(R.id.btn_bookmark_add).performClick();
		AlertDialog add = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals("One more", ((EditText) add.findViewById(R.id.edittext_add_bookmark_name)).getText().toString());
		add.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle(100);
		assertEquals(500, rows(bookmarks).size());
		// The new entry goes to the end, index 499.
		assertEquals("One more", rows(bookmarks).get(499));

		// The 501st is not offered.
		bookmarks.findViewById(R.id.btn_bookmark_add).performClick();
		idle(100);
		// No new dialog: the latest one is still the earlier add dialog.
		assertTrue(ShadowDialog.getLatestDialog() == add);
		bookmarkScreen.pause();
		// The file read after pause holds 500, so the refused add changed nothing on disk either.
		assertEquals(500, readBookmarkFile().size());
	}

	@Test
	public void aTvBookmarkIsNotOfferedWhenTheListIsFull() throws Exception {
		openBrowser();
		// With 500 entries saved, the TV's page gets the "list full" message instead of the add
		// dialog, and the file keeps its 500.
		writeBookmarkFile(500);
		sendPage("http://www.example.org/garden");
		idle(500);

		flick(2, +1);
		assertTrue(host.waitForTv("native_receive_bookmark_title", 5000));
		String full = remote.getString(R.string.browser_bookmark2app_ng);
		assertTrue(host.waitFor(() -> dialogTexts().contains(full), 5000));
		assertEquals(500, readBookmarkFile().size());
	}

	// ---------------------------------------------------------------------------------------------

	/** Launcher, device list, "Bedroom TV", then the side menu's "Web browser", as a user goes. */
	private void openBrowser() {
		StartSteps.tap(StartSteps.openList(host, "Bedroom TV"), "Bedroom TV");
		// Waits up to 10 s each for the remote to show and for the service to report a connection;
		// the side menu row is tapped only after both.
		assertTrue(host.waitFor(() -> host.current instanceof VieraRemoteActivity, 10000));
		remote = (VieraRemoteActivity) host.current;
		assertTrue(host.waitFor(() -> ServiceController.getInstance().isConnected(), 10000));
		// The row is found by its visible text among every list view in the window.
		assertTrue(clickListRow(remote, remote.getString(R.string.sidemenu_category_function_browser)));
		host.pump();
		web = remote.findViewById(R.id.web_view);
		assertNotNull(web);
	}

	/** The browser's bookmark button: the bookmark screen, started for result as the app asks. */
	private BookmarkActivity openBookmarks() {
		remote.findViewById(R.id.button_web_browser_bookmark).performClick();
		host.pump();
		// Checked without waiting: one pump is enough for the started screen to become current.
		assertTrue(host.current instanceof BookmarkActivity);
		return (BookmarkActivity) host.current;
	}

	/** The finished bookmark screen goes; the remote gets its result and comes back. */
	private void closeBookmarks() {
		// Holds only after something has finished the bookmark screen, such as a row tap.
		assertTrue(host.current.isFinishing());
		host.pump();
		assertSame(remote, host.current);
	}

	/**
	 * Names come from adapter items, not drawn views, so rows beyond the screen count too; the
	 * 500-entry test relies on this.
	 */
	private static List<String> rows(BookmarkActivity bookmarks) {
		ListView list = bookmarks.findViewById(R.id.bookmark_list_view);
		List<String> out = new ArrayList<>();
		for (int i = 0; i < list.getCount(); i++) out.add(((NamedValue) list.getItemAtPosition(i)).getName());
		return out;
	}

	/**
	 * Same walk as rows, but it collects each item's value, the URL.
	 */
	private static List<String> urls(BookmarkActivity bookmarks) {
		ListView list = bookmarks.findViewById(R.id.bookmark_list_view);
		List<String> out = new ArrayList<>();
		for (int i = 0; i < list.getCount(); i++) out.add(((NamedValue) list.getItemAtPosition(i)).getValue());
		return out;
	}

	/** Types into the address bar and presses the keyboard's Go key. */
	private void go(String text) {
		EditText address = remote.findViewById(R.id.edit_web_browser_url);
		address.setText(text);
		// Calls the editor action with IME_ACTION_GO as the keyboard would, then pumps so the load
		// runs.
		address.onEditorAction(EditorInfo.IME_ACTION_GO);
		host.pump();
	}

	/** Types the address, then flicks the page up to the TV, which opens it. */
	private void sendPage(String url) {
		go(url);
		flick(1, -1);
		assertTrue(host.waitForTv("native_send_browser_url", 5000));
	}

	/**
	 * Long press on the page (600 ms), then a flick with one or two fingers, up (-1) or down (+1),
	 * and the panel's closing animation.
	 */
	private void flick(int fingers, int direction) {
		// The press point is fixed; each of the four moves adds 30 px in the given direction, so
		// the last move and the release sit 120 px away, at y 130 for -1 and y 370 for +1.
		float x = 160, y = 250;
		long down = SystemClock.uptimeMillis();
		touch(event(down, MotionEvent.ACTION_DOWN, 1, x, y));
		// The second finger goes down with pointer index 1 in the action's index bits, 40 px to
		// the right as event places it.
		if (fingers == 2) touch(event(down, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 2, x, y));
		// 600 ms pass with the finger held, so the press is long before any move.
		idle(600);
		for (int i = 1; i <= 4; i++) touch(event(down, MotionEvent.ACTION_MOVE, fingers, x, y + direction * 30 * i));
		// The second finger lifts first, so the closing ACTION_UP carries one pointer.
		if (fingers == 2) touch(event(down, MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 2, x, y + direction * 120));
		touch(event(down, MotionEvent.ACTION_UP, 1, x, y + direction * 120));
		// 1000 ms lets the panel's closing animation run out.
		idle(1000);
		host.pump();
	}

	/**
	 * Gives pointer ids 0 to n-1, each 40 px right of the one before at the same y, with pressure
	 * and size 1; the whole gesture shares one down time, and each event is stamped now.
	 */
	private static MotionEvent event(long downTime, int action, int pointers, float x, float y) {
		MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[pointers];
		MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[pointers];
		for (int i = 0; i < pointers; i++) {
			props[i] = new MotionEvent.PointerProperties();
			props[i].id = i;
			props[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
			coords[i] = new MotionEvent.PointerCoords();
			coords[i].x = x + 40 * i;
			coords[i].y = y;
			coords[i].pressure = 1;
			coords[i].size = 1;
		}
		// The trailing arguments are meta state, button state, x and y precision, device id, edge
		// flags, source and flags, all zero except the two precisions of 1.
		return MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), action, pointers, props, coords, 0, 0, 1, 1, 0, 0, 0, 0);
	}

	/** The window's part (its layouts see the event) and the web view's part (it gets the event). */
	private void touch(MotionEvent event) {
		remote.dispatchTouchEvent(event);
		int[] at = new int[2];
		web.getLocationInWindow(at);
		// A copy is shifted, so the event already given to the activity keeps window coordinates.
		MotionEvent local = MotionEvent.obtain(event);
		local.offsetLocation(-at[0], -at[1]);
		web.dispatchTouchEvent(local);
	}

	private static void idle(long millis) {
		// Advances the main looper's clock by the given time, running whatever falls due.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	private static String lastTv(String call) {
		String last = null;
		// Keeps the last match, so a repeated call yields its latest line; null when the call
		// never appears.
		for (String line : TvHost.tvLog()) if (line.contains(call)) last = line;
		return last;
	}

	private static List<String> dialogTexts() {
		Dialog d = ShadowDialog.getLatestDialog();
		// Empty when no dialog exists or the latest is hidden, so polling callers keep waiting.
		return d != null && d.isShowing() ? TvHost.visibleTexts(d.getWindow().getDecorView()) : new ArrayList<>();
	}

	/** Bookmarks kept from earlier runs: "Saved 0", "Saved 1", ... */
	private void writeBookmarkFile(int count) throws Exception {
		StringPairList list = new StringPairList();
		for (int i = 0; i < count; i++) list.add("Saved " + i, "http://www.example.org/saved/" + i);
		// Java-serializes the list to BookmarkData.dat in the app's files directory, the file
		// readBookmarkFile reads, replacing what was there.
		try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(new File(host.app.getFilesDir(), "BookmarkData.dat")))) {
			out.writeObject(list);
		}
	}

	private StringPairList readBookmarkFile() throws Exception {
		File file = new File(host.app.getFilesDir(), "BookmarkData.dat");
		try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
			// Throws when the file does not exist, so a test fails if nothing was saved.
			return (StringPairList) in.readObject();
		}
	}

	/** Taps the row of a list on the screen that shows the text. */
	private static boolean clickListRow(Activity activity, String text) {
		for (ListView list : lists(activity.getWindow().getDecorView())) {
			for (int i = 0; i < list.getCount(); i++) {
				// Each row is built fresh from the adapter instead of taken from the list's
				// children, so rows not laid out are found too; the first row whose visible texts
				// contain the text is tapped.
				View row = list.getAdapter().getView(i, null, list);
				if (TvHost.visibleTexts(row).contains(text)) {
					list.performItemClick(row, i, list.getItemIdAtPosition(i));
					return true;
				}
			}
		}
		// Reached when no row matches; callers assert against it.
		return false;
	}

	/**
	 * Depth-first over the view tree, a parent before its children.
	 */
	private static List<ListView> lists(View v) {
		List<ListView> out = new ArrayList<>();
		if (v instanceof ListView) out.add((ListView) v);
		if (v instanceof ViewGroup) {
			ViewGroup g = (ViewGroup) v;
			for (int i = 0; i < g.getChildCount(); i++) out.addAll(lists(g.getChildAt(i)));
		}
		return out;
	}
}
