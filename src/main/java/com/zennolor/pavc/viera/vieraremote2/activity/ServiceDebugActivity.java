/*
 * A manual test console for a DLNA service controller. Each button click either calls the
 * controller directly (start, bind, unbind, stop, restart), drives a local media player, or builds
 * a command object, sets its numeric command type and parameters from the text fields, logs its
 * name and passes it to the controller's sendCommand. Results come back through the listener
 * callbacks. These are registered only between onResume and onPause. They choose a branch by the
 * command's class and numeric type and append text to one growing log string. Two values flow from
 * responses into later clicks: the URL from a DMS add-contents response feeds DMC set-content, and
 * the first item of a DMP browse-meta-data response feeds the player's set-data-source button.
 */
package com.zennolor.pavc.viera.vieraremote2.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.ScrollView;
import android.widget.TextView;

import com.zennolor.pavc.viera.log.Log2;
import com.zennolor.pavc.viera.service.DeviceType;
import com.zennolor.pavc.viera.service.DlnaCommand;
import com.zennolor.pavc.viera.service.MessageType;
import com.zennolor.pavc.viera.service.NetworkType;
import com.zennolor.pavc.viera.service.ServiceController;
import com.zennolor.pavc.viera.service.ServiceListener;
import com.zennolor.pavc.viera.service.ServiceState;
import com.zennolor.pavc.viera.service.data.AppendCommand;
import com.zennolor.pavc.viera.service.data.DebugCommand;
import com.zennolor.pavc.viera.service.data.DmcCommand;
import com.zennolor.pavc.viera.service.data.DmcSubscribeData;
import com.zennolor.pavc.viera.service.data.DmpCommand;
import com.zennolor.pavc.viera.service.data.DmpContentsData;
import com.zennolor.pavc.viera.service.data.DmrTransportSubscribeData;
import com.zennolor.pavc.viera.service.data.DmrVolumeSubscribeData;
import com.zennolor.pavc.viera.service.data.DmsCommand;
import com.zennolor.pavc.viera.service.data.DmsSubscribeData;
import com.zennolor.pavc.viera.service.data.NrcSubscribeData;
import com.zennolor.pavc.viera.service.data.SubscribeCommand;
import com.zennolor.pavc.viera.service.data.SubscribeData;
import com.zennolor.pavc.viera.service.data.UpnpCommand;
import com.zennolor.pavc.viera.service.data.VieraInformationData;
import com.zennolor.pavc.viera.service.jni.VieraDeviceData;
import com.zennolor.pavc.viera.service.xml.VideoQuality;
import com.zennolor.pavc.viera.vieraremote2.R;
import com.zennolor.pavc.viera.vieraremote2.common.DmpMediaPlayer;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Acts as both the click handler for every button and the service listener. Every notify callback
 * here returns false.
 */
