/*
 * Shares the logic that pushes a local item to the TV and controls it there. switchToTv stops and
 * removes any earlier item, then registers the file with DMS command 0, a synchronous send that
 * returns a URL. It hands that URL to the renderer with DMC command 3 and plays it at speed "1".
 * currentPath remembers the registered file so that stopAndRemove can unregister it with DMS
 * command 1. onPause and onStop stop and remove TV content unless a configuration change or
 * transfer is in progress; configChanging is set in onConfigurationChanged and cleared in
 * onResume. needsRestore and pausedByTransfer carry state from switch begin and end to the next
 * flick.
 */
package com.zennolor.pavc.viera.vieraremote2.activity.swipeshare;

import android.app.Activity;
import android.content.res.Configuration;
import android.view.View;

import com.zennolor.pavc.viera.log.Log2;
import com.zennolor.pavc.viera.service.data.DmcCommand;
import com.zennolor.pavc.viera.service.data.DmsCommand;
import com.zennolor.pavc.viera.service.data.DmsContentsData;
import com.zennolor.pavc.viera.vieraremote2.view.FlickAction;
import com.zennolor.pavc.viera.vieraremote2.view.TouchMode;

public abstract class MediaPlayerLocalPlayerFragmentParent extends
		MediaPlayerFragmentParent {
	private static final String logTag = MediaPlayerLocalPlayerFragmentParent.class.getSimpleName();

	/**
	 * True from onConfigurationChanged until the next onResume; meanwhile onPause and onStop skip
	 * the TV teardown.
	 */
	private boolean configChanging;
	/**
	 * Recorded in onPause from localInfoView's visibility; applyLayoutMode reads it in landscape.
	 */
	private boolean hiddenOnPause = false;
	private boolean needsRestore;
	private boolean pausedByTransfer = false;
	private String currentPath;

	private void syncPlaybackState() {
		// Only on TV and outside a transfer. While isActivityFullscreen reports true, PAUSE is
		// recorded and a pause is sent if the player is active; otherwise the saved state is
		// recorded and the content is stopped and removed.
		if ((getPlaybackDeviceType() == ShareDestination.TV) && !isTransferring()) {
			if (isActivityFullscreen()) {
				updatePlaybackState(PlaybackState.PAUSE);
				if (isPlayerActive()) {
					dmcPause();
				}
			} else {
				updatePlaybackState(getSavedPlayState());
				stopAndRemove();
			}
		}
	}

	private boolean removeContents() {
		Log2.error(logTag, "dmsRemoveContents");
		boolean r = false;
		// With no registered path, nothing is sent and false is returned.
		if (currentPath != null) {
			Log2.error(logTag, "send remove command path = " + currentPath);
			DmsCommand command = new DmsCommand();
			command.setCommandType(1);
			command.setPath(currentPath);
			// Cleared before sending, so a second call sends nothing even if this send fails.
			currentPath = null;
			r = serviceController.sendCommand(command);
		}
		return r;
	}

	private boolean dmcPlay() {
		return playWithSpeed("1");
	}

	private boolean dmcPause() {
		Log2.error(logTag, "dmcPause");
		setPlayState(PlaybackState.PAUSE);
		DmcCommand command = new DmcCommand();
		command.setCommandType(1);
		command.setControlDevice(true);
		return serviceController.sendCommand(command);
	}

	private boolean dmcStop() {
		Log2.error(logTag, "dmcStop");
		setPlayState(PlaybackState.STOP);
		DmcCommand command = new DmcCommand();
		command.setCommandType(2);
		command.setControlDevice(true);
		return serviceController.sendCommand(command);
	}
	
	/**
	 * The URL is read back from the command only after the synchronous send succeeds; otherwise
	 * null is returned. currentPath is stored before the send, so a later removal targets this
	 * file either way.
	 */
	private String addContents(DmsContentsData contentsData) {
		Log2.error(logTag, String.format("dmsAddContents contentsData = %s", contentsData));
		String url = null;
		DmsCommand command = new DmsCommand();
		command.setCommandType(0);
		currentPath = contentsData.getPath();
		command.setPath(currentPath);
		command.setTitle(contentsData.getTitle());
		command.setArtistName(contentsData.getArtistName());
		command.setAlbumName(contentsData.getAlbumName());
		command.setTime(contentsData.getTime());
		command.setThumbnailPath(createThumbnail(contentsData));

		if (serviceController.sendSyncCommand(command)) {
			url = command.getUrl();
		}
		Log2.error(logTag, "admsAddContents return url = " + url);
		return url;
	}
	
	private boolean setContent(String resUrl) {
		Log2.error(logTag, "dmcSetContent");
		DmcCommand command = new DmcCommand();
		command.setCommandType(3);
		command.setControlDevice(true);
		command.setContentUrl(resUrl);
		return serviceController.sendCommand(command);
		
	}

	private boolean playWithSpeed(String speed) {
		Log2.error(logTag, "dmcPlayInner");
		// The state becomes PLAYING before sending, whatever the send returns.
		setPlayState(PlaybackState.PLAYING);
		DmcCommand command = new DmcCommand();
		command.setCommandType(0);
		command.setControlDevice(true);
		command.setPlaySpeed(speed);
		return serviceController.sendCommand(command);
	}

	@Override
	public boolean onSwitchBegin() {
		super.onSwitchBegin();
		// Marks that the next unconsumed flick must restore playback. pausedByTransfer records
		// whether an active player was paused here.
		needsRestore = true;
		if (isPlayerActive()) {
			dmcPause();
			pausedByTransfer = true;
		}
		activity.getTransportState();
		playWithSpeed(activity.getPlaySpeedString(true, 0));
		return false;
	}

	@Override
	public boolean onSwitchEnd() {
		super.onSwitchEnd();
		needsRestore = true;
		if (isPlayerActive()) {
			dmcPause();
			pausedByTransfer = true;
		}
		playWithSpeed(activity.getPlaySpeedString(false, 0));
		return false;
	}

	protected boolean isActivityFullscreen() {
		// Reports the activity's isContentLoading value.
		return ((MediaPlayerActivity) getActivity()).isContentLoading();
	}

	protected void switchToTv() {
		// Any earlier registration is removed first, so currentPath is replaced rather than
		// overwritten. setContent receives the URL even when it is null.
		stopAndRemove();
		setPlaybackDeviceType(ShareDestination.TV);
		applyLayoutMode(true);
		setContent(addContents((DmsContentsData) contentsData));
		dmcPlay();
	}

	protected void stopAndRemove() {
		dmcStop();
		removeContents();
	}

	@Override
	public boolean onFlickAction(FlickAction flickAction, TouchMode touchMode) {
		if (touchMode == TouchMode.SINGLE) {
			switch (getSourceType()) {
			case LOCAL_IMAGE:
			case LOCAL_AUDIO:
			case LOCAL_VIDEO:
				if ((flickAction == FlickAction.FLICK_UP)
						|| (flickAction == FlickAction.DROP_UP)) {
					pause();
					setPlayState(PlaybackState.STOP);
					onPageChanged();
				}
				break;
			}
		}
		return true;
	}

	protected boolean seekToTime(String seekTarget) {
		// While playing, a pause is sent before the seek and the play command after it.
		boolean isPlaying = isPlaying();
		if (isPlaying) {
			dmcPause();
		}
	
		DmcCommand command = new DmcCommand();
		command.setCommandType(10);
		command.setPositionTime(seekTarget);
		command.setControlDevice(true);
		serviceController.sendCommand(command);
		
		if (isPlaying) {
			dmcPlay();
		}
		
		return false;
	}

	protected void applyLayoutMode(boolean isTransferred) {
		// Transferred mode shows the TV info and hides the local info; INVISIBLE keeps its space.
		// In local mode, landscape together with hiddenOnPause keeps the local views hidden.
		if (isTransferred) {
			tvInfoView.setVisibility(View.VISIBLE);
			localInfoView.setVisibility(View.INVISIBLE);
			controlsPanel.setVisibility(View.VISIBLE);
			contentView.setVisibility(View.VISIBLE);
			activity.setIconVisibility(View.VISIBLE);
		} else {
			tvInfoView.setVisibility(View.GONE);
			controlsPanel.setVisibility(View.GONE);
			if ((getResources().getConfiguration().orientation ==
					Configuration.ORIENTATION_LANDSCAPE)
			&&
				hiddenOnPause) {
				localInfoView.setVisibility(View.INVISIBLE);
				contentView.setVisibility(View.INVISIBLE);
				activity.setIconVisibility(View.INVISIBLE);
			} else {
				localInfoView.setVisibility(View.VISIBLE);
				contentView.setVisibility(View.VISIBLE);
				activity.setIconVisibility(View.VISIBLE);

			}
		}
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}

	@Override
	public void onConfigurationChanged(Configuration configuration) {
		configChanging = true;
		super.onConfigurationChanged(configuration);
	}

	@Override
	public void onPause() {
		super.onPause();
		boolean orientationChanged = configChanging;

		// Skipped during a configuration change, so rotating does not stop TV playback.
		if (!orientationChanged) {
			syncPlaybackState();
		}

		hiddenOnPause = localInfoView.getVisibility() != View.VISIBLE;

		if ((getPlaybackDeviceType() == ShareDestination.LOCAL) && isActivityFullscreen()) {
			updatePlaybackState(PlaybackState.PAUSE);
		}

		pausedByTransfer = false;
	}

	@Override
	public void onResume() {
		super.onResume();

		ShareDestination d = getPlaybackDeviceType();
		PlaybackState state = getPlayState();
		
		boolean pc = false;
		// Only PAUSE enables the controls, since PLAYING and STOP both leave them disabled.
		// Locally this drives the play/pause button; on TV it drives all the controls.
		switch (state) {
		case PLAYING:
		case STOP:
			pc = false;
			break;
		case PAUSE:
			pc = true;
			break;
		}

		switch (d) {
		case LOCAL:
			applyLayoutMode(false);
			setPlayPauseEnabled(pc);
			break;
		case TV:
			applyLayoutMode(true);
			setControlsEnabled(pc);
			break;
		}

		configChanging = false;
		pausedByTransfer = false;
	}

	@Override
	public void onStop() {
		super.onStop();

		boolean orientationChanged = configChanging;

		// TV content is stopped and removed unless a configuration change or a transfer is under
		// way.
		if (!orientationChanged
				&& (getPlaybackDeviceType() == ShareDestination.TV)
				&& !isTransferring()) {
			stopAndRemove();
		}
	}

	@Override
	public boolean onPageChanged() {
		// With STOP the content transfers to the TV, and with PAUSE playback resumes. With
		// PLAYING, only the controls are disabled.
		PlaybackState playbackState = getPlayState();
		if (playbackState == PlaybackState.STOP) {
			switchToTv();
		} else if (playbackState == PlaybackState.PAUSE) {
			dmcPlay();
		}
		setControlsEnabled(false);
		return false;
	}

	@Override
	public boolean onRemoteStop() {
		// Sends a pause to the TV and gives the controls back.
		dmcPause();
		setControlsEnabled(true);
		return false;
	}
	
	@Override
	public boolean onFlickLeft() {
		super.onFlickLeft();
		// The first flick after a switch consumes the restore: a pause is sent, then play if the
		// switch had paused an active player, and the method returns true. Otherwise it returns
		// false.
		if (needsRestore) {
			needsRestore = false;
			dmcPause();

			if (pausedByTransfer) {
				dmcPlay();
				pausedByTransfer = false;
			}
			return true;
		}
		return false;
	}
	
	@Override
	public boolean onFlickRight() {
		super.onFlickRight();
		// Follows the same restore steps as onFlickLeft.
		if (needsRestore) {
			needsRestore = false;
			dmcPause();

			if (pausedByTransfer) {
				dmcPlay();
				pausedByTransfer = false;
			}
			return true;
		}
		return false;
	}
}
