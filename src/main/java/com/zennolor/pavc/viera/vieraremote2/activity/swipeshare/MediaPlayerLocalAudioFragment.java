/*
 * Plays a local audio file on the phone with Android's MediaPlayer, or follows the same item on
 * the TV when the destination is TV. In local mode a one-second tick (progress handler message 1)
 * reads the player position into the time text and seek bar. In TV mode the same tick sends
 * position query 9, and onCommand copies the answer into the UI. The player lives only between
 * removeContents, which builds and loads it, and dmcPlay, which releases it. onResume, resumes
 * that do not follow a pause, and flicks the parent does not consume all rebuild it, and onPause
 * releases it.
 */
package com.zennolor.pavc.viera.vieraremote2.activity.swipeshare;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import com.zennolor.pavc.viera.log.Log2;
import com.zennolor.pavc.viera.service.DlnaCommand;
import com.zennolor.pavc.viera.service.data.DmcCommand;
import com.zennolor.pavc.viera.service.data.DmsContentsData;
import com.zennolor.pavc.viera.vieraremote2.R;
import com.zennolor.pavc.viera.vieraremote2.common.MediaUtils;

import java.io.IOException;

public class MediaPlayerLocalAudioFragment extends MediaPlayerLocalPlayerFragmentParent {
	/**
	 * Each listener is built once with this fragment and attached again to every new MediaPlayer
	 * in removeContents.
	 */
	MediaPlayer.OnPreparedListener preparedListener = new LocalAudioPreparedListener(this);
	MediaPlayer.OnCompletionListener completionListener = new LocalAudioCompletionListener(this);
	MediaPlayer.OnErrorListener errorListener = new LocalAudioErrorListener(this);
	
	static final String logTag = MediaPlayerLocalAudioFragment.class.getSimpleName();

	View audioView;
	/**
	 * Null after dmcPlay until the next removeContents; play, pause and the local branch of
	 * onSeekBarStop use it without a null check, so they need a built player.
	 */
	MediaPlayer mediaPlayer;
	/**
	 * pauseStartTime takes elapsedRealtime at a pause, and pauseOffset is -1 while paused and 0
	 * after a resume; seekPosition is where a resumed player seeks to, and wasPaused picks between
	 * resuming in place and rebuilding.
	 */
	long pauseStartTime;
	long pauseOffset = 0;
	long resumeOffset;
	int seekPosition = 0;
	boolean wasPaused;
	
	/**
	 * Messages posted here: 1 is the progress tick, 2 and 3 follow the two pause variants after
	 * 500 ms, and 4 is the status check.
	 */
	Handler progressHandler = new LocalAudioHandler(this);

	public MediaPlayerLocalAudioFragment() {
		setSourceType(MediaSourceType.LOCAL_AUDIO);
	}
	
	/**
	 * Builds a new MediaPlayer and loads contentsData into it. Callers run dmcPlay first so the
	 * previous player is released before this field is replaced. The listeners are attached before
	 * addContents calls prepareAsync, so the prepared and error callbacks reach them.
	 */
	void removeContents() {
		mediaPlayer = new MediaPlayer();
		mediaPlayer.setOnErrorListener(errorListener);
		mediaPlayer.setOnPreparedListener(preparedListener);
		mediaPlayer.setOnCompletionListener(completionListener);
		addContents((DmsContentsData) contentsData);
	}
	
	void dmcPlay() {
		// Runs even with no player, so a pending message 4 never fires after teardown.
		cancelStatusCheck();
		if (mediaPlayer != null) {
			// Removes the pending tick before release, so no tick reads a released player; because
			// the player is then set to null, a second call does only the cancel.
			dmcPause();
			mediaPlayer.stop();
			mediaPlayer.release();
			mediaPlayer = null;
			clearPlaybackState();
		}
	}

	private void dmcPause() {
		progressHandler.removeMessages(1);
	}

	/**
	 * Each call removes the queued tick and posts a new one 1000 ms later, so at most one tick is
	 * pending. Locally, getCurrentPosition is in milliseconds, and the seek bar uses the same
	 * unit; for example, 65000 sets progress 65000.
	 */
	final void updateProgress() {
		if (getPlaybackDeviceType() == ShareDestination.LOCAL) {
			// With no player the tick is not posted again, so polling stops until something calls
			// this method.
			if (mediaPlayer != null) {
				progressHandler.removeMessages(1);
				String time = MediaUtils
						.formatDuration(mediaPlayer.getCurrentPosition());
				timeText.setText(time);
				seekBar.setProgress(mediaPlayer.getCurrentPosition());
				progressHandler.sendEmptyMessageDelayed(1, 1000);
			}
		} else {
			progressHandler.removeMessages(1);
			// request the position info from the TV
			DmcCommand command = new DmcCommand();
			// The TV answers asynchronously, and the answer is handled in onCommand case 9.
			command.setCommandType(9);
			command.setControlDevice(true);
			serviceController.sendCommand(command);
			progressHandler.sendEmptyMessageDelayed(1, 1000);
		}
	}

