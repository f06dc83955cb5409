package com.zennolor.pavc.viera.browser;

import static com.zennolor.pavc.viera.start.StartSteps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.view.View;

import com.zennolor.pavc.viera.TvHost;
import com.zennolor.pavc.viera.service.ServiceController;
import com.zennolor.pavc.viera.service.data.NrcCommand;
import com.zennolor.pavc.viera.service.data.VieraInformationData;
import com.zennolor.pavc.viera.vieraremote2.R;
import com.zennolor.pavc.viera.vieraremote2.VieraRemoteApplication;
import com.zennolor.pavc.viera.vieraremote2.activity.HbbTvBrowserActivity;
import com.zennolor.pavc.viera.vieraremote2.activity.HybridcastBrowserActivity;
import com.zennolor.pavc.viera.vieraremote2.activity.LaunchFromHCActivity;
import com.zennolor.pavc.viera.vieraremote2.activity.SearchDeviceListActivity;
import com.zennolor.pavc.viera.vieraremote2.activity.VieraRemoteActivity;
import com.zennolor.pavc.viera.vieraremote2.view.DeviceType;
import com.zennolor.pavc.viera.vieraremote2.view.SwipeShareIconView;
import com.zennolor.pavc.viera.vieraremote2.view.TvrWebView;

import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The HbbTV and Hybridcast companion browsers and the entry from a Hybridcast page, opened with the
 * intents the app sends them, over the full remote connected to the stand-in TV. The TV's HbbTV and
 * Hybridcast applications and their launch data come from stubs/tv/tvs.txt ("Bedroom TV").
 */
@RunWith(RobolectricTestRunner.class)
public class TvAppBrowserTest {
	/** The tests share the process and its service singleton: the user leaves the app after each. */
	@Rule
	public final TvHost host = new TvHost();

	@Test
	public void hbbTvBrowserLoadsTheForcedLaunchUrlOfTheTvsHbbTvApp() {
		connect("Bedroom TV");
		HbbTvBrowserActivity hbbtv = (HbbTvBrowserActivity) open(HbbTvBrowserActivity.class, "http://127.0.0.1:55000/hbbtv/info.html");
		TvrWebView web = hbbtv.findViewById(R.id.hbbtv_webview);
		assertEquals("http://127.0.0.1:55000/hbbtv/info.html", shadowOf(web).getLastLoadedUrl());
		assertTrue(web.getSettings().getJavaScriptEnabled());

		tvStartsApp("HbbTV_0001");
		assertTrue(host.waitForTv("native_receive_hbbtv", 5000));
		assertTrue(host.waitFor(() -> "http://127.0.0.1:55000/hbbtv/start.html".equals(shadowOf(web).getLastLoadedUrl()), 5000));
		assertNotNull(app().getHbbTvData(3));
	}

	@Test
	public void backLeavesFullScreenBeforeItLeavesTheHbbTvBrowser() {
		connect("Bedroom TV");
		HbbTvBrowserActivity hbbtv = (HbbTvBrowserActivity) open(HbbTvBrowserActivity.class, "http://127.0.0.1:55000/hbbtv/info.html");
		TvrWebView web = hbbtv.findViewById(R.id.hbbtv_webview);
		View fullScreen = hbbtv.findViewById(R.id.hbbtv_layout_fullscreen);
		// The page's video asks for full screen.
		View video = new View(hbbtv);
		boolean[] hidden = { false };
		shadowOf(web).getWebChromeClient().onShowCustomView(video, () -> hidden[0] = true);
		assertTrue(web.isFullScreen());
		assertEquals(View.VISIBLE, fullScreen.getVisibility());

		hbbtv.onBackPressed();
		assertTrue(hidden[0]);
		assertFalse(web.isFullScreen());
		assertEquals(View.GONE, fullScreen.getVisibility());
		assertFalse(hbbtv.isFinishing());

		hbbtv.onBackPressed();
		assertTrue(hbbtv.isFinishing());
	}

