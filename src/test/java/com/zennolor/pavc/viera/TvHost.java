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
import com.zennolor.pavc.viera.service.ServiceController;
import com.zennolor.pavc.viera.service.player.PlayerService;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;

/**
 * The host's part that Robolectric leaves out: it creates the app's services, hands their binders to
 * bindService, delivers startService/stopService to them, and runs the
 * screens as the system does: a new screen covers (pauses, then stops) the one below, a finished screen
 * goes and the one below it resumes with its result. As a test's rule, the user leaves the app after
 * each test.
 */
public final class TvHost extends ExternalResource {
	private static final File TV_LOG = new File(System.getenv().getOrDefault("TVREMOTE_TV_LOG", "target/tv.log"));
	private static final String DLNA_ACTION = "com.zennolor.pavc.viera.service.DlnaServiceInterface";

	public final Application app = RuntimeEnvironment.getApplication();
	/**
	 * The DLNA service: one in the process (a test class's JVM), as the controller that drives it, so
	 * that a later launch (a new host) finds it as the last one left it. A stop destroys it and the
	 * next start creates it again in the same object, whose binder the app's binds reach whenever
	 * they come.
	 */
	private static org.robolectric.android.controller.ServiceController<DlnaService> dlna;
	private static boolean dlnaDestroyed;
	private static int startId;
	/** The last launch's player service, which the system destroys once that launch's screens are gone. */
	private static org.robolectric.android.controller.ServiceController<PlayerService> player;
	/** The resumed screen on top, as the user sees it. */
	public Activity current;
	public final List<Activity> started = new ArrayList<>();
	private final Map<Activity, ActivityController<? extends Activity>> screens = new HashMap<>();
	/** For a screen started for a result: the screen that asked, and its request code. */
	private final Map<Activity, Caller> callers = new HashMap<>();

	private record Caller(Activity screen, Intent request) {
	}

	public TvHost() {
		TV_LOG.delete();
		// As on a device: unbinding does not report a lost connection.
		shadowOf(app).setUnbindServiceCallsOnServiceDisconnected(false);
		Intent i = dlnaIntent();
		// The service's calls are made directly: Robolectric's controller would run the main looper,
		// a waiting bind's connection included, before the host's turn.
		if (dlna == null) {
			dlna = Robolectric.buildService(DlnaService.class, i);
			dlna.get().onCreate();
		}
		shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(i,
				new ComponentName(app, DlnaService.class), dlna.get().onBind(i));
		// The start comes first on a device, before any screen binds (a started service ignores it).
		startDlna(i);
		if (player != null) destroy(player.get());
		player = Robolectric.buildService(PlayerService.class).create();
		Intent p = new Intent(app, PlayerService.class);
		shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(p,
				new ComponentName(app, PlayerService.class), player.get().onBind(p));
	}

	/** Created (again, after a stop) and bound as the system does for a start, then started. */
	private void startDlna(Intent intent) {
		if (dlnaDestroyed) {
			dlna.get().onCreate();
			dlna.get().onBind(dlnaIntent());
			dlnaDestroyed = false;
		}
		dlna.get().onStartCommand(intent, 0, ++startId);
	}

	/**
	 * Destroys an earlier launch's player service and waits until its thread, which the service keeps
	 * in statics for the next instance to reuse while it lives, has ended.
	 */
	private static void destroy(PlayerService service) {
		try {
			Field f = PlayerService.class.getDeclaredField("handlerThread");
			f.setAccessible(true);
			Thread thread = (Thread) f.get(null);
			service.onDestroy();
			if (thread != null) thread.join(5000);
		} catch (ReflectiveOperationException | InterruptedException e) {
			throw new IllegalStateException(e);
		}
	}

	private Intent dlnaIntent() {
		return new Intent(DLNA_ACTION).setClass(app, DlnaService.class);
	}

	/** Starts an activity as the launcher (or another app) would, then follows the app. */
	public Activity launch(Intent intent) {
		startActivity(new IntentForResult(intent, -1));
		pump();
		return current;
	}

	/** The new screen covers the current one: that one is paused first and stopped once the new one shows. */
	private void startActivity(IntentForResult start) {
		Activity below = current;
		if (below != null) {
			screens.get(below).pause();
			// What the screen asked on its way out is done before the next screen asks again.
			deliverServiceCalls();
		}
		try {
			@SuppressWarnings("unchecked")
			Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(start.intent.getComponent().getClassName());
			// setup() step by step: the host's turn comes before the looper runs the screen's bind.
			ActivityController<? extends Activity> c = Robolectric.buildActivity(cls, start.intent).create().start()
					.postCreate(null).resume();
			deliverServiceCalls();
			c.visible().topActivityResumed(true);
			current = c.get();
			started.add(current);
			screens.put(current, c);
			if (below != null && start.requestCode >= 0) callers.put(current, new Caller(below, start.intent));
		} catch (ClassNotFoundException e) {
			throw new IllegalStateException(e);
		}
		if (below != null) {
			screens.get(below).stop();
			if (below.isFinishing()) screens.get(below).destroy();
		}
	}