	/**
	 * The player has prepared the file: the loading display started in addContents ends.
	 */
	final void onPlayerPrepared() {
		hideLoading();
	}

	/**
	 * Position to restore on a rebuilt player: the one kept from the last pause.
	 */
	final int getPlaybackPosition() {
		return getPosition();
	}

	final void startLocalPlayback() {
		play();
	}

	/**
	 * The TV is already playing this item, so only its position is polled.
	 */
	final boolean shouldPlayOnTv() {
		return getPlayState() == PlaybackState.PLAYING;
	}

	/**
	 * Polls the TV's position (message 1 of the progress handler runs this every second).
	 */
	final void playOnTv() {
		updateProgress();
	}

	/**
	 * Lets the page change (message 4) start the item on the TV from the saved state.
	 */
	final void prepareTvPlayback() {
		scheduleStatusCheck();
	}

	final void setPlaying(boolean playing) {
		setPlayState(playing ? PlaybackState.PLAYING : PlaybackState.STOP);
		setPlayPauseEnabled(!playing);
	}

	/**
	 * The local file has played to its end: the next item of the playlist follows.
	 */
	final void onPlaybackFinished() {
		activity.skipToNextContent();
	}

	final void scheduleStatusCheck() {
		// The check fires after 500 ms unless cancelStatusCheck removes it first.
		progressHandler.sendEmptyMessageDelayed(4, 500);
	}

	private void cancelStatusCheck() {
		progressHandler.removeMessages(4);
	}
	
	@Override
	public int getNoImageResId() {
		return R.drawable.image_swipe_share_thumbnail_audio;
	}

	/**
	 * Fills the album header first, then loads the file. If reset, setDataSource or prepareAsync
	 * throws, the exception is only logged, showLoading is skipped and the player stays
	 * unprepared.
	 */
	private void addContents(DmsContentsData contentsData) {
		setAlbumInfo(contentsData.getTitle(), contentsData.getAlbumName(), contentsData.getArtistName(),
				getAudioThumbnail());
		try {
			// reset returns the player to its idle state, so setDataSource is allowed on it.
			mediaPlayer.reset();
			mediaPlayer.setDataSource(contentsData.getPath());
			mediaPlayer.prepareAsync();
			showLoading();
		} catch (IllegalArgumentException e) {
			Log2.warn(logTag, e.getMessage());
		} catch (IllegalStateException e) {
			Log2.warn(logTag, e.getMessage());
		} catch (IOException e) {
			Log2.warn(logTag, e.getMessage());
		}
	}

	void setupViews(View view) {
		// Uses the audioView field rather than the parameter; onCreateView fills that field before
		// onActivityCreated calls this method.
		initTitleView(audioView);
		initProgressView(audioView);
		initControlView(audioView);
		initSeekBar(audioView);
		initButtonView(audioView);
		bindAlbumViews(audioView);
		setPlayPauseEnabled(true);
	}
	
	@Override
	public boolean isReady() {
		return false;
	}

	@Override
	public boolean onSeekBarStart(SeekBar seekBar) {
		return super.onSeekBarStart(seekBar);
	}

	@Override
	public boolean onSeekBarProgress(SeekBar seekBar, int progress,
			boolean fromUser) {
		return super.onSeekBarProgress(seekBar, progress, fromUser);
	}

	@Override
	public boolean onSeekBarStop(SeekBar seekBar) {
		// Locally the seek bar value is passed as milliseconds; for the TV it is formatted by
		// formatHms and sent through seekToTime.
		if (getPlaybackDeviceType() == ShareDestination.LOCAL) {
			mediaPlayer.seekTo(seekBar.getProgress());
		} else {
			seekToTime(MediaUtils.formatHms(this.seekBar.getProgress()));
		}
		return super.onSeekBarStop(seekBar);
	}

	@Override
	public boolean onSwitchBegin() {
		return super.onSwitchBegin();
	}

	@Override
	public boolean onSwitchEnd() {
		return super.onSwitchEnd();
	}

