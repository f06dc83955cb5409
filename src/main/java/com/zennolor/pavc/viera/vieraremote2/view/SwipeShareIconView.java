/*
 * Shows one icon for the most relevant shared source among the latest NRC, DMR and DMS
 * subscription data, and turns a long press on it into a flick-panel gesture. setSubscribeData
 * stores each kind in its own slot and re-runs selectIconType, which tries an HC or HbbTV NRC app,
 * then a playing or paused DMR with playable content, then a DMS with playable content, then a
 * browser NRC, and otherwise hides the icon. Thumbnails come from the shared ImageTaskQueue by way
 * of handler. onLongClick opens the flick panel at the event copied in onInterceptTouchEvent,
 * flickActive routes later touches to the panel, and onFlick reports the gesture and re-selects
 * the icon.
 */
package com.zennolor.pavc.viera.vieraremote2.view;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zennolor.pavc.viera.log.Log2;
import com.zennolor.pavc.viera.service.data.DmpContentsData;
import com.zennolor.pavc.viera.service.data.DmrTransportSubscribeData;
import com.zennolor.pavc.viera.service.data.DmsSubscribeData;
import com.zennolor.pavc.viera.service.data.NrcSubscribeData;
import com.zennolor.pavc.viera.service.data.SubscribeData;
import com.zennolor.pavc.viera.service.data.SubscribeStatusDefine.Nrc.ApplicationInfo;
import com.zennolor.pavc.viera.vieraremote2.ProtocolVersion;
import com.zennolor.pavc.viera.vieraremote2.R;
import com.zennolor.pavc.viera.vieraremote2.VieraRemoteApplication;
import com.zennolor.pavc.viera.vieraremote2.common.BaseActivity;
import com.zennolor.pavc.viera.vieraremote2.common.ImageTaskListener;
import com.zennolor.pavc.viera.vieraremote2.common.ImageTaskQueue;
import com.zennolor.pavc.viera.vieraremote2.common.ThumbnailItem;
import com.zennolor.pavc.viera.vieraremote2.common.ThumbnailResult;

/**
 * DMS/DMR/NRC のサムネイル画像と共通のフリックパネルを表示するビュークラス
 */
