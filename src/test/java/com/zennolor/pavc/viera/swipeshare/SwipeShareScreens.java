package com.zennolor.pavc.viera.swipeshare;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;

import com.zennolor.pavc.viera.TvHost;
import com.zennolor.pavc.viera.service.ServiceController;
import com.zennolor.pavc.viera.service.ServiceListener;
import com.zennolor.pavc.viera.service.data.ContentsData;
import com.zennolor.pavc.viera.start.StartSteps;
import com.zennolor.pavc.viera.vieraremote2.HlsCompat;
import com.zennolor.pavc.viera.vieraremote2.R;
import com.zennolor.pavc.viera.vieraremote2.activity.VieraRemoteActivity;

import java.io.InputStream;
import java.net.URL;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.Before;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.util.DataSource;

/**
 * Swipe and share as a user reaches it: from the launcher through the full remote's side menu, with
 * the phone's media in a media store and the stand-in TV on the other side. The helpers do what a
 * user's fingers do.
 */
public abstract class SwipeShareScreens {
	TvHost host;
	PhoneMedia media;

	@Before
	public void setUp() {
		media = PhoneMedia.install();
		host = new TvHost();
	}

	/** Launcher, device list, first TV ("Bedroom TV"), side menu "Swipe and share". */
	VieraRemoteActivity openSwipeShare(String tvName) {
		return swipeShare(openRemote(tvName));
	}

	/** The remote's side menu "Swipe and share". */
	VieraRemoteActivity swipeShare(VieraRemoteActivity remote) {
		selectMenu(remote, "Swipe and share");
		assertTrue(host.waitFor(() -> texts(remote).contains("Photos"), 10000));
		// The first visit shows a tip over the screen; the user closes it.
		host.waitFor(() -> remote.findViewById(R.id.close_tips_Info_btn) != null
				&& remote.findViewById(R.id.close_tips_Info_btn).isShown(), 5000);
		View closeTip = remote.findViewById(R.id.close_tips_Info_btn);
		if (closeTip != null && closeTip.isShown()) closeTip.performClick();
		host.pump();
		return remote;
	}

	/** Swipe and share's TV tab, the folders of the path opened in turn up to its last title. */
	VieraRemoteActivity tvContent(VieraRemoteActivity remote, String... path) {
		remote.findViewById(R.id.button_src_tv).performClick();
		assertTrue(host.waitFor(() -> titles(contents(remote)).contains(path[0]), 10000));
		for (int i = 1; i < path.length; i++) openFolder(remote, path[i - 1], path[i]);
		return remote;
	}

	/** Launcher, device list, the TV: its remote. */
	VieraRemoteActivity openRemote(String tvName) {
		StartSteps.tap(StartSteps.openList(host, tvName), tvName);
		return StartSteps.awaitScreen(host, VieraRemoteActivity.class, 10000);
	}

	static List<String> texts(Activity a) {
		return TvHost.visibleTexts(a.getWindow().getDecorView());
	}

	static ListView findList(View v, int id) {
		if (v instanceof ListView && v.getId() == id) return (ListView) v;
		if (v instanceof android.view.ViewGroup) {
			android.view.ViewGroup g = (android.view.ViewGroup) v;
			for (int i = 0; i < g.getChildCount(); i++) {
				ListView l = findList(g.getChildAt(i), id);
				if (l != null) return l;
			}
		}
		return null;
	}

	/** The list or grid of the swipe-and-share screen showing now. */
	static AbsListView contents(Activity a) {
		View list = a.findViewById(R.id.list_contents_list);
		if (list != null && list.isShown()) return (AbsListView) list;
		return (AbsListView) a.findViewById(R.id.grid_thumbnail_list);
	}

	static List<String> titles(AbsListView list) {
		List<String> out = new ArrayList<>();
		if (list == null || list.getAdapter() == null) return out;
		for (int i = 0; i < list.getAdapter().getCount(); i++) out.add(((ContentsData) list.getAdapter().getItem(i)).getTitle());
		return out;
	}

	View row(AbsListView list, String title) {
		int pos = titles(list).indexOf(title);
		assertTrue(title + " in " + titles(list), pos >= 0);
		list.setSelection(pos);
		host.pump();
		return list.getChildAt(pos - list.getFirstVisiblePosition());
	}