	/** Runs the main looper and delivers what the app asked of the host, until nothing is left. */
	public void pump() {
		for (int n = 0; n < 50; n++) {
			boolean any = deliverServiceCalls();
			// Task by task, so that a start the app asks for reaches the service before the next task
			// (a bind's connection, say) runs, as on a device.
			ShadowLooper looper = shadowOf(Looper.getMainLooper());
			while (!looper.isIdle()) {
				looper.runOneTask();
				any |= deliverServiceCalls();
			}
			IntentForResult a = nextStartedActivity();
			if (a != null && a.intent.getComponent() != null) {
				startActivity(a);
				any = true;
			} else if (a == null) {
				any |= closeFinished();
			}
			if (!any) return;
		}
	}

	/**
	 * The next screen the app asked for, with its request code. Robolectric keeps the started screens
	 * twice, with and without request codes; a test may have taken one from the plain list already.
	 * (Another app's screen, with no component, is left to that app.)
	 */
	private IntentForResult nextStartedActivity() {
		Intent next = shadowOf(app).getNextStartedActivity();
		if (next == null || started.isEmpty()) return next == null ? null : new IntentForResult(next, -1);
		ShadowActivity any = shadowOf(started.get(0));
		IntentForResult r;
		while ((r = any.getNextStartedActivityForResult()) != null && !r.intent.filterEquals(next)) {
		}
		return r != null ? r : new IntentForResult(next, -1);
	}

	/**
	 * A screen that finished goes: the top one is paused, the one below it gets its result and resumes,
	 * then the finished one is stopped and destroyed.
	 */
	private boolean closeFinished() {
		for (Activity a : new ArrayList<>(started)) {
			if (!a.isFinishing() || a.isDestroyed()) continue;
			ActivityController<? extends Activity> c = screens.get(a);
			if (a == current) {
				c.pause();
				deliverServiceCalls();
				current = null;
				for (Activity below : started) {
					if (below != a && !below.isFinishing() && !below.isDestroyed()) current = below;
				}
				if (current != null) {
					screens.get(current).restart();
					Caller caller = callers.remove(a);
					if (caller != null && caller.screen() == current) {
						shadowOf(current).receiveResult(caller.request(), shadowOf(a).getResultCode(), shadowOf(a).getResultIntent());
					}
					screens.get(current).resume();
				}
				c.stop();
			}
			c.destroy();
			return true;
		}
		return false;
	}

	/**
	 * The user leaves the app: every screen goes (paused, stopped, destroyed) and the service is
	 * unbound, so the next launch (or test) starts afresh as on a device. The controller is a
	 * process singleton that outlives a test, so what a screen left on its listener list goes too.
	 */
	public void leave() {
		pump();
		for (Activity a : started) {
			if (a.isDestroyed()) continue;
			a.finish();
			ActivityController<? extends Activity> c = screens.get(a);
			if (a == current) c.pause().stop();
			c.destroy();
		}
		current = null;
		// What the screens asked to start on the way out is not started, and the main thread's work
		// is left as it is (it was done before they went).
		shadowOf(app).clearNextStartedActivities();
		deliverServiceCalls();
		ServiceController c = ServiceController.getInstance();
		c.unbindDlnaService(true);
		deliverServiceCalls();
		try {
			Field f = ServiceController.class.getDeclaredField("_serviceListeners");
			f.setAccessible(true);
			List<?> listeners = (List<?>) f.get(c);
			synchronized (listeners) {
				listeners.clear();
			}
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
		started.clear();
		screens.clear();
		callers.clear();
		shadowOf(app).clearNextStartedActivities();
	}

	@Override
	protected void after() {
		leave();
	}

	/** The user switches to another app and back: the top screen is paused and stopped, then resumed. */
	public void awayAndBack() {
		ActivityController<? extends Activity> c = screens.get(current);
		c.pause();
		c.stop().restart().resume();
		pump();
	}

	/** startService and stopService, as the system would carry them out. */
	private boolean deliverServiceCalls() {
		boolean any = false;
		Intent s;
		while ((s = shadowOf(app).getNextStoppedService()) != null) {
			if (DLNA_ACTION.equals(s.getAction()) && !dlnaDestroyed) {
				dlna.get().onDestroy();
				dlnaDestroyed = true;
			}
			any = true;
		}
		while ((s = shadowOf(app).getNextStartedService()) != null) {
			if (DLNA_ACTION.equals(s.getAction())) startDlna(s);
			else if (s.getComponent() != null && s.getComponent().getClassName().equals(PlayerService.class.getName())) {
				player.get().onStartCommand(s, 0, ++startId);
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
			// Robolectric's clock stands still unless moved: keep it in step, and leave the messages that
			// fall due to the next pump, which runs them one by one.
			ShadowSystemClock.advanceBy(Duration.ofMillis(50));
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
