package com.zennolor.pavc.viera.vieraremote2.activity;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.app.AlertDialog;
import android.app.Fragment;
import android.content.res.Configuration;
import android.graphics.Point;
import android.graphics.RectF;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.zennolor.pavc.viera.service.ServiceListener;
import com.zennolor.pavc.viera.service.data.ContentItem;
import com.zennolor.pavc.viera.vieraremote2.R;
import com.zennolor.pavc.viera.vieraremote2.common.ThumbnailManager;

import java.util.ArrayList;

/**
 * Detail screen for one ContentItem. It grows from the tapped item's on-screen bounds to the full
 * display height and shrinks back on hide. It holds two alternative layouts, one with a thumbnail
 * and one without, and bindViews points the view fields into whichever layout is in use.
 */
public class SimpleModeDetailFragment extends Fragment {
	/** rootView */
	private View rootView;
	/** Popup view */
	RelativeLayout popupView = null;
	/** Popup image */
	private ImageView popupImage;
	/**
	 * Only one of these two screens is visible at a time; showDetail picks one from the item's
	 * thumbnail URL.
	 */
	private RelativeLayout hasThumbnailScreen;
	private RelativeLayout noThumbnailScreen;
	/** Use for scroll function (Data ListKind UI) */
	ScrollView detailScroll = null;
	/** Title */
	private TextView titleView;
	/** View count area */
	private LinearLayout viewCountArea;
	/** View count(ex. 合計再生回数（102,593회 재생）) */
	private TextView viewCountView;
	/** 日付(ex.2015/02/10アップロード) */
	private TextView dateFromView;
	/** 放送日時、再生日時(ex. 放送日(방송 일) : 11月05日(金)09:00) */
	private TextView programDateTimeView;
	/** 終了していたら(ex.終了しました(종료해 있다면) */
	private TextView fromMarkView;
	/** コンテンツ種別(ex.歌(노래)) */
	private TextView contentKindView;
	/** 物理チャプタ(ex. 5（625 : UHF) */
	private TextView logicalChannelView;
	/** チャンネルタイトル(ex.アサ若 Live(아사와카 Live),TBSテレビ(TBSTV) */
	private TextView programStationView;
	/**説明(Description) */
	TextView descriptionView = null;
	/**説明文の下に下げる(Lower below description text) */
	private View descriptionBelowPadding;
	/** Button */
	private RelativeLayout buttonArea;
	private ImageButton sendButton;
	private ImageButton backToListButton;
	TextView getDetailButton;
	/**
	 * Bound once from the root in onCreateView rather than in bindViews, so it is available
	 * whichever screen is active.
	 */
	private ProgressBar getDetailProgress;
	/** Show this or not */
	boolean isShowing = false;

	/** 移動する領域 */
	RelativeLayout movingLayout = null;
	/** SERVICE */
	private LinearLayout serviceArea = null;
	/** Program Date Time Area */
	private LinearLayout programDateTimeArea = null;
	/** 本来の(Data ListKind UI)(元來的) */
	private RectF originalBounds = null;
	/** 表示中のコンテンツ(显示中的栏目) */
	ContentItem currentItem = null;
	/** キーリスナ */
	private View.OnKeyListener keyListener = new DetailKeyListener(this);
	/** クリックリスナ */
	private View.OnClickListener clickListener = new DetailClickListener(this);
	/** Animation中 */
	boolean busy = false;
	/** Empty space position(イメージエリアの空白) **/
	private View imageBottomSpace = null;
	/**
	 * Spacer views; updateLayout toggles them by orientation or by whether a description exists.
	 */
	private View imageLeftSpace = null;
	private View imageRightSpace = null;
	private View imageTopSpace = null;
	/** 現在処理中の詳細ID(当前處理中的詳細Id) */
	String pendingDetailId = null;
	/** Text buffer */
	StringBuilder textBuffer = new StringBuilder();
	/** サービスからのコールバックリスナ */
	private ServiceListener serviceListener = new DetailCommandListener(this);
	/** メッセージハンドラ */
	Handler uiHandler = new DetailMessageHandler(this, Looper.getMainLooper());