	@Test
	public void hybridcastBrowserLoadsTheUrlOfAForcedUnknownApp() {
		connect("Bedroom TV");
		HybridcastBrowserActivity hc = (HybridcastBrowserActivity) open(HybridcastBrowserActivity.class, "http://127.0.0.1:55000/hc/info.html");
		TvrWebView web = hc.findViewById(R.id.hc_webview);
		assertEquals("http://127.0.0.1:55000/hc/info.html", shadowOf(web).getLastLoadedUrl());

		tvStartsApp("HybridCast_0002");
		assertTrue(host.waitForTv("native_receive_hybridcast", 5000));
		assertTrue(host.waitFor(() -> "http://127.0.0.1:55000/hc/quiz.html".equals(shadowOf(web).getLastLoadedUrl()), 5000));

		hc.findViewById(R.id.hc_back_button).performClick();
		assertTrue(hc.isFinishing());
		// Back on the remote, which shows the TV's Hybridcast app: when the TV tells of that app again
		// before anything of it is kept (its icon came first), it is shown and kept there.
		assertTrue(host.waitFor(() -> host.current instanceof VieraRemoteActivity, 5000));
		SwipeShareIconView icon = host.current.findViewById(R.id.layout_swipe_share_flick_panel_view);
		assertTrue(host.waitFor(() -> icon.getShowingIconType() == DeviceType.HC, 10000));
		app().clearHybridcastData();
		host.awayAndBack();
		assertTrue(host.waitFor(() -> "Quiz Night".equals(app().getHybridcastData().getTitle()), 10000));
	}

	@Test
	public void refusedAuthenticationInTheHbbTvBrowserReturnsToTheDeviceList() {
		connect("Living Room TV");
		enterPin(host, "1234");
		assertTrue(host.waitFor(() -> !(host.current instanceof SearchDeviceListActivity), 10000));
		String uuid = rememberedUuid();
		assertTrue(app().hasPinCredentials(uuid));
		// The TV has since dropped this phone's pairing: the keyword the phone keeps is refused.
		app().savePinKeyWord(uuid, "00000000DEADBEEF");

		Activity hbbtv = open(HbbTvBrowserActivity.class, "http://127.0.0.1:55010/hbbtv/info.html");
		assertTrue(host.waitFor(() -> TvHost.tvLog().stream()
				.anyMatch(l -> l.startsWith("VRGETENCRYPTSESSIONID") && l.contains("refused")), 5000));
		String error = host.app.getString(R.string.error_phrase);
		assertTrue(host.waitFor(() -> dialogTexts().contains(error), 5000));
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// OK opens the device list, which searches again, and closes the browser.
		assertTrue(host.waitFor(() -> host.current instanceof SearchDeviceListActivity, 5000));
		Activity list = host.current;
		assertTrue(host.waitFor(() -> texts(list).contains("Living Room TV"), 20000));
		assertTrue(hbbtv.isFinishing());
		assertFalse(app().hasPinCredentials(uuid));
	}

	@Test
	public void launchFromHybridcastOpensTheDeviceSearchAfterItsTimer() throws Exception {
		// A Hybridcast page on the TV opens this entry from outside the app.
		assertTrue(host.app.getPackageManager().getActivityInfo(new ComponentName(host.app, LaunchFromHCActivity.class), 0).exported);
		host.launch(new Intent(host.app, LaunchFromHCActivity.class));
		// Its timer may already have opened the search while the launch was carried out.
		Activity launch = host.started.get(0);
		assertTrue(launch instanceof LaunchFromHCActivity);
		assertTrue(host.waitFor(() -> host.current instanceof SearchDeviceListActivity, 5000));
		assertTrue(launch.isFinishing());
	}

	// ---------------------------------------------------------------------------------------------

	/** Launcher, device list, then the TV, as a user goes. */
	private void connect(String tv) {
		Activity list = openList(host, tv);
		tap(list, tv);
		if (tv.equals("Bedroom TV")) {
			assertTrue(host.waitFor(() -> host.current != list && ServiceController.getInstance().isConnected(), 10000));
		}
	}

	/** Opens a browser with the intent the app sends it (ACTION_VIEW, EXTRA_URL). */
	private Activity open(Class<? extends Activity> screen, String url) {
		Intent intent = new Intent(host.app, screen).setAction(Intent.ACTION_VIEW).putExtra("EXTRA_URL", url);
		Activity opened = host.launch(intent);
		assertTrue(screen.isInstance(opened));
		return opened;
	}

	/** The TV starts one of its applications (a broadcast's HbbTV or Hybridcast application). */
	private void tvStartsApp(String info) {
		NrcCommand launch = new NrcCommand();
		launch.setCommandType(14);
		launch.setAppType("vc_app");
		launch.setAppInfo(info);
		assertTrue(ServiceController.getInstance().sendCommand(launch));
		assertTrue(host.waitForTv("native_launch_app vc_app " + info, 5000));
	}

	private VieraRemoteApplication app() {
		return (VieraRemoteApplication) host.app;
	}

	private static String rememberedUuid() {
		VieraInformationData info = new VieraInformationData();
		VieraRemoteApplication.loadInformation(info);
		return info.getUuid();
	}

	private static List<String> dialogTexts() {
		Dialog d = ShadowDialog.getLatestDialog();
		return d != null && d.isShowing() ? TvHost.visibleTexts(d.getWindow().getDecorView()) : new java.util.ArrayList<>();
	}
}
