package com.zennolor.pavc.viera.swipeshare;

import static org.junit.Assert.assertTrue;

import android.os.Environment;

import com.zennolor.pavc.viera.vieraremote2.activity.VieraRemoteActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The swipe-share icon on the main remote (J15): two fingers flicking the icon of what the "Study TV"
 * shows download it. (Apart from SwipeShareIconTest: the player service there keeps its thread in
 * statics, one service per JVM.)
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SwipeShareIconDownloadTest extends SwipeShareScreens {
	@Test
	public void twoFingersDownloadWhatTheTvShows() {
		VieraRemoteActivity remote = openRemote("Study TV");
		twoFingerFlick(remote, SwipeShareIconTest.icon(host, remote), false);
		assertTrue(host.waitForTv("HTTP GET /dms/content/photo-31", 10000));
		assertTrue(host.waitFor(() -> dialogTexts(remote).contains("Saved to this device."), 10000));
		String[] files = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).list();
		assertTrue(files != null && files.length == 1 && files[0].endsWith(".jpg"));
	}
}
