package com.zennolor.pavc.viera.swipeshare;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;

import com.zennolor.pavc.viera.vieraremote2.activity.VieraRemoteActivity;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowPackageManager;

/**
 * Protected (DTCP) content of the TV goes to the pull player app on the phone (J7): what the TV plays,
 * from the remote's swipe-share icon, and a recording of its list. The device's part: an installed app
 * whose activity takes the pull intent.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SwipeSharePullTest extends SwipeShareScreens {
	/** The pull intent for that item of "Bedroom TV"'s media server. */
	static void assertPull(Intent pull, String itemId) {
		assertEquals(VieraRemoteActivity.ACTION_DLNA_START_PULL, pull.getAction());
		assertEquals("uuid:4c1d2e00-0300-1000-8000-02000000a001", extra(pull, "UUID"));
		assertEquals(itemId, extra(pull, "ITEM_ID"));
		assertNotNull(extra(pull, "UPDATE_ID"));
		assertEquals(0, extra(pull, "RESUME_INFO"));
	}

	static Object extra(Intent pull, String name) {
		for (String k : pull.getExtras().keySet()) if (k.endsWith(".EXTRA_DLNA_" + name)) return pull.getExtras().get(k);
		return null;
	}

	@Test
	public void protectedContentGoesToThePullApp() throws Exception {
		ComponentName puller = new ComponentName("org.example.pull", "org.example.pull.PullActivity");
		ShadowPackageManager pm = shadowOf(host.app.getPackageManager());
		pm.addActivityIfNotPresent(puller);
		IntentFilter takes = new IntentFilter(VieraRemoteActivity.ACTION_DLNA_START_PULL);
		takes.addCategory(Intent.CATEGORY_DEFAULT);
		pm.addIntentFilterForActivity(puller, takes);
		// The TV plays a protected recording of its own.
		Path data = Paths.get(System.getenv().getOrDefault("TVREMOTE_TV_DATA", "stubs/tv/tvs.txt"));
		String all = new String(Files.readAllBytes(data), StandardCharsets.UTF_8);
		String tv = "uuid 4c1d2e00-0200-1000-8000-02000000a001\n";
		assertTrue(all.contains(tv));
		try {
			Files.write(data, all.replace(tv, tv + "dmr_playing dtcp-2\n").getBytes(StandardCharsets.UTF_8));
			VieraRemoteActivity remote = openRemote("Bedroom TV");
			tapOn(remote, SwipeShareIconTest.icon(host, remote));
			assertPull(shadowOf(remote).getNextStartedActivity(), "dtcp-2");

			// With a pull app the list offers every protected recording, HD ones as well.
			tvContent(swipeShare(remote), "Built-in disk", "Recordings", "Late Movie");
			assertTrue(titles(contents(remote)).containsAll(List.of("Morning News", "Late Movie", "Concert")));
			tap(remote, "Late Movie");
			assertPull(shadowOf(remote).getNextStartedActivity(), "dtcp-1");
		} finally {
			Files.write(data, all.getBytes(StandardCharsets.UTF_8));
		}
	}
}
