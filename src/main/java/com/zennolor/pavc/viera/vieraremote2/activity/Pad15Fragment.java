/*
 * Turns touches on a circular pad and taps on a ring of buttons into commands sent through the
 * shared ServiceController. A press that starts inside the pad's central square shows the pressed
 * overlay and feeds that touch stream to a TouchGestureRecognizer, which calls back onGesture.
 * Taps, swipes and pinches then become socket commands of types 2, 0 and 1. Buttons send
 * NrcCommand keys, and the mic button also starts a VoiceTransferTask and posts delayed message 1
 * to the handler. onResume registers the listener and builds the recognizer that onPause relies
 * on, so the two calls must stay paired.
 */
package com.zennolor.pavc.viera.vieraremote2.activity;

import android.app.Fragment;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.zennolor.pavc.viera.log.Log2;
import com.zennolor.pavc.viera.service.DeviceType;
import com.zennolor.pavc.viera.service.DlnaCommand;
import com.zennolor.pavc.viera.service.MessageType;
import com.zennolor.pavc.viera.service.NetworkType;
import com.zennolor.pavc.viera.service.ServiceController;
import com.zennolor.pavc.viera.service.ServiceListener;
import com.zennolor.pavc.viera.service.ServiceState;
import com.zennolor.pavc.viera.service.connect.VoiceTransferTask;
import com.zennolor.pavc.viera.service.data.NrcCommand;
import com.zennolor.pavc.viera.service.data.SocketCommand;
import com.zennolor.pavc.viera.service.data.SubscribeData;
import com.zennolor.pavc.viera.service.data.UpnpCommand;
import com.zennolor.pavc.viera.vieraremote2.DestinationManager;
import com.zennolor.pavc.viera.vieraremote2.R;
import com.zennolor.pavc.viera.vieraremote2.Region;
import com.zennolor.pavc.viera.vieraremote2.VieraRemoteApplication;
import com.zennolor.pavc.viera.vieraremote2.view.EffectImageButton;

/**
 * コントロール画面が表示される。
 *
 */
