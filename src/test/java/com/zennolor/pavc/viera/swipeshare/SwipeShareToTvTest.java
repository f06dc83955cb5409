package com.zennolor.pavc.viera.swipeshare;

import static org.junit.Assert.assertTrue;

import com.zennolor.pavc.viera.vieraremote2.activity.VieraRemoteActivity;
import com.zennolor.pavc.viera.vieraremote2.activity.swipeshare.PlayerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** A phone photo flicked up plays on the TV.
 * (A class of its own: the player service keeps its thread in statics, one service per JVM.) */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SwipeShareToTvTest extends SwipeShareScreens {
	// J3
	@Test
	public void flickUpSendsPhonePhotoToTv() throws Exception {
		media.addPhoto("beach.jpg", "image/jpeg", 0xff2080ff);
		VieraRemoteActivity remote = openSwipeShare("Bedroom TV");
		openFolder(remote, "Photos", "beach");
		flick(remote, "beach", true);
		assertTrue(follow(remote) instanceof PlayerActivity);
		assertTrue(host.waitForTv("VRDMSADDCONTENTS", 15000));
		assertTrue(host.waitForTv("VRDMCSETAVTRANSPORTURI", 15000));
		assertTrue(host.waitForTv("VRDMCPLAY", 15000));
	}
}