	/** Opens the folder (or plays the item) with that title, as a tap does. */
	void tap(Activity a, String title) {
		AbsListView list = contents(a);
		View row = row(list, title);
		int pos = titles(list).indexOf(title);
		list.performItemClick(row, pos, pos);
		idle(100);
	}

	/**
	 * The screen the app opens next; the screen that asked stops listening to the service first,
	 * as it does when paused on a device.
	 */
	Activity follow(Activity from) {
		idle(100);
		Intent next = shadowOf(from).getNextStartedActivity();
		assertNotNull("a screen was started", next);
		leave(from);
		return host.launch(next);
	}

	/**
	 * What pausing a screen does to its service listeners: they stop listening. (Pausing it for
	 * real would also tear down the TV connection, which lives in its own process on a device and
	 * is shared in this one.)
	 */
	static void leave(Activity from) {
		ServiceController sc = ServiceController.getInstance();
		if (from instanceof ServiceListener) sc.removeListener((ServiceListener) from);
		for (android.app.Fragment f : FragmentFinder.all(from)) {
			if (f instanceof ServiceListener) sc.removeListener((ServiceListener) f);
		}
	}

	void openFolder(Activity a, String folder, String item) {
		tap(a, folder);
		assertTrue(item + " listed", host.waitFor(() -> titles(contents(a)).contains(item), 10000));
	}

	void idle(long ms) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	/** A finger held on the row until the flick panel opens, then flicked up or down. */
	void flick(Activity a, String title, boolean up) {
		flick(a, row(contents(a), title), up);
	}

	/** A finger held on the view until the flick panel opens, then flicked up or down. */
	void flick(Activity a, View row, boolean up) {
		int[] loc = new int[2];
		row.getLocationInWindow(loc);
		float x = loc[0] + row.getWidth() / 4f, y = loc[1] + row.getHeight() / 2f;
		long down = SystemClock.uptimeMillis();
		touch(a, down, MotionEvent.ACTION_DOWN, x, y);
		idle(1000);
		float step = up ? -25 : 25;
		for (int i = 1; i <= 3; i++) touch(a, down, MotionEvent.ACTION_MOVE, x, y + i * step);
		touch(a, down, MotionEvent.ACTION_UP, x, y + 3 * step);
		idle(1000);
	}

