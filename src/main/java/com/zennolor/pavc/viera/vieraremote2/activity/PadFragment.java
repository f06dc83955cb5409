/*
 * Drives a gesture pad that reads touches through a TouchGestureDetector and turns recognised
 * gestures into NrcCommand keys, while showing a gesture icon and a two-finger panel. onTouch
 * records the detector's state and last gesture, processes the event with the application's
 * sensitivity, updates the rotation index and a timed message, then calls sendGestureKey and
 * updateIcons in that order. The timed message 1 goes to a handler built on PadMessageHandler.
 * refreshGesture runs the detector's long-press check and takes the same send-and-update path.
 * Fixed buttons map to key numbers 13 to 16 through DestinationManager.
 */
package com.zennolor.pavc.viera.vieraremote2.activity;

import android.app.Fragment;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.zennolor.pavc.viera.log.Log2;
import com.zennolor.pavc.viera.service.ServiceController;
import com.zennolor.pavc.viera.service.data.NrcCommand;
import com.zennolor.pavc.viera.vieraremote2.DestinationManager;
import com.zennolor.pavc.viera.vieraremote2.R;
import com.zennolor.pavc.viera.vieraremote2.Region;
import com.zennolor.pavc.viera.vieraremote2.VieraRemoteApplication;

/**
 * コントロール画面が表示される。
 *
 */
public class PadFragment extends Fragment implements View.OnClickListener, View.OnTouchListener {
	/* 定数 */
	/** ログ用タグ */
	private static final String TAG = PadFragment.class.getSimpleName();

	/* 状態 */
	/** ディスティネーション */
	private Region region;

	/** 2本指の場合のコントロール表示領域 */
	private View contentsListArea;

	/** 認識アイコン */
	private ImageView gestureIcon;

	/** コントロール表示領域 */
	private ImageView padBackground;

	/**
	 * パッドの回転位置を保持しています。
	 * <p>
	 * 時計回りに（右回転）正の値が設定されます。<br>
	 * 12分割で、0から11の値を取ります。<br>
	 * アイコン表示の際の値の切り替えに利用します。
	 * </p>
	 */
	private int rotationIndex = 0;

	/** 入力の取得 */
	private TouchGestureDetector gestureDetector;

	/* サービス */
	/** デバイスとの通信 */
	private ServiceController serviceController = ServiceController.getInstance();
	/** スレッド */
	private Handler handler = new Handler(new PadMessageHandler(this));

	/* 処理 */
	/**
	 * 長押しの判定を行い、結果を反映します。
	 */
	public void refreshGesture() {
		// State and last gesture are read before detectLongPress so sendGestureKey can compare
		// them with the results, just as onTouch does.
		GestureState oldState = gestureDetector.getState();
		GestureResult last = gestureDetector.getLastGesture();

		GestureResult type = gestureDetector.detectLongPress();

		// 認識後のイベントを通知
		sendGestureKey(gestureDetector.getState(), oldState, type, last);

		// UI更新
		updateIcons(gestureDetector.getState(), gestureDetector.getLastGesture());
	}

	// 認識
	/**
	 * 指定されたIDのViewを返します。
	 *
	 * @param id
	 *            ID
	 * @return ビュー
	 */
	private View findView(int id) {
		// getView() is null before onCreateView returns a view and after the view is destroyed.
		return getView().findViewById(id);
	}