	/**
	 * Start animation show detail screen/
	 */
	private void startShowAnimation() {
		// Needs originalBounds, which showDetail sets first. For bounds top 300 and bottom 420, height
		// runs 120 to displaySize.y, translationY runs 300 to 0 and alpha runs 0 to 1.
		// endTranslationX is 0 and also serves as the translationY end value.
		Point displaySize = ((SimpleModeActivity)getActivity()).getDisplaySize();
		float startingHeight = originalBounds.bottom - originalBounds.top;
		float startTranslationY = originalBounds.top;
		float endTranslationX = 0.0f;
		float startTranslationX = getResources().getDimension(R.dimen.simple_mode_detail_moving_size);
		AnimatorSet as = new AnimatorSet();
		ArrayList<Animator> list = new ArrayList<Animator>();
		// Height
		ValueAnimator hvt = ValueAnimator.ofFloat(startingHeight, (float)displaySize.y);
		hvt.addUpdateListener(new DetailHeightUpdater(this));
		hvt.setDuration(270L);
		list.add(hvt);
		// TranslationY, X move
		ObjectAnimator showAnim = ObjectAnimator.ofPropertyValuesHolder(popupView,
				PropertyValuesHolder.ofFloat("translationY", startTranslationY, endTranslationX),
				PropertyValuesHolder.ofFloat("alpha", 0.0f, 1.0f));
		showAnim.setDuration(270L);
		list.add(showAnim);
		// PopupNoThumbnailView position X
		ValueAnimator tvt = ValueAnimator.ofFloat(startTranslationX, endTranslationX);
		tvt.addUpdateListener(new DetailPositionUpdater(this));
		// Twice as long (540 ms), so the horizontal slide is still settling after the height and
		// fade finish.
		tvt.setDuration(270L * 2);
		list.add(tvt);
		// Start animation together
		as.playTogether(list);
		// Set on the AnimatorSet, so it applies to all three child animators.
		as.setInterpolator(new DecelerateInterpolator());
		as.addListener(new DetailAnimatorListener2(this));
		// Hide list items
		((SimpleModeActivity) getActivity()).hideListItems();
		as.start();
	}

	/**
	 * Set back button margin 
	 * @param sdp
	 * 			View margin
	 */
	private void setBackButtonMargin(int sdp) {
		// Only the right margin changes. The cast requires the button's parent to use margin
		// layout params.
		final ViewGroup.MarginLayoutParams mp = (ViewGroup.MarginLayoutParams) backToListButton.getLayoutParams();
		mp.rightMargin = sdp;
		backToListButton.setLayoutParams(mp);
		backToListButton.requestLayout();
	}

	/**
	 * Bind layouts UI object
	 * @param convertView
	 */
	private void bindViews(View convertView) {
		// Runs on every showDetail with the chosen screen, so every id must exist in both layouts. The
		// three buttons get setOnClickListener, and a missing id there leaves a null view.
		detailScroll = (ScrollView) convertView.findViewById(R.id.detail_scroll);
		popupImage = (ImageView) (convertView.findViewById(R.id.popup_image));
		serviceArea = (LinearLayout) convertView.findViewById(R.id.service_area);
		programDateTimeArea = (LinearLayout) convertView.findViewById(R.id.program_date_time_area);
		viewCountArea = (LinearLayout) convertView.findViewById(R.id.view_count_information);
		titleView = (TextView) convertView.findViewById(R.id.title);
		viewCountView = (TextView) convertView.findViewById(R.id.view_count);
		dateFromView = (TextView) convertView.findViewById(R.id.date_from);
		programDateTimeView = (TextView) convertView.findViewById(R.id.program_date_time);
		fromMarkView = (TextView) convertView.findViewById(R.id.from_mark);
		contentKindView = (TextView) convertView.findViewById(R.id.content_kind);
		logicalChannelView = (TextView) convertView.findViewById(R.id.logical_channel);
		programStationView = (TextView) convertView.findViewById(R.id.program_station);
		descriptionView = (TextView) convertView.findViewById(R.id.description);
		descriptionBelowPadding = (View)convertView.findViewById(R.id.description_below_padding);
		buttonArea = (RelativeLayout) convertView.findViewById(R.id.button_area);
		sendButton = (ImageButton) convertView.findViewById(R.id.send_button);
		backToListButton = (ImageButton) convertView.findViewById(R.id.back_to_list_button);
		backToListButton.setOnClickListener(clickListener);
		sendButton = (ImageButton) convertView.findViewById(R.id.send_button);
		sendButton.setOnClickListener(clickListener);
		getDetailButton = (TextView) convertView.findViewById(R.id.get_detail_button);
		getDetailButton.setOnClickListener(clickListener);
		imageBottomSpace = (View) convertView.findViewById(R.id.image_bottom_space);
		imageLeftSpace = (View) convertView.findViewById(R.id.image_left_space);
		imageRightSpace = (View) convertView.findViewById(R.id.image_right_space);
		imageTopSpace = (View) convertView.findViewById(R.id.image_top_space);
	}

