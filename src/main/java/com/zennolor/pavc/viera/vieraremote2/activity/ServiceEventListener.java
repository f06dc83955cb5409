/*
 * Receives the device service's callbacks for the list fragment and acts on list commands: content
 * list replies and failures, search replies, the refresh trigger after the service starts or
 * command 20 succeeds, and error screens. Every callback returns false.
 */
package com.zennolor.pavc.viera.vieraremote2.activity;

import android.os.Handler;
import android.os.Looper;

import com.zennolor.pavc.viera.log.Log2;
import com.zennolor.pavc.viera.service.DeviceType;
import com.zennolor.pavc.viera.service.DlnaCommand;
import com.zennolor.pavc.viera.service.MessageType;
import com.zennolor.pavc.viera.service.NetworkType;
import com.zennolor.pavc.viera.service.ServiceListener;
import com.zennolor.pavc.viera.service.ServiceState;
import com.zennolor.pavc.viera.service.data.NrcCommand;
import com.zennolor.pavc.viera.service.data.SubscribeData;

class ServiceEventListener implements ServiceListener {
    final SimpleModeListFragment fragment;

    ServiceEventListener(SimpleModeListFragment _layoutFragment) {
        fragment = _layoutFragment;
    }

    @Override
    public boolean notifyConnection(boolean _isOnline) { return false; }

    @Override
    public boolean notifySubscribe(SubscribeData _subscribeData) { return false; }

    @Override
    public boolean notifyStateChange(ServiceState _state) {
        // On NRC versions below 4 the refresh starts when the service reaches RUNNING; from
        // version 4 it waits for command 20 in notifyEvent instead.
        if (_state == ServiceState.RUNNING) {
            if (!fragment.getSimpleModeActivity().isNrcVersionAtLeast4()) {
                fragment.postResetAndRefresh();
            }
        }
        return false;
    }

    @Override
    public boolean notifyError(int _commandId, int _errorCode) {
        // Every error is logged before dispatching; ids other than 22, 15 and 16 are only logged.
        Log2.trace(SimpleModeListFragment.TAG, "onError: type=" + _commandId + ", errorCode=" + _errorCode);
        switch (_commandId) {
            case 22:
                // make on error screen
                new Handler(Looper.getMainLooper()).post(new PostErrorCallbackCheck(this));
                break;
            case 15:
                // A content list request (NRC 12) failed: its kind goes back to status 0 and the
                // next queued request is sent.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        // The failed request is taken to be the head of pendingRequests; with an
                        // empty queue nothing is reset.
                        if (!fragment.pendingRequests.isEmpty()) {
                            SearchItemState request = (SearchItemState) fragment.pendingRequests.get(0);
                            fragment.resetKindRequest(request.getKindId());
                        }
                    }
                });
                break;
            case 16:
                // Command 16 failing clears both loading flags, including requestRunning, which
                // SearchEditorActionListener checks before starting a search, then shows the
                // generic error.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        fragment.loading = false;
                        fragment.requestRunning = false;
                        fragment.showErrorState(ErrorType.OTHER_ERROR);
                    }
                });
                break;
        }
        return false;
    }

    @Override
    public boolean notifyNetworkChange(NetworkType _networkType) { return false; }

    @Override
    public boolean notifyEvent(DlnaCommand _command, Object result) {
		if (_command instanceof NrcCommand) {
            NrcCommand command = (NrcCommand) _command;
			if (command.isSuccess() && command.getCommandType() == 13) {
                // A search reply clears the loading flags here, on the caller's thread, then hands
                // the result to searchHandler as the message object.
                fragment.loading = false;
                fragment.requestRunning = false;
                fragment.searchHandler.sendMessage(fragment.searchHandler.obtainMessage((command.isSuccess()) ? 1 : 0, result));
			} else if (command.isSuccess() && command.getCommandType() == 12) {
                // Unlike the failure case below, success goes straight to sendContentListMessage
                // without a post here.
                fragment.sendContentListMessage(command, result);
			} else if (!command.isSuccess() && command.getCommandType() == 12) {
                // The kind id is read now into a final local so the posted runnable can use it.
                final String kindId = command.getContentListKindId();
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        fragment.resetKindRequest(kindId);
                    }
                });
			} else if (command.getCommandType() == 20) {
                // Only from NRC version 4 does command 20 drive the refresh; with older versions
                // it is ignored here.
                if (fragment.getSimpleModeActivity().isNrcVersionAtLeast4()) {
                    if (command.isSuccess()) {
                        fragment.postResetAndRefresh();
                    } else {
                        // A failed command 20 leads to PostCommandErrorCheck, which picks an error
                        // state from network and connection status.
                        new Handler(Looper.getMainLooper()).post(new PostCommandErrorCheck(this));
                    }
                }
            }
        }
        return false;
    }

    @Override
    public boolean notifyMessage(int _commandId, MessageType _messageType, DeviceType _devType, int _messageId, String _message) { return false; }
}
