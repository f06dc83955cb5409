/*
 * Flicks a phone video up to the Bedroom TV, then drives the player screen: pause, play and stop
 * must each reach the TV, read back from its log, and stop must also close the player.
 */
package com.zennolor.pavc.viera.swipeshare;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.provider.MediaStore;

import com.zennolor.pavc.viera.TvHost;
import com.zennolor.pavc.viera.vieraremote2.R;
import com.zennolor.pavc.viera.vieraremote2.activity.VieraRemoteActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** The player screen controls the TV playing a phone video.
 * (A class of its own: the player service keeps its thread in statics, one service per JVM.) */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SwipeSharePlayerControlsTest extends SwipeShareScreens {
	// J12
	@Test
	public void playerScreenControlsTheTv() throws Exception {
		media.addFile(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "Movies", "party.mp4", "video/mp4", 65000, null, null);
		VieraRemoteActivity remote = openSwipeShare("Bedroom TV");
		openFolder(remote, "Videos", "party");
		flick(remote, "party", true);
		Activity player = follow(remote);
		// The first play command comes from the flick itself, and the pause button is only looked
		// for once the TV reports playing.
		assertTrue(host.waitForTv("VRDMCPLAY speed=1 -> playing", 15000));
		assertTrue(host.waitFor(() -> shown(player, R.id.btn_pause) != null, 5000));
		shown(player, R.id.btn_pause).performClick();
		assertTrue(host.waitForTv("VRDMCPAUSE -> paused", 5000));
		assertTrue(host.waitFor(() -> shown(player, R.id.btn_play) != null, 5000));
		shown(player, R.id.btn_play).performClick();
		// The flick's play is already in the log, so the play button's command shows up as the
		// second matching line.
		assertTrue(host.waitFor(() -> TvHost.tvLog().stream().filter(l -> l.startsWith("VRDMCPLAY speed=1 -> playing")).count() == 2, 5000));
		shown(player, R.id.btn_playback_stop).performClick();
		assertTrue(host.waitForTv("VRDMCSTOP -> stopped", 5000));
		// Stopping ends the player screen, so the test waits for the activity to finish.
		assertTrue(host.waitFor(player::isFinishing, 5000));
	}
}
