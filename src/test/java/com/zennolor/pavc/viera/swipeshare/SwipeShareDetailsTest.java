/*
 * Adds one phone video, opens it from the Videos folder of the swipe-share screen, taps its detail
 * button and checks that the details view shows the title, resolution and size held in the video's
 * row.
 */
package com.zennolor.pavc.viera.swipeshare;

import static org.junit.Assert.assertTrue;

import android.provider.MediaStore;
import android.view.View;

import com.zennolor.pavc.viera.vieraremote2.R;
import com.zennolor.pavc.viera.vieraremote2.activity.VieraRemoteActivity;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The details of a phone video.
 * (A class of its own: the app's connection singletons outlive a test, one start per JVM.)
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SwipeShareDetailsTest extends SwipeShareScreens {
	// J10
	@Test
	public void detailButtonShowsContentDetails() throws Exception {
		media.addFile(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "Movies", "party.mp4", "video/mp4", 65000, null, null);
		VieraRemoteActivity remote = openSwipeShare("Bedroom TV");
		openFolder(remote, "Videos", "party");
		View row = row(contents(remote), "party");
		tapOn(remote, row.findViewById(R.id.detail_button));
		assertTrue(host.waitFor(() -> remote.findViewById(R.id.text_title) != null
				&& remote.findViewById(R.id.text_title).isShown(), 5000));
		List<String> shown = texts(remote);
		assertTrue(shown.toString(), shown.contains("party"));
		// 640x480 is the resolution PhoneMedia gives every video row.
		assertTrue(shown.toString(), shown.contains("640x480"));
		// addFile writes 4096 bytes, so the row's _size is 4096, shown with its unit.
		assertTrue(shown.toString(), shown.contains("4096 byte"));
	}
}