public class Pad15Fragment extends Fragment implements View.OnClickListener,
		View.OnTouchListener, ServiceListener, GestureListener {
	/* 定数 */
	/** ログ用タグ */
	public static final String TAG = Pad15Fragment.class.getSimpleName();

	public static double defaultRate = 0.3;

	/* 状態 */
	/** コントロール表示領域 */
	private View padView;

	/** 決定ボタン (中央) が押されているか否かを保持します。 */
	private boolean circlePressed = false;

	Pad15LockState lockState = Pad15LockState.NEVER_LOCKED;

	/** 入力の取得 */
	private TouchGestureRecognizer gestureRecognizer;

	int lastPointerCount = 0;

	int lastTapCount = 0;

	boolean swipeActive = false;

	/* サービス */
	/** デバイスとの通信 */
	private ServiceController serviceController = ServiceController.getInstance();
	/** スレッド */
	private Handler handler = new Pad15Handler(this);

	/**
	 * ディスティネーションに対応するレイアウトを返します。
	 *
	 * @param destination
	 *            ディスティネーション
	 * @return レイアウト
	 */
	private int getLayout(Region destination) {
		// すべてのディスティネーションが同じ
		Log2.error(TAG, "getLayout destination = " + destination);
		// Every region gets the same layout; the argument is only logged.
		return R.layout.pad15_control;
	}

	/**
	 * パッド中央からの座標を取得し、ポイントに変換します。
	 * <p>
	 * パッド中央からの座標（X, Y）
	 * </p>
	 *
	 * @param x
	 *            X座標
	 * @param y
	 *            Y座標
	 * @return ポイント
	 */
	private Point toPoint(final float x, final float y) {
		// Maps a touch to coordinates centred on padView, scaled so its smaller side spans 19998
		// units. For a 600x800 view the ratio is 19998/600 = 33.33 and the centre is (300, 400). A
		// touch at (450, 250) gives (4999.5, 4999.5), which the int casts truncate to (4999,
		// 4999).
		int width = padView.getWidth();
		int height = padView.getHeight();
		int cx = padView.getWidth() / 2;
		int cy = padView.getHeight() / 2;
		// 座標系の全幅
		final int FULL_SIZE = 19998;
		// 幅と高さで小さい方をサイズとする
		double size = width <= height ? width : height;
		// 画面サイズがFULL_SIZEになるように調整する
		double ratio = FULL_SIZE / size;
		double xx = (x - cx) * ratio;
		// The negation makes upward movement positive, since screen y grows downward.
		double yy = -((y - cy) * ratio);
		Log2.trace("TEST", "TEST " + xx + ":" + yy);
		return new Point((int) xx, (int) yy);
	}

	/**
	 * 指定されたIDのViewを返します。
	 *
	 * @param id
	 *            ID
	 * @return ビュー
	 */
	private View findView(int id) {
		// getView() is null before onCreateView returns a view and after the view is destroyed, so
		// callers must run while the view exists.
		return getView().findViewById(id);
	}

	/**
	 * リモートコントロールコマンドを送信します。
	 *
	 * @param command
	 *            リモートコントロールコマンド
	 */
	private void sendRemoteControlButton(String command) {
		Log2.error(TAG, "sendRemoteControlButton command = " + command);
		// Command type 0 is used for every key press from this screen; the key string selects the
		// button.
		NrcCommand c = new NrcCommand();
		c.setKey(command);
		c.setCommandType(0);
		serviceController.sendCommand(c);
	}

	/**
	 * 指のスワイプをソケット通信で送信します。
	 *
	 * @param point
	 *            指の位置
	 * @param fingerNum
	 *            指の本数
	 * @return true：コマンドを送信しました / false：コマンドを送信できません
	 */
	private boolean sendCursorSwipe(final Point point, int fingerNum) {
		Log2.trace(
				TAG,
				String.format("sendCursorSwipe: x=%d, y=%d, fingerNum=%d",
						point.x, point.y, fingerNum));

		// Socket command type 0 carries a swipe position and finger count; pinch uses type 1 and
		// tap uses type 2 below.
		SocketCommand socket = new SocketCommand();
		socket.setCommandType(0);
		socket.setPoint(point);
		socket.setPointerCount(fingerNum);

		// Returns what sendCommand reports; onGesture does not use the result.
		return serviceController.sendCommand(socket);
	}

	/**
	 * 指定されたポイントがコントロール表示領域内かを判定します。
	 *
	 * @param x
	 *            X座標
	 * @param y
	 *            Y座標
	 * @return true：領域内 / false：領域外
	 */
	private boolean isInsidePad(float x, float y) {
		// Accepts points in a square centred on the view whose side is the smaller dimension,
		// edges included. For 600x800, r is 300, so x must lie in 0..600 and y in 100..700; a
		// touch at y = 50 is outside.
		int width = padView.getWidth();
		int height = padView.getHeight();
		int cx = padView.getWidth() / 2;
		int cy = padView.getHeight() / 2;
		// 幅と高さで小さい方をサイズとする
		int size = width <= height ? width : height;
		int r = size / 2;

		return cx - r <= x && cx + r >= x && cy - r <= y && cy + r >= y;
	}

	/**
	 * 2本指のピンチをソケット通信で送信します。
	 *
	 * @param zoomScale
	 *            ズーム比率
	 * @return true：コマンドを送信しました / false：コマンドを送信できません
	 */
	private boolean sendCursorPinch(int zoomScale) {
		Log2.trace(TAG,
				String.format("sendCursorPinch: zoomScale=%d", zoomScale));
		SocketCommand socket = new SocketCommand();
		socket.setCommandType(1);
		// zoomScale is the gesture scale times 1000, as computed in onGesture.
		socket.setZoomScale(zoomScale);

		return serviceController.sendCommand(socket);
	}

	/**
	 * 指のタップをソケット通信で送信します。
	 *
	 * @param pointerCount
	 *            指の本数
	 * @param tapCount
	 *            タップの回数
	 * @return true：コマンドを送信しました / false：コマンドを送信できません
	 */
	private boolean sendTapEvent(int pointerCount, int tapCount) {
		Log2.trace(TAG, "sendTapEvent: pointerCount=" + pointerCount
				+ ", tapCount=" + tapCount);

		SocketCommand socket = new SocketCommand();
		socket.setCommandType(2);
		socket.setTapCount(tapCount);
		socket.setPointerCount(pointerCount);

		return serviceController.sendCommand(socket);
	}

	/**
	 * 遅延メッセージをキャンセルします。
	 *
	 */
	public void cancelMicTimeout() {
		// Removes only the delayed message 1, the one posted 3000 ms after the mic button is
		// pressed; messages with other codes stay queued.
		handler.removeMessages(1);
	}

	// リスナ処理
	/**
	 * ジェスチャーに対するアクションを指定して実行します。
	 *
	 */
	@Override
	public void onGesture(GestureEvent event) {
		// Finger counts above this are dropped for taps and swipes, and the same value caps the
		// tap count.
		final int MAX_FINGER = 4;

		final int finger = event.getFinger();
		switch (event.getType()) {
		case TAP:
			// Taps need 1 to 4 fingers, and the count is clamped to 1..4, so a count of 6 is sent
			// as 4 and a count of 0 as 1.
			if (finger > 0 && MAX_FINGER >= finger) {
				int count = event.getCount();
				if (count > MAX_FINGER) {
					count = MAX_FINGER;
				}
				if (count < 1) {
					count = 1;
				}
				sendTapEvent(finger, count);
			}
			break;
		case SWIPE:
			// Swipes with 0 to 4 fingers are sent; negative counts and counts above four are
			// dropped.
			if (finger < 0 || MAX_FINGER < finger) {
				break;
			}
			Point point = toPoint(event.getX(), event.getY());

			sendCursorSwipe(point, finger);
			break;
		case PINCH:
			// Pinch is sent whatever the finger count; a scale of 1.25 becomes 1250, and the int
			// cast truncates any further fraction.
			sendCursorPinch((int) (event.getScale() * 1000));
			break;
		default:
			break;
		}
	}

	/**
	 * Error, message, event, network, subscribe and connection notifications are ignored; like
	 * notifyStateChange, each returns false.
	 */
	@Override
	public boolean notifyError(int error
			, int errorLevel) {
		return false;
	}

	@Override
	public boolean notifyMessage(int command, MessageType type
			, DeviceType deviceType, int destination, String reason) {
		return false;
	}

	@Override
	public boolean notifyEvent(DlnaCommand command, Object result) {
		return false;
	}

	@Override
	public boolean notifyNetworkChange(NetworkType status) {
		return false;
	}

	@Override
	public boolean notifyStateChange(ServiceState newState) {
		// When the service reaches RUNNING, a UpnpCommand of type 5 is sent; other states do
		// nothing.
		switch (newState) {
		case RUNNING:
			UpnpCommand upnpCommand = new UpnpCommand();
			upnpCommand.setCommandType(5);
			serviceController.sendCommand(upnpCommand);
			break;
		default:
		}
		return false;
	}

	@Override
	public boolean notifySubscribe(SubscribeData data) {
		return false;
	}

	@Override
	public boolean notifyConnection(boolean isConnected) {
		return false;
	}

	/* 状態変更 */
	/**
	 * 音声送信が終了した際の状態を復帰します。
	 */
	public void resetMicState() {
		// Clearing micTask first makes the later null checks in the mic-off branch and onPause
		// skip the finished task.
		micTask = null;
		showMicButtons(false);
	}

	/**
	 * マイクボタンの状態を指定します。
	 * <p>
	 * trueの場合、マイクONボタンを表示します。<br>
	 * falseの場合、マイクボタンを表示します。
	 * </p>
	 * 
	 * @param status
	 *            ステータス
	 */
	public void showMicButtons(boolean status) {
		// Both buttons must exist in the inflated layout for these casts and calls. After each
		// call exactly one of the pair is visible and clickable.
		final EffectImageButton on = (EffectImageButton) findView(R.id.btn_mic_on);
		final EffectImageButton def = (EffectImageButton) findView(R.id.btn_mic_default);
		
		if (status) {
			def.setVisibility(View.GONE);
			def.setClickable(false);
			
			on.setVisibility(View.VISIBLE);
			on.setClickable(true);
		} else {
			def.setVisibility(View.VISIBLE);
			def.setClickable(true);
			
			on.setVisibility(View.GONE);
			on.setClickable(false);
		}
	}

	// 音声送信
	/**
	 * 音声を送信する非同期タスク
	 */
	VoiceTransferTask micTask;

	// View
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// タッチパネル
		padView = findView(R.id.pad_circle);
		// The touch listener is attached to pad_circle, so onTouch sees only that view's id.
		padView.setOnTouchListener(this);

		// touch
		ImageButton btnTopLeft = (ImageButton) findView(R.id.btn_topleft);
		// From here padView holds the pressed overlay, so toPoint and isInsidePad measure that
		// view's size. The overlay starts hidden until a press inside the pad shows it.
		padView = findView(R.id.pad_circle_press);
		padView.setVisibility(View.INVISIBLE);
		if (btnTopLeft != null) {
			btnTopLeft.setOnClickListener(this);
		}

		ImageButton btnTopCenter = (ImageButton) findView(R.id.btn_topcenter);
		if (btnTopCenter != null) {
			btnTopCenter.setOnClickListener(this);
		}

		// マイクボタンの表示／非表示を指定
		boolean isShowMicButton = getArguments().getBoolean(
				"EXTRA_IS_SHOW_MIC_BUTTON");
		// The flag comes from the arguments bundle, which must be set before the fragment is
		// attached; a missing key reads as false and hides the default mic button.
		ImageButton btnMicDefault = (ImageButton) findView(R.id.btn_mic_default);
		if (btnMicDefault != null) {
			btnMicDefault.setOnClickListener(this);
			if (isShowMicButton) {
				btnMicDefault.setVisibility(View.VISIBLE);
			} else {
				btnMicDefault.setVisibility(View.GONE);
			}
		}

		// マイクOFFボタン
		ImageButton btnMicOn = (ImageButton) getView().findViewById(R.id.btn_mic_on);
		// The mic-off button gets its listener but keeps its layout visibility until
		// showMicButtons changes it.
		if (btnMicOn != null) {
			btnMicOn.setOnClickListener(this);
		}

		ImageButton btnBottomLeft = (ImageButton) findView(R.id.btn_bottomleft);
		if (btnBottomLeft != null) {
			// The bottom-left button is forced visible whatever its layout setting.
			btnBottomLeft.setVisibility( View.VISIBLE );
			btnBottomLeft.setOnClickListener(this);
		}

		ImageButton btnBottomCenterLeft = (ImageButton) findView(R.id.btn_bottomcenter_left);
		if (btnBottomCenterLeft != null) {
			btnBottomCenterLeft.setOnClickListener(this);
		}

		ImageButton btnBottomCenterRight = (ImageButton) findView(R.id.btn_bottomcenter_right);
		if (btnBottomCenterRight != null) {
			btnBottomCenterRight.setOnClickListener(this);
		}

		ImageButton btnBottomRight = (ImageButton) findView(R.id.btn_bottomright);
		if (btnBottomRight != null) {
			btnBottomRight.setOnClickListener(this);
		}
	}

	/**
	 * ボタンが押下された際の処理を実装します。
	 */
	@Override
	public void onClick(View v) {
		// The two mic cases return early, so the shared send at the end runs only for the fixed
		// keys.
		String command = "";

		switch (v.getId()) {
		case R.id.btn_mic_default: // マイクボタンの押下
			// ボタンを無効化
			((EffectImageButton)findView(R.id.btn_mic_default)).setClickable(false);

			// 音声転送開始
			micTask = new VoiceTransferTask(this);
			// The default mic button was made unclickable just above, so a second tap cannot start
			// another transfer until showMicButtons(false) re-enables it.
			micTask.execute();

			// 音声キーを送信します。
			command = DestinationManager.MIC_KEY;
			sendRemoteControlButton(command);

			// 3秒後にハンドラへメッセージを送信します。
			handler.sendEmptyMessageDelayed(1, 3000);
			// Returning here skips the shared send below, which would send the mic key a second
			// time.
			return;
		case R.id.btn_mic_on: // マイクOFFボタンの押下
			// micTask is null when no transfer is running, so a press then does nothing.
			if (micTask != null) {
				micTask.stopTransfer();
				resetMicState();
			}
			return;
		case R.id.btn_topleft:
			Log2.trace(TAG, "MENU");
			command = "NRC_OSD_REMOTE-ONOFF";
			break;
		case R.id.btn_bottomright:
			Log2.trace(TAG, "RETURN");
			command = "NRC_RETURN-ONOFF";
			break;
		case R.id.btn_topcenter:
			Log2.trace(TAG, "HOME");
			command = "NRC_HOME-ONOFF";
			break;
		case R.id.btn_bottomleft:
			Log2.trace(TAG, "SUBMENU");
			command = "NRC_SUBMENU-ONOFF";
			break;
		case R.id.btn_bottomcenter_left:
			Log2.trace(TAG, "MYBUTTON");
			command = "NRC_MYBUTTON-ONOFF";
			break;
		case R.id.btn_bottomcenter_right:
			Log2.trace(TAG, "APPS");
			command = "NRC_APPS-ONOFF";
			break;
		default:
			break;
		}
		// Each fixed button reaches this single send with the key chosen in its case.
		sendRemoteControlButton(command);
	}

	// Fragment
	/**
	 * フラグメントの初期処理を実行します。
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		VieraRemoteApplication application = VieraRemoteApplication.getInstance();
		// Application initialisation runs each time the fragment is created, before any view
		// exists.
		application.initialize();
	}

	/**
	 * Viewを生成します。
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		int layoutId = getLayout(DestinationManager.getInstance()
				.getRegion());
		// attachToRoot is false because the fragment manager adds the returned view to the
		// container itself.
		View view = inflater.inflate(layoutId, container, false);
		return view;
	}

	/**
	 * 画面が非表示になった際の終了処理を実行します。
	 */
	@Override
	public void onPause() {
		super.onPause();

		// 音声送信
		if (micTask != null) {
			// An active transfer is destroyed and the mic buttons reset, so a return to the screen
			// starts with the default mic button.
			micTask.destroy();
			resetMicState();
		}

		// gestureRecognizer is created in onResume, which always runs before onPause, so it is set
		// here; any pending tap timeout is cancelled while the screen is hidden.
		gestureRecognizer.cancelTapTimeout();
        // Unregistering pairs with addListener in onResume, so service callbacks stop while the
        // screen is hidden.
        serviceController.removeListener(this);
	}

	/**
	 * 画面が表示された際の処理を実行します。
	 */
	@Override
	public void onResume() {
		super.onResume();

		serviceController.addListener(this);
		// Gestureクラスの生成
		gestureRecognizer = new TouchGestureRecognizer(this);
		VieraRemoteApplication application = VieraRemoteApplication.getInstance();
		application.updateAnalyticsUser("Pad Control");
	}

	/**
	 * タッチされた際の処理を実装します。
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		ImageView circle;

		// Only pad_circle is handled; returning false for other views lets them process the event
		// normally.
		switch (v.getId()) {
		case R.id.pad_circle:
			// Masking strips the pointer index, so extra-finger down and up actions fall to
			// default but are still forwarded below while the press is active.
			switch (event.getAction() & MotionEvent.ACTION_MASK) {
			// 決定ボタンを押下時
			case MotionEvent.ACTION_DOWN:
				// タッチされた座標 (x, y) が正方形の範囲内にあるか判定します。
				if (isInsidePad(event.getX(), event.getY())) {
					// 押下を認識としてフラグを持っておきます。
					circlePressed = true;

					// 押下表示のViewを取得し、表示します。
					circle = (ImageView) findView(R.id.pad_circle_press);
					circle.setVisibility(View.VISIBLE);
				}
				// 範囲外をタッチしたときは、フラグをfalseにします。
				else {
					// A touch that starts outside the square turns off forwarding for the whole
					// gesture, including its later moves.
					circlePressed = false;
				}
				break;

			// 決定ボタンを離したとき
			case MotionEvent.ACTION_UP:
				if (circlePressed) {
					// 押下表示のViewを取得し、非表示にします。
					circle = (ImageView) findView(R.id.pad_circle_press);
					circle.setVisibility(View.INVISIBLE);
				}
				break;

			// 決定ボタンを押下したまま動作させるとき
			case MotionEvent.ACTION_MOVE:
				if (circlePressed) {
					// 押下表示のViewを取得し、表示します。
					circle = (ImageView) findView(R.id.pad_circle_press);
					// The overlay is shown again on each move, so it stays visible through the
					// whole drag.
					circle.setVisibility(View.VISIBLE);
				}
				break;
			default:
				break;
			}

			// Only presses that began inside the square reach the recognizer. ACTION_UP is
			// forwarded before the flag is cleared, so the recognizer still sees the end of the
			// gesture.
			if (circlePressed) {
				// 認識を実施
				gestureRecognizer.onTouchEvent(event);
				// タッチ終了時は復帰
				if ((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_UP) {
					circlePressed = false;
				}
			}
			// Returning true keeps this view receiving the rest of the touch stream after
			// ACTION_DOWN.
			return true;
		default:
			break;
		}
		return false;
	}

}
