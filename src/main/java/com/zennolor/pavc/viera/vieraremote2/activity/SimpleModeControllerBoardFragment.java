/*
 * Runs the simple-mode controller board: a panel that slides up and down over the host activity, a
 * touch pad that turns taps and flicks into remote-control commands with vibration feedback, a
 * pop-up menu that grows out of the button that opened it, and an operation guide that can play a
 * video. onCreateView binds the views and places baseLayout at the activity's usable height, which
 * is the closed position. openBoard, closeBoard, closeIfOpen and applyOpenState change the open
 * flag and call animateControllerBoard to slide baseLayout. onTouch runs a state machine over
 * touchState and starts a thread running gestureSendRunnable while a flick is held. The helper
 * listener classes are built with this fragment and use its package-private fields. onResume reads
 * the swipe, repeat and vibration preferences that the touch and vibration code rely on, and
 * onPause undoes its listener registration.
 */
package com.zennolor.pavc.viera.vieraremote2.activity;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.Fragment;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.view.Display;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.VideoView;

import com.zennolor.pavc.viera.service.ServiceListener;
import com.zennolor.pavc.viera.service.data.NrcRemoconCommandDef;
import com.zennolor.pavc.viera.service.data.VieraInformationData;
import com.zennolor.pavc.viera.vieraremote2.R;
import com.zennolor.pavc.viera.vieraremote2.VieraRemoteApplication;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Acts as touch listener for the touch pad, the touch pad image and the lower gesture area; only
 * the last two are processed in onTouch, and touches on the pad itself are consumed.
 */
@SuppressWarnings("deprecation")
public class SimpleModeControllerBoardFragment extends Fragment implements View.OnTouchListener,NrcRemoconCommandDef {
	final static String TAG = SimpleModeControllerBoardFragment.class.getSimpleName();

	/**
	 * Duration in ms of the board slide and of the menu button fade-in.
	 */
	private static final long ANIMATION_DURATION = 500;
	/**
	 * Delay in ms after startTapAnimation before ArrowAnimationEndTask runs.
	 */
	private static final int FLICK_ANIMATION_DURATION = 200;
	/**
	 * Alpha end points used by animateMenuAlpha.
	 */
	private static final float TOOL_VISIBLE = 1f;
	private static final float TOOL_INVISIBLE = 0f;

	/**
	 * Duration of the slide part of animateMenuClose; the resize part runs 240 ms, so the slide
	 * finishes last.
	 */
	private static final long MENU_ANIMATION_DURATION = 320;

	/**
	 * Keys accepted by setMenuSize; any other key leaves the size unchanged but still reapplies
	 * the layout params.
	 */
	private static final String DIMENSION_WIDTH = "width";
    private static final String DIMENSION_HEIGHT = "height";

	RelativeLayout baseLayout = null;
	RelativeLayout controllerBoard = null;
	private ImageView tabImage = null;
    ImageView openCloseButton = null;
	boolean guideClosed = false;;
	/**
	 * Read through isOpen and changed only through setOpen, which also hides the activity's detail
	 * screen when opening.
	 */
	private boolean open = false;
	ImageView searchButton = null;
	ImageView powerButton = null;
	/**
	 * Current fade on controllerBoard; animateControllerButtons cancels it before starting a new
	 * one, so only one runs.
	 */
	Animation buttonsAnimation = null;

	private Animation waveAnimation = null;
	boolean inAnimation = false;
	boolean visible = true;
	private RelativeLayout touchPad = null;
	private ImageView returnButton = null;
	private ImageView howToUseButton = null;
	ImageView backButton = null;
	ImageView menuOpenButton = null;
	ImageView menuCloseButton = null;
	/**
	 * Current slide of baseLayout; isControllerAnimating reports whether it is still running.
	 */
	ObjectAnimator translationAnimator = null;
	private ImageView tapImage;
	private AnimationDrawable tapAnimation;
	boolean tapAnimating = false;
	
	/**
	 * Cleared by resetBackButton.
	 */
	boolean guideDismissed = false;

	/**
	 * One listener shared by every button and guide control, so it must tell them apart by the
	 * view it receives.
	 */
	private View.OnClickListener clickListener = new BoardClickListener(this);

	// operation guide
	private FrameLayout operationGuideBase = null;
	private ImageButton operationGuideCloseButton = null;
	private LinearLayout guideVideoStartBase = null;
	private ImageView guideVideoStartImage = null;
	private ImageButton guideVideoCloseButton = null;
	FrameLayout guideVideoScreen = null;
	private LinearLayout guideVideoPlayLayout = null;
	VideoView guideVideo = null;
	/**
	 * Fade of the menu open or close button; replaced and cancelled on each animateMenuAlpha call.
	 */
	ValueAnimator menuAlphaAnimator = null;

	// menu board
	FrameLayout menuBackground = null;
	RelativeLayout menuBase = null;
	private RelativeLayout menuContentArea = null;
	/**
	 * Measured from menuBase's laid-out height on the first showMenu that finds it non-zero, then
	 * reused as the open height and as the offset above the anchor.
	 */
	private int menuHeight = 0;
	/**
	 * Set by onConfigurationChanged when the menu was showing; restoreMenuPosition consumes it
	 * once an anchor is known.
	 */
	private boolean pendingReposition = false;
	private ImageView menuDismissButton = null;
	private ListView menuList = null;
	/**
	 * Button that opened the menu; hidden while the menu shows and made visible again by
	 * dismissMenu.
	 */
	private View menuAnchorView = null;

	/**
	 * Fixed, unmodifiable list; its order is the order the menu adapter shows. The integer given
	 * to each item is kept by BoardActionItem and not read here.
	 */
	List menuItems = Collections.unmodifiableList(Arrays.asList(
			new BoardActionItem(this, 2, R.string.menu_setting_title),
            new BoardActionItem(this, 0, R.string.menu_full_mode_title),
            new BoardActionItem(this, 1, R.string.menu_device_list_title)
    ));

	private AdapterView.OnItemClickListener menuItemClickListener = new BoardItemClickListener(this);

	private View.OnKeyListener keyListener = new BoardKeyListener(this);

