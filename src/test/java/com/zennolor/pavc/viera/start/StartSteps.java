package com.zennolor.pavc.viera.start;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.ListView;


import com.zennolor.pavc.viera.TvHost;
import com.zennolor.pavc.viera.service.ServiceController;
import com.zennolor.pavc.viera.service.ServiceState;
import com.zennolor.pavc.viera.service.jni.VieraDeviceData;
import com.zennolor.pavc.viera.vieraremote2.R;
import com.zennolor.pavc.viera.vieraremote2.activity.SearchDeviceListActivity;
import com.zennolor.pavc.viera.vieraremote2.activity.SplashActivity;

import java.util.List;

import org.robolectric.shadows.ShadowDialog;

/** What a user does on the start screens, as steps the tests of this area share. */
final class StartSteps {
	static final String BEDROOM = "4c1d2e00-0200-1000-8000-02000000a001";
	static final String LIVING_ROOM = "4c1d2e00-0200-1000-8000-02000000b002";

	private StartSteps() {
	}

	static Intent launcher(TvHost h) {
		return new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setClassName(h.app, SplashActivity.class.getName());
	}

	/**
	 * Launches as the user does. When an earlier screen stopped the service, its start is handed to
	 * the service before the new screen binds, as a device does (TvHost does that only when created).
	 */
	static Activity launch(TvHost h, Intent intent) {
		ServiceController c = ServiceController.getInstance();
		if (c.getState() == ServiceState.STOP) {
			c.startDlnaService(h.app);
			h.pump();
		}
		return h.launch(intent);
	}

	/** The welcome pages were seen on an earlier run. */
	static void welcomeSeen(TvHost h) {
		h.app.getSharedPreferences("first_display_welcome_pref", 0).edit().putBoolean("welcome", false).commit();
	}

	static List<String> texts(Activity a) {
		return TvHost.visibleTexts(a.getWindow().getDecorView());
	}

	static List<String> texts(Dialog d) {
		return TvHost.visibleTexts(d.getWindow().getDecorView());
	}

	/** Waits until the app has started a screen of this class; returns it. */
	@SuppressWarnings("unchecked")
	static <T extends Activity> T awaitScreen(TvHost h, Class<T> screen, long millis) {
		h.waitFor(() -> h.started.stream().anyMatch(screen::isInstance), millis);
		for (int i = h.started.size() - 1; i >= 0; i--) {
			if (screen.isInstance(h.started.get(i))) return (T) h.started.get(i);
		}
		throw new AssertionError("the app did not start " + screen.getSimpleName() + "; started: " + h.started);
	}

	/** Launcher -> device list (welcome pages already seen), waiting until the TV is listed. */
	static SearchDeviceListActivity openList(TvHost h, String tvName) {
		welcomeSeen(h);
		launch(h, launcher(h));
		SearchDeviceListActivity list = awaitScreen(h, SearchDeviceListActivity.class, 8000);
		assertTrue("listed: " + texts(list), h.waitFor(() -> texts(list).contains(tvName), 15000));
		return list;
	}

	static ListView listView(Activity list) {
		return (ListView) list.findViewById(R.id.list_device_select_device_list);
	}

	static int rowOf(Activity list, String name) {
		ListView l = listView(list);
		for (int i = 0; i < l.getCount(); i++) {
			if (name.equals(((VieraDeviceData) l.getItemAtPosition(i)).getFriendlyName())) return i;
		}
		return -1;
	}

	/** Taps the row showing this TV name. */
	static void tap(Activity list, String name) {
		int pos = rowOf(list, name);
		assertTrue(name + " listed", pos >= 0);
		listView(list).performItemClick(null, pos, pos);
	}

	/** Waits for a showing dialog that has the view (e.g. the PIN input). */
	static Dialog awaitDialogWith(TvHost h, int viewId, long millis) {
		h.waitFor(() -> dialogWith(viewId) != null, millis);
		Dialog d = dialogWith(viewId);
		assertNotNull("dialog with view " + viewId, d);
		return d;
	}

	private static Dialog dialogWith(int viewId) {
		for (Dialog d : ShadowDialog.getShownDialogs()) {
			if (d.isShowing() && d.findViewById(viewId) != null) return d;
		}
		return null;
	}

	/** Waits for a showing dialog with this text. */
	static Dialog awaitDialogText(TvHost h, String text, long millis) {
		h.waitFor(() -> dialogText(text) != null, millis);
		Dialog d = dialogText(text);
		assertNotNull("dialog \"" + text + "\"", d);
		return d;
	}

	static Dialog dialogText(String text) {
		for (Dialog d : ShadowDialog.getShownDialogs()) {
			if (d.isShowing() && texts(d).contains(text)) return d;
		}
		return null;
	}

	/**
	 * The user leaves the app (Back): every screen it opened is finished, paused, stopped and
	 * destroyed and the service unbound, so the next launch (or test) starts afresh as on a device. Robolectric keeps the
	 * controller's listener list across tests of one class, so what a screen left there goes too.
	 */
	static void leave(TvHost h) throws Exception {
		h.leave();
	}
}