	static void touch(Activity a, long down, int action, float x, float y) {
		MotionEvent e = MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, x, y, 0);
		a.dispatchTouchEvent(e);
		e.recycle();
	}

	/** A finger's tap on the middle of the view. */
	void tapOn(Activity a, View v) {
		int[] loc = new int[2];
		v.getLocationInWindow(loc);
		float x = loc[0] + v.getWidth() / 2f, y = loc[1] + v.getHeight() / 2f;
		long down = SystemClock.uptimeMillis();
		touch(a, down, MotionEvent.ACTION_DOWN, x, y);
		idle(50);
		touch(a, down, MotionEvent.ACTION_UP, x, y);
		idle(300);
	}

	/** Two fingers held on the row until the panel opens, then flicked up or down together. */
	void twoFingerFlick(Activity a, String title, boolean up) {
		twoFingerFlick(a, row(contents(a), title), up);
	}

	/** Two fingers held on the view until the panel opens, then flicked up or down together. */
	void twoFingerFlick(Activity a, View row, boolean up) {
		int[] loc = new int[2];
		row.getLocationInWindow(loc);
		float x = loc[0] + row.getWidth() / 4f, y = loc[1] + row.getHeight() / 2f;
		long down = SystemClock.uptimeMillis();
		touch2(a, down, MotionEvent.ACTION_DOWN, 1, x, y);
		touch2(a, down, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 2, x, y);
		idle(1000);
		float step = up ? -25 : 25;
		for (int i = 1; i <= 3; i++) touch2(a, down, MotionEvent.ACTION_MOVE, 2, x, y + i * step);
		touch2(a, down, MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 2, x, y + 3 * step);
		touch2(a, down, MotionEvent.ACTION_UP, 1, x, y + 3 * step);
		idle(1000);
	}

	static void touch2(Activity a, long down, int action, int pointers, float x, float y) {
		MotionEvent.PointerProperties[] pp = new MotionEvent.PointerProperties[pointers];
		MotionEvent.PointerCoords[] pc = new MotionEvent.PointerCoords[pointers];
		for (int i = 0; i < pointers; i++) {
			pp[i] = new MotionEvent.PointerProperties();
			pp[i].id = i;
			pp[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
			pc[i] = new MotionEvent.PointerCoords();
			pc[i].x = x + i * 30;
			pc[i].y = y;
			pc[i].pressure = 1;
			pc[i].size = 1;
		}
		MotionEvent e = MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, pointers, pp, pc, 0, 0, 1, 1, 0, 0,
				android.view.InputDevice.SOURCE_TOUCHSCREEN, 0);
		a.dispatchTouchEvent(e);
		e.recycle();
	}

	/** The view with that id a person sees (layouts may hold hidden copies of a button). */
	static View shown(Activity a, int id) {
		return shown(a.getWindow().getDecorView(), id);
	}

	private static View shown(View v, int id) {
		if (!v.isShown()) return null;
		if (v.getId() == id) return v;
		if (v instanceof android.view.ViewGroup) {
			android.view.ViewGroup g = (android.view.ViewGroup) v;
			for (int i = 0; i < g.getChildCount(); i++) {
				View f = shown(g.getChildAt(i), id);
				if (f != null) return f;
			}
		}
		return null;
	}

	/** The texts of the dialogs the screen shows (a dialog has a window of its own). */
	static List<String> dialogTexts(Activity a) {
		List<String> out = new ArrayList<>();
		for (android.app.Fragment f : FragmentFinder.all(a)) {
			if (f instanceof android.app.DialogFragment) {
				android.app.Dialog d = ((android.app.DialogFragment) f).getDialog();
				if (d != null && d.isShowing()) out.addAll(TvHost.visibleTexts(d.getWindow().getDecorView()));
			}
		}
		return out;
	}

	/** The phone's media players, once the host's decoder is in place. */
	final List<ShadowMediaPlayer> players = new ArrayList<>();

	/** The host's part: the phone's decoder knows the streams (ten minutes each). */
	void decoder() {
		ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(600000, 0));
		ShadowMediaPlayer.setCreateListener((mp, shadow) -> players.add(shadow));
	}

	/** The host's part: each player surface view that shows gets its surface from the system, once. */
	final Set<SurfaceHolder> surfaces = new HashSet<>();

	void showSurfaces(View v) {
		if (v instanceof SurfaceView && v.isShown() && surfaces.add(((SurfaceView) v).getHolder())) {
			ShadowSurfaceView.FakeSurfaceHolder h = shadowOf((SurfaceView) v).getFakeSurfaceHolder();
			for (SurfaceHolder.Callback c : new ArrayList<>(h.getCallbacks())) {
				c.surfaceCreated(h);
				c.surfaceChanged(h, PixelFormat.RGBA_8888, 640, 360);
			}
		}
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) showSurfaces(((ViewGroup) v).getChildAt(i));
	}

	/**
	 * The player screen plays the TV's stream from the proxy on the port the TV was given (DMP port), and
	 * the host's decoder reads it there as the device's would: the bytes the TV says it sent.
	 */
	boolean playsDmpStream(Activity player) throws Exception {
		String[] url = new String[1];
		assertTrue("a player plays the DMP port", host.waitFor(() -> {
			showSurfaces(player.getWindow().getDecorView());
			for (String l : TvHost.tvLog()) {
				String u = l.startsWith("VRDMPSETPORT ") ? "http://localhost:" + l.substring(13) + "/" + HlsCompat.getTempFileName() : null;
				if (u != null && players.stream().anyMatch(p -> DataSource.toDataSource(u).equals(p.getDataSource())
						&& p.getState() == ShadowMediaPlayer.State.STARTED)) url[0] = u;
			}
			return url[0] != null;
		}, 15000));
		int read;
		try (InputStream in = new URL(url[0]).openStream()) {
			read = in.readAllBytes().length;
		}
		return read > 0 && host.waitForTv("DMP proxy GET /" + HlsCompat.getTempFileName() + " -> 200, sent " + read + " bytes", 5000);
	}

	/** Picks the entry of the remote's side menu (the last one with that text, not its heading). */
	static void selectMenu(Activity remote, String entry) {
		ListView menu = findList(remote.getWindow().getDecorView(), android.R.id.list);
		for (int k = menu.getCount() - 1; k >= 0; k--) {
			View row = menu.getAdapter().getView(k, null, menu);
			if (TvHost.visibleTexts(row).contains(entry)) {
				menu.performItemClick(row, k, k);
				break;
			}
		}
	}
}
