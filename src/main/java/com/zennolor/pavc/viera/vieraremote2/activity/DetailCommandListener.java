/*
 * Passes service callbacks to the detail fragment's uiHandler for the UI thread to handle. Message
 * 1 carries the event object when a successful NRC command of type 16 matches the item on display.
 * Message 0, with no object, is sent when type 16 names a different item or when process 18
 * reports an error. Every callback returns false.
 */
package com.zennolor.pavc.viera.vieraremote2.activity;

import com.zennolor.pavc.viera.service.DeviceType;
import com.zennolor.pavc.viera.service.DlnaCommand;
import com.zennolor.pavc.viera.service.MessageType;
import com.zennolor.pavc.viera.service.NetworkType;
import com.zennolor.pavc.viera.service.ServiceListener;
import com.zennolor.pavc.viera.service.ServiceState;
import com.zennolor.pavc.viera.service.data.NrcCommand;
import com.zennolor.pavc.viera.service.data.SubscribeData;

/**
 * Service listener of the detail fragment
 */
class DetailCommandListener implements ServiceListener {
	final SimpleModeDetailFragment fragment;

	DetailCommandListener(SimpleModeDetailFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public boolean notifyError(int processId, int errorSubId) {
		// Errors from any other process are ignored.
		if (processId == 18) {
			// report the failure to the UI thread
			fragment.uiHandler.sendMessage(fragment.uiHandler.obtainMessage(0, null));
		}
		return false;
	}

	@Override
	public boolean notifyMessage(int processId, MessageType messageType, DeviceType deviceType, int messageType2, String message) {
		return false;
	}

	@Override
	public boolean notifyEvent(DlnaCommand command, Object object) {
	    if (command instanceof NrcCommand) {
	        NrcCommand nrcCommand= (NrcCommand) command; 
	        // Failed NRC commands post nothing, so no update reaches the UI for them.
	        if (!nrcCommand.isSuccess()) {
	            return false;
	        }
	        if (nrcCommand.getCommandType() == 16) {
	            // The reply counts only if its kind id, keyword and detail id all match the item
	            // now on display.
	            if (fragment.isCurrentItem(nrcCommand.getContentListKindId(), nrcCommand.getContentListKeyWord(), nrcCommand.getDescriptionDetailId())) {
	                // update UI
	                fragment.uiHandler.sendMessage(fragment.uiHandler.obtainMessage(1, object));
	            } else {
	                // current item was changed
	                fragment.uiHandler.sendMessage(fragment.uiHandler.obtainMessage(0, null));
	            }
	        }
	    }
	    return false;
	}

	@Override
	public boolean notifyNetworkChange(NetworkType network) {
		return false;
	}

	@Override
	public boolean notifyStateChange(ServiceState state) {
		return false;
	}

	@Override
	public boolean notifySubscribe(SubscribeData data) {
		return false;
	}

	@Override
	public boolean notifyConnection(boolean isNetworkConnection) {
		return false;
	}

}
