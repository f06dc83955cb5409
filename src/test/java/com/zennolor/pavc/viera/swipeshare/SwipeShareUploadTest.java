/*
 * Two phone photos are selected in multi-select mode and flicked up with two fingers; the test
 * passes once the TV was asked for upload info, the "Sent to the TV." dialog shows and the TV's
 * upload endpoint answered 201 twice.
 */
package com.zennolor.pavc.viera.swipeshare;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.zennolor.pavc.viera.TvHost;
import com.zennolor.pavc.viera.vieraremote2.R;
import com.zennolor.pavc.viera.vieraremote2.activity.VieraRemoteActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * Phone photos copied to the TV's storage.
 * (A class of its own: the app's connection singletons outlive a test, one start per JVM.)
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SwipeShareUploadTest extends SwipeShareScreens {
	// J8
	@Test
	public void multiSelectFlickUpUploadsPhonePhotosToTv() throws Exception {
		media.addPhoto("beach.jpg", "image/jpeg", 0xff2080ff);
		media.addPhoto("dunes.jpg", "image/jpeg", 0xffc0a060);
		VieraRemoteActivity remote = openSwipeShare("Bedroom TV");
		openFolder(remote, "Photos", "beach");
		// Multi-select mode must be on before the taps below, so they mark both photos for the
		// flick.
		remote.findViewById(R.id.button_multi_select).performClick();
		idle(100);
		tap(remote, "beach");
		tap(remote, "dunes");
		twoFingerFlick(remote, "dunes", true);
		assertTrue(host.waitForTv("native_getUploadInfomation", 10000));
		assertTrue(host.waitFor(() -> dialogTexts(remote).contains("Sent to the TV."), 15000));
		// Exactly two: one created upload per selected photo, so a missing or repeated upload
		// fails.
		assertEquals(2, TvHost.tvLog().stream().filter(l -> l.startsWith("HTTP POST /dms/upload/") && l.endsWith("-> 201")).count());
	}
}
