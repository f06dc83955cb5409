/*
 * Service listener for the simple-mode activity that reacts to connection and subscription events
 * from the remote service. A RUNNING state while connected and a connect notification both run the
 * same sequence: launch the application, start all subscriptions and send a subscribe command of
 * type 0. NRC subscribe data cancels the activity's pending message 0 and, unless the app info is
 * HC, clears stored hybridcast data. Code 606 arriving either as an event result or as an error
 * triggers runOnMainThread. Every method returns false.
 */
package com.zennolor.pavc.viera.vieraremote2.activity;

import com.zennolor.pavc.viera.service.CallbackManager;
import com.zennolor.pavc.viera.service.DeviceType;
import com.zennolor.pavc.viera.service.DlnaCommand;
import com.zennolor.pavc.viera.service.MessageType;
import com.zennolor.pavc.viera.service.NetworkType;
import com.zennolor.pavc.viera.service.ServiceListener;
import com.zennolor.pavc.viera.service.ServiceState;
import com.zennolor.pavc.viera.service.data.NrcCommand;
import com.zennolor.pavc.viera.service.data.NrcSubscribeData;
import com.zennolor.pavc.viera.service.data.SubscribeCommand;
import com.zennolor.pavc.viera.service.data.SubscribeData;
import com.zennolor.pavc.viera.service.data.SubscribeStatusDefine.Nrc.ApplicationInfo;
import com.zennolor.pavc.viera.vieraremote2.VieraRemoteApplication;

class DlnaEventListener implements ServiceListener {
	final SimpleModeActivity activity;
	DlnaEventListener(SimpleModeActivity activity) {
		super();
		this.activity = activity;
	}

		/*
		 * (non-Javadoc)
		 *
		 * @see
		 * com.zennolor.pavc.viera.service.ServiceListener#notifyStateChange
		 * (com.zennolor.pavc.viera.service.ServiceState)
		 */
		@Override
		public boolean notifyStateChange(ServiceState state) {
			switch (state) {
			case RUNNING:
				// A state change alone is not enough; the subscribe sequence runs only if the
				// service also reports a live connection.
				if (activity.remoteService.isConnected()) {
					activity.launchApplication();
					CallbackManager.getInstance().startSubscribeAll();
					SubscribeCommand ncmd = new SubscribeCommand();
					// Command type 0 is set before sending, and notifyConnection builds the same
					// request.
					ncmd.setCommandType(0);
					activity.remoteService.sendCommand(ncmd);
				}
				break;
			default:
				break;
			}
			return false;
		}

		/*
		 * (non-Javadoc)
		 *
		 * @see
		 * com.zennolor.pavc.viera.service.ServiceListener#notifyConnection
		 * (boolean)
		 */
		@Override
		public boolean notifyConnection(boolean isConnect) {
			// A disconnect notification does nothing here.
			if (isConnect) {
				activity.launchApplication();
				CallbackManager.getInstance().startSubscribeAll();
				SubscribeCommand ncmd = new SubscribeCommand();
				ncmd.setCommandType(0);
				activity.remoteService.sendCommand(ncmd);
			}

			return false;
		}

		/*
		 * (non-Javadoc)
		 *
		 * @see
		 * com.zennolor.pavc.viera.service.ServiceListener#notifyNetworkChange
		 * (com.zennolor.pavc.viera.service.NetworkType)
		 */
		@Override
		public boolean notifyNetworkChange(NetworkType typeOfNetwork) {
			return false;
		}

		/*
		 * (non-Javadoc)
		 *
		 * @see
		 * com.zennolor.pavc.viera.service.ServiceListener#notifySubscribe(
		 * com.zennolor.pavc.viera.service.data.SubscribeData)
		 */
		@Override
		public boolean notifySubscribe(SubscribeData data) {
			if (data instanceof NrcSubscribeData) {
				// Any NRC subscription data cancels message 0 if it is pending on the activity's
				// timeoutHandler.
				activity.timeoutHandler.removeMessages(0);
				// For any app info other than HC, the hybridcast data, the hybridcast ids and the
				// pending uuid are cleared together.
				if (((NrcSubscribeData) data).getAppInfo() != ApplicationInfo.HC) {
					((VieraRemoteApplication) activity.getApplication())
							.clearHybridcastData();
					((VieraRemoteApplication) activity.getApplication())
							.clearHybridCastIds();
					((VieraRemoteApplication) activity.getApplication())
									.clearPendingUuid();
				}
			}
			return false;
		}

		/*
		 * (non-Javadoc)
		 *
		 * @see
		 * com.zennolor.pavc.viera.service.ServiceListener#notifyEvent(com.zennolor
		 * .pavc.viera.service.DlnaCommand, java.lang.Object)
		 */
		@Override
		public boolean notifyEvent(DlnaCommand command, Object data) {
			if (command instanceof NrcCommand) {
				NrcCommand ncmd = (NrcCommand) command;
				// Only command type 20 is inspected, and for it only a getEncResult value of 606
				// leads to runOnMainThread.
				if (ncmd.getCommandType() == 20) {
					switch (ncmd.getEncResult()) {
					case 606:
						activity.runOnMainThread();
						break;
					default:
					break;
					}
				}
			}
			return false;
		}

		/*
		 * (non-Javadoc)
		 *
		 * @see
		 * com.zennolor.pavc.viera.service.ServiceListener#notifyMessage(int,
		 * com.zennolor.pavc.viera.service.MessageType,
		 * com.zennolor.pavc.viera.service.DeviceType, int, java.lang.String)
		 */
		@Override
		public boolean notifyMessage(int id, MessageType type,
				DeviceType deviceType, int extId, String message) {
			return false;
		}

		/*
		 * (non-Javadoc)
		 *
		 * @see
		 * com.zennolor.pavc.viera.service.ServiceListener#notifyError(int,
		 * int)
		 */
		@Override
		public boolean notifyError(int deviceId, int errorId) {
			// Device 22 with error 606 calls runOnMainThread. Case 22 then falls into default, so
			// every path returns false.
			switch (deviceId) {
			case 22:
				switch (errorId) {
					case 606:
						activity.runOnMainThread();
						break;
					default:
						break;
				}
			default:
				return false;
			}
		}

	}
