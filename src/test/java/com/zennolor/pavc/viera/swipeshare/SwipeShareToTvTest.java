package com.zennolor.pavc.viera.swipeshare;

import static org.junit.Assert.assertTrue;

import android.os.Environment;

import com.zennolor.pavc.viera.TvHost;
import com.zennolor.pavc.viera.vieraremote2.activity.VieraRemoteActivity;
import com.zennolor.pavc.viera.vieraremote2.activity.swipeshare.PlayerActivity;

import java.io.File;
import java.nio.file.Files;
import java.util.zip.CRC32;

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
		// The TV fetched the photo from the phone's media server: the same bytes.
		byte[] photo = Files.readAllBytes(new File(Environment.getExternalStorageDirectory(), "DCIM/beach.jpg").toPath());
		CRC32 crc = new CRC32();
		crc.update(photo);
		String read = String.format(" -> 200, %d bytes, crc32 %08x", photo.length, crc.getValue());
		assertTrue(host.waitFor(() -> TvHost.tvLog().stream().anyMatch(l -> l.startsWith("renderer GET http://127.0.0.2:")
				&& l.endsWith(read)), 15000));
	}
}
