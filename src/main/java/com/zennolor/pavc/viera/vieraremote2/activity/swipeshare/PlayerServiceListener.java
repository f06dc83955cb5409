/*
 * Receives service notifications and turns them into actions on the shared player activity. These
 * cover errors, messages, NRC command results, state changes, subscribe data and connection
 * changes. While the activity's stopped flag is set, command results drive a two-step bookmark
 * flow: a URL reply (type 2) triggers a title request (type 10), and the title reply leads to
 * postInfo or a refresh. When the service reaches RUNNING, a fixed series of subscribe commands is
 * sent. Every callback returns false.
 */
package com.zennolor.pavc.viera.vieraremote2.activity.swipeshare;

import android.os.Handler;
import android.os.Looper;

import com.zennolor.pavc.viera.service.DeviceType;
import com.zennolor.pavc.viera.service.DlnaCommand;
import com.zennolor.pavc.viera.service.MessageType;
import com.zennolor.pavc.viera.service.NetworkType;
import com.zennolor.pavc.viera.service.ServiceListener;
import com.zennolor.pavc.viera.service.ServiceState;
import com.zennolor.pavc.viera.service.data.DmpCommand;
import com.zennolor.pavc.viera.service.data.NrcCommand;
import com.zennolor.pavc.viera.service.data.NrcSubscribeData;
import com.zennolor.pavc.viera.service.data.SubscribeCommand;
import com.zennolor.pavc.viera.service.data.SubscribeData;
import com.zennolor.pavc.viera.service.data.SubscribeStatusDefine;
import com.zennolor.pavc.viera.vieraremote2.VieraRemoteApplication;

class PlayerServiceListener implements ServiceListener {
   final PlayerActivity activity;

   PlayerServiceListener(PlayerActivity activity) {
      this.activity = activity;
   }

   @Override
   public boolean notifyError(int error, int reason) {
      // Error 4 refreshes the screen directly. Error 3 acts only on live-view content.
      if (error == 4) {
         activity.refreshScreen();
      } else if (error == 3) {
         if (activity.contentsData.isLiveView()) {
            // Device 0 does nothing for local content, and for tuner content it posts
            // ServiceRefreshRunnable instead of refreshing. Device 1 and any other device refresh.
            switch (activity.playBackDeviceType) {
               case 0:
                  if (!activity.contentsData.isLocalContent()) {
                     if (activity.contentsData.isTuner()) {
                        activity.handler.post(new ServiceRefreshRunnable(this));
                     } else {
                        activity.refreshScreen();
                     }
                  }
                  break;
               case 1:
                  activity.refreshScreen();
                  break;
               default:
                  activity.refreshScreen();
            }
         }
      } else if (error == 22) {
         // Error 22 with reason 606 hands off to postOnMainLooper; any other reason does nothing
         // here.
         switch (reason) {
            case 606:
               activity.postOnMainLooper();
               break;
            default:
               break;
         }
      }

      // This step applies whatever the error code. While stopped is set, the player fragment is
      // closed, a refresh is posted and the flag is cleared.
      if (activity.stopped) {
         activity.getPlayerFragment().onPlayerClosed();
         activity.postRefresh();
         activity.stopped = false;
      }

      return false;
   }

   @Override
   public boolean notifyMessage(int requestType, MessageType messageType, DeviceType deviceType, int messageCode, String messageText) {
      // Info dialogs are held back while a tuner switch is pending. onLiveViewIdChanged and
      // onError in PlayerEventListener2 clear that flag.
      if (!activity.tunerSwitchPending) {
         activity.showInfoDialog(messageText);
      }

      return false;
   }

   @Override
   public boolean notifyEvent(DlnaCommand command, Object data) {
      // Only NRC commands that are not DMP commands are handled; all others reach the final return
      // false.
      if (!(command instanceof DmpCommand) && command instanceof NrcCommand) {
         NrcCommand nrcCommand = (NrcCommand)command;
         // Command type 20 with result 606 goes to postOnMainLooper and returns before the success
         // handling below.
         if (nrcCommand.getCommandType() == 20) {
            switch (nrcCommand.getEncResult()) {
               case 606:
                  activity.postOnMainLooper();
                  return false;
               default:
            }
         }

         // Success handling depends on the command type: 2 and 10 form the bookmark flow, 11
         // carries Hybridcast data and 15 carries HbbTV data.
         if (((NrcCommand)command).isSuccess()) {
            switch (nrcCommand.getCommandType()) {
               case 2:
                  if (activity.stopped) {
                     // The URL is kept in pendingText for the title step. A null or empty URL ends
                     // the flow: the player is closed, stopped is cleared and a refresh is posted.
                     activity.pendingText = nrcCommand.getUrl();
                     if (activity.pendingText != null && !activity.pendingText.equals("")) {
                        // A page URL is known; ask the TV for its title next
                        NrcCommand titleCommand = new NrcCommand();
                        titleCommand.setCommandType(10);
                        activity.nrcController.sendCommand(titleCommand);
                     } else {
                        activity.getPlayerFragment().onPlayerClosed();
                        activity.stopped = false;
                        activity.postRefresh();
                     }
                  }
                  break;
               case 10:
                  if (activity.stopped) {
                     String title = nrcCommand.getTitle();
                     // An empty title still lets the flow continue after a refresh is posted.
                     if (title == null || title.equals("")) {
                        activity.postRefresh();
                     }

                     // Bookmarks are loaded before the limit check. Below 500, postInfo gets the
                     // title and the saved URL and stopped stays set. At 500 or more, stopped is
                     // cleared and a refresh is posted.
                     activity.loadBookmarks();
                     activity.getPlayerFragment().onPlayerClosed();
                     if (activity.bookmarks.size() < 500) {
                        activity.postInfo(title, activity.pendingText);
                     } else {
                        activity.stopped = false;
                        activity.postRefresh();
                     }
                  }
                  break;
               case 11:
                  activity.handleHybridcastData(nrcCommand.getHcAppInfo(), nrcCommand.getHybridcastData());
                  break;
               case 15:
                  activity.handleHbbTvData(nrcCommand.getHbbTvData());
                  break;
               default:
                  break;
            }
         }
      }

      return false;
   }

