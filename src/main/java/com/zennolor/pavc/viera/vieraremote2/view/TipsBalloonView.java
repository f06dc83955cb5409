/*
 * Shows a one-off balloon tip with text and background chosen by the caller, keyed by a name in
 * the first_display_pref preferences. show displays it only while that key is absent or true, and
 * remembers the key. hide removes the balloon and writes false for that key, so the same tip is
 * not shown again. setInvisible hides the balloon without recording anything.
 */
package com.zennolor.pavc.viera.vieraremote2.view;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zennolor.pavc.viera.vieraremote2.R;

public class TipsBalloonView extends RelativeLayout {
	private LinearLayout balloonLayout;
	private TextView balloonText;
	private ImageView closeButton;
	private SharedPreferences preferences;
	/**
	 * Set only by a show call that actually displays the balloon. hide records whichever key that
	 * call stored.
	 */
	private String currentKey = null;
	private String prefsName = "first_display_pref";

	public TipsBalloonView(Context context) {
		super(context);
		this.initViews(context);
		this.initPreferences(context);
	}

	public TipsBalloonView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.initViews(context);
		this.initPreferences(context);
	}

	public TipsBalloonView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.initViews(context);
		this.initPreferences(context);
	}

	private void initViews(Context context) {
		final LayoutInflater inflater = LayoutInflater.from(context);
		View v = inflater.inflate(R.layout.tips_balloon, this);
		this.balloonLayout = (LinearLayout) v
				.findViewById(R.id.balloon_layout);
		this.balloonLayout.setOnTouchListener(new TipsBalloonTouchListener(this));
		this.balloonText = (TextView) v.findViewById(R.id.balloon_text);
		this.closeButton = (ImageView) v.findViewById(R.id.balloon_close_btn);
		this.closeButton.setOnClickListener(new TipsBalloonClickListener(this));
	}

	/**
	 * Return whether the tip for the given key has not been shown yet.
	 */
	private boolean shouldShow(String key) {
		return this.preferences.getBoolean(key, true);
	}

	private void initPreferences(Context context) {
		this.preferences = context.getSharedPreferences(this.prefsName,
				Context.MODE_PRIVATE);
	}

	private void setFirstTime(String key) {
		final SharedPreferences.Editor sharedPrefEditor = this.preferences.edit();
		sharedPrefEditor.putBoolean(key, false);
		sharedPrefEditor.commit();
	}

	public void hide() {
		this.balloonLayout.setVisibility(View.GONE);
		setFirstTime(this.currentKey);
	}

	/**
	 * If the key is already false, the view and currentKey stay untouched, so a later hide records
	 * the previously shown key.
	 */
	public void show(String firstTipKeyName, int bgRsrcId, int contentsRsrcId) {

		if (shouldShow(firstTipKeyName)) {
			this.balloonLayout.setVisibility(View.VISIBLE);
			this.balloonText.setText(contentsRsrcId);
			this.balloonLayout.setBackgroundResource(bgRsrcId);
			this.currentKey = firstTipKeyName;
		}
	}
	
	/**
	 * INVISIBLE keeps the balloon's space in the layout, unlike the GONE that hide uses.
	 */
	public void setInvisible() {
		this.balloonLayout.setVisibility(View.INVISIBLE);
	}

}
