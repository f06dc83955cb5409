package com.zennolor.pavc.viera.swipeshare;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.provider.MediaStore;
import android.widget.AbsListView;
import android.widget.SeekBar;

import com.zennolor.pavc.viera.TvHost;
import com.zennolor.pavc.viera.service.data.ContentsData;
import com.zennolor.pavc.viera.vieraremote2.R;
import com.zennolor.pavc.viera.vieraremote2.activity.VieraRemoteActivity;
import com.zennolor.pavc.viera.vieraremote2.activity.swipeshare.MediaPlayerActivity;
import com.zennolor.pavc.viera.vieraremote2.activity.swipeshare.ShareDestination;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/**
 * The second player family (J14), started through its own MediaPlayerActivity.start with items of the
 * swipe-and-share list.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SwipeShareMediaPlayerTest extends SwipeShareScreens {
	static List<ContentsData> items(AbsListView list) {
		List<ContentsData> out = new ArrayList<>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) out.add((ContentsData) list.getAdapter().getItem(i));
		return out;
	}

	@Before
	public void phoneDecoder() {
		decoder();
	}

	Activity play(VieraRemoteActivity remote, int pos, ShareDestination to) {
		MediaPlayerActivity.start(remote, items(contents(remote)), pos, to, false, false);
		host.pump();
		assertTrue(host.current instanceof MediaPlayerActivity);
		return host.current;
	}

	/** Started for the TV, the photo goes to the TV; play runs the slideshow on to the next photo. */
	@Test
	public void startedForTvShowsPhotoOnTv() throws Exception {
		media.addPhoto("beach.jpg", "image/jpeg", 0xff2080ff);
		media.addPhoto("dunes.jpg", "image/jpeg", 0xffe0c080);
		VieraRemoteActivity remote = openSwipeShare("Bedroom TV");
		openFolder(remote, "Photos", "beach");
		Activity player = play(remote, titles(contents(remote)).indexOf("beach"), ShareDestination.TV);
		assertTrue(host.waitForTv("beach.jpg", 10000));
		assertTrue(host.waitForTv("VRDMCSETAVTRANSPORTURI", 10000));
		assertTrue(host.waitForTv("VRDMCPLAY", 10000));
		player.findViewById(R.id.btn_dmp_play).performClick();
		assertTrue(host.waitForTv("dunes.jpg", 10000));
	}

	/** Phone music on the TV: a seek while it plays moves the TV there and leaves it playing. */
	@Test
	public void phoneMusicOnTvPlaysOnAfterASeek() throws Exception {
		media.addFile(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, "Music", "song.mp3", "audio/mpeg", 180000, "Album", "Band");
		VieraRemoteActivity remote = openSwipeShare("Bedroom TV");
		openFolder(remote, "Music", "song");
		Activity player = play(remote, 0, ShareDestination.TV);
		assertTrue(host.waitForTv("VRDMCPLAY speed=1 -> playing", 15000));
		int from = TvHost.tvLog().size();
		SeekBar time = player.findViewById(R.id.seekbar_dmp_time);
		SeekBar.OnSeekBarChangeListener seek = shadowOf(time).getOnSeekBarChangeListener();
		seek.onStartTrackingTouch(time);
		time.setProgress(60000);
		seek.onStopTrackingTouch(time);
		assertTrue(host.waitForTv(" 0:01:00 -> ok", 5000));
		host.waitFor(() -> false, 500);
		List<String> playOrPause = TvHost.tvLog().stream().skip(from)
				.filter(l -> l.startsWith("VRDMCPLAY") || l.startsWith("VRDMCPAUSE")).collect(Collectors.toList());
		assertTrue(playOrPause.toString(), playOrPause.get(playOrPause.size() - 1).startsWith("VRDMCPLAY"));
	}

	/** Playing on the phone, a flick up switches it to the TV. */
	@Test
	public void flickUpSwitchesPhonePhotoToTv() throws Exception {
		media.addPhoto("beach.jpg", "image/jpeg", 0xff2080ff);
		VieraRemoteActivity remote = openSwipeShare("Bedroom TV");
		openFolder(remote, "Photos", "beach");
		Activity player = play(remote, 0, ShareDestination.LOCAL);
		flick(player, shown(player, R.id.button_swipe_share_flick), true);
		assertTrue(host.waitForTv("VRDMSADDCONTENTS", 10000));
		assertTrue(host.waitForTv("VRDMCSETAVTRANSPORTURI", 10000));
		assertTrue(host.waitForTv("VRDMCPLAY", 10000));
	}

	/** A TV video plays on the phone, its stream straight from the TV. */
	@Test
	public void tvVideoPlaysOnPhone() throws Exception {
		VieraRemoteActivity remote = tvContent(openSwipeShare("Bedroom TV"), "USB disk", "Videos", "Boat Trip");
		playsOnPhone(remote, titles(contents(remote)).indexOf("Boat Trip"));
	}

	/** TV music plays on the phone, from the TV's stream, with no surface. */
	@Test
	public void tvMusicPlaysOnPhone() throws Exception {
		VieraRemoteActivity remote = tvContent(openSwipeShare("Bedroom TV"), "USB disk", "Music", "Evening Song");
		playsOnPhone(remote, titles(contents(remote)).indexOf("Evening Song"));
	}

	/** A phone video plays on the phone, on its surface. */
	@Test
	public void phoneVideoPlaysOnPhone() throws Exception {
		media.addFile(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "Movies", "party.mp4", "video/mp4", 65000, null, null);
		VieraRemoteActivity remote = openSwipeShare("Bedroom TV");
		openFolder(remote, "Videos", "party");
		playsOnPhone(remote, 0);
	}

	/** The item at pos, started for the phone, plays there: a player of the phone reads its path. */
	void playsOnPhone(VieraRemoteActivity remote, int pos) {
		DataSource source = DataSource.toDataSource(items(contents(remote)).get(pos).getPath());
		Activity player = play(remote, pos, ShareDestination.LOCAL);
		assertTrue(host.waitFor(() -> {
			showSurfaces(player.getWindow().getDecorView());
			return players.stream().anyMatch(p -> source.equals(p.getDataSource()) && p.getState() == ShadowMediaPlayer.State.STARTED);
		}, 15000));
	}

	/** The live view of a TV with two tuners plays on the phone, its stream read from the DMP port. */
	@Test
	public void liveViewPlaysOnPhoneFromTheDmpPort() throws Exception {
		VieraRemoteActivity remote = tvContent(openSwipeShare("Study TV"), "Live TV");
		assertTrue(playsDmpStream(play(remote, titles(contents(remote)).indexOf("Live TV"), ShareDestination.LOCAL)));
	}
}
