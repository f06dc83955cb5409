/*
 * Lists devices found by DLNA discovery, plus a separate demo entry, and lets the user delete
 * saved entries or pick one to connect to before a remote screen starts. onResume registers this
 * activity as a ServiceListener and binds the service. notifyStateChange then starts discovery and
 * notifyEvent merges each result into deviceAdapter. An item click sends a connect command, and
 * its reply or notifyError leads to openRemote, PIN pairing or a failure dialog. Service notices
 * arrive on the service's command thread, so dialogs and remote launches go through handler posts.
 * editMode, demoMode, selectedUuid and progressDialog are shared between the click handlers and
 * those callbacks.
 */
package com.zennolor.pavc.viera.vieraremote2.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Space;
import android.widget.TextView;

import com.zennolor.pavc.viera.service.ControlMode;
import com.zennolor.pavc.viera.service.DeviceType;
import com.zennolor.pavc.viera.service.DlnaCommand;
import com.zennolor.pavc.viera.service.MessageType;
import com.zennolor.pavc.viera.service.NetworkType;
import com.zennolor.pavc.viera.service.ServiceController;
import com.zennolor.pavc.viera.service.ServiceListener;
import com.zennolor.pavc.viera.service.ServiceState;
import com.zennolor.pavc.viera.service.connect.ConnectionManager;
import com.zennolor.pavc.viera.service.data.SubscribeData;
import com.zennolor.pavc.viera.service.data.UpnpCommand;
import com.zennolor.pavc.viera.service.data.VieraInformationData;
import com.zennolor.pavc.viera.service.jni.VieraDeviceData;
import com.zennolor.pavc.viera.vieraremote2.DestinationManager;
import com.zennolor.pavc.viera.vieraremote2.R;
import com.zennolor.pavc.viera.vieraremote2.VieraRemoteApplication;
import com.zennolor.pavc.viera.vieraremote2.common.PairingResultListener;
import com.zennolor.pavc.viera.vieraremote2.common.PinPairingController;
import com.zennolor.pavc.viera.vieraremote2.common.RemoteMode;
import com.zennolor.pavc.viera.vieraremote2.view.WelcomeView;

import java.util.ArrayList;
import java.util.Locale;