public class ServiceDebugActivity extends Activity implements View.OnClickListener, ServiceListener {
	private final static String TAG = ServiceDebugActivity.class.getSimpleName();
	/**
	 * Taken from getInstance when the activity is constructed; listener registration and every
	 * command go through this one controller.
	 */
	private ServiceController service = ServiceController.getInstance();
	TextView statusText;
	TextView outputText;
	ScrollView outputScroll;
	Handler handler;
	/**
	 * Holds every logged line for the life of the activity; each appendLog adds one line and
	 * nothing clears it.
	 */
	String log = "";
	ServiceState device;
	private EditText uuidText;
	private EditText parentIdText;
	private EditText contentsPathText;
	private EditText renderUuidText;
	private EditText uploadPathText;
	private RadioButton volumeZeroButton;
	/**
	 * Toggled before each set-mute command is built. It starts false, so the first press sends
	 * mute true and the second sends false.
	 */
	private boolean muteState = false;
	/**
	 * The first item of the last browse-meta-data response. It is null until that response
	 * arrives, and the set-data-source button checks for that.
	 */
	private DmpContentsData selectedContents = null;
	private SurfaceView videoArea;
	private DmpMediaPlayer player;
	/**
	 * The URL from the last DMS add-contents response, sent later by DMC set-content. It is null
	 * until such a response arrives, and null is what gets sent before then.
	 */
	private String contentsUrl;
	/**
	 * Adds the text plus a newline to the shared log string, then starts a new thread running a
	 * ServiceDebugLogPoster given this activity. One thread is started per call, so logging one
	 * response can start several threads.
	 */
	private void appendLog(String text) {
		log += text + "\n";
		new Thread(new ServiceDebugLogPoster(this)).start();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// ソフトキーボードを非表示にする.
		this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

		setContentView(R.layout.activity_service_debug);

		// The no-argument Handler binds to the Looper of the thread that runs onCreate, which is
		// the UI thread.
		handler = new Handler();
		((Button) findViewById(R.id.btn_start)).setOnClickListener(this);
		((Button) findViewById(R.id.btn_start)).setOnClickListener(this);
		((Button) findViewById(R.id.btn_bind)).setOnClickListener(this);
		((Button) findViewById(R.id.btn_unbind)).setOnClickListener(this);
		((Button) findViewById(R.id.btn_stop)).setOnClickListener(this);
		((Button) findViewById(R.id.btn_restart)).setOnClickListener(this);
		((Button) findViewById(R.id.btn_set_50vt5)).setOnClickListener(this);
		((Button) findViewById(R.id.btn_set_65zt5)).setOnClickListener(this);
		((Button) findViewById(R.id.btn_set_et60)).setOnClickListener(this);
		((Button) findViewById(R.id.btn_set_s60)).setOnClickListener(this);
		((Button) findViewById(R.id.btn_search_uuid)).setOnClickListener(this);
		((Button) findViewById(R.id.btn_search)).setOnClickListener(this);
		((Button) findViewById(R.id.btn_search_all_start)).setOnClickListener(this);
		((Button) findViewById(R.id.btn_search_all_stop)).setOnClickListener(this);
		((Button) findViewById(R.id.btn_search_get)).setOnClickListener(this);
		((Button) findViewById(R.id.btn_get_nrc)).setOnClickListener(this);
		((Button) findViewById(R.id.btn_get_dmr_volume)).setOnClickListener(this);
		((Button) findViewById(R.id.btn_get_dmr_transport)).setOnClickListener(this);
		((Button) findViewById(R.id.btn_get_dms)).setOnClickListener(this);
		((Button) findViewById(R.id.btn_dmp_browse)).setOnClickListener(this);
		((Button) findViewById(R.id.btn_dmp_device_list)).setOnClickListener(this);
		((Button) findViewById(R.id.btn_dmp_search)).setOnClickListener(this);
		((Button) findViewById(R.id.btn_dms_add_contents)).setOnClickListener(this);
		((Button) findViewById(R.id.btn_dms_remove_contents)).setOnClickListener(this);
		((Button) findViewById(R.id.btn_dms_add_contents_all)).setOnClickListener(this);
		((Button) findViewById(R.id.btn_dms_remove_contents_all)).setOnClickListener(this);
		((Button) findViewById(R.id.btn_dmc_set_contents)).setOnClickListener(this);
		((Button) findViewById(R.id.btn_dmc_play)).setOnClickListener(this);
		((Button) findViewById(R.id.btn_dmc_pause)).setOnClickListener(this);
		((Button) findViewById(R.id.btn_dmc_stop)).setOnClickListener(this);
		((Button) findViewById(R.id.btn_dmc_connect_render)).setOnClickListener(this);
		((Button) findViewById(R.id.btn_dmc_get_mute)).setOnClickListener(this);
		((Button) findViewById(R.id.btn_dmc_set_mute)).setOnClickListener(this);
		((Button) findViewById(R.id.btn_dmc_get_volume)).setOnClickListener(this);
		((Button) findViewById(R.id.btn_dmc_set_volume)).setOnClickListener(this);
		((Button) findViewById(R.id.btn_append_upload_contents)).setOnClickListener(this);
		((Button) findViewById(R.id.btn_dmp_browse_meta_data_liveview)).setOnClickListener(this);
		((Button) findViewById(R.id.btn_dmp_set_data_source)).setOnClickListener(this);
		((Button) findViewById(R.id.btn_dmp_play)).setOnClickListener(this);
		((Button) findViewById(R.id.btn_dmp_pause)).setOnClickListener(this);
		((Button) findViewById(R.id.btn_dmp_stop)).setOnClickListener(this);
		((Button) findViewById(R.id.btn_error_unknown)).setOnClickListener(this);
		((Button) findViewById(R.id.btn_error_network)).setOnClickListener(this);
		((Button) findViewById(R.id.btn_error_command)).setOnClickListener(this);
		((Button) findViewById(R.id.btn_error_critical)).setOnClickListener(this);

		// These views are looked up once and read in onClick when a button is pressed, so field
		// contents are taken at click time.
		statusText = (TextView) findViewById(R.id.text_service_status);
		outputText = (TextView) findViewById(R.id.text_output);
		uuidText = (EditText) findViewById(R.id.text_uuid);
		outputScroll = (ScrollView) findViewById(R.id.scroll_text_output);

		parentIdText = (EditText) findViewById(R.id.text_contents_parent_id);
		contentsPathText = (EditText) findViewById(R.id.text_contents_path);
		renderUuidText = (EditText) findViewById(R.id.text_render_uuid);
		// When this radio button is checked, set-volume sends 0; otherwise it sends 10.
		volumeZeroButton = (RadioButton) findViewById(R.id.radio_vol_0);
		uploadPathText = (EditText) findViewById(R.id.text_upload_contents_path);
		videoArea = (SurfaceView)findViewById(R.id.surface_video_area);
		//DMP用API
		player = new DmpMediaPlayer();
		// The player is created once here. The DMP set-data-source, play, pause and stop buttons
		// all act on this same instance.
		player.create();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Registered only while resumed, so results that arrive while the activity is paused are
		// not logged here.
		service.addListener(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		service.removeListener(this);
	}

	@Override
	public boolean notifyError(int errorId, int statusCode) {
		// Only the error id is logged; statusCode is not used.
		appendLog("Error:" + errorId);
		return false;
	}

	@Override
	public boolean notifyMessage(int messageId, MessageType type,
			DeviceType device, int sessionId, String messageText) {
		return false;
	}

	@Override
	public boolean notifyEvent(DlnaCommand command,
			Object result) {
		String contentsText;
		String deviceListStr = "";
		// The class of the command is checked first and its numeric type second. The same number
		// means different things in different classes: 3 is the reconnect response for UpnpCommand
		// but the browse-data notification for DmpCommand.
		if(command instanceof UpnpCommand){
			UpnpCommand cmd = (UpnpCommand) command;
			switch(command.getCommandType()){
			case 3:
				appendLog("UPNP_COMMAND_TYPE_RECONNECT_UUID<RES>");
				// The reconnect response is read from the command itself, not from result.
				VieraInformationData uuidData = cmd.getVieraInformationData();
				appendLog(uuidData.toString());
				break;
			case 5:
				appendLog("UPNP_COMMAND_TYPE_GET_FUNCTION<RES>");
				if(result != null){
					// Only the first element of the list is logged.
					ArrayList<VieraInformationData> list = (ArrayList<VieraInformationData>) result;
					VieraInformationData dmsData = (VieraInformationData) list.get(0);
					appendLog(dmsData.toString());
				}else{
					appendLog("null");
				}
				break;
			case 6:
				appendLog("UPNP_COMMAND_TYPE_NOTIFY_SEARCH_DEVICE_LIST<RES>");
				// Each device is logged on its own line. For example, two devices give two lines,
				// and appendLog then adds one more newline.
				ArrayList<VieraDeviceData> deviceList = (ArrayList<VieraDeviceData>) result;
				Iterator<VieraDeviceData> deviceListItr = deviceList.iterator();
				while (deviceListItr.hasNext()) {
					VieraDeviceData tmpDevice = deviceListItr.next();
					deviceListStr += tmpDevice.toString() + "\n";
				}
				appendLog(deviceListStr);
				break;
			default:
				break;
			}
		} else if(command instanceof DmpCommand){
			DmpCommand cmd = (DmpCommand) command;
			switch(command.getCommandType()) {
			case 3:
				appendLog("DMP_COMMAND_TYPE_NOTIFY_BROWSE_DATA<RES>");
				// Once the finished flag is set, only "Browse finished." is logged and result is
				// not read.
				if (cmd.isContentsResponseFinished()) {
					appendLog("Browse finished.");
					break;
				}
				ArrayList<DmpContentsData> musicFileList = (ArrayList<DmpContentsData>) result;
				Iterator<DmpContentsData> musicFileListItr = musicFileList.iterator();
				// The count line comes first. For example, three items give "ContentsSize: 3 "
				// followed by three item lines.
				contentsText = String.format("ContentsSize: %d \n", musicFileList.size());
				while (musicFileListItr.hasNext()) {
					DmpContentsData tmpMusicFile = musicFileListItr.next();
					contentsText += tmpMusicFile.toString() + "\n";
				}
				appendLog(contentsText);
				break;
			case 5:
				appendLog("DMP_COMMAND_TYPE_NOTIFY_SEARCH_DATA<RES>");
				if(cmd.isContentsResponseFinished()){
					appendLog("X_Search finished.");
					break;
				}
				ArrayList<DmpContentsData> deviceList = (ArrayList<DmpContentsData>) result;
				contentsText = String.format("ContentsSize: %d \n", deviceList.size());
				Iterator<DmpContentsData> deviceListItr = deviceList.iterator();
				while(deviceListItr.hasNext()){
					DmpContentsData tmpDeviceList = deviceListItr.next();
					contentsText += tmpDeviceList.toString() + "\n";
				}
				appendLog(contentsText);
				break;
			case 7:
				appendLog("DMP_COMMAND_TYPE_NOTIFY_GET_DRIVE_LIST<RES>");
				if(cmd.isContentsResponseFinished()){
					appendLog("X_DeviceList finished.");
					break;
				}
				ArrayList<DmpContentsData> driveList = (ArrayList<DmpContentsData>)result;
				contentsText = String.format("ContentsSize: %d \n", driveList.size());
				Iterator<DmpContentsData> driveListItr = driveList.iterator();
				while(driveListItr.hasNext()){
					DmpContentsData tmpDriveList = driveListItr.next();
					contentsText += tmpDriveList.toString() + "\n";
				}
				appendLog(contentsText);
				break;
			case 0:
				appendLog("DMP_COMMAND_TYPE_BROWSE_META_DATA<RES>");
				// Reuses deviceList and deviceListItr declared under case 5. All cases of a switch
				// share one scope, and assigning them here makes them definitely assigned.
				deviceList = (ArrayList<DmpContentsData>) result;
				contentsText = String.format("ContentsSize: %d \n", deviceList.size());
				deviceListItr = deviceList.iterator();
				while(deviceListItr.hasNext()){
					DmpContentsData tmpDeviceList = deviceListItr.next();
					contentsText += tmpDeviceList.toString() + "\n";
				}
				// Keeps the first item so the set-data-source button can take its URL.
				selectedContents = deviceList.get(0);
				appendLog(contentsText);
				break;
			case 1:
				appendLog("DMP_COMMAND_TYPE_BROWSE_DIRECT_CHILDREN<RES>");
				break;
			case 10:
				appendLog("DMP_COMMAND_TYPE_PLAYER_SET_DATA_SOURCE<RES>");
				appendLog(cmd.toString());
				break;
			case 11:
				appendLog("DMP_COMMAND_TYPE_PLAYER_PLAY<RES>");
				appendLog(cmd.toString());
				break;
			case 13:
				appendLog("DMP_COMMAND_TYPE_PLAYER_SEEK<RES>");
				appendLog(cmd.toString());
				break;
			case 9:
				appendLog("DMP_COMMAND_TYPE_PLAYER_SET_PORT<RES>");
				appendLog(cmd.toString());
				break;
			}
		} else if(command instanceof DmsCommand){
			DmsCommand cmd = (DmsCommand) command;
			switch(command.getCommandType()) {
			case 0:
				appendLog("DMS_COMMAND_TYPE_ADD_CONTENTS<RES>");
				// Stores the URL so that a later DMC set-content click sends it.
				contentsUrl = cmd.getUrl();
				appendLog(cmd.toString());
				break;
			case 1:
				appendLog("DMS_COMMAND_TYPE_ADD_CONTENTS_ALL<RES>");
				appendLog(cmd.toString());
				break;
			case 2:
				appendLog("DMS_COMMAND_TYPE_ADD_CONTENTS_ALL<RES>");
				appendLog(command.toString());
				break;
			case 3:
				appendLog("DMS_COMMAND_TYPE_ADD_CONTENTS_ALL<RES>");
				break;
			}
		} else if(command instanceof DmcCommand){
			DmcCommand cmd = (DmcCommand) command;
			switch(command.getCommandType()) {
			case 0:
				appendLog("DMC_COMMAND_TYPE_PLAY<RES>");
				break;
			case 1:
				appendLog("DMC_COMMAND_TYPE_PAUSE<RES>");
				break;
			case 2:
				appendLog("DMC_COMMAND_TYPE_STOP<RES>");
				break;
			case 3:
				appendLog("DMC_COMMAND_TYPE_SET_CONTENT<RES>");
				break;
			case 4:
				appendLog("DMC_COMMAND_TYPE_SET_CONTENT<RES>");
				break;
			case 5:
				appendLog("DMC_COMMAND_TYPE_SET_CONTENT<RES>");
				break;
			case 6:
				appendLog("DMC_COMMAND_TYPE_SET_CONTENT<RES>");
				break;
			case 7:
				appendLog("DMC_COMMAND_TYPE_SET_CONTENT<RES>");
				break;
			case 8:
				appendLog("DMC_COMMAND_TYPE_SET_CONTENT<RES>");
				break;
			}
			// Runs for every DmcCommand after the switch, so the command's toString is logged even
			// for types that have no case.
			appendLog(cmd.toString());
		} else if(command instanceof AppendCommand){
			AppendCommand cmd = (AppendCommand) command;
			// Only type 1, the upload-information response, is logged; other types produce no
			// output.
			switch(cmd.getCommandType()){
			case 1:
				appendLog("APPEND_COMMAND_TYPE_GET_UPLOAD_INFOMATION<RES>");
				appendLog(cmd.getAppendUploadData().toString());
				break;
			}
		}
		return false;
	}

	@Override
	public boolean notifyNetworkChange(NetworkType device) {
		return false;
	}

	@Override
	public boolean notifyStateChange(ServiceState device) {
		// Keeps the latest reported state, then logs it.
		this.device = device;
		appendLog(device.toString());
		return false;
	}

	@Override
	public boolean notifySubscribe(SubscribeData subscribeData) {
		// Each known subscribe data class is checked in turn. A SubscribeData of any other class
		// logs nothing.
		if(subscribeData instanceof NrcSubscribeData){
			appendLog("NrcSubscribeData Subscribe<RES>");
			appendLog(subscribeData.toString());
		}else if(subscribeData instanceof DmrVolumeSubscribeData){
			appendLog("DmrVolumeSubscribeData Subscribe<RES>");
			appendLog(subscribeData.toString());
		}else if(subscribeData instanceof DmrTransportSubscribeData){
			appendLog("DmrTransportSubscribeData Subscribe<RES>");
			appendLog(subscribeData.toString());
		}else if(subscribeData instanceof DmcSubscribeData){
			appendLog("DmcSubscribeData Subscribe<RES>");
			appendLog(subscribeData.toString());
		}else if(subscribeData instanceof DmsSubscribeData){
			appendLog("DmsSubscribeData Subscribe<RES>");
			appendLog(subscribeData.toString());
		}
		return false;
	}

	@Override
	public boolean notifyConnection(boolean isConnect) {
		return false;
	}

	@Override
	public void onClick(View v) {
		// Stays null for buttons that act locally, such as lifecycle, UUID presets, player
		// controls and the network-error button. Only a non-null command is sent at the end.
		DlnaCommand cmd = null;
		switch (v.getId()) {
		case R.id.btn_start :
			// Start is given the application context, while bind is given this activity.
			service.startDlnaService(this.getApplicationContext());
			break;
		case R.id.btn_bind:
			service.bindDlnaService(this);
			break;
		case R.id.btn_unbind:
			service.unbindDlnaService(true);
			break;
		case R.id.btn_stop :
			service.stopDlnaService();
			break;
		case R.id.btn_restart :
			service.restartService(false);
			break;
		case R.id.btn_set_50vt5 :
			// Fills the UUID field with a fixed string and sends nothing. The two UUID search
			// buttons read this field when clicked.
			uuidText.setText("4D454930-0200-1000-8001-000B9767A2F0");
			break;
		case R.id.btn_set_65zt5 :
			uuidText.setText("4D454930-0200-1000-8001-000B9767C838");
			break;
		case R.id.btn_set_et60:
			uuidText.setText("4D454930-0200-1000-8001-000B977D654E");
			break;
		case R.id.btn_set_s60:
			uuidText.setText("4D454930-0200-1000-8001-000B977D7C72");
			break;
		case R.id.btn_search_uuid :
			cmd =  new UpnpCommand();
			cmd.setCommandType(3);
			((UpnpCommand)cmd).setUuid(uuidText.getText().toString());
			appendLog("UPNP_COMMAND_TYPE_RECONNECT_UUID");
			break;
		case R.id.btn_search :
			cmd =  new UpnpCommand();
			cmd.setCommandType(2);
			((UpnpCommand)cmd).setUuid(uuidText.getText().toString());
			appendLog("UPNP_COMMAND_TYPE_SEARCH_UUID");
			break;
		case R.id.btn_search_all_start :
			cmd =  new UpnpCommand();
			cmd.setCommandType(0);
			appendLog("UPNP_COMMAND_TYPE_SEARCH_START");
			break;
		case R.id.btn_search_all_stop :
			cmd =  new UpnpCommand();
			cmd.setCommandType(1);
			appendLog("UPNP_COMMAND_TYPE_SEARCH_STOP");
			break;
		case R.id.btn_search_get :
			cmd =  new UpnpCommand();
			cmd.setCommandType(5);
			appendLog("UPNP_COMMAND_TYPE_GET_FUNCTION");
			break;
		case R.id.btn_get_nrc :
			// Subscribe requests use types 0, 1, 3 and 4. The replies arrive through
			// notifySubscribe, not notifyEvent.
			cmd =  new SubscribeCommand();
			cmd.setCommandType(0);
			appendLog("SUBSCRIBE_COMMAND_TYPE_GET_NRC");
			break;
		case R.id.btn_get_dms :
			cmd =  new SubscribeCommand();
			cmd.setCommandType(1);
			appendLog("SUBSCRIBE_COMMAND_TYPE_GET_DMS");
			break;
		case R.id.btn_get_dmr_volume :
			cmd =  new SubscribeCommand();
			cmd.setCommandType(3);
			appendLog("SUBSCRIBE_COMMAND_TYPE_GET_DMR_VOLUME");
			break;
		case R.id.btn_get_dmr_transport :
			cmd =  new SubscribeCommand();
			cmd.setCommandType(4);
			appendLog("SUBSCRIBE_COMMAND_TYPE_GET_DMR_TRANSPORT");
			break;

		case R.id.btn_dmp_browse:
			cmd =  new DmpCommand();
			cmd.setCommandType(1);
			((DmpCommand)cmd).setContentId(parentIdText.getText().toString());
			appendLog("DMP_COMMAND_TYPE_BROWSE_DIRECT_CHILDREN");
			break;
		case R.id.btn_dmp_device_list:
			cmd =  new DmpCommand();
			cmd.setCommandType(6);
			appendLog("DMP_COMMAND_TYPE_GET_DRIVE_LIST");
			break;
		case R.id.btn_dmp_search:
			cmd =  new DmpCommand();
			cmd.setCommandType(4);
			((DmpCommand)cmd).setContentId(parentIdText.getText().toString());
			appendLog("DMP_COMMAND_TYPE_SEARCH_CONTENTS_LIST");
			break;
		case R.id.btn_dms_add_contents:
			cmd =  new DmsCommand();
			cmd.setCommandType(0);
			((DmsCommand)cmd).setPath(Environment.getExternalStorageDirectory().toString() + "/" + contentsPathText.getText().toString());
			((DmsCommand)cmd).setThumbnailPath(null);
			appendLog("DMS_COMMAND_TYPE_ADD_CONTENTS");
			break;
		case R.id.btn_dms_remove_contents:
			cmd =  new DmsCommand();
			cmd.setCommandType(1);
			((DmsCommand)cmd).setPath(Environment.getExternalStorageDirectory().toString() + "/" + contentsPathText.getText().toString());
			appendLog("DMS_COMMAND_TYPE_REMOVE_CONTENTS");
			break;
		case R.id.btn_dms_add_contents_all:
			cmd =  new DmsCommand();
			cmd.setCommandType(2);
			appendLog("DMS_COMMAND_TYPE_ADD_CONTENTS_ALL");
			break;
		case R.id.btn_dms_remove_contents_all:
			cmd =  new DmsCommand();
			cmd.setCommandType(3);
			appendLog("DMS_COMMAND_TYPE_REMOVE_CONTENTS_ALL");
			break;
		case R.id.btn_dmc_set_contents:
			cmd =  new DmcCommand();
			cmd.setCommandType(3);
			((DmcCommand)cmd).setControlDevice(true);
			((DmcCommand)cmd).setContentUrl(contentsUrl);
			appendLog("DMC_COMMAND_TYPE_SET_CONTENT");
			break;
		case R.id.btn_dmc_play:
			cmd =  new DmcCommand();
			cmd.setCommandType(0);
			((DmcCommand)cmd).setControlDevice(true);
			((DmcCommand)cmd).setPlaySpeed("1");
			appendLog("DMC_COMMAND_TYPE_PLAY");
			break;
		case R.id.btn_dmc_pause:
			cmd =  new DmcCommand();
			cmd.setCommandType(1);
			((DmcCommand)cmd).setControlDevice(true);
			appendLog("DMC_COMMAND_TYPE_PAUSE");
			break;
		case R.id.btn_dmc_stop:
			cmd =  new DmcCommand();
			cmd.setCommandType(2);
			((DmcCommand)cmd).setControlDevice(true);
			appendLog("DMC_COMMAND_TYPE_STOP");
			break;
		case R.id.btn_dmc_connect_render:
			cmd =  new DmcCommand();
			cmd.setCommandType(4);
			appendLog("DMC_COMMAND_TYPE_CONNECT_RENDER");
			break;
		case R.id.btn_dmc_get_mute:
			cmd =  new DmcCommand();
			cmd.setCommandType(7);
			((DmcCommand)cmd).setChannel("Master");
			appendLog("DMC_COMMAND_TYPE_IS_MUTE");
			break;
		case R.id.btn_dmc_set_mute:
			// The flag is flipped before the command is built, so the value sent is the new state.
			muteState = !muteState;
			cmd =  new DmcCommand();
			cmd.setCommandType(8);
			((DmcCommand)cmd).setChannel("Master");
			((DmcCommand)cmd).setMute(muteState);
			appendLog("DMC_COMMAND_TYPE_SET_MUTE");
			break;
		case R.id.btn_dmc_get_volume:
			cmd =  new DmcCommand();
			cmd.setCommandType(5);
			((DmcCommand)cmd).setChannel("Master");
			appendLog("DMC_COMMAND_TYPE_GET_VOLUME");
			break;
		case R.id.btn_dmc_set_volume:
			cmd =  new DmcCommand();
			cmd.setCommandType(6);
			((DmcCommand)cmd).setChannel("Master");
			((DmcCommand)cmd).setVolume(volumeZeroButton.isChecked() ? 0 : 10);
			appendLog("DMC_COMMAND_TYPE_SET_VOLUME");
			break;
		case R.id.btn_append_upload_contents:
			cmd =  new AppendCommand();
			cmd.setCommandType(1);
			((AppendCommand)cmd).setPath(Environment.getExternalStorageDirectory().toString() + "/" + uploadPathText.getText().toString());
			// Nothing is logged before this command is sent; its response is logged by notifyEvent
			// under AppendCommand type 1.
			break;
		case R.id.btn_dmp_browse_meta_data_liveview:
			cmd =  new DmpCommand();
			cmd.setCommandType(0);
			((DmpCommand)cmd).setContentId("LiveView_1");
			appendLog("DMP_COMMAND_TYPE_BROWSE_META_DATA");
			break;
		case R.id.btn_dmp_set_data_source:
			// Needs a browse-meta-data response to have arrived first; otherwise only an error
			// line is logged.
			if(selectedContents != null){
				player.setDisplay(videoArea);
				// Attaches the surface for video, then uses the VGA-quality URL of the selected
				// item. The same URL is fetched again for the log line.
				player.setDataSource(selectedContents.getContentsUrl(VideoQuality.VGA));
				appendLog("DMP PLAYER SetDataSource" + "\n" + selectedContents.getContentsUrl(VideoQuality.VGA));
			}else{
				appendLog("DMP PLAYER SetDataSource URL Error");
			}
			break;
		case R.id.btn_dmp_play:
			// This and the pause and stop buttons call the local player only; cmd stays null, so
			// nothing reaches the service.
			player.prepareAsync();
			appendLog("DMP PLAYER PrepareAsyncToStart");
			break;
		case R.id.btn_dmp_pause:
			player.pause();
			appendLog("DMP PLAYER Pause");
			break;
		case R.id.btn_dmp_stop:
			player.stop();
			appendLog("DMP PLAYER Stop");
			break;
		case R.id.btn_error_unknown:
			// Error buttons send a DebugCommand of type 1, with error type 0 for unknown, 1 for
			// command and 2 for critical.
			cmd =  new DebugCommand();
			cmd.setCommandType(1);
			((DebugCommand)cmd).setErrorType(0);
			appendLog("Error unknown");
			break;
		case R.id.btn_error_network:
			// Only logs; no command is built, so nothing is sent.
			appendLog("Error network[未実装]");
			break;
		case R.id.btn_error_command:
			cmd =  new DebugCommand();
			cmd.setCommandType(1);
			((DebugCommand)cmd).setErrorType(1);
			appendLog("Error command");
			break;
		case R.id.btn_error_critical:
			cmd =  new DebugCommand();
			cmd.setCommandType(1);
			((DebugCommand)cmd).setErrorType(2);
			appendLog("Error critical");
			break;
		default:
			// Reached for any view id not listed above; it writes to both the screen log and the
			// trace log.
			appendLog("Not Command");
			Log2.trace(TAG, "Not Command");
		}
		//サービスにコマンドを送信
		if (cmd != null) {
			// The single point where a built command reaches the controller; every
			// command-building case above ends here.
			service.sendCommand(cmd);
		}
	}
}
