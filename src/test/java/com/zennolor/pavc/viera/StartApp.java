package com.zennolor.pavc.viera;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.zennolor.pavc.viera.start.StartSteps;
import com.zennolor.pavc.viera.vieraremote2.R;
import com.zennolor.pavc.viera.vieraremote2.activity.SearchDeviceListActivity;

import java.io.File;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The start: the launcher opens SplashActivity, with no TV remembered the app reaches the device
 * list (after the first-run welcome pages, closed as a user would) and lists the stand-in TVs.
 * Prints the screen it reaches and writes a PNG of it to target/start.png.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
	@Test
	public void launcherReachesTheDeviceListWithTheTv() throws Exception {
		TvHost host = new TvHost();
		host.launch(StartSteps.launcher(host));
		Activity screen = StartSteps.awaitScreen(host, SearchDeviceListActivity.class, 10000);
		screen.findViewById(R.id.welcome_close_btn_f).performClick();
		host.waitFor(() -> StartSteps.texts(screen).contains("Bedroom TV"), 20000);

		List<String> texts = StartSteps.texts(screen);
		File png = TvHost.screenshot(screen, new File("target/start.png"));
		System.out.println("Screen: " + screen.getClass().getName());
		System.out.println("Texts:  " + texts);
		System.out.println("PNG:    " + png.getAbsolutePath());
		assertTrue(texts.contains("Bedroom TV"));
	}
}
