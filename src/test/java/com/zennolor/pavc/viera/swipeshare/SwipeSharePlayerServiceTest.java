package com.zennolor.pavc.viera.swipeshare;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;

import com.zennolor.pavc.viera.TvHost;
import com.zennolor.pavc.viera.service.player.PlayerService;
import com.zennolor.pavc.viera.vieraremote2.activity.VieraRemoteActivity;

import java.util.List;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * Music sent to the TV keeps playing when the user leaves the player screen; the player service's
 * notification shows it, and its button pauses the TV.
 * (A class of its own: the player service keeps its thread in statics, one service per JVM.)
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SwipeSharePlayerServiceTest extends SwipeShareScreens {
	// J13
	@Test
	public void notificationPausesMusicPlayingInTheBackground() throws Exception {
		media.addFile(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, "Music", "song.mp3", "audio/mpeg", 180000, "Album", "Band");
		VieraRemoteActivity remote = openSwipeShare("Bedroom TV");
		openFolder(remote, "Music", "song");
		flick(remote, "song", true);
		Activity player = follow(remote);
		assertTrue(host.waitForTv("VRDMCPLAY speed=1 -> playing", 15000));
		// Home: the player screen leaves the foreground, the music goes on.
		InstrumentationRegistry.getInstrumentation().callActivityOnPause(player);
		host.pump();
		NotificationManager nm = (NotificationManager) host.app.getSystemService(Context.NOTIFICATION_SERVICE);
		assertTrue(host.waitFor(() -> shadowOf(nm).getNotification(1) != null
				&& shadowOf(nm).getNotification(1).contentView != null, 5000));
		View shade = shadowOf(nm).getNotification(1).contentView.apply(host.app, null);
		assertTrue(TvHost.visibleTexts(shade).toString(), TvHost.visibleTexts(shade).containsAll(List.of("song", "Playing")));
		// The notification's button: its intent goes to the player service.
		PendingIntent button = PendingIntent.getService(host.app, 1, new Intent(host.app, PlayerService.class), PendingIntent.FLAG_NO_CREATE);
		assertNotNull(button);
		button.send();
		assertTrue(host.waitForTv("VRDMCPAUSE -> paused", 5000));
	}
}
