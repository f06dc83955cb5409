package com.zennolor.pavc.viera.vieraremote2.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import com.zennolor.pavc.viera.service.ServiceController;
import com.zennolor.pavc.viera.service.ServiceListener;
import com.zennolor.pavc.viera.service.ServiceState;
import com.zennolor.pavc.viera.service.data.KindItem;
import com.zennolor.pavc.viera.service.data.NrcCommand;
import com.zennolor.pavc.viera.service.data.VieraInformationData;
import com.zennolor.pavc.viera.vieraremote2.R;
import com.zennolor.pavc.viera.vieraremote2.VieraRemoteApplication;
import com.zennolor.pavc.viera.vieraremote2.common.KindOrderStore;
import com.zennolor.pavc.viera.vieraremote2.dslv.DragSortListView;
import com.zennolor.pavc.viera.vieraremote2.dslv.DragSortListener;

import java.util.ArrayList;

/**
 * Lets the user reorder kinds by drag and drop. The order is saved on back only when it differs
 * from the list received.
 */
public class SimpleModeSettingMainActivity extends Activity {
    private static final String TAG = SimpleModeSettingMainActivity.class.getSimpleName();

	/**
	 * Intent extra keys shared by start() and onCreate.
	 */
	private static final String PARAM_UUID = "ParamUuid";
	private static final String PARAM_KIND_LIST = "ParamKindList";

	/** Close button(閉じる) */
	private View closeButton = null;
	/** Original kind list */
	private ArrayList originalKinds = null;
	/** サムネイルチャチャプタ種別一覧 */
	private ArrayList kinds = null;
	/** UUID */
	private String uuid = null;
	/** ドラッグドロップの終了を受信するためのリスナ */
	private DragSortListener dropListener = new KindItemDragListener(this);
	/** KindItem のリスト */
	DragSortListView dragListView;
	/** KindItem をViewableに表示するためのArrayAdapter */
	KindItemAdapter adapter;
	/** サービスのインスタンス */
	ServiceController service = ServiceController.getInstance();
	/** リトライのための Handler */
	final Handler retryHandler = new SimpleModeHandler(this);
	/** サービスのコールバックを受け取るためのリスナ */
	private ServiceListener serviceListener = new SimpleModeCommandListener(this);

	/**
	 * Start detail setting activity
	 * @param context
	 * 			Caller context
	 * @param selectedUuid
	 * 			UUID
	 * @param kindList
	 * 			Kind list data
	 * @return Succeed to start or not
	 */
	static public boolean start(Context context, String selectedUuid, ArrayList kindList) {
		// Returns false and starts nothing when context or kindList is null. selectedUuid may be
		// null.
		boolean result = false;
		if (context != null && kindList != null) {
			Intent intent = new Intent(context, SimpleModeSettingMainActivity.class);
			intent.putExtra(PARAM_UUID, selectedUuid);
			intent.putParcelableArrayListExtra(PARAM_KIND_LIST, kindList);
			context.startActivity(intent);
			result = true;
		}
		return result;
	}

	/**
	 * Return NRC version >= 4.0 or not
	 * 
	 * @return NRC >= 4.0 or not
	 */
	public boolean isNrcVersion4OrLater() {
		VieraInformationData info = new VieraInformationData();
		VieraRemoteApplication application = (VieraRemoteApplication)getApplication();
		VieraRemoteApplication.loadInformation(info);

		// The version is compared as a float, so 4.0 and above count.
		return info != null ? info.getNrcVersion() >= 4.0f : false;
	}

	/**
	 * Return service connected or not
	 */
	public boolean isServiceConnected() {
		if (service == null) {
			return false;
		} else {
			return service.isConnected();
		}
	}

	/**
	 * Return Network connected or not
	 */
	public boolean isNetworkConnected() {
		// When not connected, this also queues one retry message. The pending one is removed first
		// so at most one stays queued.
		ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo ni = cm.getActiveNetworkInfo();
		if (ni != null && ni.isConnected() == true) {
			return true;
		} else {
			retryHandler.removeMessages(0);
			retryHandler.sendEmptyMessage(0);
			return false;
		}
	}

