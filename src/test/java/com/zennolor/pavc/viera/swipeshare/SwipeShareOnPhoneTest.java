package com.zennolor.pavc.viera.swipeshare;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.ImageView;

import com.zennolor.pavc.viera.vieraremote2.R;
import com.zennolor.pavc.viera.vieraremote2.activity.VieraRemoteActivity;
import com.zennolor.pavc.viera.vieraremote2.activity.swipeshare.PlayerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** A tapped phone photo plays on the phone.
 * (A class of its own: the player service keeps its thread in statics, one service per JVM.) */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SwipeShareOnPhoneTest extends SwipeShareScreens {
	// J5
	@Test
	public void tapPlaysPhonePhotoOnPhone() throws Exception {
		media.addPhoto("beach.jpg", "image/jpeg", 0xff2080ff);
		VieraRemoteActivity remote = openSwipeShare("Bedroom TV");
		openFolder(remote, "Photos", "beach");
		tap(remote, "beach");
		Activity player = follow(remote);
		assertTrue(player instanceof PlayerActivity);
		assertTrue(host.waitFor(() -> {
			ImageView iv = player.findViewById(R.id.image_view);
			return iv != null && iv.isShown() && iv.getDrawable() != null;
		}, 15000));
	}
}