   @Override
   public boolean notifyNetworkChange(NetworkType networkType) {
      return false;
   }

   @Override
   public boolean notifyStateChange(ServiceState serviceState) {
      switch (serviceState) {
         case RUNNING:
            // On RUNNING, subscriptions are sent in the order 4, 3, 1, then the application
            // command, then 0.
            SubscribeCommand command = new SubscribeCommand();
            command.setCommandType(4);
            activity.nrcController.sendCommand(command);
            command = new SubscribeCommand();
            command.setCommandType(3);
            activity.nrcController.sendCommand(command);
            command = new SubscribeCommand();
            command.setCommandType(1);
            activity.nrcController.sendCommand(command);
            activity.sendApplicationCommand();
            command = new SubscribeCommand();
            command.setCommandType(0);
            activity.nrcController.sendCommand(command);
            // dlnaStarted is used up here: type 5 is sent once each time the flag has been set.
            if (activity.dlnaStarted) {
               activity.dlnaStarted = false;
               command = new SubscribeCommand();
               command.setCommandType(5);
               activity.nrcController.sendCommand(command);
            }

            return false;
         default:
            return false;
      }
   }

   @Override
   public boolean notifySubscribe(SubscribeData data) {
      boolean hcPaused = false;
      boolean hbbtvPaused = false;
      if (data instanceof NrcSubscribeData) {
         NrcSubscribeData nrcData = (NrcSubscribeData)data;
         // Screen state is recorded for every NRC subscribe.
         activity.screenState = nrcData.getScreenState();
         // For a Hybridcast app the data is stored and handled, and hcPaused suppresses one
         // fragment notification. Otherwise the application's Hybridcast data, IDs and pending
         // UUID are cleared.
         if (nrcData.getAppInfo() == SubscribeStatusDefine.Nrc.ApplicationInfo.HC) {
            activity.currentSubscribe = data;
            activity.handleNrcSubscribe(nrcData);
            hcPaused = true;
         } else {
            ((VieraRemoteApplication)activity.getApplication()).clearHybridcastData();
            ((VieraRemoteApplication)activity.getApplication()).clearHybridCastIds();
            ((VieraRemoteApplication)activity.getApplication()).clearPendingUuid();
         }

         // For an HbbTV app the data is stored for sendHbbTvCsosId, which is posted to the main
         // looper. Otherwise the HbbTV data map is cleared.
         if (nrcData.getAppInfo() == SubscribeStatusDefine.Nrc.ApplicationInfo.HBB_TV) {
            activity.pendingSubscribe = data;
            (new Handler(Looper.getMainLooper())).post(new HybridcastStartRunnable(this));
            hbbtvPaused = true;
         } else {
            ((VieraRemoteApplication)activity.getApplication()).clearHbbTvDataMap();
         }
      }

      // The fragment is notified once for each of the Hybridcast and HbbTV states that were not handled here
      PlayerFragment playerFragment = activity.getPlayerFragment();
      // For example, Hybridcast or HbbTV data reaches the fragment once. Non-NRC data, or NRC data
      // for any other app, reaches it twice.
      if (!hcPaused && playerFragment != null) {
         playerFragment.onSubscribeData(data);
      }

      if (!hbbtvPaused && playerFragment != null) {
         playerFragment.onSubscribeData(data);
      }

      // A speed-list update is posted for every subscribe; PlaySpeedRunnable ignores anything but
      // DMR transport data.
      activity.handler.post(new PlaySpeedRunnable(this, data));
      return false;
   }

   @Override
   public boolean notifyConnection(boolean connect) {
      // A disconnect refreshes the screen, except for local content on device 0. A reconnect
      // resends the application command.
      if (!connect) {
         switch (activity.playBackDeviceType) {
            case 0:
               if (!activity.contentsData.isLocalContent()) {
                  activity.refreshScreen();
               }
               break;
            case 1:
               activity.refreshScreen();
               break;
            default:
               activity.refreshScreen();
               break;
         }
      } else {
         activity.sendApplicationCommand();
      }

      return false;
   }
}