	/**
	 * Set text on textview or hide it
	 * @param view
	 * 				TextView
	 * @param text
	 * 				Text to be set on textView
	 */
	private void setTextOrHide(TextView view, String text) {
		// Null or empty text hides the view with GONE so it takes no space. The old text is left
		// in place.
		if (text != null && text.length() > 0) {
			view.setText(text);
			view.setVisibility(View.VISIBLE);
		} else {
			view.setVisibility(View.GONE);
		}
	}

	/**
	 * Hide detail screen
	 * @param hasThumbnail
	 * 				Item has thumbnail or not
	 */
	void hideDetail(boolean hasThumbnail) {
		// Ignored while an animation is running and when nothing is shown.
		if (isBusy() == true) {
			return;
		}
		if (isShowing) {
			// Cleared before the animation so a repeated call does nothing.
			isShowing = false;
			startHideAnimation(hasThumbnail);
			// Cleared only after startHideAnimation, which reads these bounds.
			originalBounds = null;
		}
	}

	/**
	 * コンテンツを再生する(播放内容)
	 *
	 * @param item
	 * 				選択したコンテンツ(選擇的內容)
	 * @return 再生する命令を送信したときTrue(傳遞的命令)
	 */
	boolean launchContent(ContentItem item) {
		// item must be non-null; the result is whatever the activity reports for sending the
		// keyword.
		return ((SimpleModeActivity)getActivity()).sendLaunchKeyword(item.getLaunchKeyword());
	}

	/**
	 * 現在のアイテムか判定する(判定現在的項目)
	 *
	 * @param targetKindId
	 * 				このアイテムのAdapter種別ID(此項目的Adapter種別ID) 
	 * @param targetId
	 * 				リストのID
	 * @param targetDescriptionDetailId
	 * 				このアイテムの詳細Id(此項目的詳細Id) 
	 * @return 現在のアイテムまたは現在処理中のアイテムのときTrue
	 */
	final boolean isCurrentItem(String targetKindId, String targetId, String targetDescriptionDetailId) {
		// True only when all three targets and both current fields are non-null and match.
		// targetId is compared with pendingDetailId, the position given to showDetail. After a hide
		// both fields are null, so late results for the closed item are rejected.
		return targetKindId != null &&
				targetId != null &&
				targetDescriptionDetailId != null &&
				currentItem != null &&
				pendingDetailId != null &&
				targetKindId.equals(currentItem.getKindId()) &&
				targetId.equals(pendingDetailId) &&
				targetDescriptionDetailId.equals(currentItem.getDescriptionDetailId());
	}

	/**
	 * Animation hide Detail screen
	 * @param hasThumbnail
	 * 			Item has thumbnail or not   
	 */
	private void startHideAnimation(boolean hasThumbnail) {
		// Reverse of startShowAnimation, from display height back to the item's height. It must
		// run while originalBounds is still set.
		Point displaySize = ((SimpleModeActivity)getActivity()).getDisplaySize();
		float endingHeight = originalBounds.bottom - originalBounds.top;
		float endTranslationY = originalBounds.top;
		float startTranslationX = 0.0f;
		float endTranslationX = getResources().getDimension(R.dimen.simple_mode_detail_moving_size);
		AnimatorSet as = new AnimatorSet();
		ArrayList<Animator> list = new ArrayList<Animator>();
		// Height
		ValueAnimator hvt = ValueAnimator.ofFloat(displaySize.y, endingHeight);
		hvt.addUpdateListener(new DetailFooterHeightUpdater(this));
		list.add(hvt);
		// TranslationY
		ObjectAnimator translationAnim;
		// With a thumbnail the popup only fades. Without one it also slides back to the item's
		// top.
		if (hasThumbnail) {
			translationAnim = ObjectAnimator.ofPropertyValuesHolder(popupView,
					PropertyValuesHolder.ofFloat("alpha", 1.0f, 0.0f));
		} else {
			translationAnim = ObjectAnimator.ofPropertyValuesHolder(popupView,
					PropertyValuesHolder.ofFloat("translationY", 0.0f, endTranslationY),
					PropertyValuesHolder.ofFloat("alpha", 1.0f, 0.0f));
		}
		list.add(translationAnim);
		// PopupView position X
		ValueAnimator ttt = ValueAnimator.ofFloat(startTranslationX, endTranslationX);
		ttt.addUpdateListener(new DetailFooterPositionUpdater(this));
		list.add(ttt);
		// Start animation together
		as.playTogether(list);
		// Duration on the set overrides the children, so all three run 300 ms.
		as.setDuration(300L);
		as.setInterpolator(new DecelerateInterpolator());
		as.addListener(new DetailAnimatorListener(this));
		as.start();
		// State is cleared right after starting, not when the animation ends, so callbacks
		// arriving during the hide no longer match.
		hideProgress();
		// Clear current item
		currentItem = null;
		pendingDetailId = null;
		clearTextBuffer();
	}

