package com.zennolor.pavc.viera.remote;

import static com.zennolor.pavc.viera.start.StartSteps.awaitScreen;
import static com.zennolor.pavc.viera.start.StartSteps.openList;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;


import com.zennolor.pavc.viera.TvHost;
import com.zennolor.pavc.viera.start.StartSteps;
import com.zennolor.pavc.viera.vieraremote2.R;
import com.zennolor.pavc.viera.vieraremote2.activity.SideMenuFragment;
import com.zennolor.pavc.viera.vieraremote2.activity.VieraRemoteActivity;
import com.zennolor.pavc.viera.vieraremote2.common.RemoteMode;

import java.util.ArrayList;
import java.util.List;

/** What a user does to reach and use the full remote (launcher -> device list -> TV). */
final class RemoteSteps {
	private RemoteSteps() {
	}

	/** Launcher -> device list -> taps the TV; returns the full remote it opens. */
	static VieraRemoteActivity connect(TvHost h, String tvName) {
		StartSteps.tap(openList(h, tvName), tvName);
		VieraRemoteActivity remote = awaitScreen(h, VieraRemoteActivity.class, 10000);
		// Connected: the remote has subscribed to the TV's state.
		assertTrue(h.waitForTv("native_startSubscribe http://127.0.0.1", 10000));
		h.waitFor(() -> menuRows(remote).size() > 0, 5000);
		return remote;
	}

	static SideMenuFragment menu(VieraRemoteActivity remote) {
		return (SideMenuFragment) remote.getFragmentManager().findFragmentById(R.id.fragment_menu);
	}

	/** The side menu's rows as the user sees them (titles). */
	static List<String> menuRows(VieraRemoteActivity remote) {
		List<String> out = new ArrayList<>();
		SideMenuFragment m = menu(remote);
		if (m == null || m.getListAdapter() == null) return out;
		for (int i = 0; i < m.getListAdapter().getCount(); i++) out.add((String) call(m.getListAdapter().getItem(i), "getTitle"));
		return out;
	}

	/** Taps the side-menu row of this mode. */
	static void choose(TvHost h, VieraRemoteActivity remote, RemoteMode mode) {
		ListView l = menu(remote).getListView();
		for (int i = 0; i < l.getCount(); i++) {
			Object item = l.getItemAtPosition(i);
			if (call(item, "getType") == mode && (Boolean) call(item, "isEnabled")) {
				l.performItemClick(l.getChildAt(i), i, i);
				h.pump();
				return;
			}
		}
		throw new AssertionError("no menu row for " + mode + " in " + menuRows(remote));
	}

	/** A side-menu row's getter (the row class is package-private). */
	static Object call(Object row, String getter) {
		try {
			java.lang.reflect.Method g = row.getClass().getDeclaredMethod(getter);
			g.setAccessible(true);
			return g.invoke(row);
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}

	static int mark() {
		return TvHost.tvLog().size();
	}

	/** Waits until the TV has received, since the mark, a call whose line contains the text. */
	static boolean tvSince(TvHost h, int mark, String text) {
		return h.waitFor(() -> TvHost.tvLog().stream().skip(mark).anyMatch(l -> l.contains(text)), 5000);
	}

	/** Asserts that the TV received, since the mark, a call whose line contains the text. */
	static void assertTv(TvHost h, int mark, String text) {
		if (!tvSince(h, mark, text)) {
			List<String> all = TvHost.tvLog();
			throw new AssertionError("TV did not receive \"" + text + "\"; since mark: "
					+ all.subList(Math.min(mark, all.size()), all.size()).stream()
							.filter(l -> !l.contains("VRGETIPADDRESS")).collect(java.util.stream.Collectors.toList()));
		}
	}

	static List<String> linesSince(int mark, String text) {
		List<String> out = new ArrayList<>();
		// One read: the log grows while the TV works.
		List<String> all = TvHost.tvLog();
		for (String l : all.subList(Math.min(mark, all.size()), all.size())) {
			if (l.contains(text)) out.add(l);
		}
		return out;
	}

	// ---- touches, as a finger gives them (coordinates local to the view) ----

	static long downTime;

	static MotionEvent event(int action, float[][] points) {
		int n = points.length;
		MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[n];
		MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[n];
		for (int i = 0; i < n; i++) {
			props[i] = new MotionEvent.PointerProperties();
			props[i].id = i;
			props[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
			coords[i] = new MotionEvent.PointerCoords();
			coords[i].x = points[i][0];
			coords[i].y = points[i][1];
			coords[i].pressure = 1;
			coords[i].size = 1;
		}
		return MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), action, n, props, coords, 0, 0, 1, 1, 0, 0, 0, 0);
	}

	/** Fingers go down one after the other at the start points, move in steps to the end points, and lift. */
	static void gesture(View v, float[][] from, float[][] to) {
		downTime = SystemClock.uptimeMillis();
		int n = from.length;
		for (int k = 1; k <= n; k++) {
			float[][] pts = java.util.Arrays.copyOf(from, k);
			int action = k == 1 ? MotionEvent.ACTION_DOWN
					: MotionEvent.ACTION_POINTER_DOWN | ((k - 1) << MotionEvent.ACTION_POINTER_INDEX_SHIFT);
			v.dispatchTouchEvent(event(action, pts));
		}
		int steps = 8;
		float[][] cur = from;
		for (int s = 1; s <= steps; s++) {
			cur = new float[n][2];
			for (int i = 0; i < n; i++) {
				cur[i][0] = from[i][0] + (to[i][0] - from[i][0]) * s / steps;
				cur[i][1] = from[i][1] + (to[i][1] - from[i][1]) * s / steps;
			}
			SystemClock.sleep(10);
			v.dispatchTouchEvent(event(MotionEvent.ACTION_MOVE, cur));
		}
		for (int k = n; k >= 1; k--) {
			float[][] pts = java.util.Arrays.copyOf(cur, k);
			int action = k == 1 ? MotionEvent.ACTION_UP
					: MotionEvent.ACTION_POINTER_UP | ((k - 1) << MotionEvent.ACTION_POINTER_INDEX_SHIFT);
			v.dispatchTouchEvent(event(action, pts));
		}
	}

	/** One finger goes down at the right of the circle round (cx, cy), turns clockwise by the degrees in 10-degree steps, and lifts. */
	static void turn(View v, float cx, float cy, float r, int degrees) {
		downTime = SystemClock.uptimeMillis();
		for (int d = 0; d <= degrees; d += 10) {
			float[][] at = { { cx + r * (float) Math.cos(Math.toRadians(d)), cy + r * (float) Math.sin(Math.toRadians(d)) } };
			v.dispatchTouchEvent(event(d == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, at));
			if (d + 10 > degrees) v.dispatchTouchEvent(event(MotionEvent.ACTION_UP, at));
		}
	}

	static void tap(View v, float x, float y) {
		downTime = SystemClock.uptimeMillis();
		v.dispatchTouchEvent(event(MotionEvent.ACTION_DOWN, new float[][] { { x, y } }));
		v.dispatchTouchEvent(event(MotionEvent.ACTION_UP, new float[][] { { x, y } }));
	}
}
