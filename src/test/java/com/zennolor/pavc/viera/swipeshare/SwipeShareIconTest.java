package com.zennolor.pavc.viera.swipeshare;

import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ImageView;

import com.zennolor.pavc.viera.TvHost;
import com.zennolor.pavc.viera.vieraremote2.R;
import com.zennolor.pavc.viera.vieraremote2.activity.VieraRemoteActivity;
import com.zennolor.pavc.viera.vieraremote2.activity.swipeshare.PlayerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The swipe-share icon on the main remote (J15): the "Study TV" shows a photo of its own (stubs/tv/tvs.txt,
 * dmr_playing), so the remote shows its icon; flicked down it plays on the phone.
 * (A class of its own: the player service keeps its thread in statics, one service per JVM.)
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SwipeShareIconTest extends SwipeShareScreens {
	static View icon(TvHost host, VieraRemoteActivity remote) {
		assertTrue(host.waitFor(() -> shown(remote, R.id.button_swipe_share_icon) != null, 10000));
		return shown(remote, R.id.button_swipe_share_icon);
	}

	@Test
	public void flickDownPlaysWhatTheTvShowsOnPhone() {
		VieraRemoteActivity remote = openRemote("Study TV");
		flick(remote, icon(host, remote), false);
		assertTrue(host.waitFor(() -> host.current instanceof PlayerActivity, 10000));
		assertTrue(host.waitForTv("HTTP GET /dms/content/photo-31", 15000));
		assertTrue(host.waitFor(() -> {
			ImageView iv = host.current.findViewById(R.id.image_view);
			return iv != null && iv.isShown() && iv.getDrawable() != null;
		}, 15000));
	}
}
