/*
 * Listens to the DLNA service while a device is being selected, reading and writing the activity's
 * service, uuid, welcomeView and errorDialog fields directly. When the service reports RUNNING, it
 * sends a type-3 UpnpCommand for the chosen uuid. When an event for that command type arrives, it
 * detaches from the service and starts the next screen. A service error unbinds and shows an error
 * dialog, while a failed send only shows the dialog. Every callback returns false.
 */
package com.zennolor.pavc.viera.vieraremote2.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.zennolor.pavc.viera.service.DeviceType;
import com.zennolor.pavc.viera.service.DlnaCommand;
import com.zennolor.pavc.viera.service.MessageType;
import com.zennolor.pavc.viera.service.NetworkType;
import com.zennolor.pavc.viera.service.ServiceListener;
import com.zennolor.pavc.viera.service.ServiceState;
import com.zennolor.pavc.viera.service.data.SubscribeData;
import com.zennolor.pavc.viera.service.data.UpnpCommand;
import com.zennolor.pavc.viera.vieraremote2.VieraRemoteApplication;

class DeviceSelectCallback implements ServiceListener {
	
	final DeviceSelectActivityInternal activity;
	
	DeviceSelectCallback(final DeviceSelectActivityInternal activity) {
		this.activity = activity;
	}
	
	@Override
	public boolean notifyMessage(int requestCode, MessageType messageType, DeviceType deviceType, int resultCode, String message) {
		return false;
	}
	
	@Override
	public boolean notifyEvent(DlnaCommand command, Object object) {
		if(command instanceof UpnpCommand) {
			UpnpCommand upnpCmd = (UpnpCommand)command;
			// Only events for command type 3, the type sent in notifyStateChange, lead onward; any
			// other event falls through to return false.
			if(upnpCmd.getCommandType() == 3) {
				// The first-run flag is cleared here, so the welcome view is hidden only on the
				// first successful connection.
				if(VieraRemoteApplication.isFirstTime() == true) {
					VieraRemoteApplication.setFirstTime(false);
					this.activity.welcomeView.hide();
				}
				// Detaching before navigating stops later service events from reaching this
				// listener after the activity has finished.
				this.activity.service.removeListener(this);
				this.activity.service.unbindDlnaService(true);
				
				// Posting to the main looper makes the window flag change run on the UI thread,
				// whatever thread delivers this event.
				Handler handler = new Handler(Looper.getMainLooper());
				handler.post(new ClearFlagRunnable(this));
				
				Intent intent;
				// NRC 4.0 or more without stored PIN credentials goes to the device list to pair.
				// Simple mode is used only when the TV supports it and the last mode was not
				// "LAST_MODE_FULL". Otherwise the full remote opens.
				if(upnpCmd.getVieraInformationData().getNrcVersion() >= 4.0f
					&& !((VieraRemoteApplication)this.activity.getApplication()).hasPinCredentials(upnpCmd.getVieraInformationData().getUuid())) {
					intent = new Intent(this.activity, SearchDeviceListActivity.class);
				}
				else if(((VieraRemoteApplication)this.activity.getApplication()).isSimpleModeSupported(upnpCmd.getVieraInformationData()) == true 
					&& ((VieraRemoteApplication)this.activity.getApplication()).getLastMode().equals("LAST_MODE_FULL") == false) {
					intent = new Intent(this.activity, SimpleModeActivity.class);
				}
				else {
					// The layout enum travels as its ordinal, so the receiving activity has to
					// decode it with the same enum order; reordering that enum changes the layout
					// picked.
					int cursorType = ((VieraRemoteApplication)this.activity.getApplication()).getRemoteLayout(upnpCmd.getVieraInformationData()).ordinal();
					intent = new Intent(this.activity, VieraRemoteActivity.class);
					intent.putExtra("EXTRA_FUNCTION_CURSOR", cursorType);
					boolean hasVoiceInput = ((VieraRemoteApplication)this.activity.getApplication()).hasVoiceInput(upnpCmd.getVieraInformationData());
					intent.putExtra("EXTRA_IS_SHOW_MIC_BUTTON", hasVoiceInput);
					intent.putExtra("EXTRA_OPEN_SIDE_MENU", true);
					// With CLEAR_TOP, an existing VieraRemoteActivity in the task is brought
					// forward and the activities above it are closed, instead of stacking a second
					// copy.
					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				}
				
				this.activity.startActivity(intent);
				// Finishing means Back from the remote does not return to this selection screen.
				this.activity.finish();
				
				return false;
			}
		}
		return false;
	}
	
	@Override
	public boolean notifyError(int resultCode, int errorCode) {
		this.activity.service.removeListener(this);
		this.activity.service.unbindDlnaService(true);
		
		this.activity.dismissSearchDialog();
		
		// The null guard keeps at most one error dialog open, and this class never clears the
		// field, so later errors from here show nothing new.
		if(this.activity.errorDialog == null) {
			this.activity.errorDialog = new ErrorDialogFragment();
			this.activity.errorDialog.show(this.activity.getFragmentManager(), null);
		}
		
		return false;
	}
	
	@Override
	public boolean notifyStateChange(ServiceState state) {
		switch(state) {
		case RUNNING:
			UpnpCommand apiVersionCmd = new UpnpCommand();
			apiVersionCmd.setCommandType(3);
			apiVersionCmd.setUuid(this.activity.uuid);
			apiVersionCmd.setRetryCount(10);
			boolean retval = this.activity.service.sendCommand(apiVersionCmd);
			
			// A false result from sendCommand shows the error dialog, unless one is already up,
			// but the service stays bound, unlike in notifyError.
			if(retval == false && this.activity.errorDialog == null) {
				this.activity.errorDialog = new ErrorDialogFragment();
				this.activity.errorDialog.show(this.activity.getFragmentManager(), null);
			}
			
			break;
		default:
			break;
		}
		return false;
	}
	
	@Override
	public boolean notifySubscribe(SubscribeData data) {
		return false;
	}
	
	@Override
	public boolean notifyNetworkChange(NetworkType networkType) {
		return false;
	}
	
	@Override
	public boolean notifyConnection(boolean connection) {
		return false;
	}
}