	/**
	 * 認識テーブルにより状態とアイコンを反映します。
	 *
	 * @param state
	 *            状態
	 * @param last
	 *            種類
	 */
	private void updateIcons(GestureState state, GestureResult last) {
		// アイコン表示
		int resourceId = 0;
		// Two-finger states show the two-finger panel even when no icon applies. resourceId 0
		// means no icon and hides gestureIcon.
		boolean twoFinger = false;
		switch (state) {
		case NONE:
		case SINGLE_DOWN:
		case SINGLE_SWIPE:
			break;
		case WAITING_RELEASE: // 表示無し
			break;
		case TRIPLE_DOWN: // アイコン表示無し
		case TRIPLE_LONG_PRESS: // アイコン表示無し
		case QUAD_DOWN: // アイコン表示無し
		case QUAD_LONG_PRESS: // アイコン表示無し
		case DOUBLE_DOWN: // アイコン表示無し
			twoFinger = true;
			break;

		case DOUBLE_SWIPE:
			// Up and down swipes share the UP_DOWN icon; any other last gesture leaves resourceId
			// 0 and hides the icon.
			twoFinger = true;
			if (last == GestureResult.DOUBLE_SWIPE_UP) {
				// 上下
				resourceId = PadIconTable.getPadIcon(region, PadGesture.UP_DOWN);
			} else if (last == GestureResult.DOUBLE_SWIPE_RIGHT) {
				// 右
				resourceId = PadIconTable.getPadIcon(region, PadGesture.RIGHT);
			} else if (last == GestureResult.DOUBLE_SWIPE_DOWN) {
				// 上下
				resourceId = PadIconTable.getPadIcon(region, PadGesture.UP_DOWN);
			} else if (last == GestureResult.DOUBLE_SWIPE_LEFT) {
				// 左
				resourceId = PadIconTable.getPadIcon(region, PadGesture.LEFT);
			}
			break;
		case DOUBLE_PINCH:
			twoFinger = true;
			resourceId = PadIconTable.getPadIcon(region, PadGesture.PINCH);
			break;
		case DOUBLE_ROTATE:
			twoFinger = true;
			// The volume icon follows rotationIndex, which onTouch keeps in 0..11.
			resourceId = PadIconTable.getVolumeIcon(region, rotationIndex);
			break;
		default:
			break;
		}
		if (resourceId != 0) {
			gestureIcon.setVisibility(View.VISIBLE);
			gestureIcon.setImageResource(resourceId);
		} else {
			gestureIcon.setVisibility(View.GONE);
		}
		if (twoFinger) {
			contentsListArea.setVisibility(View.VISIBLE);
		} else {
			contentsListArea.setVisibility(View.GONE);
		}
	}

	/**
	 * ジェスチャーに対応するリモートコントロールコマンドを送信します。
	 *
	 * @param newState
	 *            判定後の状態
	 * @param oldState
	 *            判定前の状態
	 * @param newType
	 *            判定後の動作
	 * @param oldType
	 *            判定前の動作
	 */
	private void sendGestureKey(GestureState newState, GestureState oldState, GestureResult newType,
			GestureResult oldType) {
		// Each listed result maps to a key number that DestinationManager turns into a key name
		// for the current destination; results not listed send nothing.
		int command;
		boolean send = true;
		// コマンドを取得
		switch (newType) {
		// 単発
		case SINGLE_SWIPE_RIGHT: // 単.スワイプ右
			command = 1;
			break;
		case SINGLE_SWIPE_UP: // 単.スワイプ上
			command = 2;
			break;
		case SINGLE_SWIPE_LEFT: // 単.スワイプ左
			command = 0;
			break;
		case SINGLE_SWIPE_DOWN: // 単.スワイプ下
			command = 3;
			break;
		// A single tap and a three-finger long press send the same key number, 11.
		case SINGLE_TAP: // 単.タップ
		case TRIPLE_LONGPRESS: // 3連.長押し
			command = 11;
			break;

		// 2連スワイプ
		case DOUBLE_SWIPE_RIGHT: // 2連.スワイプ右
			command = 9;
			break;
		case DOUBLE_SWIPE_UP: // 2連.スワイプ上
			command = 4;
			break;
		case DOUBLE_SWIPE_LEFT: // 2連.スワイプ左
			command = 10;
			break;
		case DOUBLE_SWIPE_DOWN: // 2連.スワイプ下
			command = 5;
			break;
		case QUAD_LONGPRESS: // 4連.長押し
			command = 12;
			break;

		// 2連ピンチ
		case DOUBLE_PINCH_IN: // 2連ピンチイン
		case DOUBLE_PINCH_OUT: // 2連ピンチアウト
			// A pinch sends key 8 only when the state or result differs from the previous call. A
			// continued pinch in one direction therefore sends once, and switching from in to out
			// sends again.
			if (newState != oldState || newType != oldType) {
				command = 8;
			} else {
				command = 0;
				send = false;
			}
			break;
		// 2連回転
		case DOUBLE_ROTATE_RIGHT: // 2連回転右
			command = 6;
			break;
		case DOUBLE_ROTATE_LEFT: // 2連回転左
			command = 7;
			break;

		// その他は送信しない
		default:
			send = false;
			command = 0;
			break;
		}

		if (send) {
			NrcCommand c = new NrcCommand();
			c.setCommandType(0);
			// Command type 0, the same type the buttons in onClick use.
			c.setKey(DestinationManager.getInstance().getNameKeyName(command));
			serviceController.sendCommand(c);
		}
	}