	/**
	 * Set from the application's loaded information in onCreate, only on a fresh creation.
	 */
	boolean powerOn = false;
	// Set by OpenCloseTouchListener on each down touch: true when the gesture started inside the
	// open/close area, so the rest of that gesture is handled; false swallows it.
	boolean openCloseChainConsumed = false;
	int spareCounter;
	/**
	 * Vibrator used for the last command; both send methods cancel it first, so a new buzz never
	 * overlaps an old one.
	 */
	private Vibrator vibrator;
	/**
	 * Repeat interval in ms from preferences, default 400; set in onResume and not read elsewhere
	 * in this class.
	 */
	long repeatTime;
	/**
	 * Swipe length preference in dp, converted to pixels in onResume.
	 */
	int swipeLength;
	/**
	 * State of the current touch-pad gesture: INIT idle, START finger down, TRANSMIT flick
	 * sending, WAIT_H or WAIT_V flick paused after a move back.
	 */
	TransmitState touchState = TransmitState.INIT;
	/**
	 * Time of ACTION_DOWN; moves within the first 200 ms go only to the gesture detector.
	 */
	private long touchStartTime;
	/**
	 * Reference point for flick distances; moved along with the finger while it keeps going in the
	 * flick direction.
	 */
	private float touchStartX;
	private float touchStartY;
	/**
	 * Direction chosen when a flick passed the threshold; decides which backward move pauses
	 * sending.
	 */
	FlickDirection swipeDirection;
	/**
	 * Created in onCreate only when there is no saved state.
	 */
	private GestureDetector gestureDetector;
	private View gestureAreaLower;
	private FrameLayout gestureArea;

	private final GestureDetector.SimpleOnGestureListener gestureListener = new BoardFlickGestureListener(this);
    /**
     * Preference value: 0 to 7 pick a preset vibration, any other value is used as a duration in
     * ms.
     */
    int vibrationTime;
	/**
	 * At most one transmission thread; stopLineAnimations interrupts it and clears the reference.
	 */
	Thread gestureThread;

	private Runnable gestureSendRunnable = new FlickTransmitRunnable(this);
	ImageView upLine;
	ImageView downLine;
	ImageView leftLine;
	ImageView rightLine;
	/**
	 * Backgrounds from the layout, taken once in onCreateView; later setBackgroundResource calls
	 * replace the view backgrounds but not these references.
	 */
	AnimationDrawable upLineAnimation;
	AnimationDrawable downLineAnimation;
	AnimationDrawable leftLineAnimation;
	AnimationDrawable rightLineAnimation;

	/**
	 * Set by startTapAnimation; while true, stopLineAnimations leaves the line backgrounds alone.
	 */
	boolean tapRunning = false;

	/**
	 * Shared by openCloseButton and baseLayout; it sets openCloseChainConsumed on each down touch.
	 */
	private View.OnTouchListener buttonTouchListener = new OpenCloseTouchListener(this);

	ImageView touchPadImage;
	

	/**
	 * Added in onResume and removed in onPause, so it only gets service events while the fragment
	 * is resumed.
	 */
	private ServiceListener serviceStateListener = new PowerStateListener(this);


	/**
	 * The host must be a SimpleModeActivity, or the cast throws ClassCastException.
	 */
	final SimpleModeActivity getSimpleActivity() {
		return (SimpleModeActivity) getActivity();
	}

	final void hideOperationGuide() {
		operationGuideBase.setVisibility(View.INVISIBLE);
	}

	/**
	 * The guide must be visible first, because updateGuideImageWeight does nothing while it is
	 * hidden.
	 */
	final void showOperationGuide() {
			operationGuideBase.setVisibility(View.VISIBLE);
			updateGuideImageWeight();
	}

	/**
	 * Builds a new VideoView on each call and adds it to the play layout; stopGuideVideo removes
	 * it again. The screen, not the video, takes focus and keyListener, so key presses still reach
	 * this fragment during playback.
	 */
	final void showGuideVideo() {
		guideVideoScreen.setVisibility(View.VISIBLE);
		guideVideo = new VideoView(getSimpleActivity());
		guideVideo.setFocusable(false);
		guideVideo.setFocusableInTouchMode(false);
		guideVideo.clearFocus();
		guideVideoScreen.setOnTouchListener(new TouchConsumer(this));
		guideVideoScreen.setFocusable(true);
		guideVideoScreen.setFocusableInTouchMode(true);
		guideVideoScreen.requestFocus();
		guideVideoScreen.setOnKeyListener(keyListener);

		ViewGroup.LayoutParams childLp = new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		guideVideo.setLayoutParams(childLp);
		guideVideoPlayLayout.addView(guideVideo);
		guideVideo.setVideoPath("android.resource://" + getSimpleActivity().getPackageName() + "/2131099653");
		guideVideo.setOnCompletionListener(new VideoCompletionListener(this));

		guideVideo.setOnPreparedListener(new VideoPreparedListener(this));

	}

	/**
	 * Safe to call when no video exists; the view is removed so the next showGuideVideo starts
	 * from a new VideoView, and the screen is hidden in every case.
	 */
	private void stopGuideVideo() {
		if (guideVideo != null) {
			if (guideVideo.isPlaying()) {
				guideVideo.stopPlayback();
			}
			guideVideoPlayLayout.removeView(guideVideo);
			guideVideo = null;
		}
		guideVideoScreen.setVisibility(View.GONE);
	}

	/**
	 * Focus goes back to baseLayout so its key listener receives keys again; also called from
	 * onPause.
	 */
	final void hideGuideVideo() {
		stopGuideVideo();

		baseLayout.requestFocus();
	}

