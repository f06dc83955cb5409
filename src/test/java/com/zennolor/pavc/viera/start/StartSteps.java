package com.zennolor.pavc.viera.start;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;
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

/** What a user does on the start screens, as steps the tests of every area share. */
public final class StartSteps {
	public static final String BEDROOM = "4c1d2e00-0200-1000-8000-02000000a001";
	public static final String LIVING_ROOM = "4c1d2e00-0200-1000-8000-02000000b002";

	private StartSteps() {
	}

	public static Intent launcher(TvHost h) {
		return new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setClassName(h.app, SplashActivity.class.getName());
	}

	/**
	 * Launches as the user does. When an earlier screen stopped the service, its start is handed to
	 * the service before the new screen binds, as a device does (TvHost does that only when created).
	 */
	public static Activity launch(TvHost h, Intent intent) {
		ServiceController c = ServiceController.getInstance();
		if (c.getState() == ServiceState.STOP) {
			c.startDlnaService(h.app);
			h.pump();
		}
		return h.launch(intent);
	}

	/** The welcome pages were seen on an earlier run. */
	public static void welcomeSeen(TvHost h) {
		h.app.getSharedPreferences("first_display_welcome_pref", 0).edit().putBoolean("welcome", false).commit();
	}

	public static List<String> texts(Activity a) {
		return TvHost.visibleTexts(a.getWindow().getDecorView());
	}

	public static List<String> texts(Dialog d) {
		return TvHost.visibleTexts(d.getWindow().getDecorView());
	}

	/** Waits until the app has started a screen of this class; returns it. */
	@SuppressWarnings("unchecked")
	public static <T extends Activity> T awaitScreen(TvHost h, Class<T> screen, long millis) {
		h.waitFor(() -> h.started.stream().anyMatch(screen::isInstance), millis);
		for (int i = h.started.size() - 1; i >= 0; i--) {
			if (screen.isInstance(h.started.get(i))) return (T) h.started.get(i);
		}
		throw new AssertionError("the app did not start " + screen.getSimpleName() + "; started: " + h.started);
	}

	/** Launcher -> device list (welcome pages already seen), waiting until the TV is listed. */
	public static SearchDeviceListActivity openList(TvHost h, String tvName) {
		welcomeSeen(h);
		launch(h, launcher(h));
		SearchDeviceListActivity list = awaitScreen(h, SearchDeviceListActivity.class, 10000);
		assertTrue("listed: " + texts(list), h.waitFor(() -> texts(list).contains(tvName), 20000));
		return list;
	}

	static ListView listView(Activity list) {
		return (ListView) list.findViewById(R.id.list_device_select_device_list);
	}

	public static int rowOf(Activity list, String name) {
		ListView l = listView(list);
		for (int i = 0; i < l.getCount(); i++) {
			if (name.equals(((VieraDeviceData) l.getItemAtPosition(i)).getFriendlyName())) return i;
		}
		return -1;
	}

	/** Taps the row showing this TV name. */
	public static void tap(Activity list, String name) {
		int pos = rowOf(list, name);
		assertTrue(name + " listed", pos >= 0);
		listView(list).performItemClick(null, pos, pos);
	}

	/** Waits for a showing dialog that has the view (e.g. the PIN input). */
	public static Dialog awaitDialogWith(TvHost h, int viewId, long millis) {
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
	public static Dialog awaitDialogText(TvHost h, String text, long millis) {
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

	/** The PIN dialog of a TV that pairs by PIN: the PIN the TV shows, Authenticate, then OK on the success note. */
	public static void enterPin(TvHost h, String pin) {
		Dialog d = awaitDialogWith(h, R.id.input_pin_code, 10000);
		((EditText) d.findViewById(R.id.input_pin_code)).setText(pin);
		d.findViewById(R.id.pin_authenticate_button).performClick();
		Dialog ok = awaitDialogText(h, h.app.getString(R.string.pin_authentication_success), 10000);
		((AlertDialog) ok).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
	}
}
