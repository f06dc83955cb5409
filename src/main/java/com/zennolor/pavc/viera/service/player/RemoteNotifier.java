/*
 * Receives player events and turns them into PlayerService state changes and calls on every
 * registered IPlayerServiceCallback. Each fan-out iterates service.callbacks while holding its
 * lock, skips null entries and logs a RemoteException from one client without stopping the loop
 * for the others. onComplete is the central step: after a play ends it decides whether to stay,
 * restart the selected entry or advance the playlist. It then updates the service state and tells
 * the clients, and on an advance posts message 12 so the handler starts playback.
 */
package com.zennolor.pavc.viera.service.player;

import android.os.RemoteException;

import com.zennolor.pavc.viera.log.Log2;
import com.zennolor.pavc.viera.service.data.ContentsData;
import com.zennolor.pavc.viera.vieraremote2.common.MediaType;

import java.util.Iterator;

class RemoteNotifier implements PlayerListener3 {
   final PlayerService service;

   RemoteNotifier(PlayerService service) {
      this.service = service;
   }

   /**
    * Clears the client player command interface before asking each client to initialize its
    * player.
    */
   public void requestClientPlayerInitialize() {
      Log2.error(PlayerService.TAG, "requestClientPlayerInitialize: ");
      this.service.registerClientPlayerCmdIf((IPlayerServiceClientPlayerCmd)null);
      synchronized(this.service.callbacks) {
         Iterator iterator = this.service.callbacks.iterator();

         while(iterator.hasNext()) {
            IPlayerServiceCallback callback = (IPlayerServiceCallback)iterator.next();
            if(callback != null) {
               try {
                  callback.initializeClientPlayer();
               } catch (RemoteException e) {
                  Log2.traceWithThrowable(PlayerService.TAG, "notifyShowImage: RemoteException\n", e);
               }
            }
         }
      }
   }

   public void notifyShowImage(String path) {
      Log2.error(PlayerService.TAG, "notifyShowImage: ");
      this.service.notifyShowImage(path);
   }

   /**
    * States 0 and 1 are ignored. With repeat off, state 2 sets contentChanged, and any other state
    * is dropped while contentChanged stays set; with repeat on, every other state is forwarded.
    * Example: repeat off and contentChanged true, so state 3 is dropped while state 2 is
    * forwarded.
    */
   public void notifyStateChanged(int state) {
      Log2.error(PlayerService.TAG, "notifyStateChanged: state=" + state);
      if(state != 0 && state != 1) {
         if(!this.service.contents.isRepeat()) {
            if(state == 2) {
               this.service.contentChanged = true;
            } else if(this.service.contentChanged) {
               return;
            }
         }

         this.service.setPlayerState(state);
      }

   }

   public void notifyPosition(String position, String duration) {
      synchronized(this.service.callbacks) {
         Iterator iterator = this.service.callbacks.iterator();

         while(iterator.hasNext()) {
            IPlayerServiceCallback callback = (IPlayerServiceCallback)iterator.next();
            if(callback != null) {
               try {
                  callback.onPlayerInfo(position, duration);
               } catch (RemoteException e) {
                  Log2.traceWithThrowable(PlayerService.TAG, "notifyPosition: RemoteException\n", e);
               }
            }
         }

      }
   }

   public void notifyContentInfo(String info, int index, ContentsData content) {
      Log2.error(PlayerService.TAG, "notifyContentInfo: ");
      synchronized(this.service.callbacks) {
         Iterator iterator = this.service.callbacks.iterator();

         while(iterator.hasNext()) {
            IPlayerServiceCallback callback = (IPlayerServiceCallback)iterator.next();
            if(callback != null) {
               try {
                  callback.notifyContentInfo(info, index, content);
               } catch (RemoteException e) {
                  Log2.traceWithThrowable(PlayerService.TAG, "notifyContentInfo: RemoteException\n", e);
               }
            }
         }

      }
   }

