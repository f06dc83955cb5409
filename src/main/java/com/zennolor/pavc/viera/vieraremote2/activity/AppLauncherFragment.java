package com.zennolor.pavc.viera.vieraremote2.activity;

import android.app.ListFragment;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import com.zennolor.pavc.viera.service.DeviceType;
import com.zennolor.pavc.viera.service.DlnaCommand;
import com.zennolor.pavc.viera.service.MessageType;
import com.zennolor.pavc.viera.service.NetworkType;
import com.zennolor.pavc.viera.service.ServiceController;
import com.zennolor.pavc.viera.service.ServiceListener;
import com.zennolor.pavc.viera.service.ServiceState;
import com.zennolor.pavc.viera.service.data.AppLauncherData;
import com.zennolor.pavc.viera.service.data.NrcCommand;
import com.zennolor.pavc.viera.service.data.SubscribeData;
import com.zennolor.pavc.viera.vieraremote2.R;
import com.zennolor.pavc.viera.vieraremote2.VieraRemoteApplication;
import com.zennolor.pavc.viera.vieraremote2.common.ErrorDialog;
import com.zennolor.pavc.viera.vieraremote2.common.RemoteMode;
import com.zennolor.pavc.viera.vieraremote2.view.FlickAction;
import com.zennolor.pavc.viera.vieraremote2.view.FlickListener;
import com.zennolor.pavc.viera.vieraremote2.view.FlickPanelView;
import com.zennolor.pavc.viera.vieraremote2.view.TouchMode;

import java.util.ArrayList;

/**
 * Shows the list of applications that is loaded from the TV and installs or
 * launches the selected one.
 *
 * A long press on an item shows the FlickPanel for that application.
 */