public class SwipeShareIconView extends FrameLayout
		implements View.OnClickListener, View.OnLongClickListener, View.OnTouchListener, ImageTaskListener, FlickListener {

    /** ロギング用タグ文字列 */
    private static final String TAG = SwipeShareIconView.class.getSimpleName();
	/** アニメーションのオブジェクト */
	private Animation slideDownAnimation;

	/** スワイプ共有するアイコンをタッチした際に送信するリスナ */
	private OnSubscribeDataListener shareListener;

	/** 選択されたアイコンを通知するメンバ変数 */
	private SubscribeData subscribeData;

	/** このビューに関連付けられたコンテンツ情報 */
	private DmpContentsData contentsData;

    /** 最後に受け取った MotionEvent */
    private MotionEvent lastMotionEvent;

    /**
     * アイコン更新用ハンドラ
     */
    private Handler handler;

    /**
     * フリック状態へ遷移したか判別するフラグ
     */
    private boolean flickActive = false;

    /**
     * 画像読み込みを行うキュー
     */
    private ImageTaskQueue imageLoader = ImageTaskQueue.getInstance();
    /** フリックパネル */
    private FlickPanelView flickPanel;
    /** Viewer のバージョン */
	private ProtocolVersion viewerVersion = ProtocolVersion.NONE;
	/** アイコンのコンテナ */
    private FrameLayout iconLayout;
    /** アイコンボタン */
    ImageButton iconButton;
	/** インフォバルーン開閉ボタン */
	private ImageView infoButton;
	/** インフォバルーン */
	private LinearLayout infoBalloon;
	/** インフォバルーン閉じるボタン */
	private ImageView infoBalloonClose;
	/** インフォテキスト */
	private TextView infoBalloonText;
	/**
	 * Type of the icon currently shown, or null while hidden; showIcon sets it and hideIcon clears
	 * it.
	 */
	private DeviceType showingIconType = null;
	/**
	 * Pointer count of the latest touch on the icon, recorded in onTouch so that onLongClick can
	 * tell a two-finger press.
	 */
	private int pointerCount = 0;


	/**
	 * Each constructor inflates the layout and wires its listeners through initViews, so all three
	 * build the same view.
	 */
	public SwipeShareIconView(Context context) {
		super(context);
		initViews(context);
	}

	public SwipeShareIconView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews(context);
	}

	public SwipeShareIconView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initViews(context);
	}

    /**
     * サムネイルの読み込みを行う
     * @param placeholderId プレースホルダ画像のリソースID
     */
    private void loadThumbnail(int placeholderId) {
		// Expects contentsData to be set; selectIconType assigns it before showIcon calls this
		// method.
		if (contentsData.hasThumbnail()) {
			// With a thumbnail, the loading image shows until the queued load reports back through
			// onTaskDone; the placeholder id travels in the item's position slot.
			iconButton.setImageResource(R.drawable.dmc_loading);
			ThumbnailItem item = new ThumbnailItem();
			item.setName(contentsData.getJpegTnResData().getContentUri());
			item.setListener(this);
			item.setPosition(placeholderId);
			imageLoader.enqueue(item);
		} else {
			// Without a thumbnail, the placeholder picked by showIcon is shown directly and
			// nothing is queued.
			iconButton.setImageResource(placeholderId);
		}
    }

    /**
     * 表示初期化メソッド
     * @param context コンテキスト
     */
    private void initViews(Context context) {
        // A Handler built with no arguments binds to the looper of the constructing thread, so
        // tasks posted by onTaskDone run on that thread.
        handler = new Handler();
        LayoutInflater inflater = LayoutInflater.from(context);
		// Inflating with this as root adds the layout's views as children of this view, and the
		// returned view is this view itself.
		View convertView = inflater.inflate(R.layout.swipe_share_icon, this);

		iconLayout = (FrameLayout) convertView.findViewById(R.id.layout_swipe_share_icon);
		iconButton = (ImageButton) convertView.findViewById(R.id.button_swipe_share_icon);
		iconButton.setOnClickListener(this);
		iconButton.setOnLongClickListener(this);
		// The icon button reports clicks, long clicks and raw touches to this view; onTouch is
		// what feeds the flick panel after a long press.
		iconButton.setOnTouchListener(this);

		flickPanel = (FlickPanelView) convertView.findViewById(R.id.layout_flick_panel_swipe_share_view);

		slideDownAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.swipe_share_slide_down_in);

		infoButton = (ImageView) convertView.findViewById(R.id.button_swipe_share_info);
		infoButton.setOnClickListener(this);
		infoBalloon = (LinearLayout) convertView.findViewById(R.id.layout_swipe_share_info_balloon);
		infoBalloonClose = (ImageView) convertView.findViewById(R.id.swipe_share_info_balloon_close);
		infoBalloonClose.setOnClickListener(this);
		infoBalloonText = (TextView) convertView.findViewById(R.id.swipe_share_info_balloon_text);
    }

	/**
	 * アイコンの表示を行う
	 * @param type 表示するアイコンタイプ
	 */
	private void showIcon(DeviceType type) {
		// Default placeholder, replaced by a value for each content kind in the DMS and DMR cases.
		int tnId = R.drawable.image_swipe_share_icon_thumbnail_tuner;
		switch (type) {
		// Only the HC icon shows the info button; every case closes the balloon.
		case HC:
			iconButton.setImageResource(R.drawable.hc_icon);
			infoButton.setVisibility(View.VISIBLE);
			infoBalloon.setVisibility(View.GONE);
			break;
		case HBBTV:
			iconButton.setImageResource(R.drawable.d_logo1);
			infoButton.setVisibility(View.GONE);
			infoBalloon.setVisibility(View.GONE);
			break;
		case DMS:
			if (contentsData.isTuner()) {
				tnId = R.drawable.image_swipe_share_icon_thumbnail_tuner;
			} else if (contentsData.isRec()) {
				tnId = R.drawable.image_swipe_share_icon_thumbnail_rec;
			} else {
				// DMS content that is neither tuner nor recording returns here before the panel
				// release, the animation and the visibility update, so the view keeps whatever it
				// showed before.
				return;
			}
			loadThumbnail(tnId);
			infoButton.setVisibility(View.GONE);
			infoBalloon.setVisibility(View.GONE);
			break;

		// DMR picks a placeholder by content kind in the order tuner, recording, video, image,
		// audio, with a generic no-image drawable last.
		case DMR:
			if (contentsData.isTuner()) {
				tnId = R.drawable.image_swipe_share_icon_thumbnail_tuner;
			} else if (contentsData.isRec()) {
				tnId = R.drawable.image_swipe_share_icon_thumbnail_rec;
			} else if (contentsData.isVideo()){
				tnId = R.drawable.image_swipe_share_icon_thumbnail_video;
			} else if (contentsData.isImage()){
				tnId = R.drawable.image_swipe_share_icon_thumbnail_image;
			} else if (contentsData.isAudio()){
				tnId = R.drawable.image_swipe_share_icon_thumbnail_audio;
			} else {
				tnId = R.drawable.dmc_noimage;
			}
			loadThumbnail(tnId);
			infoButton.setVisibility(View.GONE);
			infoBalloon.setVisibility(View.GONE);
			break;

		case NRC:
			iconButton.setImageResource(R.drawable.image_swipe_share_icon_thumbnail_web);
			infoButton.setVisibility(View.GONE);
			infoBalloon.setVisibility(View.GONE);
			break;

		default:
			// An unknown type also leaves the current icon and showingIconType unchanged.
			return;
		}

		// フリックパネルのリソースを解放する
		releaseFlickPanel();

		// スライドダウンアニメーションを開始
		iconLayout.startAnimation(slideDownAnimation);
		// Only the cases that reach this point record their type.
		this.showingIconType = type;
		// アイコンを表示
		iconLayout.setVisibility(View.VISIBLE);
	}

	/**
	 * Hides the icon and its balloon and clears showingIconType; a long press passes true so the
	 * flick panel that has just replaced the icon stays open.
	 */
	private void hideIcon(boolean isLongClick){
		if(!isLongClick){
			// 長押し時以外はフリックパネルを解放する
			releaseFlickPanel();
		}
		iconLayout.setVisibility(GONE);
		infoBalloon.setVisibility(GONE);
		this.showingIconType = null;
	}

	/**
	 * 動画再生で対応している mimeType の判定を行う
	 * @param mimeType mimeType
	 * @return 対応可能なら true
	 */
	private boolean isPlayableMimeType(String mimeType) {
		// Matching is exact and case-sensitive against a fixed list, so "video/MP4" or a type
		// carrying parameters returns false, as does null.
		boolean rt = false;
		if (mimeType != null) {
			if (mimeType.equals("image/jpeg")) {
				// 画像系
				rt = true;
			} else if (mimeType.equals("video/mp4")) {
				// 動画系
				rt = true;
			} else if (mimeType.equals("video/mpeg")) {
				// 動画系
				rt = true;
			} else if (mimeType.equals("video/x-matroska")) {
				// 動画系
				rt = true;
			} else if (mimeType.equals("video/vnd.dlna.mpeg-tts")) {
				// 動画系
				rt = true;
			} else if (mimeType.equals("audio/mpeg")) {
				// 音楽系
				rt = true;
			} else if (mimeType.equals("audio/mp4")) {
				// 音楽系
				rt = true;
			} else if (mimeType.equals("audio/mp3")) {
				// 音楽系
				rt = true;
			} else if (mimeType.equals("audio/vnd.dlna.adts")) {
				// 音楽系
				rt = true;
			} else if (mimeType.equals("audio/x-flac")) {
				// 音楽系
				rt = true;
			} else if (mimeType.equals("audio/wav")) {
				// 音楽系
				rt = true;
			} else if (mimeType.equals("audio/wave")) {
				// 音楽系
				rt = true;
			} else if (mimeType.equals("audio/L16")) {
				// 音楽系
				rt = true;
			} else if (mimeType.equals("application/x-dtcp1")) {
				// DTCP
				rt = true;
			}
		}
		return rt;
	}

	/**
	 * @param lastType クライアントが送信した type
	 */
	private void selectIconType(DeviceType lastType) {
		// Every call re-evaluates all three stored slots in a fixed priority order, so the newest
		// data only wins if it ranks highest.
		if (nrcSubscribeData != null
				&& nrcSubscribeData.getAppInfo() == ApplicationInfo.HC) {
			// HC 連携を優先する
			subscribeData = nrcSubscribeData;
			showIcon(DeviceType.HC);
		} else if (nrcSubscribeData != null
				&& nrcSubscribeData.getAppInfo() == ApplicationInfo.HBB_TV) {
			// HbbTV 連携を優先する
			subscribeData = nrcSubscribeData;
			showIcon(DeviceType.HBBTV);
		} else if (dmrTransportSubscribeData != null) {
			// DMR content is considered only while the renderer is playing or paused; any other
			// state goes straight to the DMS check.
			switch (dmrTransportSubscribeData.getTransportState()) {
			case PLAYING:
			case PAUSED_PLAYBACK:
				// DMR と DMS がどちらも存在する場合は DMR を優先
				contentsData = dmrTransportSubscribeData.getDmpContentsData();
				subscribeData = dmrTransportSubscribeData;
				// The DMR check uses getMimeType, while the DMS checks below use getVgaMimeType;
				// the path test rejects content whose path contains the sender's own IP address.
				if(contentsData!=null && isContentPlayable() && isPlayableMimeType(contentsData.getMimeType())
						// 自分自身を送ってくる場合がある
						&& dmrTransportSubscribeData.getDmpContentsData().getPath()!= null
						&& dmrTransportSubscribeData.getDmpContentsData().getPath().indexOf(subscribeData.getIpAdress())<0){
					showIcon(DeviceType.DMR);
					break;
				}
				// When the DMR content fails any check, the DMS data is tried next, and
				// resolveFallbackIcon runs if that also fails.
				if (dmsSubscribeData != null) {
					contentsData = dmsSubscribeData.getDmpContentsData();
					subscribeData = dmsSubscribeData;
					if(contentsData!=null){
						if(isPlayableMimeType(contentsData.getVgaMimeType()) && isContentPlayable()
								// 自分自身を送ってくる場合がある
								&& dmsSubscribeData.getDmpContentsData().getPath()!= null
								&& dmsSubscribeData.getDmpContentsData().getPath().indexOf(dmsSubscribeData.getIpAdress())<0){
							showIcon(DeviceType.DMS);
						}else{
							resolveFallbackIcon();
						}
					}else{
						resolveFallbackIcon();
					}
				}else{
					resolveFallbackIcon();
				}
				break;
			default:
				if (dmsSubscribeData != null) {
					contentsData = dmsSubscribeData.getDmpContentsData();
					subscribeData = dmsSubscribeData;
					if(contentsData!=null){
						if(isPlayableMimeType(contentsData.getVgaMimeType()) && isContentPlayable()
								// 自分自身を送ってくる場合がある
								&& dmsSubscribeData.getDmpContentsData().getPath()!= null
								&& dmsSubscribeData.getDmpContentsData().getPath().indexOf(dmsSubscribeData.getIpAdress())<0){
							showIcon(DeviceType.DMS);
						}else{
							resolveFallbackIcon();
						}
					}else{
						resolveFallbackIcon();
					}
				}else{
					resolveFallbackIcon();
				}
				break;
			}
		} else if (dmsSubscribeData != null) {
			// Reached only when no DMR data is stored; it applies the same DMS test as the
			// branches above.
			contentsData = dmsSubscribeData.getDmpContentsData();
			subscribeData = dmsSubscribeData;
			if(contentsData!=null){
				if(isPlayableMimeType(contentsData.getVgaMimeType()) && isContentPlayable()
						// 自分自身を送ってくる場合がある
						&& dmsSubscribeData.getDmpContentsData().getPath() != null
						&& dmsSubscribeData.getDmpContentsData().getPath().indexOf(dmsSubscribeData.getIpAdress())<0){
					showIcon(DeviceType.DMS);
				}else{
					resolveFallbackIcon();
				}
			}else{
				resolveFallbackIcon();
			}
		} else {
			resolveFallbackIcon();
		}
	}

	/**
	 * 表示可能なコンテンツがない場合に表示するアイコンを判定して表示する
	 */
	private void resolveFallbackIcon() {
		// Only an NRC in browser mode gives a fallback icon; in any other case contentsData and
		// subscribeData are cleared before the icon is hidden.
		if (nrcSubscribeData != null) {
			subscribeData = nrcSubscribeData;
			if (nrcSubscribeData.getAppInfo() == ApplicationInfo.BROWSER) {
				showIcon(DeviceType.NRC);
			} else {
				contentsData = null;
				subscribeData = null;
				hideIcon(false);
			}
		} else {
			contentsData = null;
			subscribeData = null;
			hideIcon(false);
		}
	}

	/**
	 * FlickPanelView の表示を終了させ、リスナを解除する
	 */
	private void releaseFlickPanel() {
		// Only a visible panel is touched: this view is first detached as its listener, then the
		// panel is hidden.
		if (flickPanel.getVisibility() == View.VISIBLE) {
			flickPanel.setOnFlickPanelListener(null);
			flickPanel.hide();
		}
	}

	/**
	 * DTCP content needs VER_2, or VER_1 together with VGA, so with the default NONE version DTCP
	 * content never qualifies. Non-DTCP tuner or recording content needs VGA, any other non-DTCP
	 * content qualifies, and a null contentsData gives false.
	 */
	private boolean isContentPlayable() {
		boolean rt = false;
		if (contentsData != null) {
			if (contentsData.isDtcpContents()) {
				// VER_1 は VGA の DTCP のみ、VER_2 は DTCP に対応可能
				if ((contentsData.isVga() && viewerVersion == ProtocolVersion.VER_1) || viewerVersion == ProtocolVersion.VER_2) {
					rt = true;
				}
			} else {
				if(contentsData.isTuner() || contentsData.isRec()){
					if(contentsData.isVga()){
						rt = true;
					}else{
						rt = false;
					}
				}else{
					rt = true;
				}

			}
		}
		return rt;
	}

	@Override
	public void onTaskDone(ThumbnailResult res) {
		// Posts the result to handler so that IconUpdateTask runs on the looper captured in
		// initViews.
		handler.post(new IconUpdateTask(this, res));
	}

    @Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
    	// Keeps a copy of each event that passes through; onLongClick and onTouch later hand this
    	// copy to the flick panel. Returning false lets the children keep receiving every event.
    	lastMotionEvent = MotionEvent.obtain(ev);
		// イベントは横取りしない
		return false;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// The pointer count is stored on every touch, before the long press fires, so onLongClick
		// can read it.
		pointerCount = event.getPointerCount();
		Log2.trace(TAG, "onTouch");
		if (flickActive) {
			// While flicking, the panel gets lastMotionEvent, the copy taken in
			// onInterceptTouchEvent, rather than the event passed to this method.
			flickPanel.handleTouch(v, lastMotionEvent);
			// フリックパネル表示状態であれば、イベントを消費する
			switch (event.getAction()) {
			// Up or cancel ends the flick state, and that event is still consumed.
			case MotionEvent.ACTION_CANCEL:
			case MotionEvent.ACTION_UP:
				flickActive = false;
				break;
			}
			return true;
		} else {
			// フリックパネル表示状態でなければ、イベントを通す
			return false;
		}
	}

	@Override
	public void onFlick(FlickAction action, TouchMode mode) {
		// When no listener is set, nothing is reported and the panel listener stays attached.
		if (shareListener != null) {
			// Each flick action maps to the gesture of the same name; any other action is sent as
			// CANCEL.
			GestureType gt = GestureType.CANCEL;
			switch (action) {
			case CANCEL:
				gt = GestureType.CANCEL;
				break;
			case FLICK_DOWN:
				gt = GestureType.FLICK_DOWN;
				break;
			case FLICK_UP:
				gt = GestureType.FLICK_UP;
				break;
			case DROP_DOWN:
				gt = GestureType.DROP_DOWN;
				break;
			case DROP_UP:
				gt = GestureType.DROP_UP;
				break;
			default:
				// 何もしない
				break;
			}
			shareListener.onSubscribeData(gt, mode, subscribeData);
			flickPanel.setOnFlickPanelListener(null);
			// Re-running selection with the current data brings back the icon that hideIcon(true)
			// hid for the panel.
			setSubscribeData(subscribeData);
		}
	}

	/**
	 * フリック状態に遷移しているか判定する
	 * @return フリック状態であれば true
	 */
	public boolean isSwipeActive() {
		return flickActive;
	}

	/**
	 * フリックパネルを非表示状態にする
	 */
	public void resetFlick() {
		// Hides the panel whether or not it is visible, unlike releaseFlickPanel, then re-selects
		// so the icon reappears.
		flickPanel.hide();
		flickPanel.setOnFlickPanelListener(null);
		setSubscribeData(subscribeData);
	}

	/**
	 * インフォバルーンを非表示状態にする
	 */
	public void hideInfoBalloon() {
		infoBalloon.setVisibility(GONE);
	}

	/**
	 * アイコン表示状態を返す
	 * @return アイコンのタイプ。表示されていない場合は null 。
	 */
	public DeviceType getShowingIconType(){
		return showingIconType;
	}

	@Override
	public boolean onLongClick(View v) {
		boolean rt = false;
		switch (v.getId()) {
			// flickActive is set first so the touches that follow the long press go to the panel
			// through onTouch.
			case R.id.button_swipe_share_icon:
				flickActive = true;
				flickPanel.setOnFlickPanelListener(this);
				// アイコン画像をフリックパネルにセットする
				flickPanel.setImageDrawable(iconButton.getDrawable());
				// 有効な方向をセット
				if(subscribeData instanceof NrcSubscribeData && ((NrcSubscribeData)subscribeData).getAppInfo()==ApplicationInfo.BROWSER){
					if(pointerCount==2){
						flickPanel.setMultiGuideResource(PanelPosition.TOP, R.drawable.url_swipe_share_flick_guide_upload);
						flickPanel.setMultiGuideResource(PanelPosition.BOTTOM, R.drawable.url_swipe_share_flick_guide_download);
					}
					flickPanel.setEnabledFlags(false, true, false, true);
				}else if(subscribeData instanceof NrcSubscribeData || contentsData.isDtcpContents() || contentsData.isTuner() || contentsData.isRec()){
					flickPanel.setEnabledFlags(false, true, false, false);
				}else{
					flickPanel.setEnabledFlags(false, true, false, true);
				}
				// The icon is hidden only when the panel could open at the stored touch, and
				// hideIcon(true) keeps the panel. Returning true consumes the long press, so no
				// click follows.
				if (flickPanel.showForTouch(lastMotionEvent)) {
					// 表示可能な状態であればアイコンを非表示にする
					// コールバックの onFlick() を通さず直接非表示にする
					hideIcon(true);
				}
				rt = true;
				break;

			default:
				break;
		}
		return rt;
	}

	@Override
	public void onClick(View v) {
		// Every branch, including the info balloon toggles, runs only when a listener is set.
		if (shareListener != null) {
			GestureType gesture = GestureType.CANCEL;
			switch (v.getId()) {
				case R.id.button_swipe_share_icon:
					// タップを通知する
					gesture = GestureType.CLICK;
					Log2.trace(TAG, gesture.toString());
					break;
				// The info and close buttons only change the balloon and return without notifying
				// the listener.
				case R.id.button_swipe_share_info:
					if (infoBalloon.getVisibility() == View.VISIBLE) {
						// バルーンが開いている場合
						infoBalloon.setVisibility(View.GONE);
					} else {
						// バルーンが閉じている場合
						infoBalloon.setVisibility(View.VISIBLE);
					}
					return;
				case R.id.swipe_share_info_balloon_close:
					// バルーンを閉じる
					infoBalloon.setVisibility(View.GONE);
					return;
				default:
					break;
			}
			// Only an icon tap arrives here as CLICK, and any other id is sent as CANCEL, in both
			// cases with TouchMode.SINGLE.
			shareListener.onSubscribeData(gesture, TouchMode.SINGLE, subscribeData);
		}
	}

	public void setBaseActivity(BaseActivity activity) {
		// Requires the activity's application to be VieraRemoteApplication; the version read here
		// takes effect in isContentPlayable at the next selection.
		viewerVersion = ((VieraRemoteApplication) activity.getApplication()).getPullVersion();
	}

	public void showInfoBalloon() {
		infoBalloon.setVisibility(View.VISIBLE);
	}

	public void setInfoBalloonText(String text) {
		infoBalloonText.setText(text);
	}

	public void setOnSwipeShareEventListener(OnSubscribeDataListener listener) {
		this.shareListener = listener;
	}

	public void setSubscribeData(SubscribeData data) {
		DeviceType lastType = DeviceType.NONE;
		// Each kind replaces only its own stored slot; other types, including null, leave every
		// slot as it was but still re-run the selection.
		if (data instanceof DmrTransportSubscribeData) {
			dmrTransportSubscribeData = (DmrTransportSubscribeData) data;
			lastType = DeviceType.DMR;
		} else if (data instanceof NrcSubscribeData) {
			nrcSubscribeData = (NrcSubscribeData) data;
			lastType = DeviceType.NRC;
		} else if (data instanceof DmsSubscribeData) {
			dmsSubscribeData = (DmsSubscribeData) data;
			lastType = DeviceType.DMS;
		}
		selectIconType(lastType);
	}
	/**
	 * DMSデータの保持
	 */
	private DmsSubscribeData dmsSubscribeData;
	/**
	 * DMRデータの保持
	 */
	private DmrTransportSubscribeData dmrTransportSubscribeData;
	/**
	 * NRCデータの保持
	 */
	private NrcSubscribeData nrcSubscribeData;

}
