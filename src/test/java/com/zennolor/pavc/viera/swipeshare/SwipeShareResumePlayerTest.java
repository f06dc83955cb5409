package com.zennolor.pavc.viera.swipeshare;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.provider.MediaStore;

import com.zennolor.pavc.viera.TvHost;
import com.zennolor.pavc.viera.vieraremote2.R;
import com.zennolor.pavc.viera.vieraremote2.activity.VieraRemoteActivity;
import com.zennolor.pavc.viera.vieraremote2.activity.swipeshare.PlayerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The player left running (music on the TV) is reopened from the swipe-and-share list's "go to
 * play" button, without sending the music again.
 * (A class of its own: the player service keeps its thread in statics, one service per JVM.)
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SwipeShareResumePlayerTest extends SwipeShareScreens {
	// J11
	@Test
	public void goToPlayReopensTheRunningPlayer() throws Exception {
		media.addFile(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, "Music", "song.mp3", "audio/mpeg", 180000, "Album", "Band");
		VieraRemoteActivity remote = openSwipeShare("Bedroom TV");
		openFolder(remote, "Music", "song");
		flick(remote, "song", true);
		Activity player = follow(remote);
		assertTrue(host.waitForTv("VRDMCPLAY speed=1 -> playing", 15000));
		// Back on the player screen, the music playing on; later the user opens another function and
		// swipe and share again.
		player.onBackPressed();
		host.pump();
		assertTrue(host.current == remote);
		selectMenu(remote, "Remote control");
		host.pump();
		selectMenu(remote, "Swipe and share");
		host.pump();
		assertTrue(host.waitFor(() -> shown(remote, R.id.gotoPlay) != null, 5000));
		shown(remote, R.id.gotoPlay).performClick();
		Activity again = follow(remote);
		assertTrue(again instanceof PlayerActivity);
		assertTrue(host.waitFor(() -> texts(again).contains("song"), 5000));
		assertEquals(1, TvHost.tvLog().stream().filter(l -> l.startsWith("VRDMSADDCONTENTS")).count());
	}
}