public class AppLauncherFragment extends ListFragment
	implements View.OnTouchListener, AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener,
	ServiceListener, FlickListener {

	//----- Fields -----
	private VieraRemoteActivity remoteActivity;
	/**
	 * Shared controller instance; this fragment is registered as its listener only between
	 * onResume and onPause.
	 */
	private ServiceController dlnaManager = ServiceController.getInstance();

	private boolean isFlicking = false;
	private FlickPanelView flickPanel;
	private AppLauncherData selectedData;

	private Handler handler;
	private Handler messageHandler;

	private static final String TAG = AppLauncherFragment.class.getSimpleName();

	// Shows the loading dialog while the application list is requested

	private void requestAppList() {


		remoteActivity.showListLoadingDialog();
	}

	/**
	 * Processes the result of a command sent to the TV.
	 *
	 * @param msg
	 *            Message with the command type and its result.
	 */
	void handleMessage(Message msg) {
		// arg1 is the command type copied in notifyEvent: 3 for the list, 4 for install and 5 for
		// launch, matching the commands sent in this class. arg2 is 1 on success and 0 otherwise.
		AppLauncherAdapter adapter = null;

		switch (msg.arg1) {
		// The loading dialog shown by requestAppList is dismissed whatever the outcome of the list
		// request.
		case 3:

			hideProgress();

			if (msg.arg2 == 1) {

				// On success with a payload that is not a list, the current list is kept and no
				// error is shown.
				if (msg.obj instanceof ArrayList<?>) {

					ArrayList<AppLauncherData> myList = (ArrayList<AppLauncherData>) msg.obj;

					if (myList == null) {

						showListError();
					}

					adapter = new AppLauncherAdapter(getActivity(), myList, getListView());

					getListView().setAdapter(adapter);
				}
			} else {

				showListError();
			}
			break;
		case 4:

			if (msg.arg2 != 1) {

				showInstallError();
			}
			break;
		case 5:

			if (msg.arg2 != 1) {

				showLaunchError();
			} else {

				// After a successful launch, the activity is switched into its current remote mode
				// again.
				RemoteMode mode = remoteActivity.getCurrentMode();
				VieraRemoteActivity act = ((VieraRemoteActivity) getActivity());
				act.switchMode(mode, null, false);
			}
			break;
		}
	}

	/**
	 * Wrapper function to create the command for the TV based on its status.
	 *
	 * Installs the application if it is installable, otherwise launches it.
	 *
	 * @param data
	 *            {@link AppLauncherData} object containing the application information.
	 */
	private void sendAppCommand(AppLauncherData data) {
		NrcCommand command;

		// Installable apps get command 4 (install), while RUNNING, STOP and UNKNOWN get command 5
		// (launch). The reply comes back through notifyEvent with the same type.
		switch (data.getStatus()) {

		case INSTALLABLE:

			command = new NrcCommand();
			command.setCommandType(4);
			command.setAppLauncherData(data);
			dlnaManager.sendCommand(command);
			break;

		case RUNNING:
		case STOP:
		case UNKNOWN:
			command = new NrcCommand();
			command.setCommandType(5);
			command.setAppLauncherData(data);
			dlnaManager.sendCommand(command);

			break;
		}
	}

	/**
	 * Hides the progress indicator as the command request is completed.
	 */
	final void hideProgress() {

		remoteActivity.dismissListLoadingDialog();
	}

	/**
	 * On error in installing the application, shows a Dialog to indicate the error.
	 */
	private void showInstallError() {

		ErrorDialog dialog = new ErrorDialog(getActivity());
		dialog.setMessage(getResources().getString(R.string.applauncher_install_app_error));
		dialog.setButtons(ErrorDialog.OK_BUTTON, ErrorDialog.CANCEL_BUTTON);
		dialog.show(ErrorDialog.DEFAULT_WIDTH, ErrorDialog.DEFAULT_HEIGHT);
	}

	/**
	 * On error in launching the application, shows a Dialog to indicate the error.
	 */
	final void showLaunchError() {

		ErrorDialog dialog = new ErrorDialog(getActivity());
		dialog.setMessage(getResources().getString(R.string.applauncher_launch_app_error));
		dialog.setButtons(ErrorDialog.OK_BUTTON, ErrorDialog.CANCEL_BUTTON);
		dialog.show(ErrorDialog.DEFAULT_WIDTH, ErrorDialog.DEFAULT_HEIGHT);
	}

	/**
	 * On error in listing the applications, shows a Dialog to indicate the error.
	 */
	final void showListError() {

		ErrorDialog dialog = new ErrorDialog(getActivity());
		dialog.setMessage(getResources().getString(R.string.applauncher_get_applist_error));
		dialog.setButtons(ErrorDialog.OK_BUTTON, ErrorDialog.CANCEL_BUTTON);
		dialog.show(ErrorDialog.DEFAULT_WIDTH, ErrorDialog.DEFAULT_HEIGHT);
	}

	//----- FlickPanel methods -----

	public void setFlickPanel(FlickPanelView fp) {
		// This must be called before any long press, because onItemLongClick uses flickPanel
		// without a null check.
		flickPanel = fp;
		flickPanel.setOnFlickPanelListener(this);
	}

	/**
	 * Implementation of FlickListener(the FlickPanel must be available to call).
	 *
	 * @param flickAction  The action of the flick event.
	 * @param touchMode  The touch mode.
	 */
	@Override
	public void onFlick(FlickAction flickAction, TouchMode touchMode) {

		// FLICK_UP falls through to DROP_UP. Both send the command for the item chosen by the last
		// long press, and other actions are ignored.
		switch (flickAction) {

		case FLICK_UP:  //----- UP: install or launch the selected app

		case DROP_UP:

			sendAppCommand(selectedData);
			break;
		}
	}

	/**
	 * Receives error codes from service controller and posts the matching
	 * task to the UI thread.
	 *
	 * @param error
	 *            Error type.
	 * @param errorDetail
	 *            Error detail.
	 *
	 */
	@Override
	public boolean notifyError(int error, int errorDetail) {

		// Codes 1, 2 and 8 report a failed connection, and 6 and 7 post two different refresh
		// tasks. All tasks run through the handler created in onActivityCreated, and other codes
		// are ignored.
		switch (error) {

		case 1:
		case 2:
		case 8:
			handler.post(new ConnectionFailedRunnable(this));
			break;
		case 6:
			handler.post(new AppLauncherRefreshTask2(this));
			break;
		case 7:
			handler.post(new AppLauncherRefreshTask(this));
			break;

		}

		return false;
	}

	/**
	 * To notify message from service controller.
	 *
	 * @param command
	 *            Command from device.
	 * @param type
	 *            Message type.
	 * @param device
	 *            Device type.
	 * @param status
	 *            Event status.
	 * @param remote
	 *            Remote description.
	 *
	 */
	@Override
	public boolean notifyMessage(int command, MessageType type, DeviceType device, int status,
			String remote) {
		return false;
	}

	/**
	 * To notify the device events.
	 *
	 * @param command
	 *            Command from the controller.
	 * @param something
	 *            Data object from the device.
	 */
	@Override
	public boolean notifyEvent(DlnaCommand command, Object something) {

		boolean result = false;

		// Only NrcCommand results are forwarded, packed as command type, a 1/0 success flag and
		// the payload for handleMessage.
		if (command instanceof NrcCommand) {

			NrcCommand event = (NrcCommand) command;
			Message msg = new Message();
			msg.what = 1;
			msg.arg1 = event.getCommandType();
			msg.arg2 = event.isSuccess() ? 1 : 0;
			msg.obj = something;
			messageHandler.sendMessage(msg);
		}

		return result;
	}

	/**
	 * Notifies with the network type.
	 *
	 * @param networkType
	 *            Type of network info.
	 */
	@Override
	public boolean notifyNetworkChange(NetworkType networkType) {
		return false;
	}

	/**
	 * Notifies with the connection state of the remote device.
	 *
	 * @param state
	 *            Type of connection state.
	 */
	@Override
	public boolean notifyStateChange(ServiceState state) {
		NrcCommand command;

		// On RUNNING, the loading dialog is shown first and then the list request (command 3) is
		// sent. Its reply is handled as case 3 in handleMessage.
		switch (state) {

		case RUNNING:
			requestAppList();
			command = new NrcCommand();
			command.setCommandType(3);

			dlnaManager.sendCommand(command);

			break;
		}

		return false;
	}

	/**
	 * Notifies with the subscription details.
	 *
	 * @param details
	 *            Subscription details.
	 */

	@Override
	public boolean notifySubscribe(SubscribeData details) {
		return false;
	}

	/**
	 * Notifies with the connection event.
	 *
	 * @param connected
	 *            connection state.
	 */

	@Override
	public boolean notifyConnection(boolean connected) {

		return false;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {

		super.onActivityCreated(savedInstanceState);

		// The fragment must be hosted by a VieraRemoteActivity, or this cast throws.
		remoteActivity = (VieraRemoteActivity) getActivity();
		handler = new Handler();

		ListView view = getListView();
		view.setOnItemClickListener(this);
		view.setOnItemLongClickListener(this);
		view.setOnTouchListener(this);
	}

	/** {@inheritDoc} Hides the FlickPanel. */

	@Override
	public void onConfigurationChanged(Configuration config) {
		super.onConfigurationChanged(config);

		// The panel is hidden and any flick in progress ends, so the next touch goes back to the
		// list.
		if (flickPanel != null) {
			flickPanel.setVisibility(View.GONE);
		}
		isFlicking = false;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		VieraRemoteApplication.getInstance().initAnalytics();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.applauncher_fragment_layout, container, false);
	}

	/**
	 * Installs or launches the application on a simple touch event.
	 */

	@Override
	public void onItemClick(AdapterView parent, View v, int position, long id) {
		AppLauncherData data = (AppLauncherData) (parent.getItemAtPosition(position));
		sendAppCommand(data);
	}

	/**
	 * Shows the FlickPanel for the application on a long touch event.
	 */
	@Override
	public boolean onItemLongClick(AdapterView parent, View v, int position, long id) {
		// Kept for onFlick, which sends the command for this item once the gesture completes.
		selectedData = (AppLauncherData) (parent.getItemAtPosition(position));

		isFlicking = true;

		// Fill the FlickPanel with the selected item's thumbnail.

		ImageView iv = (ImageView) v.findViewById(R.id.application_launcher_thumbnail);
		flickPanel.setImageDrawable(iv.getDrawable());
		// The touch position comes from the activity's stored motion event, because this callback
		// carries none.
		flickPanel.showForTouch(remoteActivity.getMotionEvent());

		// Returning true consumes the long press, so onItemClick is not also called for it.
		return true;
	}

	/**
	 * {@inheritDoc} Closes the FlickPanel.
	 */
	@Override
	public void onPause() {
		super.onPause();

		if (flickPanel != null) {
			flickPanel.setVisibility(View.GONE);
		}
		isFlicking = false;

		hideProgress();
		dlnaManager.removeListener(this);
		// The listener is removed before the handler is cleared. Both are created again in
		// onResume.
		messageHandler = null;
	}

	/**
	 * {@inheritDoc} Registers this fragment as service listener.
	 */
	@Override
	public void onResume() {
		super.onResume();

		// The handler is created before the listener is added, so notifyEvent finds it from the
		// first callback on.
		messageHandler = new AppLauncherHandler(this);

		dlnaManager.addListener(this);

		VieraRemoteApplication.getInstance().updateAnalyticsUser("App Launcher");
	}

	/** {@inheritDoc} */
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		boolean flag = false;

		// While a flick is active, every list touch goes to the panel and is consumed, so the list
		// neither scrolls nor clicks.
		if (flickPanel != null && isFlicking) {

			// If flick panel is visible, the touch is handled in the flick panel

			flag = true;

			flickPanel.handleTouch(v, remoteActivity.getMotionEvent());

			switch (event.getAction()) {

			case MotionEvent.ACTION_UP:
			// Lifting the finger or a cancelled gesture ends the flick and hides the panel.
			case MotionEvent.ACTION_CANCEL:

				isFlicking = false;
				flickPanel.hideWithAnimation();
				break;
			}
		}
		return flag;
	}
}