   public void onComplete(int status) {
      Log2.error(PlayerService.TAG, "onComplete: status=" + status);
      if(!this.service.serviceReleased) {
         // An end event arriving while the service state is 2 stops the player first, except for
         // statuses 1, 2 and 15 or while a tuner seek restart is pending.
         if(this.service.player != null && this.service.getPlayerServiceState() == 2 && status != 1 && status != 2 && status != 15 && !this.service.skipRequested) {
            this.service.player.stop();
         }

         boolean playNext = false;
         int index = -1;
         // Choose what follows. Statuses 1 and 2, or a stop that set playerReady, stay put. A
         // pending tuner seek hands off to SeekRestartTask and returns before the flags are reset,
         // so the task still sees skipRequested. A stop from previous or next restarts whatever
         // index is now selected, creating a player if none exists.
         if(status == 1 || status == 2 || this.service.playerReady) {
            playNext = false;
            index = -1;
         } else if(this.service.skipRequested) {
            PlayerService.handler.post(new SeekRestartTask(this));
            return;
         } else if(this.service.stopped) {
            index = this.service.contents.getSelectIndex();
            if(index >= 0 && this.service.contents.getCount() > index) {
               if(this.service.player == null) {
                  this.service.player = this.service.createPlayer(this.service.contents.getCurrentContent());
               }

               playNext = this.service.player != null;
            }

            this.service.stopped = false;
         } else if(status == 15) {
            playNext = false;
            index = -1;
         } else if(!this.service.contents.isRepeat() || this.service.contents.getCurrentContent().getMediaType() == MediaType.IMAGE) {
            synchronized(this.service.contents) {
               index = this.service.contents.selectNext();
               if(index >= 0) {
                  this.service.player = this.service.createPlayer(this.service.contents.getCurrentContent());
               }
            }

            if(index >= 0 && this.service.player != null) {
               playNext = true;
            }
         }

         // playerReady is consumed here. Because it was just cleared, status 15 with a player
         // present always returns at the check below, before clients are told and before
         // skipRequested is reset.
         this.service.playerReady = false;
         if(status != 1 && status != 2 && this.service.player != null) {
            // Worked case: repeat off, 3 playable entries, selectIndex 0, status 0 with no flags
            // set. selectNext gives 1 and a player is created. contentChanged is set and the state
            // becomes 2. Clients get onContentChanged(1), and message 12 with arg1 1 is sent.
            if(playNext) {
               this.service.contentChanged = true;
               this.service.setPlayerState(2);
            } else if(status == 13) {
               this.service.setPlayerState(3);
            } else {
               if(status == 15 && !this.service.playerReady) {
                  return;
               }

               this.service.contentChanged = false;
               this.service.setPlayerState(1);
            }
         } else {
            this.service.contentChanged = false;
            this.service.setPlayerState(1);
         }

         // Statuses 1 and 2 are echoed as onStateChanged; otherwise clients hear onContentChanged
         // with the new index on an advance, or onCompletion with the playback device.
         synchronized(this.service.callbacks) {
            Iterator iterator = this.service.callbacks.iterator();

            while(iterator.hasNext()) {
               IPlayerServiceCallback callback = (IPlayerServiceCallback)iterator.next();
               if(callback != null) {
                  try {
                     if(status == 1) {
                        callback.onStateChanged(1);
                     } else if(status == 2) {
                        callback.onStateChanged(2);
                     } else if(playNext) {
                        callback.onContentChanged(index);
                     } else {
                        callback.onCompletion(this.service.playbackDevice);
                     }
                  } catch (RemoteException e) {
                     Log2.traceWithThrowable(PlayerService.TAG, "onComplete: RemoteException\n", e);
                  }
               }
            }
         }

         if(playNext) {
            // Handler case 12 takes arg1 1 as the play index and also clears skipRequested and
            // repeatCount.
            PlayerService.handler.sendMessage(PlayerService.handler.obtainMessage(12, 1, 0));
         }

         this.service.skipRequested = false;
         this.service.repeatCount = 0;
      }

   }

   public void onGetVolume(int volume, int playbackDevice) {
      Log2.error(PlayerService.TAG, "onGetVolume: volume=" + volume + ", playbackDevice=" + playbackDevice);
      synchronized(this.service.callbacks) {
         Iterator iterator = this.service.callbacks.iterator();

         while(iterator.hasNext()) {
            IPlayerServiceCallback callback = (IPlayerServiceCallback)iterator.next();
            if(callback != null) {
               try {
                  callback.onGetVolume(volume, playbackDevice);
               } catch (RemoteException e) {
                  Log2.traceWithThrowable(PlayerService.TAG, "onGetVolume: RemoteException\n", e);
               }
            }
         }

      }
   }

   /**
    * The maximum volume reaches clients through onPlayerStatus.
    */
   public void onGetMaxVolume(int maxVolume, int playbackDevice) {
      Log2.error(PlayerService.TAG, "onGetMaxVolume: maxVolume=" + maxVolume);
      synchronized(this.service.callbacks) {
         Iterator iterator = this.service.callbacks.iterator();

         while(iterator.hasNext()) {
            IPlayerServiceCallback callback = (IPlayerServiceCallback)iterator.next();
            if(callback != null) {
               try {
                  callback.onPlayerStatus(maxVolume, playbackDevice);
               } catch (RemoteException e) {
                  Log2.traceWithThrowable(PlayerService.TAG, "onGetMaxVolume: RemoteException\n", e);
               }
            }
         }

      }
   }

   public void onLiveViewIdChanged(ContentsData content) {
      Log2.error(PlayerService.TAG, "onLiveViewIdChanged: ");
      synchronized(this.service.callbacks) {
         Iterator iterator = this.service.callbacks.iterator();

         while(iterator.hasNext()) {
            IPlayerServiceCallback callback = (IPlayerServiceCallback)iterator.next();
            if(callback != null) {
               try {
                  // Clients receive the playlist's current selected index together with the
                  // content.
                  callback.onLiveViewIdChanged(this.service.contents.getSelectIndex(), content);
               } catch (RemoteException e) {
                  Log2.traceWithThrowable(PlayerService.TAG, "onLiveViewIdChanged: RemoteException\n", e);
               }
            }
         }

      }
   }
}
