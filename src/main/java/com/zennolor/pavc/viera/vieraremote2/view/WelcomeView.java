/*
 * Shows a paged welcome guide. initView inflates the layout, builds six or seven image pages
 * depending on the default locale, and wires the pager, back/next buttons, close button and
 * indicators to helper listener classes. It also sizes the buttons and an image gap from the
 * shorter screen side. show fades the back layout in and signals onStart. hide fades it out and
 * stores a seen flag in private preferences, which getFirstTime reads. Every constructor runs
 * initView and then initPreferences.
 */
package com.zennolor.pavc.viera.vieraremote2.view;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Space;
import android.widget.TextView;

import com.zennolor.pavc.viera.vieraremote2.R;
import com.zennolor.pavc.viera.vieraremote2.activity.ViewGroupPagerAdapter;

import java.util.Locale;

public class WelcomeView extends RelativeLayout {
	LinearLayout backLayout;
	ViewPager pager;
	ImageView backButton;
	ImageView nextButton;
	/**
	 * Set to indicatorIds6 or indicatorIds7 to match the page count built in initView. indicators
	 * is sized from it.
	 */
	int[] indicatorIds = null;
	private int[] indicatorIds6 = { R.id.indicator_01, R.id.indicator_02,
			R.id.indicator_03, R.id.indicator_04, R.id.indicator_05,
			R.id.indicator_06 };

	private int[] indicatorIds7 = { R.id.indicator_01, R.id.indicator_02,
			R.id.indicator_03, R.id.indicator_04, R.id.indicator_05,
			R.id.indicator_06, R.id.indicator_07 };

	TextView[] indicators = null;
	private TextView closeButton;
	private Animation fadeInAnimation = null;
	private Animation fadeOutAnimation = null;
	private ViewGroup[] pages;
	private ViewGroupPagerAdapter pagerAdapter;
	/**
	 * Set by show and cleared by hide, so hide only animates and stores the flag after a show.
	 */
	private boolean shown = false;
	private SharedPreferences prefs;
	private Context context = null;
	/**
	 * Receives onStart from show. When it is null, no callbacks are sent.
	 */
	WelcomeListener eventListener = null;
	private String pendingTitle = null;

	/**
	 * Every constructor inflates the view before opening preferences. prefs is null until
	 * initPreferences runs, so getFirstTime and markFirstTimeDone depend on that order.
	 */
	public WelcomeView(Context context) {
		super(context);
		this.initView(context);
		this.initPreferences(context);
	}

