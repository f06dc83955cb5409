package com.zennolor.pavc.viera;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zennolor.pavc.viera.service.DlnaService;
import com.zennolor.pavc.viera.service.player.PlayerService;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;

/**
 * The host's part that Robolectric leaves out: it creates the app's services, hands their binders to
 * bindService, delivers startService/stopService to them, and starts the activities the app asks for.
 */
public final class TvHost {
	private static final File TV_LOG = new File(System.getenv().getOrDefault("TVREMOTE_TV_LOG", "target/tv.log"));
	private static final String DLNA_ACTION = "com.zennolor.pavc.viera.service.DlnaServiceInterface";

	public final Application app = RuntimeEnvironment.getApplication();
	private ServiceController<DlnaService> dlna;
	private ServiceController<PlayerService> player;
	private int startId;
	public Activity current;
	public final List<Activity> started = new ArrayList<>();

	public TvHost() {
		TV_LOG.delete();
		// As on a device: unbinding does not report a lost connection.
		shadowOf(app).setUnbindServiceCallsOnServiceDisconnected(false);
		createDlna();
		// Robolectric runs a screen's whole setup, service connection included, before the host gets
		// a turn; on a device the start comes first. So the service is started up front.
		dlna.startCommand(0, ++startId);
		player = Robolectric.buildService(PlayerService.class).create();
		Intent p = new Intent(app, PlayerService.class);
		shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(p,
				new ComponentName(app, PlayerService.class), player.get().onBind(p));
	}

	private void createDlna() {
		Intent i = dlnaIntent();
		dlna = Robolectric.buildService(DlnaService.class, i).create();
		shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(i,
				new ComponentName(app, DlnaService.class), dlna.get().onBind(i));
	}

	private Intent dlnaIntent() {
		return new Intent(DLNA_ACTION).setClass(app, DlnaService.class);
	}

	/** Starts an activity as the launcher (or another app) would, then follows the app. */
	public Activity launch(Intent intent) {
		startActivity(intent);
		pump();
		return current;
	}

	private void startActivity(Intent intent) {
		try {
			@SuppressWarnings("unchecked")
			Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
			ActivityController<? extends Activity> c = Robolectric.buildActivity(cls, intent).setup();
			current = c.get();
			started.add(current);
		} catch (ClassNotFoundException e) {
			throw new IllegalStateException(e);
		}
	}

	/** Runs the main looper and delivers what the app asked of the host, until nothing is left. */
	public void pump() {
		for (int n = 0; n < 50; n++) {
			boolean any = deliverServiceCalls();
			shadowOf(Looper.getMainLooper()).idle();
			any |= deliverServiceCalls();
			Intent a = shadowOf(app).getNextStartedActivity();
			for (Activity act : started) {
				if (a == null) a = shadowOf(act).getNextStartedActivity();
			}
			if (a != null) {
				startActivity(a);
				any = true;
			}
			if (!any) return;
		}
	}

	/** startService and stopService, as the system would carry them out. */
	private boolean deliverServiceCalls() {
		boolean any = false;
		Intent s;
		while ((s = shadowOf(app).getNextStoppedService()) != null) {
			if (DLNA_ACTION.equals(s.getAction())) {
				dlna.destroy();
				createDlna();
				// As in the constructor: the next screen binds during its setup, before the host's turn.
				dlna.startCommand(0, ++startId);
			}
			any = true;
		}
		while ((s = shadowOf(app).getNextStartedService()) != null) {
			if (DLNA_ACTION.equals(s.getAction())) dlna.startCommand(0, ++startId);
			else if (s.getComponent() != null && s.getComponent().getClassName().equals(PlayerService.class.getName())) {
				player.withIntent(s).startCommand(0, ++startId);
			}
			any = true;
		}
		return any;
	}

	/** Pumps until the condition holds, letting the app's and the stand-in's threads work. */
	public boolean waitFor(BooleanSupplier condition, long millis) {
		long end = System.currentTimeMillis() + millis;
		while (System.currentTimeMillis() < end) {
			pump();
			if (condition.getAsBoolean()) return true;
			try {
				Thread.sleep(50);
			} catch (InterruptedException e) {
				return false;
			}
			// Robolectric's clock stands still unless moved: keep it in step, so delayed messages run.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
		}
		return condition.getAsBoolean();
	}

	/** The calls the stand-in TV has received since this host started, one line each. */
	public static List<String> tvLog() {
		try {
			return TV_LOG.exists() ? Files.readAllLines(TV_LOG.toPath()) : new ArrayList<>();
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	/** Waits until the stand-in TV has received a call whose log line contains the text. */
	public boolean waitForTv(String text, long millis) {
		return waitFor(() -> tvLog().stream().anyMatch(l -> l.contains(text)), millis);
	}

	/** The texts a person sees on the current screen. */
	public static List<String> visibleTexts(View v) {
		List<String> out = new ArrayList<>();
		collect(v, out);
		return out;
	}

	private static void collect(View v, List<String> out) {
		if (v.getVisibility() != View.VISIBLE) return;
		if (v instanceof TextView) {
			CharSequence t = ((TextView) v).getText();
			if (t != null && t.length() > 0) out.add(t.toString());
		}
		if (v instanceof ViewGroup) {
			ViewGroup g = (ViewGroup) v;
			for (int i = 0; i < g.getChildCount(); i++) collect(g.getChildAt(i), out);
		}
	}

	/** Writes a PNG of the activity's window. */
	public static File screenshot(Activity activity, File file) throws Exception {
		View root = activity.getWindow().getDecorView();
		Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		file.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		return file;
	}
}
