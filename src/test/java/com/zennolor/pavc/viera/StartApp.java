package com.zennolor.pavc.viera;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.zennolor.pavc.viera.vieraremote2.R;
import com.zennolor.pavc.viera.vieraremote2.activity.SearchDeviceListActivity;
import com.zennolor.pavc.viera.vieraremote2.activity.SplashActivity;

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
		host.launch(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setClassName(host.app, SplashActivity.class.getName()));
		assertTrue(host.waitFor(() -> host.current instanceof SearchDeviceListActivity, 10000));
		View close = host.current.findViewById(R.id.welcome_close_btn_f);
		host.waitFor(() -> close != null && close.isShown(), 5000);
		if (close != null && close.isShown()) close.performClick();
		Activity screen = host.current;
		host.waitFor(() -> TvHost.visibleTexts(screen.getWindow().getDecorView()).contains("Bedroom TV"), 20000);

		List<String> texts = TvHost.visibleTexts(screen.getWindow().getDecorView());
		File png = TvHost.screenshot(screen, new File("target/start.png"));
		System.out.println("Screen: " + screen.getClass().getName());
		System.out.println("Texts:  " + texts);
		System.out.println("PNG:    " + png.getAbsolutePath());
		assertTrue(texts.contains("Bedroom TV"));
	}
}