	/**
	 * Return busy or not
	 */
	final boolean isBusy() {
		return busy;
	}

	/**
	 * Return item has thumbnail or not
	 */
	private boolean hasThumbnail() {
		// currentItem must be non-null. A null or empty URL counts as no thumbnail.
		return currentItem.getThumbnailUrl() != null && currentItem.getThumbnailUrl().isEmpty() == false;
	}

	/**
	 * Update Detail screen layout 
	 */
	private void updateLayout() {

		// No-op when no item is shown. It is called from showDetail and on configuration change.
		if (currentItem != null) {
			
			// set description below position
			ViewGroup.LayoutParams lp = descriptionBelowPadding.getLayoutParams();
			// Keeps the last description lines clear of the button area. getHeight() is 0 before
			// the button area's first layout pass.
			lp.height = buttonArea.getHeight() + (int)getResources().getDimension(R.dimen.layout_simple_mode_detail_screen_text_size_s);
			descriptionBelowPadding.setLayoutParams(lp);

			// Check thumbnail
			if (hasThumbnail()) {
				// Has Thumbnail
				
				// Set side space visibility by orientation
				Point displaySize = ((SimpleModeActivity)getActivity()).getDisplaySize();
				// Width greater than height is landscape; a square display counts as portrait.
				boolean isLandscape = displaySize.x > displaySize.y; 
				if (isLandscape) {
					// Landscape
					imageLeftSpace.setVisibility(View.VISIBLE);
					imageRightSpace.setVisibility(View.VISIBLE);
				} else {
					// Portrait
					imageLeftSpace.setVisibility(View.GONE);
					imageRightSpace.setVisibility(View.GONE);
				}
				// Set back button margin
				setBackButtonMargin((int)getResources().getDimension(R.dimen.layout_simple_mode_detail_back_list_button_margin_right));
				// Request laytouts
				rootView.requestLayout();
			} else {
				// Has no Thumbnail
				
				// Set top and bottom space visibility by description
				String description = currentItem.getDescription();
				// With no description the top and bottom spacers take its place.
				if (description == null || description.isEmpty()) {
					// Show top and bottom space
					imageBottomSpace.setVisibility(View.VISIBLE);
					imageTopSpace.setVisibility(View.VISIBLE);
				} else {
					// Hide top and bottom space
					imageBottomSpace.setVisibility(View.GONE);
					imageTopSpace.setVisibility(View.GONE);
				}
				// Request laytouts
				rootView.requestLayout();
			}
		}
	}

	/**
	 * Show progress bar
	 */
	final void showProgress() {
		getDetailProgress.setVisibility(View.VISIBLE);
	}

	/**
	 * Hide progress bar
	 */
	final void hideProgress() {
		getDetailProgress.setVisibility(View.GONE);
	}