	@Override
	public boolean onCommand(DlnaCommand dlnaCommand, Object returnObject) {
		// Only DmcCommand answers while the destination is TV are handled here; everything goes on
		// to super.
		if (getPlaybackDeviceType() == ShareDestination.TV
				&& dlnaCommand instanceof DmcCommand) {
			DmcCommand dmcCommand = (DmcCommand) dlnaCommand;
			switch (dmcCommand.getCommandType()) {
			case 9:
				String positionTime = null;

				// With no position in the answer, the UI is left unchanged.
				if ((positionTime = dmcCommand.getPositionTime()) != null) {
					int position = MediaUtils.parseTimeToMillis(dmcCommand
							.getPositionTime());
					int duration = MediaUtils
							.parseTimeToMillis(dmcCommand.getDurationTime());

					// The seek bar's range follows the duration the TV reports, so position and
					// max share milliseconds.
					if (seekBar.getMax() != duration)
						seekBar.setMax(duration);

					timeText.setText(dmcCommand.getPositionTime());
					seekBar.setProgress(position);
					// An unknown duration of 0 is never taken as the end; otherwise position 0 and
					// duration 0 would match at once.
					if (duration != 0) {
						// Ends only on an exact match, when both times parse to the same
						// milliseconds. Polling then stops, and switchDestination is called with
						// TV.
						if (position == duration) {
							dmcPause();
							switchDestination(ShareDestination.TV);
						}
					}

				}
				break;
			default:
				break;
			}
		}

		return super.onCommand(dlnaCommand, returnObject);
	}

	@Override
	public boolean play() {
		// Needs a prepared player. updateProgress starts the tick loop, and the play/pause button
		// stays disabled while playing.
		mediaPlayer.start();
		updateProgress();
		setPlayState(PlaybackState.PLAYING);
		setPlayPauseEnabled(false);
		return false;
	}
	
	@Override
	public boolean pause() {
		// When the player is not playing, nothing changes, including the state and the button.
		if (mediaPlayer.isPlaying()) {
			mediaPlayer.pause();
			dmcPause();
			setPlayState(PlaybackState.PAUSE);
			setPlayPauseEnabled(true);
		}
		return false;
	}

	@Override
	public boolean pausePlayback() {
		// Set even when the player is inactive, so the next resume seeks to seekPosition instead
		// of rebuilding.
		wasPaused = true;

		if (isPlayerActive()) {
			mediaPlayer.pause();
			dmcPause();
		}

		pauseStartTime = SystemClock.elapsedRealtime();
		pauseOffset = -1;
		// This method differs from pausePlaybackDelayed only in posting message 2 instead of 3.
		progressHandler.sendEmptyMessageDelayed(2, 500);

		return false;
	}

	@Override
	public boolean pausePlaybackDelayed() {
		wasPaused = true;

		if (isPlayerActive()) {
			mediaPlayer.pause();
			dmcPause();
		}

		pauseStartTime = SystemClock.elapsedRealtime();
		pauseOffset = -1;
		progressHandler.sendEmptyMessageDelayed(3, 500);

		return false;
	}

	@Override
	public boolean resumePlayback() {
		// A paused player seeks to seekPosition and restarts only if the player is active.
		// Otherwise the player is torn down and rebuilt from contentsData.
		if (wasPaused) {
			wasPaused = false;
			mediaPlayer.seekTo(seekPosition);

			if (isPlayerActive()) {
				mediaPlayer.start();
				updateProgress();
			}

			// Clears the -1 pause marker along with the other offsets.
			pauseStartTime = 0L;
			pauseOffset = 0L;
			resumeOffset = 0L;
		} else {
			dmcPlay();
			removeContents();
		}

		return false;
	}

	@Override
	public boolean restartPlayback() {
		// Follows exactly the same steps as resumePlayback.
		if (wasPaused) {
			wasPaused = false;
			mediaPlayer.seekTo(seekPosition);

			if (isPlayerActive()) {
				mediaPlayer.start();
				updateProgress();
			}

			pauseStartTime = 0L;
			pauseOffset = 0L;
			resumeOffset = 0L;
		} else {
			dmcPlay();
			removeContents();
		}

		return false;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		setupViews(audioView);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		audioView = inflater.inflate(R.layout.media_player_audio_player_fragment,
				container, false);
		return audioView;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

	@Override
	public void onPause() {
		super.onPause();
		// Releases the player whenever the fragment pauses; onResume builds a fresh one from
		// contentsData.
		dmcPlay();		
	}

	@Override
	public void onResume() {
		super.onResume();

		removeContents();
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onStop() {
		super.onStop();
	}
	
	@Override
	public boolean onPageChanged() {
		boolean b = super.onPageChanged();
		// Runs after the parent's page change, so polling restarts against the new destination.
		updateProgress();
		return b;
	}
	
	@Override
	public boolean onRemoteStop() {
		return super.onRemoteStop();
	}
	
	@Override
	public boolean onFlickLeft() {
		// When the parent does not consume the flick, the player is rebuilt for the current
		// contentsData; this method always returns false.
		if (!super.onFlickLeft()) {
			dmcPlay();
			removeContents();
		}
		return false;
	}	
	
	@Override
	public boolean onFlickRight() {
		if (!super.onFlickRight()) {
			dmcPlay();
			removeContents();
		}
		return false;
	}	
}
