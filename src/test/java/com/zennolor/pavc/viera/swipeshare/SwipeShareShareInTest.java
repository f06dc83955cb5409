package com.zennolor.pavc.viera.swipeshare;

import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;

import com.zennolor.pavc.viera.TvHost;
import com.zennolor.pavc.viera.vieraremote2.activity.SplashActivity;
import com.zennolor.pavc.viera.vieraremote2.activity.VieraRemoteActivity;
import com.zennolor.pavc.viera.vieraremote2.activity.swipeshare.PlayerActivity;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** Photos shared from another app (the gallery's "share" to this app) play on the last TV. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SwipeShareShareInTest extends SwipeShareScreens {
	// J4
	@Test
	public void sharedPhotosPlayOnTheLastTv() throws Exception {
		Uri beach = media.addPhoto("beach.jpg", "image/jpeg", 0xff2080ff);
		Uri dunes = media.addPhoto("dunes.jpg", "image/jpeg", 0xffc0a040);
		// The user has used the remote with the TV once, so the app knows its last TV.
		VieraRemoteActivity first = openSwipeShare("Bedroom TV");
		// The user leaves the remote (Back).
		first.finish();
		host.pump();

		ArrayList<Uri> shared = new ArrayList<>();
		shared.add(beach);
		shared.add(dunes);
		Intent send = new Intent(Intent.ACTION_SEND_MULTIPLE).setType("image/jpeg")
				.putParcelableArrayListExtra(Intent.EXTRA_STREAM, shared)
				.setClassName(host.app, SplashActivity.class.getName());
		host.launch(send);
		// The app opens the full remote on the swipe-and-share list, which hands the items to the
		// TV; the player screen opens and plays them there.
		assertTrue(String.valueOf(host.started), host.waitFor(() -> host.current instanceof PlayerActivity, 15000));
		assertTrue(host.started.stream().anyMatch(a -> a instanceof VieraRemoteActivity && a != first));
		assertTrue(host.waitForTv("VRDMSADDCONTENTS", 15000));
		assertTrue(TvHost.tvLog().stream().anyMatch(l -> l.startsWith("VRDMSADDCONTENTS") && l.contains("beach.jpg")));
		assertTrue(host.waitForTv("VRDMCSETAVTRANSPORTURI", 15000));
		assertTrue(host.waitForTv("VRDMCPLAY", 15000));
	}
}
