/*
 * Browses the Bedroom TV's USB disk down to its Music folder, selects a song in multi-select mode
 * and flicks it down with two fingers. It then checks that the TV served the song's content over
 * HTTP, that the saved note shows, and that Downloads holds exactly one file with the song's size.
 */
package com.zennolor.pavc.viera.swipeshare;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.zennolor.pavc.viera.vieraremote2.R;
import com.zennolor.pavc.viera.vieraremote2.activity.VieraRemoteActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * TV content copied to the phone.
 * (A class of its own: the app's connection singletons outlive a test, one start per JVM.)
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SwipeShareDownloadTest extends SwipeShareScreens {
	// J9
	@Test
	public void multiSelectFlickDownDownloadsTvContent() throws Exception {
		VieraRemoteActivity remote = openSwipeShare("Bedroom TV");
		remote.findViewById(R.id.button_src_tv).performClick();
		// Each level of the TV's tree loads in the background, so every tap waits for the next
		// level's titles to appear before going on.
		assertTrue(host.waitFor(() -> titles(contents(remote)).contains("USB disk"), 10000));
		tap(remote, "USB disk");
		assertTrue(host.waitFor(() -> titles(contents(remote)).contains("Music"), 10000));
		tap(remote, "Music");
		assertTrue(host.waitFor(() -> titles(contents(remote)).contains("Evening Song"), 10000));
		remote.findViewById(R.id.button_multi_select).performClick();
		idle(100);
		tap(remote, "Evening Song");
		twoFingerFlick(remote, "Evening Song", false);
		// The TV's log records each HTTP request it serves, so this line shows the download
		// reached the TV.
		assertTrue(host.waitForTv("HTTP GET /dms/content/song-11", 10000));
		assertTrue(host.waitFor(() -> dialogTexts(remote).contains("Saved to this device."), 10000));
		java.io.File dl = android.os.Environment.getExternalStoragePublicDirectory(android.os.Environment.DIRECTORY_DOWNLOADS);
		String[] files = dl.list();
		assertTrue(files != null && files.length == 1);
		// The size the TV's data file gives the song (stubs/tv/tvs.txt).
		assertEquals(5040000, new java.io.File(dl, files[0]).length());
	}
}