	/**
	 * Reinserts the start image at index 1 with width 0 and a weight read from resources, so a
	 * changed configuration can pick a different weight; nothing happens while the guide is
	 * hidden.
	 */
	private void updateGuideImageWeight() {
		if (operationGuideBase.getVisibility() == View.VISIBLE) {
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT);
			lp.weight = getResources().getInteger(
						R.integer.layout_simple_mode_controller_board_guide_image_view_width_weight);
			guideVideoStartBase.removeView(guideVideoStartImage);
			guideVideoStartBase.addView(guideVideoStartImage, 1, lp);
		}
	}

	/**
	 * After a rotation, puts an open menu straight back at its open size and place with no
	 * animation; if no anchor is known the flag stays set.
	 */
	final void restoreMenuPosition() {
		if (pendingReposition) {
			if (menuAnchorView != null) {
				pendingReposition = false;
				menuBase.setX(menuAnchorView.getX());
				// Aligns the menu's bottom with the anchor's bottom: anchor Y 900 and menuHeight
				// 300 give a top of 600.
				menuBase.setY(getMenuAnchorY() - menuHeight);

				ViewGroup.LayoutParams layoutParams = menuBase.getLayoutParams();
				layoutParams.width = getMenuWidth();
				layoutParams.height = menuHeight;
				menuBase.setLayoutParams(layoutParams);
				menuBackground.setVisibility(View.VISIBLE);
				menuBackground.requestFocus();
				menuAnchorView.setVisibility(View.INVISIBLE);
			}
		}
	}

	/**
	 * Shrinks the menu back into its anchor: width from the menu width to the anchor width and
	 * height from the current height to the anchor height while the content fades, all in 240 ms,
	 * alongside a 320 ms slide. Final cleanup is left to BoardAnimatorEndListener; nothing happens
	 * if the menu is not showing.
	 */
	final void animateMenuClose() {
		if (menuBackground.getVisibility() == View.VISIBLE) {
			ValueAnimator widthAnimator = ValueAnimator.ofInt(getMenuWidth(), menuAnchorView.getWidth());
			widthAnimator.addUpdateListener(new BoardWidthUpdateListener(this));

			ValueAnimator heightAnimator = ValueAnimator.ofInt(menuBase.getHeight(), menuAnchorView.getHeight());
			heightAnimator.addUpdateListener(new BoardHeightResizeListener(this));

			ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(menuContentArea, "alpha", 1.0f, 0f);

			AnimatorSet sizeSet = new AnimatorSet();
			sizeSet.play(widthAnimator).with(heightAnimator).with(alphaAnimator);
			sizeSet.setDuration(240);
			sizeSet.setInterpolator(new DecelerateInterpolator());

			float startX = menuAnchorView.getX();

			// Values run from the anchor's X plus the menu width to the anchor's X plus the anchor
			// width; BoardSlideUpdateListener applies them.
			ValueAnimator xAnimator = ValueAnimator.ofFloat(startX + menuBase.getWidth(),
					startX + menuAnchorView.getWidth());
			xAnimator.addUpdateListener(new BoardSlideUpdateListener(this));
			// Moves the menu top from its open place, anchor bottom minus menuHeight, to anchor
			// bottom minus anchor height, which lines it up with the anchor's top.
			int yAnchor = getMenuAnchorY();
			int start = yAnchor - menuHeight;
			ObjectAnimator yAnimator = ObjectAnimator.ofFloat(menuBase, "translationY", start,
					yAnchor - menuAnchorView.getHeight());

			AnimatorSet slideSet = new AnimatorSet();
			slideSet.play(xAnimator).with(yAnimator);
			slideSet.setDuration(MENU_ANIMATION_DURATION);
			slideSet.setInterpolator(new DecelerateInterpolator());

			AnimatorSet finishSet = new AnimatorSet();
			finishSet.play(sizeSet).with(slideSet);
			finishSet.addListener(new BoardAnimatorEndListener(this));

			finishSet.start();
			// The dismiss button disappears at once, not when the animation ends.
			menuDismissButton.setVisibility(View.GONE);
		}
	}

	/**
	 * Returns the anchor's bottom edge in menuBackground coordinates, treating the anchor's getY
	 * as relative to controllerBoard. Board at window Y 400, anchor Y 500 and height 100,
	 * background at window Y 50: 400 + 600 - 50 = 950.
	 */
	private int getMenuAnchorY() {
		int [] controllerBoardXY = new int [2];
		controllerBoard.getLocationInWindow(controllerBoardXY);
		int[] menuBackgroundLocation = new int[2];
		menuBackground.getLocationInWindow(menuBackgroundLocation);

		return controllerBoardXY[1] + ((int) menuAnchorView.getY() + menuAnchorView.getHeight())
				- menuBackgroundLocation[1];
	}


	private void setBaseLayoutY(float y) {
		baseLayout.setY(y);
	}
	
	/**
	 * Keeps the current left and right margins, sets the given top margin and takes the bottom
	 * margin from the bottom_margin dimension.
	 */
	void setTouchPadMargin(int topMargin) {

		ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) touchPad
				.getLayoutParams();
		int left = marginLayoutParams.leftMargin;
		int right = marginLayoutParams.rightMargin;
		int bottom = (int) getResources().getDimension(R.dimen.bottom_margin);
		marginLayoutParams.setMargins(left, topMargin, right, bottom);

		touchPad.setLayoutParams(marginLayoutParams);
	}

	/**
	 * start flick animation
	 * 
	 * @param animation
	 *            line animation of the flick direction
	 */
	void startTapAnimation(AnimationDrawable animation) {
		// The flag is set before the animation starts so a stopLineAnimations call meanwhile keeps
		// the line images. new Handler() uses the calling thread's Looper, so this must run on a
		// thread that has one, and ArrowAnimationEndTask runs 200 ms later.
		tapRunning = true;
		animation.start();
		Handler handler = new Handler();
		handler.postDelayed(new ArrowAnimationEndTask(this, animation), FLICK_ANIMATION_DURATION);
	}

	/**
	 * Every button gets the same clickListener; the view ids here must exist in the inflated
	 * layout or the calls throw NullPointerException.
	 */
	private void bindButtons(View view) {
		searchButton = (ImageView) view.findViewById(R.id.btnSearch);
		searchButton.setOnClickListener(clickListener);

		powerButton = (ImageView) view.findViewById(R.id.btnPower);
		powerButton.setOnClickListener(clickListener);

		returnButton = (ImageView) view.findViewById(R.id.btnRetuen);
		returnButton.setOnClickListener(clickListener);

		howToUseButton = (ImageView) view.findViewById(R.id.btn_how_to_use);
		howToUseButton.setOnClickListener(clickListener);

		backButton = (ImageView) view.findViewById(R.id.btnBack);
		backButton.setOnClickListener(clickListener);

		menuOpenButton = (ImageView) view
				.findViewById(R.id.btnMenu_board_open);
		menuOpenButton.setOnClickListener(clickListener);

		menuCloseButton = (ImageView) view
				.findViewById(R.id.btnMenu_board_close);
		menuCloseButton.setOnClickListener(clickListener);

		menuDismissButton = (ImageView) view.findViewById(R.id.menu_close_button);
		menuDismissButton.setOnClickListener(clickListener);

	}
	
	/**
	 * Menu width of 160 dp in pixels at the current density.
	 */
	private int getMenuWidth() {
		return (int) getSimpleActivity().dpToPx(160.0f);
	}

	/**
	 * Used by the menu animator listeners to apply each animated width or height to menuBase.
	 */
	void setMenuSize(String dimension, int to) {
		ViewGroup.LayoutParams layoutParams = menuBase.getLayoutParams();
		switch (dimension) {
		case DIMENSION_WIDTH:
			layoutParams.width = to;
			break;
			
		case DIMENSION_HEIGHT:
			layoutParams.height = to;
			break;
			
		default:
			break;
		}
		menuBase.setLayoutParams(layoutParams);
	}
	
	/**
	 * Ignored while the menu is showing. The menu starts at the anchor's bottom with zero size and
	 * over 300 ms grows to the menu width and menuHeight while translationY rises to the anchor
	 * bottom minus menuHeight, so it seems to grow upward out of the button.
	 */
	void showMenu(View button) {
		if (menuBackground.getVisibility() != View.VISIBLE) {
			menuAnchorView = button;
			menuBase.setX(button.getX());
			int yAnchor = getMenuAnchorY();
			// Needs menuBase to have been laid out; if its height is still 0 the value stays 0 and
			// is measured again next time.
			if (menuHeight == 0) {
				menuHeight = menuBase.getHeight();
			}

			int start = yAnchor - menuHeight;
			menuBase.setY(yAnchor);
			ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(menuBase, "alpha", 0.0f, 1.0f);
			ObjectAnimator yAnimator = ObjectAnimator.ofFloat(menuBase, "translationY", yAnchor, start);
			ValueAnimator widthAnimator = ValueAnimator.ofInt(0, getMenuWidth());
			widthAnimator.addUpdateListener(new WidthAnimatorUpdateListener(this));
			ValueAnimator heightAnimator = ValueAnimator.ofInt(0, menuHeight);
			heightAnimator.addUpdateListener(new BoardHeightUpdateListener(this));
			AnimatorSet animatorSet = new AnimatorSet();
			animatorSet.play(alphaAnimator).with(widthAnimator).with(heightAnimator).with(yAnimator);
			animatorSet.setDuration(300);
			animatorSet.setInterpolator(new DecelerateInterpolator());
			animatorSet.start();
			menuBackground.setVisibility(View.VISIBLE);
			menuBackground.requestFocus();
			menuAnchorView.setVisibility(View.INVISIBLE);
			menuContentArea.setVisibility(View.VISIBLE);
			// Resets the content alpha, since animateMenuClose fades it to 0.
			menuContentArea.setAlpha(1.0f);
			menuDismissButton.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Transmission operation command.
	 * 
	 * @param key
	 *            command key
	 * @return command transmission result. true is success.
	 */
	boolean vibrateAndSendCommand(String key) {
		// Does nothing and returns false when detached. Otherwise gives one buzz chosen from
		// vibrationTime and returns the activity's send result.
		if (vibrator != null) {
			vibrator.cancel();
			vibrator = null;
		}
		
		boolean result = false;
		if (getActivity() != null) {

			// vibration
			vibrator = (Vibrator) getActivity().getSystemService(
					Activity.VIBRATOR_SERVICE);

			// 0 or 4 give 30 ms, 1 or 5 give 40 ms, 2 or 6 give 50 ms, 3 or 7 give 60 ms; any
			// other value such as 100 buzzes for that many ms.
			switch (vibrationTime) {
			case 0:
			case 4:
				vibrator.vibrate(30);
				break;
			case 1:
			case 5:
				vibrator.vibrate(40);
				break;
			case 2:
			case 6:
				vibrator.vibrate(50);
				break;
			case 3:
			case 7:
				vibrator.vibrate(60);
				break;
			default:
				vibrator.vibrate(vibrationTime);
				break;
			}
			// command send
			result = ((SimpleModeActivity) getActivity())
					.sendRemoteControlButton(key);
		}
		return result;
	}

	final void setOpen(boolean open) {
		if (open) {
			getSimpleActivity().hideDetailScreen();
		}
		this.open = open;
	}

	/**
	 * Needs the fragment's view, so it only works after onCreateView.
	 */
	final void setBackgroundTransparent(boolean transparent) {
		if (transparent) {
			getView().setBackgroundColor(Color.TRANSPARENT);
		} else {
			getView().setBackgroundColor(Color.WHITE);
		}
	}

	/**
	 * Puts the board at Y 0, the open position, with a white background, and fades the menu button
	 * in.
	 */
	final void resetBoard() {
		setBackgroundTransparent(false);
		setBaseLayoutY(0f);
		animateMenuAlpha(true);
	}

	final void startTabAnimation() {
		if (inAnimation) {
			tabImage.startAnimation(waveAnimation);
		} else {
			tabImage.startAnimation(waveAnimation);
		}
	}

	private void hideControllerBoard() {
		controllerBoard.setVisibility(View.INVISIBLE);
	}

	private void fadeInTab() {
		Animation fadeIn = AnimationUtils.loadAnimation(getActivity(),
				R.anim.simple_mode_controllerboard_fadein);
		tabImage.startAnimation(fadeIn);
	}

	/**
	 * The transmission thread is stopped by interrupt, so gestureSendRunnable must react to it.
	 * Unless a tap animation runs, each line goes back to its static first image.
	 */
	private void stopLineAnimations() {
		if (gestureThread != null) {
			gestureThread.interrupt();
			gestureThread = null;
		}

		if (tapRunning == false) {
			upLine.setBackgroundResource(R.drawable.updown0);
			downLine.setBackgroundResource(R.drawable.updown0);
			leftLine.setBackgroundResource(R.drawable.leftright0);
			rightLine.setBackgroundResource(R.drawable.leftright0);
		}
	}

	/**
	 * Stops any earlier thread first, so only one transmission thread runs.
	 */
	private void startGestureThread() {
		stopLineAnimations();
		gestureThread = new Thread(gestureSendRunnable);
		gestureThread.start();
	}

	final boolean isControllerAnimating() {
		return (translationAnimator != null) && translationAnimator.isRunning();
	}

	/**
	 * Does not change the open flag: it makes the background transparent if open, otherwise fades
	 * the tab in, then fades the buttons out, hides the board and fades the menu button out.
	 */
	final void closeBoard() {
		if (isOpen()) {
			setBackgroundTransparent(true);
		} else {
			fadeInTab();
		}
		animateControllerButtons(false, isOpen());
		hideControllerBoard();
		animateMenuAlpha(false);
	}

	/**
	 * The slide target comes from the current open flag, which this method does not change; the
	 * tab fades out with its wave only while closed.
	 */
	final void openBoard() {
		boolean isOpen = isOpen();
		if (isOpen == false) {
			fadeMenuBoard(true);
		}
		animateControllerBoard(isOpen);
	}

	/**
	 * Returns true when the board was open and a close was started. After setOpen(false), isOpen
	 * is false, so the transparent background and tab fade always follow.
	 */
	final boolean closeIfOpen() {
		boolean result;
		if (isOpen()) {
			animateMenuAlpha(false);
			setOpen(false);
			animateControllerBoard(isOpen());
			if (isOpen() == false) {
				setBackgroundTransparent(true);
				fadeMenuBoard(true);
			}
			animateControllerButtons(false, false);
            result = true;
        } else {
            result = false;
        }
		return result;
	}

	/**
	 * The global layout listener is added only on a fresh start, not when restoring saved state.
	 */
	@Override
	public void onActivityCreated(Bundle args) {
        super.onActivityCreated(args);
        if (args == null) {
            tabImage.getViewTreeObserver().addOnGlobalLayoutListener(new BoardLayoutListener(this));
        }
	}

	/**
	 * Menu coordinates depend on the layout, so an open menu is hidden and flagged to be put back
	 * by restoreMenuPosition once the new layout is ready.
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		updateLayoutSizes();
		updateTabSize();
		if (menuBackground.getVisibility() == View.VISIBLE) {
			menuBackground.setVisibility(View.INVISIBLE);
			pendingReposition = true;
		}
		updateGuideImageWeight();
	}

	/**
	 * On recreation from saved state neither the gesture detector nor powerOn is set here.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (savedInstanceState == null) {
			// touch event
			gestureDetector = new GestureDetector(getActivity(),
					gestureListener);

			// power information
			VieraInformationData info = new VieraInformationData();
			VieraRemoteApplication application = (VieraRemoteApplication) getSimpleActivity()
					.getApplication();
			application.loadInformation(info);
			powerOn = info.isPower();
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(
				R.layout.fragment_simple_mode_control_board, container, false);


		bindButtons(rootView);

		// open/close button
		openCloseButton = (ImageView) rootView.findViewById(R.id.btnOpenClose);
        openCloseButton.setOnTouchListener(buttonTouchListener);

		// touch pad
		touchPad = (RelativeLayout) rootView.findViewById(R.id.touch_pad);
		touchPad.setOnTouchListener(this);

		baseLayout = (RelativeLayout) rootView.findViewById(R.id.baseLayout);
		baseLayout.setOnTouchListener(buttonTouchListener);
		baseLayout.setOnKeyListener(keyListener);

		controllerBoard = (RelativeLayout) rootView
				.findViewById(R.id.controllerBoard);
		controllerBoard.setVisibility(View.INVISIBLE);

		tabImage = (ImageView) rootView.findViewById(R.id.tabImage);

		tapImage = (ImageView) rootView.findViewById(R.id.tap_image);
        // The tap image's background must be an AnimationDrawable for this cast.
        tapImage.setBackgroundResource(R.drawable.animation_tap); // default image
        tapAnimation = (AnimationDrawable) tapImage.getBackground();

        upLine = (ImageView) rootView.findViewById(R.id.up_line);
		downLine = (ImageView) rootView.findViewById(R.id.down_line);
		leftLine = (ImageView) rootView.findViewById(R.id.left_line);
		rightLine = (ImageView) rootView.findViewById(R.id.right_line);
        // The line views' layout backgrounds must be AnimationDrawables, or these casts throw
        // ClassCastException.
        upLineAnimation = (AnimationDrawable) upLine.getBackground();
		downLineAnimation = (AnimationDrawable) downLine.getBackground();
		leftLineAnimation = (AnimationDrawable) leftLine.getBackground();
		rightLineAnimation = (AnimationDrawable) rightLine.getBackground();

		touchPadImage = (ImageView) rootView.findViewById(R.id.touch_pad_image);
		touchPadImage.setOnTouchListener(this);	
		gestureAreaLower = rootView.findViewById(R.id.gesture_animation_area_lower);
		gestureAreaLower.setOnTouchListener(this);
		
		gestureArea = (FrameLayout) rootView.findViewById(R.id.gesture_animation_area);

		waveAnimation = AnimationUtils.loadAnimation(getActivity(),
				R.anim.wave_image);

		waveAnimation.setAnimationListener(new BoardAnimationFlagListener(this));

		// operation guide
		guideClosed = false;
		operationGuideBase = (FrameLayout) rootView
				.findViewById(R.id.operation_guide_base);
		operationGuideCloseButton = (ImageButton) rootView
				.findViewById(R.id.operation_guide_close_button);
		operationGuideCloseButton.setOnClickListener(clickListener);
		guideVideoStartBase = (LinearLayout) rootView.findViewById(R.id.guide_video_start_image_base);

		guideVideoStartImage = (ImageView) rootView
				.findViewById(R.id.guide_video_start_image);
		guideVideoStartImage.setOnClickListener(clickListener);
		// guide video screen
		guideVideoScreen = (FrameLayout) rootView
				.findViewById(R.id.guide_video_screen);
		guideVideoCloseButton = (ImageButton) rootView
				.findViewById(R.id.guide_video_close_button);
		guideVideoCloseButton.setOnClickListener(clickListener);
		guideVideoPlayLayout = (LinearLayout) rootView
				.findViewById(R.id.guide_video_play_layout);

		// menu
		menuBackground = (FrameLayout) rootView.findViewById(R.id.menu_background);
		menuBackground.setOnKeyListener(keyListener);
		menuBackground.setOnClickListener(new BoardMenuClickListener(this));

		menuBase = (RelativeLayout) rootView.findViewById(R.id.menu_base);
		menuContentArea = (RelativeLayout) rootView.findViewById(R.id.menu_content_area);
		menuList = (ListView) rootView.findViewById(R.id.menu_list);
		menuList.setOnItemClickListener(menuItemClickListener);
		MenuAdapter menuAdapter = new MenuAdapter(getActivity(), R.layout.simple_mode_menu_item,
				menuItems);

		menuList.setAdapter(menuAdapter);

		SimpleModeActivity activity = getSimpleActivity();
		float controllerHeight = activity.getUsableHeight();
		
		// margin height = display height - board position + open/close touch area margin
		Point point = activity.getDisplaySize();
		// Display height 1920, usable height 1700 and an added margin of 30 give a top margin of
		// 250.
		int margin = (int) ((float) (point.y - controllerHeight) + getResources()
				.getDimension(R.dimen.open_close_touch_area_add_margin));

		setTouchPadMargin(margin);
		// Starts the base layout at the usable height, the same position animateControllerBoard
		// uses for closed.
		setBaseLayoutY(controllerHeight); // close board
		
		return rootView;
	}

	/**
	 * Mirrors onResume: the service listener is removed, any guide video is stopped and the flick
	 * thread and line images are reset.
	 */
	@Override
	public void onPause() {
		super.onPause();

		getSimpleActivity().getRemoteService().removeListener(serviceStateListener);

		hideGuideVideo();
		stopLineAnimations();
	}

	/**
	 * Reads the preferences on every resume, so changes made elsewhere apply when the user
	 * returns; Integer.parseInt throws NumberFormatException if a stored value is not a number.
	 */
	@Override
	public void onResume() {
		super.onResume();

		getSimpleActivity().getRemoteService().addListener(serviceStateListener);

		SharedPreferences pref = PreferenceManager
				.getDefaultSharedPreferences(getSimpleActivity());
		String swipeLengthString = pref.getString("swipe_length_preference",
				"5");

		int swipeLengthDp = Integer.parseInt(swipeLengthString);

		swipeLength = (int) getSimpleActivity().dpToPx(swipeLengthDp);

		String repeatTimeString = pref.getString("repeat_time_preference",
		        "400");

		repeatTime = Integer.parseInt(repeatTimeString);

		String vibrationTimeString = pref.getString(
		        "vibration_time_preference", "50");

		vibrationTime = Integer.parseInt(vibrationTimeString);

		// While closed, the tab is hidden at once through a zero-length fade, the buttons fade in
		// and the board returns to the closed position.
		if ((isOpen() == false)) {
			fadeMenuBoard(false);
			animateControllerButtons(true, false);
			resetPosition();
		}
	}

	/**
	 * Tap, flick and pause detection applies only to the touch pad image and lower gesture area.
	 * Events those branches do not return early are also passed to the gesture detector, and any
	 * other view's touches are consumed.
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		boolean result;
		
		if ((v.getId() == R.id.touch_pad_image)
				|| (v.getId() == R.id.gesture_animation_area_lower)) {
			int action = event.getActionMasked();

			switch (action) {
			// Starts a possible tap or flick: records time and position and enters START.
			case MotionEvent.ACTION_DOWN:
				touchStartTime = System.currentTimeMillis();
				touchState = TransmitState.START;
				touchStartX = event.getX();
				touchStartY = event.getY();
				break;

			// A second finger cancels flick detection and stops any transmission.
			case MotionEvent.ACTION_POINTER_DOWN:
				touchState = TransmitState.INIT;
				stopLineAnimations();
				break;

			case MotionEvent.ACTION_MOVE:
				// dpToPx is applied to swipeLength, which onResume already converted. With a
				// density of 2 and the default of 5 dp: 10 px, then 20 px, times 2.5 gives a 50 px
				// flick threshold and a 16.7 px pause threshold.
				float minimumFlickSwipeLength = getSimpleActivity().dpToPx(swipeLength) * 2.5f;
				float minimumTwoFingerLength = minimumFlickSwipeLength / 3.0f;
				// check transmission direction
				if ((touchState == TransmitState.START) || (touchState == TransmitState.WAIT_H)
						|| (touchState == TransmitState.WAIT_V)) {
					// From a paused state, sending resumes as soon as the finger is back at or
					// beyond the anchor in the flick direction.
					if (touchState == TransmitState.WAIT_V) {
						if (swipeDirection == FlickDirection.UP) {
							if (touchStartY >= event.getY()) {
								touchState = TransmitState.TRANSMIT;
								touchStartY = event.getY();
							}
						} else {
							if (touchStartY <= event.getY()) {
								touchState = TransmitState.TRANSMIT;
								touchStartY = event.getY();
							}
						}
					} else if (touchState == TransmitState.WAIT_H) {
						if (swipeDirection == FlickDirection.RIGHT) {
							if (touchStartX <= event.getX()) {
								touchState = TransmitState.TRANSMIT;
								touchStartX = event.getX();
							}
						} else {
							if (touchStartX >= event.getX()) {
								touchState = TransmitState.TRANSMIT;
								touchStartX = event.getX();
							}
						}
					}
					// A resumed flick starts a new transmission thread through startGestureThread.
					if (touchState == TransmitState.TRANSMIT) {
						startGestureThread();
						return gestureDetector.onTouchEvent(event);
					}

					// if these flick operation, secondary tap agreement processing
					// at 200 msec
					if (System.currentTimeMillis() - touchStartTime < 200) {
						return gestureDetector.onTouchEvent(event);
					}

					float xDifference = touchStartX - event.getX();
					float yDifference = touchStartY - event.getY();
					// Horizontal wins when |dx| passes the threshold and either the gesture is new
					// with |dx| > |dy| or a horizontal flick is paused; otherwise vertical is
					// checked the same way.
					if ((Math.abs(xDifference) > minimumFlickSwipeLength)
							&& (((touchState == TransmitState.START) && (Math
									.abs(xDifference) > Math.abs(yDifference))) || (touchState == TransmitState.WAIT_H))) {
						touchState = TransmitState.TRANSMIT;
						// The difference is start minus current, so start 100 and current 180 give
						// -80, a flick to the right.
						if (xDifference < 0) {
							swipeDirection = FlickDirection.RIGHT;
						} else {
							swipeDirection = FlickDirection.LEFT;
						}
						touchStartX = event.getX();
					} else
						if ((Math.abs(yDifference) > minimumFlickSwipeLength)
								&& ((touchState == TransmitState.START) || (touchState == TransmitState.WAIT_V))) {
						touchState = TransmitState.TRANSMIT;
						if (yDifference < 0) {
							swipeDirection = FlickDirection.DOWN;
						} else {
							swipeDirection = FlickDirection.UP;
						}
						touchStartY = event.getY();
					} else {
						return gestureDetector.onTouchEvent(event);
					}
					// Starts a transmission thread for the flick just detected.
					gestureThread = new Thread(gestureSendRunnable);
					gestureThread.start();
				} else
					
					if (touchState == TransmitState.TRANSMIT) {
						// a move back against the flick direction pauses transmission
						switch (swipeDirection) {
						// Further movement in the flick direction moves the anchor along; a move
						// back of at least the pause threshold pauses sending and resets that
						// direction's line image.
						case UP:
							if (touchStartY < event.getY()) {
								if (minimumTwoFingerLength <= Math
										.abs(touchStartY - event.getY())) {
									touchState = TransmitState.WAIT_V;
									upLine.setBackgroundResource(R.drawable.updown0);
								}
							} else {
								touchStartY = event.getY();
							}
							break;
						case DOWN:
							if (touchStartY > event.getY()) {
								if (minimumTwoFingerLength <= Math
										.abs(touchStartY - event.getY())) {
									touchState = TransmitState.WAIT_V;
									downLine.setBackgroundResource(R.drawable.updown0);
								}
							} else {
								touchStartY = event.getY();
							}
							break;
						case LEFT:
							if (touchStartX < event.getX()) {
								if (minimumTwoFingerLength <= Math
										.abs(touchStartX - event.getX())) {
									touchState = TransmitState.WAIT_H;
									leftLine.setBackgroundResource(R.drawable.leftright0);
								}
							} else {
								touchStartX = event.getX();
							}
							break;
						case RIGHT:
							if (touchStartX > event.getX()) {

								if (minimumTwoFingerLength <= Math
										.abs(touchStartX - event.getX())) {
									touchState = TransmitState.WAIT_H;
									rightLine.setBackgroundResource(R.drawable.leftright0);
								}
							} else {
								touchStartX = event.getX();
							}
							break;
						default:
							break;
						}
						// Leaving TRANSMIT stops the thread and resets the line images.
						if (touchState != TransmitState.TRANSMIT) {
							stopLineAnimations();
						}
					}
				break;

			case MotionEvent.ACTION_UP:
				stopLineAnimations();
				// A touch still in START that moved less than 7 dp is a tap: it sends
				// NRC_ENTER-ONOFF with a patterned vibration and replays the tap animation at the
				// finger. An up after a flick resets the state and returns false.
				if (touchState == TransmitState.START) {
					double length = Math.sqrt(Math.pow(event.getX()
							- touchStartX, 2)
							+ Math.pow(event.getY() - touchStartY, 2));
					if (length < getSimpleActivity().dpToPx(7)) {

						sendCommandWithPattern("NRC_ENTER-ONOFF");
						touchState = TransmitState.INIT;
						// tap image animation
						int [] location = new int [2];
						v.getLocationInWindow(location);
						// Window position of the touched view plus the touch point, moved back by
						// the tap image size divided by 1.2, so the image sits around the finger.
						tapImage.setX((float) location[0]
								+ event.getX()
								- (tapImage.getWidth() / 1.2f));
						tapImage.setY((float)location[1]
								+ event.getY()
								- (tapImage.getHeight() / 1.2f));
						tapAnimation.stop();
						tapAnimation.start();
					}
				} else {
					touchState = TransmitState.INIT;
					return false;
				}
				break;

			// A cancel never sends; it resets the state and returns false unless the gesture was
			// still in START.
			case MotionEvent.ACTION_CANCEL:
				stopLineAnimations();
				if (touchState == TransmitState.START) {
					touchState = TransmitState.INIT;
				} else {
					touchState = TransmitState.INIT;
					return false;
				}
				break;

			}
			result = gestureDetector.onTouchEvent(event);
		} else {
			result = true;
		}
		return result;
	}

	/**
	 * Same steps as closeIfOpen but with the given flag; true slides the board to Y 0 and keeps
	 * the background, false slides it closed and fades the tab.
	 */
	public void applyOpenState(boolean open) {
		animateMenuAlpha(false);

		setOpen(open);
		animateControllerBoard(isOpen());
		if (isOpen() == false) {
			setBackgroundTransparent(true);
			fadeMenuBoard(true);
		}
		animateControllerButtons(false, open);
	}

	/**
	 * Does nothing when detached. fadeIn picks the fade-in or fade-out resource, and both flags
	 * are handed to BoardArrowAnimationListener.
	 */
	public void animateControllerButtons(boolean fadeIn, boolean animate) {
		if (getActivity() != null) {
			if (buttonsAnimation != null) {
				buttonsAnimation.cancel();
				buttonsAnimation = null;
			}
			
			if (fadeIn) {
				buttonsAnimation = AnimationUtils.loadAnimation(getActivity(),
						R.anim.simple_mode_buttons_fadein);
			} else {
				buttonsAnimation = AnimationUtils.loadAnimation(getActivity(),
						R.anim.simple_mode_buttons_fadeout);
			}
			
			buttonsAnimation.setAnimationListener(new BoardArrowAnimationListener(this, fadeIn, animate));
			controllerBoard.startAnimation(buttonsAnimation);
		}
	}

	public boolean isOpen() {
		return open;
	}

	/**
	 * Vibrator patterns list a start delay, then alternate buzz and pause lengths in ms; -1 means
	 * play once. Preset 0 or 4 waits 0, buzzes 10, pauses 50, buzzes 30; any value outside 0 to 7
	 * is one buzz of that many ms.
	 */
	public boolean sendCommandWithPattern(String key) {
		if (vibrator != null) {
			vibrator.cancel();
			vibrator = null;
		}
		
		boolean result = false;
		if (getActivity() != null) {
			long[] vibratePattern = null;
			
			switch (vibrationTime) {
			
			case 0:
			case 4:
				vibratePattern = new long[] { 0, 10, 50, 30 };
				break;
				
			case 1:
			case 5:
				vibratePattern = new long[] { 0, 20, 80, 50 };
				break;
				
			case 2:
			case 6:
				vibratePattern = new long[] { 0, 10, 40, 20, 40, 30 };
				break;
				
			case 3:
			case 7:
				vibratePattern = new long[] { 0, 10, 50, 25, 50, 50 };
				break;
				
			default:
				vibratePattern = new long[] { 0, vibrationTime };
				break;
			}

			// vibration
			vibrator = (Vibrator) getActivity().getSystemService(
					Activity.VIBRATOR_SERVICE);
			vibrator.vibrate(vibratePattern, -1);

			// command send
			result = getSimpleActivity().sendRemoteControlButton(key);
		}
		return result;

	}

	/**
	 * Closed position: transparent background, base layout at the usable height, menu button
	 * fading in.
	 */
	public void resetPosition() {
		setBackgroundTransparent(true);
		setBaseLayoutY(getSimpleActivity().getUsableHeight());
		animateMenuAlpha(true);
	}

	/**
	 * false hides the tab instantly with a zero-length fade; true runs the wave and the fade
	 * together. fillAfter keeps the tab faded after the set ends.
	 */
	public void fadeMenuBoard(boolean isopen) {
		Animation fadeOut = AnimationUtils.loadAnimation(getActivity(),
				R.anim.simple_mode_controllerboard_fadeout);

		AnimationSet set = new AnimationSet(true);
		set.setFillAfter(true);

		if (isopen == false) {
			fadeOut.setDuration(0);
		} else {
			set.addAnimation(waveAnimation);
		}
		set.addAnimation(fadeOut);
		tabImage.startAnimation(set);
	}

	/**
	 * Makes the gesture area a square from the smaller screen side, times 0.65 in landscape or 0.8
	 * otherwise: 1080x1920 in portrait gives 864 px. The lower area only takes the width.
	 */
	public void updateLayoutSizes() {
		// update gesture area
		if (getActivity() != null) {
			Display display = getActivity().getWindowManager()
					.getDefaultDisplay();
			Point point = new Point();
			display.getSize(point);

			float smaller;
			if (point.x < point.y) {
				smaller = (float) point.x;
			} else {
				smaller = (float) point.y;
			}

			float radius;
			int tag = getResources().getConfiguration().orientation;

			if (tag == Configuration.ORIENTATION_LANDSCAPE) {
				radius = smaller * 0.65f;
			} else {
				radius = smaller * 0.8f;
			}

			ViewGroup.LayoutParams layoutParams = gestureArea.getLayoutParams();
			layoutParams.width = (int) radius;
			layoutParams.height = (int) radius;

			gestureArea.setLayoutParams(layoutParams);
			
			layoutParams = gestureAreaLower.getLayoutParams();
			layoutParams.width = (int) radius;
			
			gestureAreaLower.setLayoutParams(layoutParams);
		}
	}

	/**
	 * Cancels any running slide, then animates translationY from the current Y to 0 when open or
	 * to the usable height when closed over 500 ms.
	 */
	public void animateControllerBoard(boolean isOpen) {
		SimpleModeActivity activity = getSimpleActivity();
		if (translationAnimator != null) {
			translationAnimator.cancel();
			translationAnimator = null;
		}

		float controllerBoardHeight = activity.getUsableHeight();
		float to;
		if (isOpen) {
            to = 0.0f;
        } else {
            to = controllerBoardHeight;
        }

		translationAnimator = ObjectAnimator.ofFloat(baseLayout,
				"translationY", baseLayout.getY(), to);
		translationAnimator.setDuration(ANIMATION_DURATION);
		translationAnimator.setInterpolator(new DecelerateInterpolator());
		translationAnimator
				.addListener(new BoardOpenCloseAnimatorListener(this, isOpen));
		translationAnimator.start();
	}

	public void updateTabSize() {
		if (getActivity() != null) {
			Display display = getActivity().getWindowManager()
					.getDefaultDisplay();
			Point point = new Point();
			display.getSize(point);

			ViewGroup.LayoutParams param = tabImage.getLayoutParams();

			// tab is three display widths wide
			param.width = point.x * 3;
			// A 1080x1920 display gives a tab of 3240x1920.
			param.height = point.y;

			tabImage.setLayoutParams(param);
		}
	}

	/**
	 * Fades the menu open button while open, the menu close button while closed; showing takes 500
	 * ms and hiding 300 ms, and any earlier fade is cancelled first.
	 */
	public void animateMenuAlpha(boolean isShow) {
		if (menuAlphaAnimator != null) {
			menuAlphaAnimator.cancel();
			menuAlphaAnimator = null;
		}

		ImageView target;

		if (isOpen()) {
			target = menuOpenButton;
		} else {
			target = menuCloseButton;
		}

		if (isShow) {
			menuAlphaAnimator = ObjectAnimator.ofFloat(target, "alpha", TOOL_INVISIBLE, TOOL_VISIBLE);
			menuAlphaAnimator.setDuration(ANIMATION_DURATION);
		} else {
			menuAlphaAnimator = ObjectAnimator.ofFloat(target, "alpha", TOOL_VISIBLE, TOOL_INVISIBLE);
			menuAlphaAnimator.setDuration(300);
		}
		menuAlphaAnimator.addListener(new ClearAnimatorListener(this));
		menuAlphaAnimator.start();
	}

	/**
	 * The search button is shown only while the activity reports its list is scrolling.
	 */
	public void resetBackButton() {
		guideDismissed = false;
		backButton.setVisibility(View.GONE);
		if (getSimpleActivity().isListScrolling()) {
			searchButton.setVisibility(View.VISIBLE);
		} else {
			searchButton.setVisibility(View.GONE);
		}
	}

	/**
	 * Hides back and shows search only while the board is closed; each view is checked for null,
	 * so this is safe before onCreateView.
	 */
	public void updateBackButtons() {
		if (backButton != null) {
			backButton.setVisibility(View.GONE);
		}
		
		if (searchButton != null) {
			if (open == true) {
				searchButton.setVisibility(View.GONE);
			} else {
				searchButton.setVisibility(View.VISIBLE);
			}
		}
	}
	
	public void hideSearchButton() {
		if (searchButton != null) {
			searchButton.setVisibility(View.GONE);
		}
	}

	/**
	 * Back is shown only while closed and search is always hidden.
	 */
	public void updateSearchAndBack() {
	    if (backButton != null) {
	    	if (open == true) {
	    		backButton.setVisibility(View.GONE);
	    	} else {
	    		backButton.setVisibility(View.VISIBLE);
	    	}
	    }
		if (searchButton != null) {
			searchButton.setVisibility(View.GONE);
		}

	}
	
	public void hideBackButton() {
		if (backButton != null) {
			backButton.setVisibility(View.GONE);
		}
	}

	public void hideOpenCloseButton() {
		if (openCloseButton != null) {
			openCloseButton.setVisibility(View.INVISIBLE);
		}
	}

	public void showOpenCloseButton() {
		if (openCloseButton != null) {
			openCloseButton.setVisibility(View.VISIBLE);
		}
	}
	/**
	 * false when no guide video exists.
	 */
	public boolean isGuideVideoPlaying() {
		return (guideVideo == null) ? false : guideVideo.isPlaying();
	}

	/**
	 * Closes the menu at once with no animation; focus goes back to baseLayout only while the
	 * board is open.
	 */
	public void dismissMenu() {
		if (menuBackground.getVisibility() == View.VISIBLE) {
			menuAnchorView.setVisibility(View.VISIBLE);
			menuBackground.clearFocus();
			menuBackground.setVisibility(View.INVISIBLE);
			if (isOpen()) {
				baseLayout.requestFocus();
			}
		}
	}
}
