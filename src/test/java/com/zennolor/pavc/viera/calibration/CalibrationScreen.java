package com.zennolor.pavc.viera.calibration;

import static org.junit.Assert.assertTrue;

import android.app.Fragment;
import android.view.View;
import android.widget.ListView;

import com.zennolor.pavc.viera.TvHost;
import com.zennolor.pavc.viera.service.data.PAC;
import com.zennolor.pavc.viera.start.StartSteps;
import com.zennolor.pavc.viera.vieraremote2.R;
import com.zennolor.pavc.viera.vieraremote2.activity.SideMenuFragment;
import com.zennolor.pavc.viera.vieraremote2.activity.VieraRemoteActivity;

import java.util.List;
import java.util.stream.Collectors;

/** Opens the calibration screen the way a user does: launcher, device list, TV, side menu. */
final class CalibrationScreen {
	final TvHost host = new TvHost();
	VieraRemoteActivity remote;

	private android.graphics.Bitmap frame;

	/**
	 * The display's part: draws one frame of the window, as the screen does on every vsync.
	 * Views animate during drawing (a pager settles on its page in computeScroll).
	 */
	void drawFrame() {
		View root = remote.getWindow().getDecorView();
		if (frame == null) frame = android.graphics.Bitmap.createBitmap(Math.max(1, root.getWidth()),
				Math.max(1, root.getHeight()), android.graphics.Bitmap.Config.ARGB_8888);
		root.draw(new android.graphics.Canvas(frame));
	}

