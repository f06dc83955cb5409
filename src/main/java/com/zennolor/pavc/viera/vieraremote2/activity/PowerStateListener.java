/*
 * Service listener that tracks the device's power state for the controller board. Only notifyEvent
 * does any work, and every method returns false.
 */
package com.zennolor.pavc.viera.vieraremote2.activity;

import com.zennolor.pavc.viera.service.DeviceType;
import com.zennolor.pavc.viera.service.DlnaCommand;
import com.zennolor.pavc.viera.service.MessageType;
import com.zennolor.pavc.viera.service.NetworkType;
import com.zennolor.pavc.viera.service.ServiceListener;
import com.zennolor.pavc.viera.service.ServiceState;
import com.zennolor.pavc.viera.service.data.SubscribeData;
import com.zennolor.pavc.viera.service.data.UpnpCommand;
import com.zennolor.pavc.viera.service.data.VieraInformationData;

class PowerStateListener implements ServiceListener{

	final SimpleModeControllerBoardFragment fragment;
	PowerStateListener(SimpleModeControllerBoardFragment fragment) {
		super();
		this.fragment = fragment;
	}

			/**
			 * State, connection, network, subscribe, message and error notifications are all
			 * ignored.
			 */
			@Override
			public boolean notifyStateChange(ServiceState state) {
				return false;
			}

			@Override
			public boolean notifyConnection(boolean isConnect) {
				return false;
			}

			@Override
			public boolean notifyNetworkChange(NetworkType typeOfNetwork) {
				return false;
			}

			@Override
			public boolean notifySubscribe(SubscribeData data) {
				return false;
			}

			@Override
			public boolean notifyMessage(int id, MessageType type,
					DeviceType deviceType, int extId, String message) {
				return false;
			}

			@Override
			public boolean notifyError(int deviceId, int errorId) {
				return false;
			}

			@Override
			public boolean notifyEvent(DlnaCommand command, Object data) {
				// Only successful UPnP commands are read, so a failed one leaves powerOn
				// unchanged.
				if (command instanceof UpnpCommand && ((UpnpCommand) command).isSuccess()) {
					UpnpCommand upnpCommand = (UpnpCommand)command;
					// For command type 3, the information data's power flag is copied into
					// powerOn, which BoardClickListener uses to choose the power key it sends.
					if (upnpCommand.getCommandType() == 3) {
						VieraInformationData vieraData = upnpCommand.getVieraInformationData();
						fragment.powerOn = vieraData.isPower();
					}
				}
				return false;
			}
		}
