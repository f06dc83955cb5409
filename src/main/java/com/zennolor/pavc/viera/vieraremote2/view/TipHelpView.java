/*
 * Shows a tip panel for a RemoteMode. It picks a title and guide text for the mode, sizes a square
 * info area and a movie thumbnail from the given screen size, dismisses the soft keyboard for some
 * modes, and fades the panel in. show always displays the panel, while showIfFirstTime displays it
 * only if the mode's preference key has not been set to false. hide fades the panel out and writes
 * false for the current key, so that tip counts as seen. setTipsInfo sets currentTipKey, and hide
 * and showIfFirstTime read it.
 */
package com.zennolor.pavc.viera.vieraremote2.view;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zennolor.pavc.viera.vieraremote2.R;
import com.zennolor.pavc.viera.vieraremote2.common.RemoteMode;

public class TipHelpView extends RelativeLayout {
	/* title bar */
	private TextView titleText;
	private TextView closeButton;
	private LinearLayout infoLayout;
	private TextView guideText;
	/* animation */
	private Animation fadeInAnimation = null;
	private Animation fadeOutAnimation = null;
	Activity activity;
	/**
	 * Set by show and showIfFirstTime and cleared by hide, which tests it. The public isShowing()
	 * method reads backLayout's visibility instead, so the two can differ.
	 */
	private boolean isShowing = false;
	RelativeLayout backLayout;
	private SharedPreferences preferences;
	/**
	 * Preferences file with one boolean per tip key, where a missing key counts as not yet seen.
	 * It is a separate file from the one TipsBalloonView uses.
	 */
	private String prefsName = "first_display_tip_help_pref";
	/**
	 * Set by setTipsInfo. Several pad modes share one key, so seeing any of them marks all of them
	 * as seen.
	 */
	private String currentTipKey = null;
	private Context context = null;
	TipHelpListener eventListener = null;
	private Bitmap movieThumbnail = null;
	/* play movie layout */
	private ImageView playMovieEventView;
	private ImageView playMovieImage;
	private ImageView playMovieFrame;
	private ImageView playMovieButton;
	private RelativeLayout playMovieBackLayout;

	public TipHelpView(Context context) {
		super(context);
		this.initViews(context);
		this.initPreferences(context);
		this.context = context;
	}

