package com.zennolor.pavc.viera.swipeshare;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.provider.MediaStore;
import android.widget.AbsListView;
import android.widget.ImageView;

import com.zennolor.pavc.viera.vieraremote2.R;
import com.zennolor.pavc.viera.vieraremote2.activity.VieraRemoteActivity;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * Browsing the phone's media and the TV's content.
 * (A class of its own: the app's connection singletons outlive a test, one start per JVM.)
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SwipeShareBrowseTest extends SwipeShareScreens {
	// J1
	@Test
	public void browsePhoneMediaFoldersThenItems() throws Exception {
		media.addPhoto("beach.jpg", "image/jpeg", 0xff2080ff);
		media.addPhoto("drawing.bmp", "image/bmp", 0xffff0000);
		media.addFile(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "Movies", "party.mp4", "video/mp4", 65000, null, null);
		VieraRemoteActivity remote = openSwipeShare("Bedroom TV");
		assertTrue(texts(remote).containsAll(List.of("Videos", "Music", "Photos", "User folder")));

		openFolder(remote, "Photos", "beach");
		AbsListView grid = contents(remote);
		assertEquals(R.id.grid_thumbnail_list, grid.getId());
		assertFalse(texts(remote).contains("No content"));
		// The TV takes JPEG but not BMP: that photo is not offered.
		assertFalse(titles(grid).contains("drawing"));
		ImageView thumb = row(grid, "beach").findViewById(R.id.thumb_icon);
		assertNotNull(thumb.getDrawable());

		remote.onBackPressed();
		host.pump();
		openFolder(remote, "Videos", "party");
		assertEquals(R.id.list_contents_list, contents(remote).getId());
		assertTrue(texts(remote).contains("party"));
	}

	// J2
	@Test
	public void tvTabListsTheTvsContent() throws Exception {
		VieraRemoteActivity remote = openSwipeShare("Bedroom TV");
		remote.findViewById(R.id.button_src_tv).performClick();
		assertTrue(host.waitForTv("VRDMPGETBROWSE BrowseDirectChildren", 10000));
		assertTrue(host.waitFor(() -> !titles(contents(remote)).isEmpty(), 10000));
		assertTrue(titles(contents(remote)).toString(), titles(contents(remote)).contains("Built-in disk"));
		// A drive opens into its folders, browsed by id.
		tap(remote, "Built-in disk");
		assertTrue(host.waitFor(() -> titles(contents(remote)).contains("Recordings"), 10000));
		assertTrue(host.waitForTv("VRDMPGETBROWSE BrowseDirectChildren HDD1", 5000));
		// Recordings are offered to the phone in VGA only; protected ones only with a pull player
		// app on the phone, which this one has not.
		openFolder(remote, "Recordings", "Morning News");
		assertEquals(List.of("Morning News"), titles(contents(remote)));
	}
}
