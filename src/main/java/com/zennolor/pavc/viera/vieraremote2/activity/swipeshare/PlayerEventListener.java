/*
 * Receives the service layer's callbacks for MediaPlayerActivity and turns them into UI work. Most
 * callbacks inspect the data and update fields on the activity. They then post small Runnables to
 * the activity's uiHandler, so view changes run on that handler's thread rather than the caller's.
 * The bookmark flow spans two NRC replies that share the activity's dialogShown, bookmarkUrl and
 * bookmarkTitle: type 2 stores the URL and requests type 10, and type 10 stores the title and
 * opens the add dialog. Every callback returns false.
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
import com.zennolor.pavc.viera.service.data.DmcCommand;
import com.zennolor.pavc.viera.service.data.DmpCommand;
import com.zennolor.pavc.viera.service.data.DmsCommand;
import com.zennolor.pavc.viera.service.data.NrcCommand;
import com.zennolor.pavc.viera.service.data.NrcSubscribeData;
import com.zennolor.pavc.viera.service.data.SubscribeCommand;
import com.zennolor.pavc.viera.service.data.SubscribeData;
import com.zennolor.pavc.viera.service.data.SubscribeStatusDefine.Nrc.ApplicationInfo;
import com.zennolor.pavc.viera.vieraremote2.VieraRemoteApplication;

class PlayerEventListener implements ServiceListener {

	/**
	 * Activity whose fields and methods every callback reads and changes; each posted Runnable
	 * reaches it through this field.
	 */
	final MediaPlayerActivity activity;

	PlayerEventListener(MediaPlayerActivity target) {

		activity = target;
	}

	@Override
	public boolean notifyError(int result, int encResult) {
		// Result 4 posts the connection-error handler, 3 the live-view handler, and 22 with
		// encResult 606 asks the activity for its error dialog; other codes post nothing here.
		if (result == 4) {
			activity.uiHandler.post(new ConnectionErrorRunnable(this));

		} else if (result == 3) {
			activity.uiHandler.post(new LiveViewKeepAliveRunnable(this));
		} else if (result == 22) {
			switch (encResult) {
			case 606:
				activity.postErrorDialog();
				break;
			default:
				break;
			}
		}
		// Whatever the code, an open bookmark fetch is cancelled. The loading dialog closes, an
		// error task is posted, and dialogShown is cleared, so later type 2 and 10 replies are
		// ignored.
		if (activity.dialogShown) {
			activity.dismissLoadingDialog();
			activity.uiHandler.post(new BookmarkErrorDialogTask(this));
			activity.dialogShown = false;
		}

		return false;
	}

	@Override
	public boolean notifyMessage(final int result, final MessageType messageType, final DeviceType devType, final int encResult, final String msg) {
		if (activity.resumeRequested) {
			// ResumeされたらShowしない
			return false;
		}
		// Only msg is used; result, messageType, devType and encResult are not consulted.
		activity.showNotification(msg);

		return false;
	}

	@Override
	public boolean notifyEvent(DlnaCommand command, Object data) {

		// Dmc, Dms and Dmp commands each go to their own activity handler before the shared
		// dispatch at the end; only NrcCommand is handled inline.
		if (command instanceof DmcCommand) {
			DmcCommand dmcCmd = (DmcCommand) command;
			activity.onDmcCommand(dmcCmd, data);

		} else if (command instanceof DmsCommand) {
			DmsCommand dmsCmd = (DmsCommand) command;
			activity.onDmsCommand(dmsCmd, data);

		} else if (command instanceof DmpCommand) {
			DmpCommand dmpCmd = (DmpCommand) command;
			activity.onDmpCommand(dmpCmd, data);
		} else if (command instanceof NrcCommand) {
			NrcCommand nrcCmd = (NrcCommand) command;
			// Type 20 with encResult 606 shows the error dialog and returns at once, so this event
			// skips the fragment dispatch below.
			if (nrcCmd.getCommandType() == 20) {
				switch (nrcCmd.getEncResult()) {
				case 606:
					activity.postErrorDialog();
					return false;
				default:
					break;
				}
			}
			// Failed NRC replies skip the switch but still reach the fragment dispatch.
			if (((NrcCommand) command).isSuccess()) {
				switch (nrcCmd.getCommandType()) {
				// Bookmark step one, acted on only while dialogShown is set. A null or empty URL
				// ends the flow with an error dialog; otherwise a type 10 command is sent to fetch
				// the title.
				case 2:
					if (activity.dialogShown) {
						activity.bookmarkUrl = nrcCmd.getUrl();
						if (activity.bookmarkUrl == null || activity.bookmarkUrl.equals("")) {
							activity.dismissLoadingDialog();
							activity.dialogShown = false;
							activity.uiHandler.post(new BookmarkErrorDialogRunnable(this));
						} else {
							NrcCommand cmd1 = new NrcCommand();
							cmd1.setCommandType(10);
							activity.serviceController.sendCommand(cmd1);
						}
					}
					break;
				// Bookmark step two. An empty title posts the retry dialog, but bookmarks are
				// still reloaded and the loading dialog closed. With 499 stored entries the add
				// dialog is posted; with 500 dialogShown is cleared and the reshow error is
				// posted.
				case 10:
					if (activity.dialogShown) {
						activity.bookmarkTitle = nrcCmd.getTitle();
						if (activity.bookmarkTitle == null || activity.bookmarkTitle.equals("")) {
							activity.uiHandler.post(new BookmarkErrorRetryRunnable(this));
						} 
						activity.loadBookmarks();
						activity.dismissLoadingDialog();
						if (activity.bookmarkStore.size() < 500) {
							activity.uiHandler.post(new PlayContentRunnable(this));
						} else {
							activity.dialogShown = false;
							activity.uiHandler.post(new BookmarkErrorReshowRunnable(this));
						}
					}
					break;
				case 11:
					activity.showHybridcastInfo(nrcCmd.getHcAppInfo(), nrcCmd.getHybridcastData());
					break;
				// After the HbbTV data is handed over, control runs into default, which only
				// breaks.
				case 15: {
					activity.handleHbbTvData(nrcCmd.getHbbTvData());
				}
				default:
					break;
				}
			}
		}
		// Every event not returned early above, NRC or not, reaches the player fragment on the UI
		// thread.
		activity.uiHandler.post(new DispatchCommandRunnable(this, command, data));

		return false;
	}

	@Override
	public boolean notifyNetworkChange(NetworkType networkType) {

		return false;
	}

	@Override
	public boolean notifyStateChange(ServiceState state) {

		boolean pauseFlag = false;

		switch (state) {
		case RUNNING:
			// RUNNING sends requests for DMR transport, DMR volume and DMS, checks the NRC launch,
			// and then subscribes to NRC.
			SubscribeCommand transportRequest = new SubscribeCommand();
			transportRequest.setCommandType(SubscribeCommand.SUBSCRIBE_COMMAND_TYPE_GET_DMR_TRANSPORT);
			activity.serviceController.sendCommand(transportRequest);

			SubscribeCommand volumeRequest = new SubscribeCommand();
			volumeRequest.setCommandType(SubscribeCommand.SUBSCRIBE_COMMAND_TYPE_GET_DMR_VOLUME);
			activity.serviceController.sendCommand(volumeRequest);

			SubscribeCommand dmsRequest = new SubscribeCommand();
			dmsRequest.setCommandType(SubscribeCommand.SUBSCRIBE_COMMAND_TYPE_GET_DMS);
			activity.serviceController.sendCommand(dmsRequest);
			
			// サービス開始後、チェック
			activity.checkNrcApplicationLaunch();

			SubscribeCommand nrcRequest = new SubscribeCommand();
			nrcRequest.setCommandType(SubscribeCommand.SUBSCRIBE_COMMAND_TYPE_GET_NRC);
			activity.serviceController.sendCommand(nrcRequest);

			if ( activity.dlnaPullStarted )
			{
				// Clearing the flag before sending means one cached-message request per time the
				// flag is set.
				activity.dlnaPullStarted = false;
				SubscribeCommand cachedMessageRequest = new SubscribeCommand();
				cachedMessageRequest.setCommandType( SubscribeCommand.COMET_COMMAND_TYPE_GET_CACHE_MESSAGE );
				activity.serviceController.sendCommand(cachedMessageRequest);
			}

			pauseFlag = true;
			break;
		default:
			pauseFlag = false;
			break;
		}
		// setFragmentPaused receives true for RUNNING and false for any other state.
		activity.uiHandler.post(new ApplyFlagRunnable(this, pauseFlag));
		return false;
	}

	@Override
	public boolean notifySubscribe(SubscribeData subscribeData) {

		boolean nrcUpdated = false;
		boolean hbbTvUploaded = false;
		// HC data is stored on the activity and handled directly. Any other NRC data clears the
		// application's Hybridcast data, ids and pending UUID.
		if (subscribeData instanceof NrcSubscribeData) {
			NrcSubscribeData nrcSub = (NrcSubscribeData) subscribeData;
			if (nrcSub.getAppInfo() == ApplicationInfo.HC) {
				activity.subscribeData = subscribeData;
				activity.handleNrcSubscribe(nrcSub);
				nrcUpdated = true;
			} else {
				((VieraRemoteApplication) activity.getApplication()).clearHybridcastData();
				((VieraRemoteApplication) activity.getApplication()).clearHybridCastIds();
				((VieraRemoteApplication) activity.getApplication()).clearPendingUuid();
			}
			
			// HBB_TV data is stored separately and triggers sendHbbTvCsosid; any other NRC data
			// clears the HbbTV map.
			if (nrcSub.getAppInfo() == ApplicationInfo.HBB_TV) {
				
				activity.currentSubscribeData = subscribeData;
				// A new Handler on the main looper is used here instead of uiHandler.
				Handler temHandler = new Handler(Looper.getMainLooper());
				temHandler.post(new PlayerActionRunnable(this));
				hbbTvUploaded = true;
			} else {
				((VieraRemoteApplication) activity.getApplication()).clearHbbTvDataMap();
			}
		}

		// Both gated posts call setSubscribeData. Non-NRC data and NRC data that is neither HC nor
		// HBB_TV pass both gates. HC data skips this one and HBB_TV data skips the next.
		if (!nrcUpdated) {
			activity.uiHandler.post(new SubscribeDataUpdateRunnable(this, subscribeData));
		}

		if (!hbbTvUploaded) {
			activity.uiHandler.post(new SubscribeDataRetryRunnable(this, subscribeData));
		}

		// handleSubscribe is posted for all data, whatever the flags.
		activity.uiHandler.post(new SubscribeEventRunnable(this, subscribeData));

		return false;
	}

	@Override
	public boolean notifyConnection(boolean isConnected) {

		// The launch check on success runs on the calling thread, not through uiHandler.
		if (!isConnected) {
			// 接続失敗ダイアログを表示
			activity.uiHandler.post(new ConnectionFailedRunnable(this));

		} else {
			// NRC機能の状態をチェック
			activity.checkNrcApplicationLaunch();
		}
		return false;
	}
}