	public WelcomeView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.initView(context);
		this.initPreferences(context);
	}

	public WelcomeView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.initView(context);
		this.initPreferences(context);
	}

	private void initPreferences(Context context) {
		// The "welcome" key in this private file reads true until markFirstTimeDone writes false.
		prefs = context.getSharedPreferences("first_display_welcome_pref",
				Context.MODE_PRIVATE);
	}

	public void show() {
		// shown is not checked here, so a second call restarts the fade-in and sends onStart
		// again.
		if (backLayout != null) {
			backLayout.setVisibility(View.VISIBLE);
			backLayout.startAnimation(fadeInAnimation);
			shown = true;
			if (eventListener != null) {
				eventListener.onStart();
			}
		}
	}

	public void initView(Context context) {
		LayoutInflater inflater = LayoutInflater.from(context);
		// With this view as the root, inflate attaches the welcome layout to this RelativeLayout
		// and returns this view, so lookups search the inflated tree.
		View v = inflater.inflate(R.layout.welcome, this);

		backLayout = (LinearLayout) v.findViewById(R.id.welcome_backlayout);
		backLayout.setOnTouchListener(new WelcomeTouchListener(this));

		// initialize animation
		fadeInAnimation = AnimationUtils.loadAnimation(context,
				R.anim.tips_info_fade_in);
		fadeOutAnimation = AnimationUtils.loadAnimation(context,
				R.anim.tips_info_fade_out);
		// Only the fade-out has a listener, so the work after hiding happens in
		// WelcomeAnimationListener; the fade-in ends silently.
		fadeOutAnimation.setAnimationListener(new WelcomeAnimationListener(this));

		// pager initialize
		pager = (ViewPager) v.findViewById(R.id.pager);
		pager.setOnPageChangeListener(new WelcomePageChangeListener(this));

		closeButton = (TextView) v.findViewById(R.id.welcome_close_btn_f);
		closeButton.setOnClickListener(new WelcomeButtonClickListener(this));

		pagerAdapter = new ViewGroupPagerAdapter(context);
		
		// Built once and placed last in both page sets. It is the only page created with true as
		// its final argument and the only one given the pager click listener.
		WelcomePageView page5 = new WelcomePageView(context,
				R.layout.welcome_image, R.drawable.welcome_use_button,
				R.string.welcome_page6_btn_title, true);
		
		page5.setPagerClickEventListener(new WelcomePagerClickListener(this));

		// The Japanese locale gets an extra page after the first, for seven pages with seven
		// indicators. Other languages get six of each, so there is always one indicator per page.
		if (Locale.getDefault().getLanguage().equals("ja")) {
			pages = new ViewGroup[] {
					new WelcomePageView(context, R.layout.welcome_image,
							R.drawable.tips_welcome_page00,
							R.string.welcome_page1_text, false),
					new WelcomePageView(context, R.layout.welcome_image,
							R.drawable.tips_welcome_page_sm,
							R.string.welcome_page_sm_text, false),
					new WelcomePageView(context, R.layout.welcome_image,
							R.drawable.tips_welcome_page01,
							R.string.welcome_page2_text, false),
					new WelcomePageView(context, R.layout.welcome_image,
							R.drawable.tips_welcome_page02,
							R.string.welcome_page3_text, false),
					new WelcomePageView(context, R.layout.welcome_image,
							R.drawable.tips_welcome_page03,
							R.string.welcome_page4_text, false),
					new WelcomePageView(context, R.layout.welcome_image,
							R.drawable.tips_welcome_page04,
							R.string.welcome_page5_text, false),
					page5 };
			indicatorIds = indicatorIds7;
		} else {
			pages = new ViewGroup[] {
					new WelcomePageView(context, R.layout.welcome_image,
							R.drawable.tips_welcome_page00,
							R.string.welcome_page1_text, false),
					new WelcomePageView(context, R.layout.welcome_image,
							R.drawable.tips_welcome_page01,
							R.string.welcome_page2_text, false),
					new WelcomePageView(context, R.layout.welcome_image,
							R.drawable.tips_welcome_page02,
							R.string.welcome_page3_text, false),
					new WelcomePageView(context, R.layout.welcome_image,
							R.drawable.tips_welcome_page03,
							R.string.welcome_page4_text, false),
					new WelcomePageView(context, R.layout.welcome_image,
							R.drawable.tips_welcome_page04,
							R.string.welcome_page5_text, false),
					page5 };
			indicatorIds = indicatorIds6;
		}

		indicators = new TextView[indicatorIds.length];
		
		
		pagerAdapter.setPages(pages);
		pager.setAdapter(pagerAdapter);

		backButton = (ImageView) v.findViewById(R.id.back_button);
		backButton.setOnClickListener(new PreviousPageClickListener(this));

		nextButton = (ImageView) v.findViewById(R.id.next_button);
		nextButton.setOnClickListener(new NextPageClickListener(this));

		// Any indicator the layout leaves hidden is made visible, so all of this locale's
		// indicators show.
		for (int i = 0; i < indicatorIds.length; i++) {
			indicators[i] = (TextView) v.findViewById(indicatorIds[i]);
			if (indicators[i].getVisibility() != View.VISIBLE) {
				indicators[i].setVisibility(View.VISIBLE);
			}
		}
		

		
		
		WindowManager wm = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		Display display = wm.getDefaultDisplay();
		Point outSize = new Point();
		display.getSize(outSize);
		// Only this bitmap's width and height are used, to keep the button image's aspect ratio.
		Bitmap b = BitmapFactory.decodeResource(getResources(),
				R.drawable.btn_back_n);
		
		// Sizes come from the shorter screen side, so they are the same in either orientation.
		int short_side = 0;
		if (outSize.x < outSize.y) {
			short_side = outSize.x;

		} else {
			short_side = outSize.y;
		}

		// E.g. a short side of 1080 and a rate string of 0.6 give 648, then /3 = 216 px. A 60x40
		// bitmap then gives a height of 40*(216/60) = 144. A non-numeric rate string throws
		// NumberFormatException.
		int buttonWidth = (int) (short_side * Double
				.parseDouble(getResources().getString(
						R.string.tip_help_welcome_back_next_button_rate)))
				/ 3;
		int buttonHeight = (int) ((double) b.getHeight()
				* ((double) buttonWidth / (double) b.getWidth()));

		// The params are edited in place during construction, before the view's first layout.
		ViewGroup.LayoutParams bp = backButton.getLayoutParams();
		bp.width = buttonWidth;
		bp.height = buttonHeight;
		ViewGroup.LayoutParams np = nextButton.getLayoutParams();
		np.width = buttonWidth;
		np.height = buttonHeight;

		Space placeholder = (Space) v.findViewById(R.id.fake_image);
		double rate2 = Double.parseDouble(getResources().getString(
				R.string.tip_help_welcome_image_dislay_rate));
		// Reserves a vertical gap of rate2 times the short side through the Space; e.g. 0.5 on
		// 1080 gives 540 px.
		final int minuHeight = (int) (rate2 * short_side);
		placeholder.getLayoutParams().height = minuHeight;

		this.context = context;
	}

	public void hide() {
		// Ignored unless shown. The seen flag is stored at once, while the fade-out's listener
		// handles what follows the animation.
		if (shown && backLayout != null) {
			backLayout.startAnimation(fadeOutAnimation);
			shown = false;
			markFirstTimeDone();
		}
	}
	
	public void markFirstTimeDone() {
		SharedPreferences.Editor ed = prefs.edit();
		ed.putBoolean("welcome", false);
		// commit writes synchronously before returning.
		ed.commit();
	}

	public boolean isWelcomeVisible() {
		// Reads backLayout's visibility rather than shown, so the two can differ while a fade-out
		// is still running.
		return (backLayout.getVisibility() == VISIBLE);
	}
	
	public void resetPages() {
		// The cast holds because initView fills pages only with WelcomePageView instances.
		for (int i = 0; i < pages.length; i ++) {
			WelcomePageView pg = (WelcomePageView) pages[i];
			pg.recycleBitmap();
		}
	}

	public boolean getFirstTime() {
		// Defaults to true when the key is absent, so it reports a first run until
		// markFirstTimeDone has stored false.
		return prefs.getBoolean("welcome", true);
	}

	public void setWelcomeViewEvent(WelcomeListener listener) {
		eventListener = listener;
	}
}