public class SearchDeviceListActivity extends Activity implements
		OnClickListener, OnItemClickListener, ServiceListener,
		PairingResultListener {
	@SuppressWarnings("unused")
	private static final String TAG = SearchDeviceListActivity.class
			.getSimpleName();
	/**
	 * Built over the devices field in onCreate. The delete loop in onClick walks that field while
	 * removing items through this adapter.
	 */
	DeviceListAdapter deviceAdapter = null;
	ServiceController service = ServiceController.getInstance();
	ArrayList devices = new ArrayList();
	TextView nameText;
	/**
	 * Created with the activity on the UI thread, so anything posted to it runs there.
	 */
	Handler handler = new Handler();

	/**
	 * Discovery results whose UUID equals this value are marked checked. It is emptied when that
	 * device is deleted.
	 */
	String selectedUuid = "";

	private WelcomeView welcomeView;
	private ImageButton editButton;
	private ImageButton deleteButton;
	private ImageView tipsInfoButton;
	private ListView deviceListView;

	DeviceListAdapter demoAdapter = null;
	boolean editMode = false;
	/**
	 * Starts true so that onCreate's switchAdapter(false) is not skipped as a no-op and actually
	 * installs deviceAdapter.
	 */
	private boolean demoMode = true;
	boolean dialogShown = false;
	private LinearLayout baseLayout = null;

	/**
	 * Set while PIN pairing is under way. onPinResult and a connect with stored credentials drop
	 * it, and onPause stops it.
	 */
	private PinPairingController pairingDialog;

	private ProgressDialog progressDialog;

	/**
	 * While in edit mode the status text is left alone, so the delete prompt is not replaced by
	 * discovery messages.
	 */
	void setStatusText(int resId) {
		if (editMode == false) {
			nameText.setText(resId);
		}
	}

	/**
	 * Picks SimpleModeActivity when the application reports simple-mode support. Otherwise it
	 * picks VieraRemoteActivity, passing the layout ordinal, an open side menu and the mic-button
	 * flag. notifyError's id 8 path builds the same intent inline.
	 */
	private void openRemote(VieraInformationData data) {
		postUiUpdate();
		Intent startIntent;
		if (((VieraRemoteApplication) getApplication())
				.isSimpleModeSupported(data)) {
			((VieraRemoteApplication) getApplication()).clearSimpleModeLastKind();
			startIntent = new Intent(SearchDeviceListActivity.this,
					SimpleModeActivity.class);
		} else {
			startIntent = new Intent(SearchDeviceListActivity.this,
					VieraRemoteActivity.class);
			startIntent.putExtra("EXTRA_FUNCTION_CURSOR",
					((VieraRemoteApplication) getApplication())
							.getRemoteLayout(data)
							.ordinal());
			startIntent.putExtra("EXTRA_OPEN_SIDE_MENU", true);
			startIntent.putExtra("EXTRA_IS_SHOW_MIC_BUTTON",
					((VieraRemoteApplication) getApplication())
							.hasVoiceInput(data));
		}
		startRemote(startIntent);
	}

	/**
	 * Connect notices come on the service's command thread: the remote is started, and this
	 * screen finished, on the UI thread.
	 */
	private void startRemote(final Intent startIntent) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				startActivity(startIntent);
				SearchDeviceListActivity.this.finish();
			}
		});
	}

	/**
	 * Does nothing when already in the requested mode. Otherwise it swaps the list's adapter and
	 * records the mode, which updateButtons reads.
	 */
	void switchAdapter(boolean isDemo) {
		if (demoMode == isDemo) {
			return;
		}

		if (isDemo) {
			deviceListView.setAdapter(demoAdapter);
		} else {
			deviceListView.setAdapter(deviceAdapter);
		}

		demoMode = isDemo;
	}

	/**
	 * Returns true only when the default locale is Japanese and an agreement is needed, after
	 * starting AdlaAgreementActivity. Outside Japan it reveals baseLayout and returns false. In
	 * Japan with no agreement pending it returns false and leaves baseLayout unchanged.
	 */
	boolean checkAdlaAgreement(final int requestCode) {
		boolean ret = false;
		if (Locale.JAPAN.toString().equals(Locale.getDefault().toString())) {
			if (((VieraRemoteApplication) getApplication()).needsAdlaAgreement()) {
				ret = true;
				Intent intent = new Intent(this, AdlaAgreementActivity.class);
				startActivityForResult(intent, requestCode);
			}
		} else {
			baseLayout.setVisibility(View.VISIBLE);
		}
		return ret;
	}

	/**
	 * Runs DeviceSearchResultPoster on a new thread. It is the fallback whenever discovery command
	 * 0 cannot be sent or the service reports STOP.
	 */
	final void startDiscovery() {
		Thread fetcher = new Thread(new DeviceSearchResultPoster(this));
		fetcher.start();
	}

	/**
	 * While discovering, all three buttons are hidden. In edit mode only delete shows, in demo
	 * mode only tips shows, and otherwise tips and edit show.
	 */
	final void updateButtons(boolean isDiscovering) {
		if (isDiscovering) {
			tipsInfoButton.setVisibility(View.GONE);
			editButton.setVisibility(View.GONE);
			deleteButton.setVisibility(View.GONE);
		} else {
			if (editMode) {
				tipsInfoButton.setVisibility(View.GONE);
				editButton.setVisibility(View.GONE);
				deleteButton.setVisibility(View.VISIBLE);
			} else {
				if (demoMode) {
					tipsInfoButton.setVisibility(View.VISIBLE);
					editButton.setVisibility(View.GONE);
					deleteButton.setVisibility(View.GONE);
				} else {
					tipsInfoButton.setVisibility(View.VISIBLE);
					editButton.setVisibility(View.VISIBLE);
					deleteButton.setVisibility(View.GONE);
				}
			}
		}
	}

	/**
	 * Appends every saved history entry to deviceAdapter and returns how many were added. It
	 * returns 0 without any change when the adapter or the loaded list is null.
	 */
	final int loadDevices() {
		int count = 0;
		ArrayList list = VieraRemoteApplication.loadHistoryList();
		if (null != deviceAdapter && null != list) {
			int size = list.size();
			if (size > 0) {
				for (int i = 0; i < size; i++) {
					final VieraDeviceData deviceData = (VieraDeviceData) list
							.get(i);
					deviceAdapter.add(deviceData);
					count++;
				}
			}
		}
		return count;
	}

	/**
	 * A fresh Handler on the main looper makes FullscreenFlagClearTask run on the UI thread,
	 * whichever thread calls this.
	 */
	private void postUiUpdate() {
		Handler handler = new Handler(Looper.getMainLooper());
		FullscreenFlagClearTask fullscreenClearTask = new FullscreenFlagClearTask(
				this);
		handler.post(fullscreenClearTask);
	}

	InformationDialogFragment infoDialog;

	/**
	 * The dialog is built and shown only while infoDialog is null. dismissInformationDialog does
	 * not reset this field.
	 */
	public void showInformationDialog() {
		if (infoDialog == null) {
			infoDialog = InformationDialogFragment
					.newInstance(ConnectionState.DEVICE_SEARCH);
			infoDialog.setDismissListener(new DeviceDialogDismissListener(this));
			infoDialog.setCancelListener(new DeviceDialogCancelListener(this));
			infoDialog.show(getFragmentManager(), null);
			dialogShown = true;
		}
	}

	private static final int REQ_AGREEMENT_STARTUP = 0;

	private static final int REQ_AGREEMENT_PRESELECTION = 1;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only the preselection request reveals baseLayout. A result for REQ_AGREEMENT_STARTUP, or
		// for any other code, changes nothing here.
		switch (requestCode) {
		case REQ_AGREEMENT_PRESELECTION:
			baseLayout.setVisibility(View.VISIBLE);
			break;

		default:
			break;
		}
	}

	@Override
	public void onPinResult(int method, Object result) {
		// Only method 0 is handled. A non-null result is the paired device's information and opens
		// the remote. The controller reference is dropped either way, so the next connect builds a
		// new one.
		if (method == 0) {
			if (result != null) {
				openRemote((VieraInformationData) result);
			}
			pairingDialog = null;
		}

	}

	@Override
	public boolean notifyError(int id, int error) {
		// onItemClick passes 9 when a local-network connect cannot be sent and 8 for a remote one.
		// Id 2 restarts discovery through the fallback thread.
		switch (id) {
		case 2:
			startDiscovery();
			break;
		case 8:
			if (null != progressDialog) {
				progressDialog.dismiss();
			}

			// Reads back the information onItemClick saved before sending the remote connect
			// command.
			VieraInformationData informationData = new VieraInformationData();
			VieraRemoteApplication.loadInformation(informationData);
			
			if (!informationData.getUuid().equals("")) {
				// Opens the remote when the version is below 4.0 or PIN credentials exist for this
				// UUID. For example, version 4.0 with no credentials does nothing beyond
				// dismissing the progress dialog.
				if (!(informationData.getNrcVersion() >= 4.0F)
					|| ((VieraRemoteApplication)getApplication()).hasPinCredentials(informationData.getUuid())) {
					// Inform destination of selected device.
					DestinationManager.getInstance().setRegion(informationData.getDestination());

					postUiUpdate();
					Intent startIntent;
					if (((VieraRemoteApplication) getApplication())
							.isSimpleModeSupported(informationData)) {
						((VieraRemoteApplication) getApplication()).clearSimpleModeLastKind();
						startIntent = new Intent(SearchDeviceListActivity.this,
								SimpleModeActivity.class);
					} else {
						startIntent = new Intent(SearchDeviceListActivity.this,
								VieraRemoteActivity.class);
						startIntent.putExtra(
								"EXTRA_FUNCTION_CURSOR",
								((VieraRemoteApplication) getApplication())
										.getRemoteLayout(informationData)
										.ordinal());
						startIntent.putExtra("EXTRA_IS_SHOW_MIC_BUTTON",
								((VieraRemoteApplication) getApplication())
										.hasVoiceInput(informationData));
						startIntent.putExtra("EXTRA_OPEN_SIDE_MENU", true);
					}
					startRemote(startIntent);
				}
			}
			break;
		case 9:
			if (null != progressDialog) {
				progressDialog.dismiss();
			}

			// The service reports errors on its command thread: the dialog is built on the UI thread.
			handler.post(new Runnable() {
				@Override
				public void run() {
					AlertDialog.Builder builder = new AlertDialog.Builder(SearchDeviceListActivity.this);
					builder.setMessage(getResources().getString(
							R.string.dialog_connection_failed));
					builder.setPositiveButton(R.string.web_browser_ok, null);
					builder.show();
				}
			});
			break;
		default:
			break;
		}
		return false;
	}

	@Override
	public boolean notifyMessage(int what, MessageType type,
			DeviceType deviceType, int errorCode, String errorMessage) {
		return false;
	}

	@Override
	public boolean notifyEvent(DlnaCommand command, Object result) {
		if (command instanceof UpnpCommand) {
			UpnpCommand uCmd = (UpnpCommand) command;
			// Type 6 carries a list of discovered devices. Types 2 and 3 are the replies to the
			// local and remote connect commands that onItemClick sends.
			if (uCmd.isSuccess()
					&& uCmd.getCommandType() == 6) {
				// Both posts are made here, in this order, so the history reload runs before the
				// merge of this result; from two threads the merge could run first and be wiped.
				new DeviceSearchRefreshPoster(this).run();
				// In edit mode new results are not merged, so the list stays put while entries are
				// marked for deletion.
				if (editMode == false) {
					ArrayList tmpList = (ArrayList) result;
					// Marks the entry whose UUID equals selectedUuid as checked and clears the
					// flag on every other entry.
					for (int ii = 0; ii < tmpList.size(); ii++) {
						VieraDeviceData dd = (VieraDeviceData) tmpList.get(ii);
						if (dd.getUuid().equals(selectedUuid)) {
							dd.setChecked(true);
						} else {
							dd.setChecked(false);
						}
					}
					new DiscoveredDeviceListUpdater(this,
							tmpList).run();
				}
			} else if (uCmd.isSuccess()
					&& (uCmd.getCommandType() == 2 || uCmd.getCommandType() == 3)) {
				if (null != progressDialog) {
					progressDialog.dismiss();
				}

				VieraInformationData informationData = uCmd
						.getVieraInformationData();
				// Devices at getNrcVersion() 4.0 or above need PIN pairing unless credentials are
				// already stored. For example, 3.5 goes straight to openRemote, and 4.0 without
				// credentials starts pairing.
				if (informationData.getNrcVersion() >= 4.0F) {
					if (((VieraRemoteApplication)getApplication())
							.hasPinCredentials(informationData.getUuid())) {
						if (this.pairingDialog != null) {
							this.pairingDialog = null;
						}
						openRemote(informationData);
					} else {
						// Reuses an existing controller, so a repeated reply restarts the same
						// pairing instead of creating another.
						if (this.pairingDialog == null) {
							this.pairingDialog = new PinPairingController(this, informationData);
						}
						this.pairingDialog.startPairing();
					}
				} else {
					openRemote(informationData);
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
		switch (state) {
		// Once the service runs, discovery starts with command type 0. If that cannot be sent, or
		// the service stops, the fallback thread runs instead.
		case RUNNING:
			UpnpCommand cmd = new UpnpCommand();
			cmd.setCommandType(0);
			boolean res = service.sendCommand(cmd);
			if (!res) {
				startDiscovery();
			}
			break;
		case STOP:
			startDiscovery();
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
	public boolean notifyConnection(boolean result) {
		return false;
	}

	public void dismissInformationDialog() {
		if (infoDialog != null) {
			// Dismisses only while the fragment still holds a dialog.
			if (infoDialog.getDialog() != null) {
				infoDialog.dismiss();
			}
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		((VieraRemoteApplication) getApplication()).setPendingChanges(false);

		// Must come before setContentView, since the platform rejects window feature requests once
		// content has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow()
				.addFlags(
						WindowManager.LayoutParams.FLAG_FULLSCREEN);

		if (((VieraRemoteApplication) getApplication()).isTablet()) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER);
		} else {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}
		setContentView(R.layout.device_select_layout);

		// The service is started only when it is stopped. onResume binds to it afterwards.
		if (service.getState() == ServiceState.STOP) {
			service.setMode(ControlMode.LOCAL);
			service.startDlnaService(getApplicationContext());
		}

		tipsInfoButton = (ImageView) findViewById(R.id.tips_info_button);
		tipsInfoButton.setOnClickListener(this);

		welcomeView = (WelcomeView) findViewById(R.id.welcome_view);
		welcomeView
				.setWelcomeViewEvent(new DeviceSearchStarter(this));

		editButton = (ImageButton) findViewById(R.id.button_edit_devicelist);
		editButton.setOnClickListener(this);
		deleteButton = (ImageButton) findViewById(R.id.button_delete_devicelist);
		deleteButton.setOnClickListener(this);

		deviceAdapter = new DeviceListAdapter(this, this, devices);

		deviceListView = (ListView) findViewById(R.id.list_device_select_device_list);

		switchAdapter(false);

		deviceListView.setOnItemClickListener(this);
		updateButtons(false);

		nameText = (TextView) findViewById(R.id.text_device_select_name);

		VieraDeviceData deviceData = new VieraDeviceData();
		deviceData.setUuid("demo");
		deviceData.setFriendlyName(getResources().getString(
				R.string.device_select_trial_mode));

		// A separate list from the devices field, so the demo entry never appears in
		// deviceAdapter.
		ArrayList devices = new ArrayList();
		demoAdapter = new DeviceListAdapter(this, this, devices);
		demoAdapter.add(deviceData);

		VieraInformationData currentInfo = new VieraInformationData();
		VieraRemoteApplication.loadInformation(currentInfo);
		if (!currentInfo.equals("")) {
			// Taken before the clearing steps below, so the last-used device can still be marked
			// when discovery reports it.
			String currentUuid = currentInfo.getUuid();
			selectedUuid = currentUuid;
		}

		// Preferenceをクリア
		VieraRemoteApplication.clearPreferences();
		// InfomarionDataをクリア
		service.resetInformationData();
		// ConnectionManagerをクリア
		ConnectionManager cm = ConnectionManager.getInstance();
		cm.clearTvData();

		((VieraRemoteApplication) getApplication()).clearHybridcastData();
		((VieraRemoteApplication) getApplication()).clearHybridCastIds();
		((VieraRemoteApplication) getApplication()).clearPendingUuid();
		((VieraRemoteApplication) getApplication()).clearRemotePrefs();
		baseLayout = (LinearLayout) findViewById(R.id.base_layout);
		VieraRemoteApplication.getInstance().resetSessionState();
	}

	@Override
	public void onClick(View view) {

		UpnpCommand cmd;
		boolean result;

		switch (view.getId()) {
		// Edit device
		case R.id.button_edit_devicelist:
			// Entering edit mode cancels discovery with command type 1 and leaves only the delete
			// button visible.
			setStatusText(R.string.device_select_delete);
			editMode = true;
			cmd = new UpnpCommand();
			cmd.setCommandType(1); // Cancel device discovery.
			service.sendCommand(cmd);
			updateButtons(false);

			// Append additional layout to display check-boxes.
			if (null != deviceAdapter) {
				deviceAdapter.notifyDataSetChanged();
			}
			break;
		// End device editing.
		case R.id.button_delete_devicelist:
			// Terminate device edit mode.
			editMode = false;

			// Actual deleting startup.
			if (null != deviceAdapter) {
				if (null != devices) {
					// Walks from the end so that removing entry ii leaves the indices still to
					// visit unchanged. For example, with 3 entries, removing index 2 keeps 0 and 1
					// valid.
					for (int ii = devices.size() - 1; ii >= 0; ii--) {
						VieraDeviceData device = (VieraDeviceData) devices
								.get(ii);
						if (device.isDeleteChecked()) {
							device.setIsDeleteChecked(false);
							VieraRemoteApplication.unregisterHistory(
									device.getVieraInformationData(),
									device.getHistoryFileIndex());
							((VieraRemoteApplication) getApplication())
									.cleanupAccountData(device
											.getVieraInformationData());
							// Deleting the selected device also clears the stored selection and
							// connection data and empties selectedUuid, so later results are no
							// longer marked checked.
							if (null != selectedUuid
									&& selectedUuid.equals(device.getUuid())) {
								// Preferenceをクリア 選択デバイスも削除対象なので
								VieraRemoteApplication.clearPreferences();
								// InfomarionDataをクリア 選択デバイスも削除対象なので
								service.resetInformationData();
								// ConnectionManagerをクリア 選択デバイスも削除対象なので
								ConnectionManager cm = ConnectionManager
										.getInstance();
								cm.clearTvData();
								selectedUuid = "";
							}

							deviceAdapter.remove(device);
						}
					}

					deviceAdapter.notifyDataSetChanged();
				}
			}

			/**
			 * Restart device discovery.
			 */
			cmd = new UpnpCommand();
			cmd.setCommandType(0);
			result = service.sendCommand(cmd);

			// It is necessary to display the message that search is being performed.
			if (deviceAdapter.getCount() <= 0) {
				if (!result) {
					startDiscovery();
				} else {
					setStatusText(R.string.device_select_discovering);
					showInformationDialog();
					updateButtons(true);
				}
			} else {
				setStatusText(R.string.device_select_found);
				updateButtons(false);
			}
			break;

		case R.id.tips_info_button:
			welcomeView.show();
			break;

		default:
			break;
		}

	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		Resources res = getResources();
		// Weights are re-read from resources on each change, so values that differ per
		// configuration get applied. Integer.valueOf throws NumberFormatException if a string is
		// not a whole number.
		String strSpace = res
				.getString(R.string.layout_device_select_space_wieght);
		String strList = res.getString(R.string.layout_device_select_list_wieght);

		Space space = (Space) findViewById(R.id.device_select_left_space);
		LinearLayout.LayoutParams lParams = (LinearLayout.LayoutParams) space.getLayoutParams();
		lParams.weight = Integer.valueOf(strSpace);
		space.setLayoutParams(lParams);
		space = (Space) findViewById(R.id.device_select_right_space);
		lParams = (LinearLayout.LayoutParams) space
				.getLayoutParams();
		lParams.weight = Integer.valueOf(strSpace);
		space.setLayoutParams(lParams);
		ListView list = (ListView) findViewById(R.id.list_device_select_device_list);
		lParams = (LinearLayout.LayoutParams) list.getLayoutParams();
		lParams.weight = Integer.valueOf(strList);
		list.setLayoutParams(lParams);
		// The welcome view is rebuilt for the new configuration only while it is hidden.
		if (!welcomeView.isWelcomeVisible()) {
			welcomeView.initView(this);
		}
	}

	@Override
	public void onPause() {
		super.onPause();

		// Leaving the screen stops pairing, dismisses the info dialog and detaches from the
		// service, which onResume attaches again. Edit mode is ended without running the delete.
		if (pairingDialog != null) {
			pairingDialog.stopAndReset();
		}
		dismissInformationDialog();
		updateButtons(false);
		service.unbindDlnaService(true);
		service.removeListener(this);
		if (editMode == true) {
			editMode = false;
			setStatusText(R.string.device_select_found);
			updateButtons(false);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// On first launch the welcome view shows with the list hidden. Discovery setup runs only
		// when no welcome view is showing and no agreement screen was started.
		if (welcomeView.getFirstTime()) {
			baseLayout.setVisibility(View.GONE);
			welcomeView.show();
		} else if (!welcomeView.isWelcomeVisible() && !checkAdlaAgreement(REQ_AGREEMENT_STARTUP)) {
				service.addListener(this);
				service.bindDlnaService(this);
				setStatusText(R.string.device_select_discovering);
				showInformationDialog();
				updateButtons(true);

				VieraRemoteApplication.getInstance().updateAnalyticsUser("Device Selection");
		}

	}

	@Override
	public void onBackPressed() {
		// Back first closes the welcome view. Otherwise the screen finishes and the service is
		// stopped outright, unlike onPause, which only unbinds.
		if (welcomeView.isWelcomeVisible()) {
			welcomeView.hide();
		} else {
			super.onBackPressed();
			service.unbindDlnaService(true);
			service.removeListener(this);
			service.stopDlnaService();
		}
	}

	@Override
	public void onItemClick(AdapterView adpter, View view, int position, long id) {
		VieraDeviceData item = (VieraDeviceData) adpter
				.getItemAtPosition(position);

		Intent intent;

		UpnpCommand stopCommand = new UpnpCommand();
		stopCommand.setCommandType(1);
		// Discovery is cancelled with command type 1 before either a connect or the demo launch.
		service.sendCommand(stopCommand);

		// The demo entry resets the service's device information and opens the remote in PAD
		// layout. The destination follows whether the default locale is Japanese.
		if ("demo".equals(item.getUuid())) {
			((VieraRemoteApplication)this.getApplication()).setPendingChanges(true);
			service.resetInformationData();
			if (Locale.JAPAN.equals(Locale.getDefault())) {
				DestinationManager.getInstance().setJapanDestination(true);
			} else {
				DestinationManager.getInstance().setJapanDestination(false);
			}
			intent = new Intent(SearchDeviceListActivity.this, VieraRemoteActivity.class);
			intent.putExtra("EXTRA_FUNCTION_CURSOR", RemoteMode.PAD.ordinal());
			intent.putExtra("EXTRA_OPEN_SIDE_MENU", true);
			startActivity(intent);
			SearchDeviceListActivity.this.finish();
		} else {
			// Records which notifyError id reports a failed send: 9 for a local connect (type 2),
			// and 8 for a remote connect (type 3), whose information is saved first so that
			// notifyError can read it back.
			int notifyError = 0;
			UpnpCommand cmd = new UpnpCommand();
			if (item.isOnLocalNW()) {
				cmd.setCommandType(2);
				notifyError = 9;
			} else {
				VieraRemoteApplication.saveInformation(item
						.getVieraInformationData());
				service.setInformationData(item.getVieraInformationData());
				cmd.setCommandType(3);
				cmd.setRetryCount(1);
				notifyError = 8;
			}
			cmd.setUuid(item.getUuid());
			((VieraRemoteApplication) getApplication()).setPendingChanges(false);
			((VieraRemoteApplication) getApplication()).setSelectedIndex(0);
			((VieraRemoteApplication) getApplication()).setMode(1);
			// Not cancelable, so it is dismissed only by a type 2 or 3 connect reply or by
			// notifyError ids 8 and 9.
			progressDialog = new ProgressDialog(this);
			String cnct = getResources().getString(R.string.device_select_connecting);
			progressDialog.setTitle(cnct);
			progressDialog.setMessage(cnct);
			progressDialog.setIndeterminate(false);
			progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			progressDialog.setCancelable(false);
			progressDialog.show();
			// Sent once the progress dialog is shown, so that the reply's or notifyError's dismiss
			// finds it.
			boolean res = service.sendCommand(cmd);
			if (!res) {
				this.notifyError(notifyError, 0);
			}
		}
	}
}