	// View
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// 認識アイコン
		gestureIcon = (ImageView) findView(R.id.image_gesture_control);

		// 2本指の場合のコントロール一覧
		contentsListArea = findView(R.id.two_finger_view);

		// タッチパネル
		padBackground = (ImageView) findView(R.id.image_pad_background);
		// Touches on the background drive all gesture detection.
		padBackground.setOnTouchListener(this);

		// ボタン押下の処理
		ImageButton tools = (ImageButton) findView(R.id.btn_viera_tools);
		// These buttons are not null-checked, so every layout chosen in onCreateView must contain
		// all four ids.
		tools.setOnClickListener(this);

		ImageButton last = (ImageButton) findView(R.id.btn_exit);
		last.setOnClickListener(this);

		ImageButton menu = (ImageButton) findView(R.id.btn_sub_menu);
		menu.setOnClickListener(this);

		ImageButton back = (ImageButton) findView(R.id.btn_return);
		back.setOnClickListener(this);
	}

	/**
	 * ボタンが押下された際の処理を実装します。
	 */
	@Override
	public void onClick(View v) {
		int code;
		String command = "";

		// Codes 13 to 16 index the same DestinationManager key table that sendGestureKey uses.
		switch (v.getId()) {
		case R.id.btn_viera_tools:
			Log2.trace(TAG, "VIERA tools");
			code = 13;
			command = DestinationManager.getInstance().getNameKeyName(code);
			break;
		case R.id.btn_exit:
			Log2.trace(TAG, "終了");
			code = 14;
			command = DestinationManager.getInstance().getNameKeyName(code);
			break;
		case R.id.btn_sub_menu:
			Log2.trace(TAG, "サブメニュー");
			code = 15;
			command = DestinationManager.getInstance().getNameKeyName(code);
			break;
		case R.id.btn_return:
			Log2.trace(TAG, "戻る");
			code = 16;
			command = DestinationManager.getInstance().getNameKeyName(code);
			break;
		default:
			break;
		}
		// Each click ends in one NrcCommand of type 0.
		NrcCommand c = new NrcCommand();
		c.setCommandType(0);
		c.setKey(command);
		serviceController.sendCommand(c);
	}

	// Fragment
	/**
	 * フラグメントの初期処理を実行します。
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		VieraRemoteApplication application = VieraRemoteApplication.getInstance();
		application.initialize();
	}

	/**
	 * Viewを生成します。
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// This layout is kept for any region not listed in the switch.
		int layoutId = R.layout.pad_control_us1;

		// region is kept for the icon lookups in updateIcons.
		region = DestinationManager.getInstance().getRegion();
		switch (region) {
		case US2:
		case PAL1:
		case PAL3:
		case PAL4:
		case PAL6:
		case PAL8:
		case PAL9:
			layoutId = R.layout.pad_control_us2_pal1_pal3_pal4_pal6_pal8_pal9;
			break;
		case PAL2:
		case PAL7:
			layoutId = R.layout.pad_control_pal2_pal7;
			break;
		case PAL5:
		case PAL10:
			layoutId = R.layout.pad_control_pal5_pal10;
			break;
		case JP1:
		case JP2:
		case JP3:
			layoutId = R.layout.pad_control_jp1_jp2_jp3;
			break;
		default:
			// 初期値のレイアウトを使用
			break;
		}
		final View view = inflater.inflate(layoutId, container, false);
		return view;
	}

	/**
	 * 画面が非表示になった際の終了処理を実行します。
	 */
	@Override
	public void onPause() {
		super.onPause();
		// Drops a pending message 1, the one posted when three or four fingers go down, so it
		// cannot run after the screen is hidden.
		handler.removeMessages(1);
	}

	/**
	 * 画面が表示された際の処理を実行します。
	 */
	@Override
	public void onResume() {
		super.onResume();
		// A new detector on every resume starts gesture tracking afresh; onTouch and
		// refreshGesture use it, so they rely on onResume having run.
		gestureDetector = new TouchGestureDetector(getActivity());
		VieraRemoteApplication application = VieraRemoteApplication.getInstance();
		application.updateAnalyticsUser("Pad Control");
	}

	/**
	 * タッチされた際の処理を実装します。
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// 遷移前の情報
		final GestureState oldState = gestureDetector.getState();
		final GestureResult last = gestureDetector.getLastGesture();

		// Sensitivity is read from the application on each event, so a change applies from the
		// next event.
		final GestureResult type = gestureDetector.processTouchEvent(event,
				((VieraRemoteApplication) getActivity().getApplication()).getSensitivity());

		if (type != GestureResult.NONE) {
			Log2.trace(TAG, type.toString());
		}

		// 回転中は回転位置を更新
		if (gestureDetector.getState() == GestureState.DOUBLE_ROTATE) {
			// Entering the rotate state resets the index to 0. Each further right step adds one
			// and each left step subtracts one, wrapping within 0..11: from 0 a left step gives
			// 11, and from 11 a right step gives 0.
			if (gestureDetector.getState() != oldState) {
				rotationIndex = 0;
			} else if (type == GestureResult.DOUBLE_ROTATE_RIGHT) {
				rotationIndex++;
			} else if (type == GestureResult.DOUBLE_ROTATE_LEFT) {
				rotationIndex--;
			}
			if (rotationIndex < 0) {
				rotationIndex = 11;
			} else if (rotationIndex >= 12) {
				rotationIndex = 0;
			}
		}

		// 3連
		GestureState state = gestureDetector.getState();
		// タイマー設定
		if (state == GestureState.TRIPLE_DOWN || oldState == GestureState.TRIPLE_DOWN) {
			// 状態に変化があった場合
			if (state != oldState) {
				// 状態変化
				if (state == GestureState.TRIPLE_DOWN) {
					// 開始
					handler.sendEmptyMessageDelayed(1, 1000);
				} else if (oldState == GestureState.TRIPLE_DOWN) {
					// 終了
					handler.removeMessages(1);
				}
			}
		}

		// 4連
		if (state == GestureState.QUAD_DOWN || oldState == GestureState.QUAD_DOWN) {
			// 状態変化
			if (state != oldState) {
				// 状態変化
				if (state == GestureState.QUAD_DOWN) {
					// 開始
					handler.sendEmptyMessageDelayed(1, 1000);
				} else if (oldState == GestureState.QUAD_DOWN) {
					// 終了
					handler.removeMessages(1);
				}
			}
		}

		// 認識後のイベントを通知
		sendGestureKey(gestureDetector.getState(), oldState, type, last);

		// UI更新
		updateIcons(gestureDetector.getState(), gestureDetector.getLastGesture());
		// Above, a 1000 ms message 1 is queued when three or four fingers have just gone down and
		// removed as soon as that state is left, so it fires only if the hold lasts a second.
		// Returning true consumes every event so the background keeps receiving the stream.
		return true;
	}
}
