/*
 * Receives player events and copies their values onto shared activity state before passing them on
 * to the current player fragment. That state covers position, duration, the content list, content
 * info and level values. Each forwarding step first checks that the activity is not finishing and
 * that a fragment exists, so events that arrive during teardown only update state. Some events
 * post runnables to the activity's handler for follow-up work. Most callbacks return true;
 * onLiveViewIdChanged and onStopped return false, and onBindStateChanged returns the bind state.
 */
package com.zennolor.pavc.viera.vieraremote2.activity.swipeshare;

import com.zennolor.pavc.viera.log.Log2;
import com.zennolor.pavc.viera.service.data.ContentsData;
import com.zennolor.pavc.viera.service.player.PlayerListener2;
import com.zennolor.pavc.viera.vieraremote2.VieraRemoteApplication;
import com.zennolor.pavc.viera.vieraremote2.common.MediaUtils;

import java.util.ArrayList;
import java.util.List;

class PlayerEventListener2 implements PlayerListener2 {
   final PlayerActivity activity;

   PlayerEventListener2(PlayerActivity activity) {
      this.activity = activity;
   }

   @Override
   public boolean onCompletion(int type) {
      Log2.error(PlayerActivity.tag, "onCompletion: type=" + type);
      // The service is stopped even while the activity is finishing; only the fragment
      // notification depends on that check.
      activity.playerService.stop();
      if (!activity.isFinishing()) {
         PlayerFragment playerFragment = activity.getPlayerFragment();
         if (playerFragment != null) {
            playerFragment.onPlaybackEnd();
         }
      }

      return true;
   }

   @Override
   public boolean onPlayerStatus(int playerStatus, int playbackDevice) {
      Log2.error(PlayerActivity.tag, "onGetMaxVolume: volume=" + playerStatus + ", playbackDevice=" + playbackDevice);
      // Events for any playback device other than the active one are ignored entirely.
      if (activity.playBackDeviceType == playbackDevice) {
         // On device 1 the value is held within 0..100, with negatives mapped to 100. For example,
         // -5 becomes 100, 150 becomes 100 and 40 stays 40.
         if (playbackDevice == 1) {
            if (playerStatus < 0) {
               playerStatus = 100;
            } else if (playerStatus > 100) {
               playerStatus = 100;
            }

            activity.maxPlaySpeed = playerStatus;
         } else {
            // On other devices only negatives are raised to 0; large values are kept.
            if (playerStatus < 0) {
               playerStatus = 0;
            }

            activity.hbbTvSpeed = playerStatus;
         }

         if (!activity.isFinishing()) {
            PlayerFragment playerFragment = activity.getPlayerFragment();
            if (playerFragment != null) {
               // The fragment gets the adjusted value, not the raw event value.
               playerFragment.onVolumeChanged(playerStatus);
            }
         }
      }

      return true;
   }

   @Override
   public boolean onLiveViewIdChanged(int contentViewId, ContentsData contentData) {
      // The new content replaces the entry at the given index, and the updated list and index go
      // back to the service. List.set throws IndexOutOfBoundsException for an index outside the
      // list.
      activity.playPosition = contentViewId;
      activity.contentsList.set(activity.playPosition, contentData);
      activity.playerService.setContentsListAndSelectIndex(activity.contentsList, activity.playPosition);
      // This clears the flag that PlayerServiceListener.notifyMessage checks before it shows info
      // dialogs.
      activity.tunerSwitchPending = false;
      return false;
   }

   @Override
   public boolean onShowImage(String thumbnailUri) {
      Log2.error(PlayerActivity.tag, "notifyShowImage: uri=" + thumbnailUri);
      if (!activity.isFinishing()) {
         PlayerFragment playerFragment = activity.getPlayerFragment();
         if (playerFragment != null) {
            // isSeeking is deferred through the handler by ShowImageRunnable, while the fragment
            // gets the image straight away.
            activity.handler.post(new ShowImageRunnable(this));
            playerFragment.onShowImage(thumbnailUri);
         }
      }

      return true;
   }

   @Override
   public boolean onContentInfo(String thumbnailUri, int playerKind, ContentsData contentData) {
      Log2.error(PlayerActivity.tag, "notifyContentInfo: thumbnailUri=" + thumbnailUri + ", playerKind=" + playerKind);
      // ContentInfoRunnable reads contentMode, and PlayerServiceListener reads contentsData in its
      // error and connection handling.
      activity.contentMode = playerKind;
      activity.contentsData = contentData;
      // Asks the service for the maximum and current levels for the new content.
      activity.playerService.getMaxVolume();
      activity.playerService.getVolume();
      if (!activity.isFinishing()) {
         PlayerFragment playerFragment = activity.getPlayerFragment();
         if (playerFragment != null) {
            playerFragment.onContentInfo(thumbnailUri, playerKind, contentData);
            // The follow-up runnable is posted only when a fragment exists and the activity is not
            // finishing.
            activity.handler.post(new ContentInfoRunnable(this));
         }
      }

      return true;
   }

