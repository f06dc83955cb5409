package com.zennolor.pavc.viera.swipeshare;

import static org.junit.Assert.assertTrue;

import com.zennolor.pavc.viera.vieraremote2.activity.VieraRemoteActivity;
import com.zennolor.pavc.viera.vieraremote2.activity.swipeshare.PlayerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * Live view of the TV on the phone (J6).
 * (A class of its own: the player service keeps its thread in statics, one service per JVM.)
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SwipeShareLiveViewTest extends SwipeShareScreens {
	@Test
	public void tappedLiveTvPlaysTheTvsChannelOnPhone() throws Exception {
		decoder();
		VieraRemoteActivity remote = tvContent(openSwipeShare("Study TV"), "Live TV");
		tap(remote, "Live TV");
		// A TV with two tuners: its live view refers to its channel list, which opens at the channel it shows.
		assertTrue(host.waitForTv("VRDMPGETBROWSE BrowseDirectChildren TUNER1", 10000));
		assertTrue(host.waitFor(() -> host.current instanceof PlayerActivity, 10000));
		assertTrue(playsDmpStream(host.current));
		assertTrue(host.waitFor(() -> texts(host.current).contains("Channel One"), 5000));
	}
}