	/**
	 * Send the launch command with the pin application id and keyword
	 * @return Sending success or not
	 */
	public boolean sendLaunchCommand() {
		// True without sending when NRC is below 4. False when network, service or running state
		// is not ready, or when the pin app id and keyword are not both non-empty. Otherwise it
		// returns the result of sendCommand.
		boolean result = false;
		VieraRemoteApplication application = (VieraRemoteApplication)getApplication();
		VieraInformationData info = new VieraInformationData();
		VieraRemoteApplication.loadInformation(info);
		if (info == null) {
			// All are invalid
			result = false;
		} else if (isNrcVersion4OrLater() == false) {
			// NRC less than 4, do nothing
			result = true;
		} else {
			// NRC 4 or later
			if (isNetworkConnected() && isServiceConnected() && service.getState() == ServiceState.RUNNING) {
				// All valid
				String id = info.getUuid();
				String appId = application.getPinAppId(id);
				String keyWord = application.getPinKeyWord(id);
				if (application.areBothNonEmpty(appId, keyWord) == false) {
					// Invalid app id and keyword
					result = false;
				} else {
					// Valid
					NrcCommand command = new NrcCommand();
					command.setCommandType(20);
					command.setApplicationId(appId);
					command.setKeyWord(keyWord);
					result = service.sendCommand(command);
				}
			} else {
				// Any one is invalid
				result = false;
			}
		}
		return result;
	}

	@Override
	public void onBackPressed() {
		// Check is list changed
		boolean listChanged;
		// Compared by size, then element by element with equals, so a pure reorder counts as a
		// change.
		if (this.kinds.size() != this.originalKinds.size()) {
			listChanged = true;
		} else {
			KindItem item;
			KindItem originalItem;
			listChanged = false;
			for (int i = 0; i < this.kinds.size(); i++) {
				item = (KindItem)this.kinds.get(i);
				originalItem = (KindItem)this.originalKinds.get(i);
				if (item.equals(originalItem) == false) {
					listChanged = true;
					break;
				}
			}
		}
		// Save user data
		if (listChanged) {
			VieraRemoteApplication application = (VieraRemoteApplication)getApplication();
			// The last kind is reset to 0, and the stored order is removed before the new one is
			// registered.
			application.setSimpleModeLastKind(0);
			KindOrderStore.unregisterKindOrder(this, uuid);
			KindOrderStore.registerKindOrder(this, uuid, this.kinds);
		}
		// Return
		super.onBackPressed();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_simple_mode_setting_main);
		// Set orientation
		VieraRemoteApplication application = (VieraRemoteApplication)getApplication();
		if (application.isTablet()) {
			// tablet: follow user rotation
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER);
		} else {
			// smart phone: portrait only
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}
		// Parse intent data
		Intent intent = getIntent();
		// Copies are taken before sortToKindList, so a stored order that differs from the intent
		// order also counts as a change on back.
		if (intent != null) {
			this.uuid = intent.getStringExtra(PARAM_UUID);
			this.kinds = intent.getParcelableArrayListExtra(PARAM_KIND_LIST);
			// Save original list
			this.originalKinds = new ArrayList();
			for (int i = 0; i < this.kinds.size(); i++) {
				this.originalKinds.add(new KindItem((KindItem)this.kinds.get(i)));
			}
			// Load user data
			KindOrderStore.sortToKindList(this, uuid, kinds);
			// When all kinds are hidden, reset them to visible.
			if (KindOrderStore.isAllHidden(this.kinds)) {
				KindOrderStore.setAllVisible(this.kinds);
			}
		}
		// Bind activity elements
		this.closeButton = findViewById(R.id.close_button);
		this.closeButton.setOnClickListener(new BackClickListener(this));
		this.dragListView = (DragSortListView)findViewById(R.id.listview);
		this.adapter = new KindItemAdapter(this, R.layout.simple_mode_setting_kind_list_item, this.kinds);
		this.dragListView.setEmptyView(this.findViewById(R.id.empty_text));
		this.dragListView.setAdapter(this.adapter);
		this.dragListView.setDropListener(this.dropListener);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		// Retries stop and the service is unbound and stopped while paused; onResume binds it
		// again.
		super.onPause();
		// Remove retry refresh
		retryHandler.removeMessages(0);
		// サービスとのバインドを解除し、サービスを停止する。
		service.unbindDlnaService(true);
		service.stopDlnaService();
		// アクティビティのリスナを解除する。
		service.removeListener(serviceListener);
	}

	@Override
	protected void onResume() {
		// The listener is added before binding so callbacks during connection are received. If not
		// ready, the removeMessages call keeps at most one retry queued.
		super.onResume();
		// アクティビティのリスナを設定する。
		service.addListener(serviceListener);
		// サービスに接続を開始する。
		service.bindDlnaService(this);
		// 起動キーワードを送信する
		if (isNetworkConnected() == false || isServiceConnected() == false ||
				service.getState() != ServiceState.RUNNING) {
			// Not ready, retry
			retryHandler.removeMessages(0);
			retryHandler.sendEmptyMessage(0);
		} else {
			// Send launch request
			sendLaunchCommand();
		}
	}
}
