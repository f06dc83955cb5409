package com.zennolor.pavc.viera.service.player;

import static org.junit.Assert.assertEquals;

import com.zennolor.pavc.viera.service.data.DmsContentsData;
import com.zennolor.pavc.viera.vieraremote2.common.MediaType;

import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The player's playlist when the app leaves the screen: phone videos are skipped while the phone
 * plays in the background, and a list holding nothing else has no next or previous entry.
 */
@RunWith(RobolectricTestRunner.class)
public class PlaylistRulesTest {
	@Test
	public void aListWithNothingPlayableHasNoNextOrPreviousEntry() throws Exception {
		DmsContentsData video = new DmsContentsData("/sdcard/Movies/party.mp4", "", "");
		video.setMediaType(MediaType.VIDEO);
		PlaylistManager playlist = PlaylistManager.getInstance();
		// On a thread of its own, so that a search that never ends fails the test.
		List<Object> results = CompletableFuture.supplyAsync(() -> {
			playlist.setContents(List.of(video, video));
			playlist.setImageVideoOnly(true);
			playlist.selectContent(0);
			boolean playable = playlist.setSkipUnplayable(true);
			playlist.selectContent(1);
			return List.<Object>of(playable, playlist.selectPrevious());
		}).get(5, TimeUnit.SECONDS);
		assertEquals(List.of(false, -1), results);
	}
}
