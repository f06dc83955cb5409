/*
 * Executes player commands on the service's handler thread, one per message. Each message first
 * snapshots the current content and then runs the case for message.what. It then wakes any thread
 * waiting on waitLock, and on failure stops the player for some requests and reports the request
 * code to every callback through onStateChanged. An interrupted handler thread is treated as a
 * shutdown request, and a missing or dead thread sets state 0 and returns false.
 */
package com.zennolor.pavc.viera.service.player;

import android.graphics.Point;
import android.os.Handler;
import android.os.Message;
import android.os.RemoteException;
import android.view.Display;
import android.view.WindowManager;

import com.zennolor.pavc.viera.log.Log2;
import com.zennolor.pavc.viera.service.data.ContentsData;

import java.util.Iterator;

class ServiceHandlerCallback implements Handler.Callback {
   final PlayerService service;

   ServiceHandlerCallback(PlayerService service) {
      this.service = service;
   }

   public boolean handleMessage(Message message) {
      Log2.error(PlayerService.TAG, "mServiceHandle.handleMessager: what=" + message.what);
      boolean result;
      if(PlayerService.handlerThread != null && PlayerService.handlerThread.isAlive()) {
         // Shutdown: the player is finished, the looper quits, and the static handler and thread
         // are cleared before waiters are woken, so a woken caller sees them null.
         if(PlayerService.handlerThread.isInterrupted()) {
            this.service.finishPlayer();
            PlayerService.handler.getLooper().quit();
            PlayerService.handler = null;
            PlayerService.handlerThread = null;
            synchronized(this.service.waitLock) {
               this.service.waitLock.notifyAll();
               result = true;
            }
         } else {
            // requestCode is what clients get in onStateChanged on failure; cases 1, 2, 17 and
            // unknown messages report 1, not their own number.
            byte requestCode = 1;
            boolean success = false;
            ContentsData content = null;
            // The snapshot is null for an empty playlist; case 12 relies on it for createPlayer
            // and the notification.
            synchronized(this.service.contents) {
               if(!this.service.contents.isEmpty()) {
                  content = this.service.contents.getCurrentContent();
               }
            }

            switch(message.what) {
            // playerReady is set before stop so that onComplete, seeing it, neither advances nor
            // restarts.
            case -1:
               this.service.showEmptyNotification();
               if(this.service.player.isPlaying()) {
                  this.service.playerReady = true;
                  success = this.service.player.stop();
               } else {
                  success = true;
               }

               this.service.setPlayerState(1);
               requestCode = 1;
               break;
            // Records the default display size in windowSize.
            case 1:
               Point point = new Point();
               Display display = ((WindowManager)this.service.getSystemService("window")).getDefaultDisplay();
               display.getSize(point);
               this.service.windowSize = point;
               this.service.playerReady = false;
               success = true;
               requestCode = 1;
               break;
            // Ends the thread: after the looper quits no further message is handled, though
            // waiters are still woken below.
            case 2:
               this.service.setPlayerState(0);
               this.service.finishPlayer();
               PlayerService.handler.getLooper().quit();
               PlayerService.handler = null;
               PlayerService.handlerThread = null;
               success = true;
               requestCode = 1;
               break;
            // Cases 3, 4 and 5 fail when no player exists, which sends their code to clients.
            case 3:
               if(this.service.player != null) {
                  success = this.service.player.notifyDefaultDelay();
               }

               requestCode = 3;
               break;
            case 4:
               if(this.service.player != null) {
                  success = this.service.player.queryVolume();
               }

               requestCode = 4;
               break;
            case 5:
               if(this.service.player != null) {
                  success = this.service.player.setVolume(message.arg1);
               }

               requestCode = 5;
               break;
            // stopped is set before stop, so onComplete restarts whichever entry is selected when
            // it runs instead of advancing again; success does not wait for either.
            case 6:
               if(this.service.player != null && this.service.player.isPlaying()) {
                  this.service.stopped = true;
                  this.service.player.stop();
               }

               this.service.changePrevContent();
               success = true;
               requestCode = 6;
               break;
            case 7:
               if(this.service.player != null && this.service.player.isPlaying()) {
                  this.service.stopped = true;
                  this.service.player.stop();
               }

               this.service.changeNextContent();
               success = true;
               requestCode = 7;
               break;
            case 11:
               if(this.service.player != null) {
                  this.service.player.showImage();
                  success = true;
               }

               requestCode = 11;
               break;
            // The break inside the lock leaves the switch with success false for an empty
            // playlist. A player is created only when none exists and the content has a path. A
            // positive arg1 replaces playIndex; otherwise the previous playIndex is reused.
            case 12:
               requestCode = 12;
               synchronized(this.service.contents) {
                  if(this.service.contents.isEmpty()) {
                     success = false;
                     break;
                  }

                  this.service.playerReady = false;
                  if(this.service.player == null && content.getPath() != null) {
                     this.service.player = this.service.createPlayer(content);
                  }
               }

               if(message.arg1 > 0) {
                  this.service.playIndex = message.arg1;
               }

               // play receives playIndex; with no player success stays false, and the failure path
               // reports 12.
               if(this.service.player != null) {
                  success = this.service.player.play(this.service.playIndex);
               }

               this.service.skipRequested = false;
               this.service.repeatCount = 0;
               // With repeat off, contentChanged makes notifyStateChanged drop later states other
               // than 2 until it is cleared.
               if(success) {
                  if(!this.service.contents.isRepeat()) {
                     this.service.contentChanged = true;
                  }

                  this.service.updateNotification(this.service.playerState, content);
               }
               break;
            // State 3 is set only after a successful pause.
            case 13:
               if(this.service.player != null) {
                  success = this.service.player.pause();
                  if(success) {
                     this.service.setPlayerState(3);
                  }
               }

               requestCode = 13;
               break;
            case 14:
               if(this.service.player != null) {
                  // A TunerPlayer seeks by stopping and restarting: arg1 is kept in repeatCount, and
                  // onComplete then posts a SeekRestartTask. skipRequested turns further requests
                  // into no-ops while a restart is pending. Success is reported without waiting.
                  if(this.service.player instanceof TunerPlayer) {
                     if(!this.service.skipRequested) {
                        this.service.repeatCount = message.arg1;
                        this.service.skipRequested = true;
                        this.service.player.stop();
                     }

                     success = true;
                  } else {
                     success = this.service.player.seek(message.arg1);
                  }
               }

               requestCode = 14;
               break;
            // Without a player, the service's player is finished outright; a TunerPlayer is always
            // stopped.
            case 15:
               if(this.service.player == null) {
                  this.service.finishPlayer();
                  success = true;
               } else if(this.service.player instanceof TunerPlayer) {
                  this.service.player.stop();
                  success = true;
               } else if(this.service.player.isPlaying()) {
                  // As in case -1, playerReady keeps onComplete from advancing. A TunerPlayer is
                  // stopped without setting it.
                  this.service.playerReady = true;
                  this.service.player.stop();
                  success = true;
               } else {
                  success = true;
               }

               requestCode = 15;
               break;
            case 16:
               if(this.service.player != null) {
                  // requestUpdate: a screen that reopens the player gets its content info again.
                  this.service.player.showImage();
                  this.service.player.getPosition();
               }

               success = true;
               requestCode = 16;
               break;
            // Replaces service.player with a new one for the current content; a null result fails
            // and reports code 1.
            case 17:
               this.service.player = this.service.createPlayer(this.service.contents.getCurrentContent());
               if(this.service.player != null) {
                  success = true;
               }
               requestCode = 1;
               break;
            default:
               requestCode = 1;
               success = false;
               break;
            }

            // Waiters are woken after every handled message, success or not, before failures are
            // reported.
            synchronized(this.service.waitLock) {
               this.service.waitLock.notifyAll();
            }

            // On failure contentChanged is cleared, and for requests 6, 7, 12, 13 and 14 an
            // existing player is stopped. Example: message 4 with no player leaves success false,
            // and each client gets onStateChanged(4).
            if(!success) {
               this.service.contentChanged = false;
               if((requestCode == 6 || requestCode == 7 || requestCode == 12 || requestCode == 13 || requestCode == 14) && this.service.player != null) {
                  this.service.player.stop();
               }

               synchronized(this.service.callbacks) {
                  Iterator iterator = this.service.callbacks.iterator();

                  while(iterator.hasNext()) {
                     IPlayerServiceCallback callback = (IPlayerServiceCallback)iterator.next();
                     if(callback != null) {
                        try {
                           callback.onStateChanged(requestCode);
                        } catch (RemoteException e) {
                           Log2.traceWithThrowable(PlayerService.TAG, "mServiceHandler.handleMessage: RemoteException\n", e);
                        }
                     }
                  }
               }
            }

            result = true;
         }
      } else {
         // With no live handler thread, the state drops to 0 and waiters are released. Returning
         // false lets the Handler's own handleMessage run as well.
         this.service.setPlayerState(0);
         synchronized(this.service.waitLock) {
            this.service.waitLock.notifyAll();
            result = false;
         }
      }

      return result;
   }
}