	/** Pages with the side buttons as a user does, and lets the pager settle on each page. */
	void page(View screen, int pagerId, int target) {
		android.support.v4.view.ViewPager pager = screen.findViewById(pagerId);
		int[] state = {-1};
		android.support.v4.view.ViewPager.SimpleOnPageChangeListener watch = new android.support.v4.view.ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageScrollStateChanged(int s) {
				state[0] = s;
			}
		};
		pager.addOnPageChangeListener(watch);
		while (pager.getCurrentItem() != target) {
			state[0] = -1;
			screen.findViewById(pager.getCurrentItem() < target ? R.id.sidebutton_right_button : R.id.sidebutton_left_button)
					.performClick();
			assertTrue(waitFor(() -> {
				drawFrame();
				return state[0] == android.support.v4.view.ViewPager.SCROLL_STATE_IDLE;
			}, 5000));
			host.pump();
		}
		pager.removeOnPageChangeListener(watch);
	}

	/** host.waitFor (which keeps the app's clock in step with the time spent waiting). */
	boolean waitFor(java.util.function.BooleanSupplier condition, long ms) {
		return host.waitFor(condition, ms);
	}

	Fragment open(String tvName) {
		StartSteps.tap(StartSteps.openList(host, tvName), tvName);
		assertTrue(host.waitFor(() -> host.current instanceof VieraRemoteActivity, 20000));
		remote = (VieraRemoteActivity) host.current;
		return menu(R.string.sidemenu_category_function_smart_calibration);
	}

	/** Opens the TV's calibration screen of that class and waits until its panes are loaded; returns its view. */
	View openLoaded(String tvName, Class<? extends Fragment> screen) {
		assertTrue(screen.isInstance(open(tvName)));
		// the panes are loaded from the TV in the background, behind a progress dialog
		assertTrue(waitLoaded(15000));
		mark();
		return function().getView();
	}

	/** The user goes to the remote control from the side menu, then opens the calibration screen again. */
	Fragment reopen() {
		menu(R.string.sidemenu_category_function_remote_control);
		return menu(R.string.sidemenu_category_function_smart_calibration);
	}

	/** Taps that entry of the remote's side menu; returns the screen it opens. */
	Fragment menu(int entryId) {
		SideMenuFragment menu = (SideMenuFragment) remote.getFragmentManager().findFragmentById(R.id.fragment_menu);
		String entry = remote.getString(entryId);
		assertTrue(host.waitFor(() -> rowOf(menu.getListView(), entry) >= 0, 10000));
		ListView ml = menu.getListView();
		int i = rowOf(ml, entry);
		ml.performItemClick(ml.getAdapter().getView(i, null, ml), i, i);
		host.pump();
		return function();
	}

	Fragment function() {
		return remote.getFragmentManager().findFragmentById(R.id.fragment_function);
	}

	private static int rowOf(ListView list, String text) {
		if (list == null) return -1;
		for (int i = 0; i < list.getCount(); i++)
			if (TvHost.visibleTexts(list.getAdapter().getView(i, null, list)).contains(text)) return i;
		return -1;
	}

	List<String> texts() {
		return TvHost.visibleTexts(remote.getWindow().getDecorView());
	}

	boolean waitText(String text, long ms) {
		return waitFor(() -> texts().contains(text), ms);
	}

	/** The stand-in's log text of a PAC call with that command id and parameter. */
	static String pac(int cmdId, String param) {
		return String.format("cmd=0x%08X param=%s", PAC.maskCmdId(cmdId), param == null ? "(null)" : param);
	}

	static List<String> pacLog() {
		return TvHost.tvLog().stream().filter(l -> l.startsWith("VRREMOTECONTROLCMD")).collect(Collectors.toList());
	}

	private int mark;

	/** From now on waitTv looks only at the calls the TV receives after this point. */
	void mark() {
		mark = TvHost.tvLog().size();
	}

	/** The TV's PAC log lines of that command since the last mark. */
	List<String> sentSinceMark(int cmdId) {
		String text = String.format("cmd=0x%08X ", PAC.maskCmdId(cmdId));
		List<String> log = TvHost.tvLog();
		return log.subList(Math.min(mark, log.size()), log.size()).stream().filter(l -> l.contains(text)).collect(Collectors.toList());
	}

	/** Waits for the TV to receive that PAC call after the last mark. */
	boolean waitTv(int cmdId, String param, long ms) {
		String text = pac(cmdId, param);
		return waitFor(() -> {
			List<String> log = TvHost.tvLog();
			return log.subList(Math.min(mark, log.size()), log.size()).stream().anyMatch(l -> l.contains(text));
		}, ms);
	}

	/** A user's drag of a seek bar to that position. */
	static void drag(android.widget.SeekBar bar, int progress) {
		android.widget.SeekBar.OnSeekBarChangeListener l = org.robolectric.Shadows.shadowOf(bar).getOnSeekBarChangeListener();
		l.onStartTrackingTouch(bar);
		bar.setProgress(progress);
		l.onProgressChanged(bar, progress, true);
		l.onStopTrackingTouch(bar);
	}

	/** The seek bar inside a pane's bar view (id of the ScSeekBarView). */
	static android.widget.SeekBar bar(View pane, int id) {
		return pane.findViewById(id).findViewById(R.id.sc_seekbar);
	}

	/** The first view of that class under root. */
	static <T extends View> T find(View root, Class<T> cls) {
		if (cls.isInstance(root)) return cls.cast(root);
		if (root instanceof android.view.ViewGroup) {
			android.view.ViewGroup g = (android.view.ViewGroup) root;
			for (int i = 0; i < g.getChildCount(); i++) {
				T t = find(g.getChildAt(i), cls);
				if (t != null) return t;
			}
		}
		return null;
	}

	/**
	 * The window system's part for a SurfaceView once it shows (Robolectric gives it no surface):
	 * created, then changed to the view's size. A graph lays out its points from that size.
	 */
	static void showSurface(android.view.SurfaceView view, int width, int height) {
		org.robolectric.shadows.ShadowSurfaceView.FakeSurfaceHolder holder =
				org.robolectric.Shadows.shadowOf(view).getFakeSurfaceHolder();
		for (android.view.SurfaceHolder.Callback c : holder.getCallbacks()) {
			c.surfaceCreated(holder);
			c.surfaceChanged(holder, android.graphics.PixelFormat.RGBA_8888, width, height);
		}
	}

	/** The dialog on top, once it shows. */
	android.app.AlertDialog dialog() {
		return org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog();
	}

	/** Saves the settings under that name through the save button and its dialog. */
	void saveAs(View screen, String name) {
		screen.findViewById(R.id.headmenu_save_button).performClick();
		host.pump();
		android.app.AlertDialog save = dialog();
		((android.widget.EditText) save.findViewById(R.id.save_dialog_file_name)).setText(name);
		save.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
		host.pump();
	}

	/** Taps the row with that text in a list (a dialog's or a pane's). */
	static boolean tapRow(ListView list, String text) {
		int i = rowOf(list, text);
		if (i < 0) return false;
		return list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
	}

	/** Waits until the screen's loading (a progress dialog over the panes) has finished. */
	boolean waitLoaded(long ms) {
		return waitFor(() -> {
			boolean any = false;
			for (android.app.Dialog d : org.robolectric.shadows.ShadowDialog.getShownDialogs()) {
				if (d instanceof android.app.ProgressDialog) {
					any = true;
					if (d.isShowing()) return false;
				}
			}
			return any;
		}, ms);
	}

	/** Waits until the UI-thread work the screen posted has run and its workers are idle. */
	void settle(long ms) {
		waitFor(() -> false, ms);
	}
}