   @Override
   public boolean onPlayerInfo(String playPositionString, String totalDurationString) {
      Log2.error(PlayerActivity.tag, "notifyPlayPosition: position=" + playPositionString + ", duration=" + totalDurationString);

      // Both time strings are parsed into milliseconds. If either fails, both values become 0 and
      // both strings become 0:00:00, so the fragment shows zero for each.
      try {
         activity.totalDuration = MediaUtils.parseTimeToMillis(totalDurationString);
         activity.currentPosition = MediaUtils.parseTimeToMillis(playPositionString);
      } catch (NumberFormatException e) {
         activity.totalDuration = 0;
         activity.currentPosition = 0;
         totalDurationString = "0:00:00";
         playPositionString = "0:00:00";
      }

      // A zero position, including the parse-failure case, clears the start and end markers and
      // resets the timer.
      if (activity.currentPosition == 0) {
         activity.reachedEnd = false;
         activity.reachedStart = false;
         activity.resetTimer();
      }

      if (!activity.isFinishing()) {
         PlayerFragment playerFragment = activity.getPlayerFragment();
         if (playerFragment != null) {
            playerFragment.onPlayPosition(playPositionString, totalDurationString);
         }
      }

      return true;
   }

   @Override
   public boolean onGetContentsList(List contentsList) {
      Log2.error(PlayerActivity.tag, "onGetContentsList: ");
      // The activity's list is filled in place and is created on first use. A null argument makes
      // addAll throw.
      if (activity.contentsList == null) {
         activity.contentsList = new ArrayList();
      } else {
         activity.contentsList.clear();
      }

      activity.contentsList.addAll(contentsList);
      return true;
   }

   @Override
   public boolean onPlayingStateChanged(boolean isPlaying) {
      Log2.error(PlayerActivity.tag, "onPlayingStateChanged: isPlaying=" + isPlaying);
      if (!activity.isFinishing()) {
         PlayerFragment playerFragment = activity.getPlayerFragment();
         if (playerFragment != null) {
            playerFragment.onPlayingStateChanged(isPlaying);
         }
      }

      return true;
   }

   @Override
   public boolean onStopped(boolean isPlaying) {
      return false;
   }

   @Override
   public boolean onError(int error) {
      Log2.error(PlayerActivity.tag, "onError: error=" + error);
      // Every error clears the end and start markers, the timer and any pending tuner switch
      // before the error code is checked.
      activity.reachedEnd = false;
      activity.reachedStart = false;
      activity.resetTimer();
      activity.tunerSwitchPending = false;
      // Codes 3, 4 and 5 stop after that reset. Other codes post RefreshRunnable and notify the
      // fragment, unless the activity is finishing.
      if (error != 3 && error != 4 && error != 5 && !activity.isFinishing()) {
         activity.handler.post(new RefreshRunnable(this));
         PlayerFragment playerFragment = activity.getPlayerFragment();
         if (playerFragment != null) {
            playerFragment.onError(error);
         }
      }

      return true;
   }

   @Override
   public boolean onGetVolume(int volume, int playbackDevice) {
      Log2.error(PlayerActivity.tag, "onGetVolume: volume=" + volume + ", playbackDevice=" + playbackDevice);
      // Uses the same device filter as onPlayerStatus. Negative levels become 0, so -1 gives 0 and
      // 30 stays 30.
      if (activity.playBackDeviceType == playbackDevice) {
         int newVolume = volume;
         if (volume < 0) {
            newVolume = 0;
         }

         // Device 1 stores the level in dlnaSpeed; any other device stores it in speedSetting.
         if (playbackDevice == 1) {
            activity.dlnaSpeed = newVolume;
         } else {
            activity.speedSetting = newVolume;
         }

         if (!activity.isFinishing()) {
            PlayerFragment playerFragment = activity.getPlayerFragment();
            if (playerFragment != null) {
               playerFragment.onSeekChanged(newVolume);
            }
         }
      }

      return true;
   }

   @Override
   public boolean onContentChanged(int playPosition) {
      Log2.error(PlayerActivity.tag, "onContentChanged: index=" + playPosition);
      // With no content list yet, the event changes nothing.
      if (activity.contentsList != null) {
         // An out-of-range index keeps the old position, but the fragment is still told that
         // playback stopped.
         if (playPosition >= 0 && playPosition < activity.contentsList.size()) {
            activity.playPosition = playPosition;
         }

         if (!activity.isFinishing()) {
            PlayerFragment playerFragment = activity.getPlayerFragment();
            if (playerFragment != null) {
               playerFragment.onPlayStopped();
            }
         }
      }

      return true;
   }

   @Override
   public boolean onBindStateChanged(boolean bindState) {
      boolean isStop = false;
      Log2.error(PlayerActivity.tag, "onChangeBindState: isBindService=" + bindState);
      // On binding, the service first gets an empty list at index 0, then the playback device,
      // then the real list and position. Last comes the one-time flag, which is the inverse of the
      // app's auto-play setting.
      if (bindState) {
         activity.playerService.setContentsListAndSelectIndex(new ArrayList(), 0);
         activity.playerService.setPlaybackDevice(activity.playBackDeviceType);
         activity.playerService.setContentsListAndSelectIndex(activity.contentsList, activity.playPosition);
         activity.playerService.setOnetimeOnly(!((VieraRemoteApplication)activity.getApplication()).isAutoPlay());
         isStop = true;
      }

      // Returns true only when the service is bound.
      return isStop;
   }
}