	/**
	 * Show AlertDialog when get detail error
	 */
	final void showErrorDialog() {
		// Build showing view
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());
		// Vertical layout holding a padding view, then the centered 18dip message. OK has no
		// listener and only dismisses.
		LinearLayout messageArea = new LinearLayout(getActivity());
		LinearLayout.LayoutParams linearLP = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		 messageArea.setOrientation(LinearLayout.VERTICAL);
		 messageArea.setLayoutParams(linearLP);
		// Padding view
		View paddingView = new View(getActivity());
		LinearLayout.LayoutParams paddingLP = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				(int)getResources().getDimension(R.dimen.layout_simple_mode_detail_screen_get_detail_error_dialog_padding_height));
		paddingView.setLayoutParams(paddingLP);			
		// Message View
		TextView messageView = new TextView(getActivity());
		messageView.setText(getString(R.string.simple_mode_get_more_detail_error_message));
		messageView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));
		messageView.setGravity(Gravity.CENTER);
		messageView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18.0f);
		messageArea.addView(paddingView, 0);
		messageArea.addView(messageView, 1);
		alertDialogBuilder.setView(messageArea);
		// show dialog
		alertDialogBuilder.setPositiveButton(getString(R.string.dialog_ok_button_title), null);
		AlertDialog alertDialog = alertDialogBuilder.create();
		alertDialog.show();
	}

	/**
	 * Clear text buffer
	 */
	private void clearTextBuffer() {
		// Empties the buffer but keeps its capacity.
		textBuffer.delete(0, textBuffer.length());
	}

	/**
	 * Show detail screen
	 * @param requestItem
	 * 			Selected item
	 * @param rawKindName
	 * 			Raw kind text
	 * @param position
	 * 			Item position
	 * @param boundsOnScreen
	 * 			Item bounds on screen
	 */
	public void showDetail(ContentItem requestItem, String rawKindName, String position, RectF boundsOnScreen) {
		// Ignored while already showing.
		if (isShowing) {
			return;
		}
		isShowing = true;
		// Show detail screen
		((SimpleModeActivity)getActivity()).setDetailScreenVisibility(View.VISIBLE);
		// Take key focus
		this.rootView.setFocusableInTouchMode(true);
		this.rootView.requestFocus();
		this.rootView.setOnKeyListener(this.keyListener);
		// Both fields are set before hasThumbnail() and updateLayout(), which read currentItem.
		this.pendingDetailId = position;
		this.currentItem = requestItem;
		String kindId = requestItem.getKindId();
		originalBounds = boundsOnScreen;
		// 1. First bind popup layout and load image, 2. After creating complete, show view, 3. After View created, show ScrolView
		if (hasThumbnail()) {
			this.hasThumbnailScreen.setVisibility(View.VISIBLE);
			this.noThumbnailScreen.setVisibility(View.GONE);
			bindViews(this.hasThumbnailScreen);
			ThumbnailManager thumbnailManager = ThumbnailManager.getInstance(getActivity());
			// The placeholder replaces any previous item's image before loadImage runs.
			popupImage.setImageResource(R.drawable.no_thumbnail);
			popupImage.setTag(requestItem.getThumbnailUrl());
			thumbnailManager.loadImage(requestItem.getThumbnailUrl(), popupImage);
		} else {
			noThumbnailScreen.setVisibility(View.VISIBLE);
			this.hasThumbnailScreen.setVisibility(View.GONE);
			bindViews(this.noThumbnailScreen);
		}
		// Update layout
		updateLayout();
		// タイトル(Title)
		titleView.setText(requestItem.getTitle());
		// 合計再生回数(ex. 合計再生回数（102,593회 재생）), 日付(ex.2015/02/10アップロード)
		// YouTubeのときは番組名を表示しない、コンテンツ種別とする
		if ("OnAir".equals(kindId) ||
				"RecordedRanking".equals(kindId) ||
				"RecordedNotView".equals(kindId) || 
				"RecordedGenre".equals(kindId) ) {
			// The kind label is hidden for broadcast and recorded kinds. Other kinds show
			// rawKindName, or hide it when empty.
			this.contentKindView.setVisibility(View.GONE);
		} else {
			String contentKindString = rawKindName;
			setTextOrHide(this.contentKindView, contentKindString);
		}
		// Youtubeなら合計再生回数を表示する
		if ("YouTube".equals(kindId)) {
			String viewCountString = requestItem.getViewCountString(getActivity());
			if (viewCountString != null && viewCountString.length() > 0) {
				setTextOrHide(this.viewCountView, requestItem.getViewCountString(getActivity()));
				this.viewCountArea.setVisibility(View.VISIBLE);
			} else {
				this.viewCountArea.setVisibility(View.GONE);
			}
			setTextOrHide(this.dateFromView, requestItem.getDiffDateString(getActivity()));
		} else {
			this.viewCountArea.setVisibility(View.GONE);
		}
		// 以下の項目は放送の場合のみ表示する
		// 物理チャプタ(Physical chapter)(ex. 5（625 : UHF)), チャンネルタイトル(ex.アサ若 Live(아사와카 Live),TBSテレビ(TBSTV)
		if ("OnAir".equals(kindId)) {
			// サービスエリアを表示する
			this.serviceArea.setVisibility(View.VISIBLE);
			// 物理チャプタ(Physical chapter)(ex. 5（625 : UHF)
			setTextOrHide(this.logicalChannelView, requestItem.getMajorChannel());
			// チャンネルタイトル(ex.アサ若 Live(아사와카 Live),TBSテレビ(TBSTV)
			setTextOrHide(this.programStationView, requestItem.getServiceName());
		} else {
			// サービスエリアを非表示する
			this.serviceArea.setVisibility(View.GONE);
		}
		//　放送日時、再生日時(ex. 放送日(방송 일) : 11月05日(金)09:00)
		if ("YouTube".equals(kindId)) {
			// YouTube items hide the date area; all other kinds show it.
			this.programDateTimeArea.setVisibility(View.GONE);
		} else {
			this.programDateTimeArea.setVisibility(View.VISIBLE);
			setTextOrHide(this.programDateTimeView, requestItem.getDateString());
			// 終了したとき(ex.終了です(종료 입니다))
			if ("OnAir".equals(kindId) ||
					"RecordedRanking".equals(kindId) ||
					"RecordedNotView".equals(kindId) || 
					"RecordedGenre".equals(kindId) ) {
				// The end mark is shown for the same four broadcast and recorded kinds.
				fromMarkView.setVisibility(View.VISIBLE);
			} else {
				fromMarkView.setVisibility(View.GONE);
			}
		}
		// 説明(Description) 
		if (requestItem.hasDescriptionDetail()) {
			// The ellipsis marks a shortened description. Button text and enabled state are reset
			// here for each item.
			setTextOrHide(this.descriptionView, requestItem.getDescription() + "…");
			this.getDetailButton.setEnabled(true);
			this.getDetailButton.setText(getString(R.string.simple_mode_get_more_detail_button_name));
			this.getDetailButton.setVisibility(View.VISIBLE);
		} else {
			setTextOrHide(this.descriptionView, requestItem.getDescription());
			this.getDetailButton.setVisibility(View.GONE);
		}
		// Start show animation
		startShowAnimation();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		// Resizes the moving layout and the popup to the new display size, then re-runs
		// updateLayout for the side spacers.
		super.onConfigurationChanged(newConfig);
		
		// get display size
		Point displaySize = ((SimpleModeActivity)getActivity()).getDisplaySize();
		
		// set layout size(fragment master layout, popup background layout)
		movingLayout = (RelativeLayout) rootView.findViewById(R.id.moving_layout);
		movingLayout.getLayoutParams().width = displaySize.x;
		movingLayout.getLayoutParams().height = displaySize.y;
		movingLayout.requestLayout();
		
		// Set popup view layout size
		popupView.getLayoutParams().width = displaySize.x;
		popupView.getLayoutParams().height = displaySize.y;
		popupView.requestLayout();

		// Update layout
		updateLayout();
	}	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		// Not attached to container here; the caller adds the returned view.
		View detailView = inflater.inflate(R.layout.fragment_simple_mode_detail_screen, container, false);
		rootView = detailView;

		Point displaySize = ((SimpleModeActivity)getActivity()).getDisplaySize();

		//// set layout size
		// background layout that can move
		movingLayout = (RelativeLayout) rootView.findViewById(R.id.moving_layout);
		movingLayout.getLayoutParams().width = displaySize.x;
		movingLayout.getLayoutParams().height = displaySize.y;
		movingLayout.requestLayout();
		
		//// POPUP view, contain popup, popup_icon_list
		popupView = (RelativeLayout) detailView.findViewById(R.id.popup_view);
		hasThumbnailScreen = (RelativeLayout) detailView.findViewById(R.id.has_thumbnail_screen);
		noThumbnailScreen = (RelativeLayout) detailView.findViewById(R.id.no_thumbnail_screen);
		getDetailProgress = (ProgressBar) detailView.findViewById(R.id.get_detail_progress);
		return detailView;
	}

	@Override
	public void onPause() {
		// The service listener is registered only between onResume and onPause.
		super.onPause();
		((SimpleModeActivity)getActivity()).getRemoteService().removeListener(serviceListener);
	}

	@Override
	public void onResume() {
		super.onResume();
		((SimpleModeActivity)getActivity()).getRemoteService().addListener(serviceListener);
	}
}