	public TipHelpView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews(context);
		initPreferences(context);
		this.context = context;
	}

	public TipHelpView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initViews(context);
		initPreferences(context);
		this.context = context;
	}
	
	/**
	 * Sizes the info area and the movie views from the smaller of the two dimensions, scaling each
	 * step by a ratio parsed from a string resource. The compound assignments truncate to int:
	 * with 1080 by 1920 and a rate of 0.85, nSize becomes 918.
	 */
	private void layoutMovie(int nWidth, int nHeight){
		int nSize;
		if(nHeight > nWidth){
			nSize = nWidth;
		}else {
			nSize = nHeight;
		}
		ViewGroup.LayoutParams lp = infoLayout.getLayoutParams();
		String strRate = getResources().getString(R.string.tips_layout_rate); 
		nSize *= Double.parseDouble(strRate);
		lp.width = nSize;
		lp.height = nSize;
		infoLayout.setLayoutParams(lp);
		String strTempRate = getResources().getString(R.string.tips_play_movie_image_weight);
		double dRate = Double.parseDouble(strTempRate);
		int nMovieSize = (int)(nSize * dRate);
		// get movie image width height ratio.
		BitmapFactory.Options options = new BitmapFactory.Options();
        // kick the image data with inJustDecodeBounds flag.
        options.inJustDecodeBounds = true;
        // With inJustDecodeBounds set, decodeResource fills only outWidth and outHeight and
        // allocates no pixels, so the aspect ratio is read without loading the image.
        BitmapFactory.decodeResource(this.getResources(), R.drawable.tips_sas_movie_thumbnail, options);
        int nWOrg = options.outWidth;
        int nHOrg = options.outHeight;
        // get re-size width from re-size height
        dRate = (double)nMovieSize/(double)nHOrg;
        int nWReSize = (int)(nWOrg * dRate);
        // re-layout play movie event view.
        ViewGroup.LayoutParams playLp = playMovieEventView.getLayoutParams();
		strTempRate = getResources().getString(R.string.tip_play_movie_layout_tuning_rate);
		dRate = Double.parseDouble(strTempRate);
        // The event view and the frame get the same size: the aspect-correct width times the
        // tuning rate, by nMovieSize.
        playLp.width = (int)(nWReSize * dRate);
        playLp.height = nMovieSize;
        playMovieEventView.setLayoutParams(playLp);
        // re-layout play movie frame.
        ViewGroup.LayoutParams movieFrameLp = playMovieFrame.getLayoutParams();
        movieFrameLp.width = (int)(dRate * nWReSize);
        movieFrameLp.height = nMovieSize;
        playMovieFrame.setLayoutParams(movieFrameLp);
        // set movie thumbnail sample size, decode it, and re-layout it.
        int nWrMin = 1;
        // Downsamples only when the original is larger than the target. A wide image uses the
        // height ratio; a tall or square one uses the width ratio. For 1280 by 720 into 816 by
        // 459, both ratios round to 2, so inSampleSize becomes 2.
        if (nWOrg > nWReSize || nHOrg > nMovieSize) {
            final int nHeightRatio = Math.round((float) nHOrg / (float) nMovieSize);
            final int nWidthRatio = Math.round((float) nWOrg / (float) nWReSize);
            if (nWOrg > nHOrg) {
                nWrMin = nHeightRatio;
            } else {
                nWrMin = nWidthRatio;
            }
        }
        // inJustDecodeBounds must be cleared here, or the second decode would again return no
        // bitmap.
        options.inSampleSize = nWrMin;
        options.inJustDecodeBounds = false;
        movieThumbnail = BitmapFactory.decodeResource(this.getResources(), R.drawable.tips_sas_movie_thumbnail, options);
    	playMovieImage.setImageBitmap(movieThumbnail);
    	ViewGroup.LayoutParams sasLp = playMovieImage.getLayoutParams();
		strTempRate = getResources().getString(R.string.tip_play_movie_image_rate);
		dRate = Double.parseDouble(strTempRate);
        // Shrinks the image inside the frame by the image rate. These shrunken sizes are also what
        // the play button is compared against below.
        nWReSize *= dRate;
        nMovieSize *= dRate;
        sasLp.width = nWReSize;
        sasLp.height = nMovieSize;
    	playMovieImage.setLayoutParams(sasLp);
    	// check play button image.
    	BitmapFactory.Options options2 = new BitmapFactory.Options();
        // kick the image data with inJustDecodeBounds flag.
        options2.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(this.getResources(), R.drawable.tips_play_movie_btn, options2);
        int nWPlayImg = options2.outWidth;
        int nHPlayImg = options2.outHeight;
        // The play button is resized only when its natural size exceeds the shrunken image. It
        // then becomes a square whose side is the button rate times the image's shorter side.
        if(nWPlayImg > nWReSize || nHPlayImg > nMovieSize){
        	ViewGroup.LayoutParams playBtnLp = playMovieButton.getLayoutParams();
        	strTempRate = getResources().getString(R.string.tip_play_button_rate);
        	dRate = Double.parseDouble(strTempRate);
        	if(nWReSize > nMovieSize){
        		nMovieSize *= dRate;
        		playBtnLp.width = nMovieSize;
        		playBtnLp.height = nMovieSize;
        	}else {
        		nWReSize *= dRate;
        		playBtnLp.width = nWReSize;
        		playBtnLp.height = nWReSize;
        	}
        	playMovieButton.setLayoutParams(playBtnLp);
        }
	}

	private void initViews(Context context) {
		final LayoutInflater inflater = LayoutInflater.from(context);
		// Inflating with this as root attaches tips_info to this view, so v here is this view
		// itself.
		View v = inflater.inflate(R.layout.tips_info, this);
		this.backLayout = (RelativeLayout) this.findViewById(R.id.tips_info_backlayout);
		this.backLayout.setOnTouchListener(new TipHelpTouchListener(this));
		this.fadeInAnimation = AnimationUtils.loadAnimation(context, R.anim.tips_info_fade_in);
		this.fadeOutAnimation = AnimationUtils.loadAnimation(context, R.anim.tips_info_fade_out);
		fadeOutAnimation.setAnimationListener(new TipHelpAnimationListener(this));
		this.infoLayout = (LinearLayout) v.findViewById(R.id.tips_info_layout);
		this.closeButton = (TextView) v.findViewById(R.id.close_tips_Info_btn);
		this.closeButton.setOnClickListener(new TipHelpCloseClickListener(this));
		this.titleText = (TextView) v.findViewById(R.id.tips_title);
		this.guideText = (TextView) v.findViewById(R.id.tips_guide);
		// play movie layout.
		this.playMovieBackLayout = (RelativeLayout) v.findViewById(R.id.sas_play_movie_back_layout);
		this.playMovieEventView = (ImageView) v.findViewById(R.id.sas_play_movie_event_view);
		this.playMovieEventView.setOnClickListener(new TipHelpBackClickListener(this));
		this.playMovieImage = (ImageView) v.findViewById(R.id.sas_play_movie_image);
		this.playMovieFrame = (ImageView) v.findViewById(R.id.sas_play_movie_frame);
		this.playMovieButton = (ImageView) v.findViewById(R.id.sas_play_movie_btn);
		// The cast requires the context to be an Activity; any other Context throws
		// ClassCastException during construction.
		this.activity = (Activity) context;
	}

	private void initPreferences(Context context) {
		this.preferences = context.getSharedPreferences(this.prefsName, Context.MODE_PRIVATE);
	}

	/**
	 * Writes false for the key, meaning the tip has been shown. commit writes synchronously on the
	 * calling thread.
	 */
	private void setFirstTime(String key) {
		final SharedPreferences.Editor sharedPrefEditor = this.preferences.edit();
		sharedPrefEditor.putBoolean(key, false);
		sharedPrefEditor.commit();
	}

	/**
	 * Hides the movie layout first, so only SWIPE_SHARE_LIST shows it. Modes with no case keep the
	 * previous title, guide text and currentTipKey. PAD, CURSOR, PAD14_X and PAD15_X all use the
	 * key pad_control; PAD14_X differs only in its guide text.
	 */
	private void setTipsInfo(RemoteMode mode) {
		this.playMovieBackLayout.setVisibility(View.GONE);
		switch (mode) {
		case SMART_CALIBRATION:
			this.titleText.setText(R.string.sidemenu_category_function_smart_calibration);
			this.guideText.setText(R.string.smart_calibration_tips_text);
			this.currentTipKey = "smart_calibration";
			break;
		case APPLICTION_LAUNCHER:
			this.titleText.setText(R.string.sidemenu_category_function_app_launcher);
			this.guideText.setText(R.string.app_launcher_tips_text);
			this.currentTipKey = "app_launcher";
			break;
		case SWIPE_SHARE_LIST:
			this.titleText.setText(R.string.sidemenu_category_function_swipe_share);
			this.guideText.setText(R.string.swipe_share_tips_text);
			this.playMovieBackLayout.setVisibility(View.VISIBLE);
			this.currentTipKey = "swipe_and_share";
			break;
		case REMOTE_CONTROLLER:
			this.titleText.setText(R.string.sidemenu_category_function_remote_control);
			this.guideText.setText(R.string.remote_control_tips_text);
			this.currentTipKey = "remote_control";
			break;
		case KEYBOARD:
			this.titleText.setText(R.string.sidemenu_category_function_keyboard);
			this.guideText.setText(R.string.key_board_tips_text);
			this.currentTipKey = "keyboard";
			break;
		case PAD:
			this.titleText.setText(R.string.sidemenu_category_function_pad_control);
			this.guideText.setText(R.string.pad_control_tips_text);
			this.currentTipKey = "pad_control";
			break;
		case CURSOR:
			this.titleText.setText(R.string.sidemenu_category_function_pad_control);
			this.guideText.setText(R.string.pad_control_tips_text);
			this.currentTipKey = "pad_control";
			break;
		case PAD14_X:
			this.titleText.setText(R.string.sidemenu_category_function_pad_control);
			this.guideText.setText(R.string.pad14_control_tips_text);
			this.currentTipKey = "pad_control";
			break;
		case PAD15_X:
			this.titleText.setText(R.string.sidemenu_category_function_pad_control);
			this.guideText.setText(R.string.pad_control_tips_text);
			this.currentTipKey = "pad_control";
			break;
		case WEB_BROWSER:
			this.titleText.setText(R.string.sidemenu_category_function_browser);
			this.guideText.setText(R.string.web_browser_tips_text);
			this.currentTipKey = "web_browser";
			break;
		case SETTINGS:
			this.titleText.setText(R.string.sidemenu_category_function_settings);
			this.guideText.setText(R.string.setting_tips_text);
			this.currentTipKey = "settings";
			break;
		case REMOTE_PLAY:
			this.titleText.setText(R.string.sidemenu_category_function_remote_play);
			this.guideText.setText(R.string.remote_play_tips_text);
			this.currentTipKey = "remote_play";
			break;
		case GAME_PAD:
			this.titleText.setText(R.string.sidemenu_category_function_gamepad);
			this.guideText.setText(R.string.gamepad_tips_text);
			this.currentTipKey = "game_pad";
			break;			
		}
	}

	/**
	 * Does nothing unless a show call set the flag. It only starts the fade-out and does not
	 * change backLayout's visibility itself.
	 */
	public void hide() {
		if (this.isShowing) {
			this.isShowing = false;
			this.backLayout.startAnimation(fadeOutAnimation);
			setFirstTime(this.currentTipKey);
		}
	}

	/**
	 * Displays the tip whatever its preference says, unless backLayout is already visible. The
	 * soft keyboard is dismissed for KEYBOARD and REMOTE_PLAY. Layout runs before setTipsInfo, so
	 * the movie views are sized even for modes that keep them hidden.
	 */
	public void show(RemoteMode mode, int nWidth, int nHeight) {
		if (!this.isShowing()) {
			if ((RemoteMode.KEYBOARD == mode) || (RemoteMode.REMOTE_PLAY == mode)  ) {
				InputMethodManager imm = (InputMethodManager) this.context
						.getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(this.getWindowToken(), 0);
			}
			this.layoutMovie(nWidth, nHeight);
			this.setTipsInfo(mode);
			this.backLayout.setVisibility(View.VISIBLE);
			this.backLayout.startAnimation(fadeInAnimation);
			this.isShowing = true;
			if(this.eventListener != null)
			    this.eventListener.onShow();
		}
	}

	/**
	 * Return whether the tip for the given key has not been shown yet.
	 */
	public boolean shouldShow(String key) {
		return this.preferences.getBoolean(key, true);
	}

	/**
	 * setTipsInfo runs before the check because the preference key comes from the mode, so it
	 * updates the texts even when nothing is then shown. Unlike show, only KEYBOARD dismisses the
	 * soft keyboard here.
	 */
	public void showIfFirstTime(RemoteMode mode, int nWidth, int nHeight) {
		if (!this.isShowing()) {
			setTipsInfo(mode);
			if (shouldShow(this.currentTipKey)) {
				if (RemoteMode.KEYBOARD == mode) {
					InputMethodManager imm = (InputMethodManager) this.context
							.getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(this.getWindowToken(), 0);
				}
				this.layoutMovie(nWidth, nHeight);
				this.backLayout.setVisibility(View.VISIBLE);
				this.backLayout.startAnimation(fadeInAnimation);
				this.isShowing = true;
				if(this.eventListener != null)
				    this.eventListener.onShow();
			}
		}
	}

	/**
	 * Because hide leaves backLayout's visibility unchanged, this can still return true after hide
	 * has been called.
	 */
	public boolean isShowing() {
		return this.backLayout.getVisibility() == TipHelpView.VISIBLE;
	}
	
	/**
	 * Frees the thumbnail from the last layoutMovie call and clears the field. A later show
	 * decodes a new one.
	 */
	public void recycleBitmap(){
		if(this.movieThumbnail != null){
			this.movieThumbnail.recycle();
			this.movieThumbnail = null;
		}
	}
	
	/**
	 * Only one listener is kept. Its onShow runs after each show or showIfFirstTime call that
	 * actually displays the panel.
	 */
	public void setTipHelpEventListener(TipHelpListener listener){
		this.eventListener = listener;
	}
}
