/*
 * Overlay panel used while a thumbnail is dragged: showForTouch picks single or multi mode from
 * the pointer count, shows the top and bottom drop bars with their guide images, and installs a
 * touch listener that feeds handleTouch. handleTouch moves the thumbnail under the finger and
 * passes each event to a FlickGestureDetector; when the detector reports completion, the panel
 * zooms out. The end of that zoom-out runs onAnimationEnd, which reports the stored flickEvent to
 * the FlickListener, or CANCEL if that side is disabled by the flags from setEnabledFlags. Call
 * setEnabledFlags before showForTouch, because showForTouch refuses to show when neither side of
 * the current mode is enabled.
 */
package com.zennolor.pavc.viera.vieraremote2.view;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.zennolor.pavc.viera.log.Log2;
import com.zennolor.pavc.viera.vieraremote2.R;

/**
 * Panel with top/bottom drop bars, shown while a thumbnail is dragged.
 *
 * @see FlickGestureDetector
 */
public class FlickPanelView extends RelativeLayout implements Animation.AnimationListener {

    /** Log2Tag */
    private static final String logTag = FlickPanelView.class.getSimpleName();
    /** panel layout */
    private RelativeLayout panelLayout;
    /** thumbnail layout */
    LinearLayout thumbnailLayout;
    /** thumbnail view */
    private ImageView thumbnailView;
    /** top/Bottom of the bar View. */
    private ImageView[] barViews = new ImageView[PanelPosition.values().length];
    /** top/Bottom of the guide View. */
    private ImageView[] guideViews = new ImageView[PanelPosition.values().length];
    /** top/Bottom of the bar image for single */
    private Bitmap[] singleBarBitmaps = new Bitmap[PanelPosition.values().length];
    /** top/Bottom of the bar image for multi */
    private Bitmap[] multiBarBitmaps = new Bitmap[PanelPosition.values().length];
    /** top/Bottom of the guide image  for single */
    private Bitmap[] singleGuideBitmaps = new Bitmap[PanelPosition.values().length];
    /** top/Bottom of the guide image  for multi */
    private Bitmap[] multiGuideBitmaps = new Bitmap[PanelPosition.values().length];
    /** top/Bottom of the panel background view */
    private ImageView topBackground, bottomBackground;
    /** movement detector*/
    private FlickGestureDetector flickDetector;
    /** movement listener */
    private FlickListener flickListener = null;
    /** Event flag */
    FlickAction flickEvent = FlickAction.CANCEL;

    /** drawable o/x single drop up */
    private boolean singleTopEnabled = false;
    /** drawable o/x single drop down */
    private boolean singleBottomEnabled = false;
    /** drawable o/x multi drop up */
    private boolean multiTopEnabled = false;
    /** drawable o/x multi drop down */
    private boolean multiBottomEnabled = false;

    /** for TouchEvent content */
    MotionEvent lastEvent;
    /** for touch mode */
    TouchMode touchMode;
    /** display flag */
    private boolean shown;

    /**
     * Listener for the zoom-in started by showForTouch. The zoom-out in hideWithAnimation uses
     * this view itself as its listener, so the end of the zoom-out always runs onAnimationEnd
     * below.
     */
    private Animation.AnimationListener animationListener = new FlickPanelAnimationListener(this);

    /**
     * This constructor skips loadBitmaps, so no bar or guide bitmap is decoded here and the
     * thumbnail starts with no image.
     */
    public FlickPanelView(Context context) {
        super(context);
        initViews(context);
    }

    public FlickPanelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
        loadBitmaps(context, attrs);
    }

    public FlickPanelView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews(context);
        loadBitmaps(context, attrs);
    }

    /**
     * Maps a point to the drop bar under it. x and y must be in the panel layout's coordinates,
     * because getHitRect gives each child's bounds within its parent. Every child is tested, and a
     * later match overwrites an earlier one. A point over no bar, or only over children with other
     * ids, returns CANCEL. Example: with the top bar spanning y 0 to 120, a point at y 50 yields
     * DROP_UP.
     */
    FlickAction resolveEventAt(int x, int y) {
        FlickAction flickEvent = FlickAction.CANCEL;

        for (int i = 0; i < panelLayout.getChildCount(); ++i) {
            Rect hitBounds = new Rect();
            View testView = panelLayout.getChildAt(i);
            testView.getHitRect(hitBounds);

            if (hitBounds.contains(x, y)) {
                int id = testView.getId();
                switch (id) {
                    case R.id.layout_flick_panel_bar_top:
                        flickEvent = FlickAction.DROP_UP;
                        break;

                    case R.id.layout_flick_panel_bar_bottom:
                        flickEvent = FlickAction.DROP_DOWN;
                        break;

                    default:
                        break;
                }

            }
        }
        return flickEvent;
    }

    /**
     * Inflates the panel into this view and caches its parts. The bar and guide arrays are indexed
     * by PanelPosition ordinal, so TOP and BOTTOM each own one slot in every array.
     */
    private void initViews(Context context) {
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        View inflatedView = layoutInflater.inflate(R.layout.flick_panel_view, this);

        panelLayout = (RelativeLayout) inflatedView.findViewById(R.id.layout_flick_panel_view);
        thumbnailLayout = (LinearLayout) inflatedView.findViewById(R.id.layout_flick_thumbnail);
        thumbnailView = (ImageView) inflatedView.findViewById(R.id.image_flick_thumbnail);

        barViews[PanelPosition.TOP.ordinal()]
                = (ImageView) inflatedView.findViewById(R.id.image_flick_panel_bar_top);
        barViews[PanelPosition.BOTTOM.ordinal()]
                = (ImageView) inflatedView.findViewById(R.id.image_flick_panel_bar_bottom);

        guideViews[PanelPosition.TOP.ordinal()]
                = (ImageView) inflatedView.findViewById(R.id.image_flick_guide_top);
        guideViews[PanelPosition.BOTTOM.ordinal()]
                = (ImageView) inflatedView.findViewById(R.id.image_flick_guide_bottom);

        topBackground
                = (ImageView) inflatedView.findViewById(R.id.image_flick_panel_background_top);
        bottomBackground
                = (ImageView) inflatedView.findViewById(R.id.image_flick_panel_background_bottom);

        // Created after every view field is assigned and kept for the life of the panel;
        // handleTouch passes each event to it.
        flickDetector = new FlickGestureDetector(this);
    }

    /**
     * Reads the thumbnail from the first attribute of the FlickPanelView styleable, with 0 as the
     * fallback id. It then decodes the default images: the same tv and device bars for both modes,
     * and separate top and bottom guide images for each mode.
     */
    private void loadBitmaps(Context context, AttributeSet attrs) {
        Resources resources = context.getResources();
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.FlickPanelView);

        int thumbnailResId = typedArray.getResourceId(0, 0);

        thumbnailView.setImageResource(thumbnailResId);
        thumbnailView.setImageResource(typedArray.getResourceId(0, 0));

        singleBarBitmaps[PanelPosition.TOP.ordinal()] = BitmapFactory
                .decodeResource(resources, R.drawable.image_swipe_share_flick_panel_tv);
        singleBarBitmaps[PanelPosition.BOTTOM.ordinal()] = BitmapFactory
                .decodeResource(resources, R.drawable.image_swipe_share_flick_panel_device);
        multiBarBitmaps[PanelPosition.TOP.ordinal()] = BitmapFactory
                .decodeResource(resources, R.drawable.image_swipe_share_flick_panel_tv);
        multiBarBitmaps[PanelPosition.BOTTOM.ordinal()] = BitmapFactory
                .decodeResource(resources, R.drawable.image_swipe_share_flick_panel_device);

        singleGuideBitmaps[PanelPosition.TOP.ordinal()] = BitmapFactory
                .decodeResource(resources, R.drawable.image_swipe_share_flick_guide_delivery);
        multiGuideBitmaps[PanelPosition.TOP.ordinal()] = BitmapFactory
                .decodeResource(resources, R.drawable.image_swipe_share_flick_guide_upload);
        singleGuideBitmaps[PanelPosition.BOTTOM.ordinal()] = BitmapFactory
                .decodeResource(resources, R.drawable.image_swipe_share_flick_guide_playing);
        multiGuideBitmaps[PanelPosition.BOTTOM.ordinal()] = BitmapFactory
                .decodeResource(resources, R.drawable.image_swipe_share_flick_guide_download);
    }


    /**
     * o/x drawableのImageViewの表示/非表示 を設定する.
     * @param mode single/multi
     */
    void updateVisibility(TouchMode mode) {
        // A false flag makes that side's bar, guide and background INVISIBLE rather than GONE, so
        // the hidden side keeps its space and the other side does not shift. Example: in multi
        // mode with only multiBottomEnabled true, the bottom set shows and the top area stays
        // blank.
        switch (mode) {
            case SINGLE: // single
                if (singleTopEnabled) {
                    barViews[PanelPosition.TOP.ordinal()].setVisibility(View.VISIBLE);
                    guideViews[PanelPosition.TOP.ordinal()].setVisibility(View.VISIBLE);
                    topBackground.setVisibility(View.VISIBLE);
                } else {
                    barViews[PanelPosition.TOP.ordinal()].setVisibility(View.INVISIBLE);
                    guideViews[PanelPosition.TOP.ordinal()].setVisibility(View.INVISIBLE);
                    topBackground.setVisibility(View.INVISIBLE);
                }
                if (singleBottomEnabled) {
                    barViews[PanelPosition.BOTTOM.ordinal()].setVisibility(View.VISIBLE);
                    guideViews[PanelPosition.BOTTOM.ordinal()].setVisibility(View.VISIBLE);
                    bottomBackground.setVisibility(View.VISIBLE);
                } else {
                    barViews[PanelPosition.BOTTOM.ordinal()].setVisibility(View.INVISIBLE);
                    guideViews[PanelPosition.BOTTOM.ordinal()].setVisibility(View.INVISIBLE);
                    bottomBackground.setVisibility(View.INVISIBLE);
                }
                break;

            case MULTI: // multi
                if (multiTopEnabled) {
                        barViews[PanelPosition.TOP.ordinal()].setVisibility(View.VISIBLE);
                        guideViews[PanelPosition.TOP.ordinal()].setVisibility(View.VISIBLE);
                        topBackground.setVisibility(View.VISIBLE);
                } else {
                        barViews[PanelPosition.TOP.ordinal()].setVisibility(View.INVISIBLE);
                        guideViews[PanelPosition.TOP.ordinal()].setVisibility(View.INVISIBLE);
                        topBackground.setVisibility(View.INVISIBLE);
                }

                if (multiBottomEnabled) {
                        barViews[PanelPosition.BOTTOM.ordinal()].setVisibility(View.VISIBLE);
                        guideViews[PanelPosition.BOTTOM.ordinal()].setVisibility(View.VISIBLE);
                        bottomBackground.setVisibility(View.VISIBLE);
                } else {
                        barViews[PanelPosition.BOTTOM.ordinal()].setVisibility(View.INVISIBLE);
                        guideViews[PanelPosition.BOTTOM.ordinal()].setVisibility(View.INVISIBLE);
                        bottomBackground.setVisibility(View.INVISIBLE);
                }
                break;

            default:
                break;
        }
    }

    /**
     * Decide the determination flag on any of the event (flags set by setEnabledFlags).
     * @return true: effective event false: event invalid
     */
    private boolean isEventEnabled() {
        // Pairs the stored flickEvent with the flag for its side in the current touch mode:
        // FLICK_UP and DROP_UP check the top flag, and FLICK_DOWN and DROP_DOWN check the bottom
        // flag. CANCEL, any other action, or a touchMode that was never set gives false. Example:
        // with touchMode MULTI, flickEvent DROP_DOWN and multiBottomEnabled false, the result is
        // false, so onAnimationEnd reports CANCEL.
        if (touchMode == TouchMode.SINGLE) {
            switch (flickEvent) {
            case FLICK_UP:
            case DROP_UP:
                return singleTopEnabled;

            case FLICK_DOWN:
            case DROP_DOWN:
                return singleBottomEnabled;

            default:
                return false;
            }
        }
        else if (touchMode == TouchMode.MULTI) {
            switch (flickEvent) {
            case FLICK_UP:
            case DROP_UP:
                return multiTopEnabled;
            case FLICK_DOWN:
            case DROP_DOWN:
                return multiBottomEnabled;
            default: break;
            }
        }
        return false;
    }

    /**
     * Set an image.
     * @param mode single/multi
     */
    final void setImage(TouchMode mode) {
        // Copies the mode's stored bitmaps into the bar and guide views. It only sets images;
        // updateVisibility decides which ones show. A slot that is still null, for example after
        // recycleBitmaps, clears that view's image.
        switch (mode) {
        case SINGLE: // single
            // bar
            barViews[PanelPosition.TOP.ordinal()].setImageBitmap(
                    singleBarBitmaps[PanelPosition.TOP.ordinal()]);
            barViews[PanelPosition.BOTTOM.ordinal()].setImageBitmap(
                    singleBarBitmaps[PanelPosition.BOTTOM.ordinal()]);
            guideViews[PanelPosition.TOP.ordinal()].setImageBitmap(
                    singleGuideBitmaps[PanelPosition.TOP.ordinal()]);
            guideViews[PanelPosition.BOTTOM.ordinal()].setImageBitmap(
                    singleGuideBitmaps[PanelPosition.BOTTOM.ordinal()]);
            break;

        case MULTI: // multi
            // bar
            barViews[PanelPosition.TOP.ordinal()].setImageBitmap(
                    multiBarBitmaps[PanelPosition.TOP.ordinal()]);
            barViews[PanelPosition.BOTTOM.ordinal()].setImageBitmap(
                    multiBarBitmaps[PanelPosition.BOTTOM.ordinal()]);
            guideViews[PanelPosition.TOP.ordinal()].setImageBitmap(
                    multiGuideBitmaps[PanelPosition.TOP.ordinal()]);
            guideViews[PanelPosition.BOTTOM.ordinal()].setImageBitmap(
                    multiGuideBitmaps[PanelPosition.BOTTOM.ordinal()]);
            break;

        default:
            // INVALID
            barViews[PanelPosition.TOP.ordinal()].setVisibility(View.INVISIBLE);
            barViews[PanelPosition.BOTTOM.ordinal()].setVisibility(View.INVISIBLE);
            guideViews[PanelPosition.TOP.ordinal()].setVisibility(View.INVISIBLE);
            guideViews[PanelPosition.BOTTOM.ordinal()].setVisibility(View.INVISIBLE);
            break;
        }
    }

    /**
     * Starts the zoom-out with this view as its listener, so its end runs onAnimationEnd, which
     * hides the panel and reports the result. The touch listener is removed first, so no further
     * drag events reach handleTouch while the animation plays.
     */
    public void hideWithAnimation() {

        shown = false;
        thumbnailLayout.setVisibility(View.INVISIBLE);

        Animation background = AnimationUtils.loadAnimation(getContext(), R.anim.scale_zoom_out);
        background.setAnimationListener(this);
        panelLayout.setOnTouchListener(null);
        panelLayout.startAnimation(background);
    }

    /**
     * Set the drawable on the bar with the resource id.
     * @param position bar position
     * @param resId drawable
     */
    public void setBarResource(PanelPosition position, int resId) {
        // Decodes the resource at call time and stores the result in the single-touch bar slot
        // through setBarBitmap.
        setBarBitmap(position, BitmapFactory.decodeResource(getResources(), resId));
    }

    /**
     * Set the bar with bitmap
     * @param position bar position
     * @param bitmap image of the bar
     */
    public void setBarBitmap(PanelPosition position, Bitmap bitmap) {
        // Only the single-touch bar array is written, so the multi-touch bar for this position
        // keeps its previous bitmap.
        singleBarBitmaps[position.ordinal()] = bitmap;
    }

    /**
     * Drawable of the bar of single/multi display OK (true / false) set the flag.
     * @param singleTopEnabled single drop up drawable has been set
     * @param singleBottomEnabled single drop down drawable has been set
     * @param multiTopEnabled multi drop up drawable has been set
     * @param multiBottomEnabled multi drop down drawable has been set
     */
    public void setEnabledFlags(boolean singleTopEnabled, boolean singleBottomEnabled, boolean multiTopEnabled, boolean multiBottomEnabled) {
        // These flags decide three things: whether showForTouch shows at all, which sides
        // updateVisibility reveals, and whether onAnimationEnd reports the action or CANCEL.
        this.singleTopEnabled = singleTopEnabled;
        this.singleBottomEnabled = singleBottomEnabled;
        this.multiTopEnabled = multiTopEnabled;
        this.multiBottomEnabled = multiBottomEnabled;
    }

    /**
     * Show flick panel with animation.
     * @param event MotionEvent
     * @return true: display of drawable is the success false: failure of display
     */
    public boolean showForTouch(MotionEvent event) {

        // One pointer means SINGLE; two or more mean MULTI. Example: a two-finger drag with
        // multiTopEnabled and multiBottomEnabled both false returns false and leaves the panel,
        // its listener and lastEvent untouched.
        touchMode = event.getPointerCount() == 1 ? TouchMode.SINGLE : TouchMode.MULTI;
        boolean ok = false;
        if (touchMode == TouchMode.SINGLE) {
            ok = singleTopEnabled || singleBottomEnabled;
        }
        else {
            ok = multiTopEnabled || multiBottomEnabled;
        }
        if (!ok) {
            return false;
        }

        // The event is stored by reference. The field is package-private, so classes in this
        // package can read it.
        lastEvent = event;
        setVisibility(View.VISIBLE);
        shown = true;
        // A new FlickPanelTouchListener is attached on every show, and both hideWithAnimation and
        // hide remove it.
        panelLayout.setOnTouchListener(new FlickPanelTouchListener(this));
        Animation background = AnimationUtils.loadAnimation(getContext(), R.anim.scale_zoom_in);
        background.setAnimationListener(animationListener);
        panelLayout.startAnimation(background);

        // Images and visibility are applied after the zoom-in starts, using the mode just chosen;
        // invalidate then requests a redraw.
        setImage(touchMode);
        updateVisibility(touchMode);


        invalidate();
        return true;
    }

    /**
     * Processing for touch event.
     * @param event MotionEvent
     * @return always true
     */
    public boolean handleTouch(View view, MotionEvent event) {

        // The thumbnail position is computed before the detector runs and centres the thumbnail on
        // the touch point. Example: a touch at (200, 300) with a 100 by 80 thumbnail gives left
        // 150 and top 260.
        int x = (int) event.getX();
        int y = (int) event.getY();

        int thumbnailLeft = x - thumbnailLayout.getMeasuredWidth() / 2;
        int thumbnailTop = y - thumbnailLayout.getMeasuredHeight() / 2;

        // When the detector returns true, the gesture is over and the panel zooms out. Otherwise
        // only ACTION_MOVE changes anything: it lays the thumbnail out directly at the computed
        // bounds, outside the parent's normal layout pass.
        if (this.flickDetector.handleTouch(event)) {
            hideWithAnimation();
        } else {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    Log2.trace(logTag, "ACTION_DOWN");
                    break;

                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    Log2.trace(logTag, "ACTION_UP");
                    break;

                case MotionEvent.ACTION_MOVE:
                    Log2.trace(logTag, "ACTION_MOVE");
                    thumbnailLayout.layout(thumbnailLeft, thumbnailTop,
                            thumbnailLeft + thumbnailLayout.getMeasuredWidth(),
                            thumbnailTop + thumbnailLayout.getMeasuredHeight());
                    break;

                default:
                    Log2.trace(logTag, "onTouch default " + event.getAction() );
                    break;
            }
        }

        return true;
    }

    /**
     * Hides at once with no animation and without running onAnimationEnd, so no result reaches the
     * FlickListener and flickEvent keeps its current value.
     */
    public void hide() {

        shown = false;
        panelLayout.setOnTouchListener(null);
        this.setVisibility(View.GONE);
        thumbnailLayout.setVisibility(View.INVISIBLE);
    }

    /**
     * Set the drawable on the guide with the resource ID for the show.
     * @param position bar position
     * @param resId drawable
     */
    public void setGuideResource(PanelPosition position, int resId) {
        // Decodes at call time and stores the result in the single-touch guide slot through
        // setGuideBitmap.
        setGuideBitmap(position, BitmapFactory.decodeResource(getResources(), resId));
    }

    /**
     * Set the guide image, and to display the bitmap
     * @param position bar position
     * @param bitmap image of the guide
     */
    public void setGuideBitmap(PanelPosition position, Bitmap bitmap) {
        // Only the single-touch guide array changes; multi-touch guides are set with
        // setMultiGuideBitmap.
        singleGuideBitmaps[position.ordinal()] = bitmap;
    }


    /**
     * Show the drawable of the guide Multi with resource id.
     * @param position bar position
     * @param resId drawable
     */
    public void setMultiGuideResource(PanelPosition position, int resId) {
        setMultiGuideBitmap(position, BitmapFactory.decodeResource(getResources(), resId));
    }

    /**
     * Show the bitmap on the guide Multi.
     * @param position bar position
     * @param bitmap image of the guide
     */
    public void setMultiGuideBitmap(PanelPosition position, Bitmap bitmap) {
        // This value lasts only until the next onAnimationEnd, which reloads the default upload
        // and download guides into both multi slots.
        multiGuideBitmaps[position.ordinal()] = bitmap;
    }

    /**
     * In display and whether.
     * @return true: on-screen false: non-screen
     */
    public boolean isPanelShown() {
        // Set true by showForTouch and false at the start of both hide paths, so it turns false
        // before the zoom-out finishes.
        return shown;
    }

    /**
     * Recycles all stored bitmaps and clears the thumbnail.
     */
    public void recycleBitmaps() {
        // Each of the four arrays is walked in turn. Recycling frees the pixel memory, and nulling
        // the slot keeps setImage from handing a recycled bitmap to a view. Bitmaps still shown by
        // the bar and guide views are recycled too, so call this only when the panel will not be
        // drawn again with those images.
        for (int i = 0; i < singleBarBitmaps.length; i++) {
            if (singleBarBitmaps[i] != null) {
                singleBarBitmaps[i].recycle();
                singleBarBitmaps[i] = null;
            }
        }
        for (int i = 0; i < multiBarBitmaps.length; i++) {
            if (multiBarBitmaps[i] != null) {
                multiBarBitmaps[i].recycle();
                multiBarBitmaps[i] = null;
            }
        }
        for (int i = 0; i < singleGuideBitmaps.length; i++) {
            if (singleGuideBitmaps[i] != null) {
                singleGuideBitmaps[i].recycle();
                singleGuideBitmaps[i] = null;
            }
        }
        for (int i = 0; i < multiGuideBitmaps.length; i++) {
            if (multiGuideBitmaps[i] != null) {
                multiGuideBitmaps[i].recycle();
                multiGuideBitmaps[i] = null;
            }
        }

        // Clearing the thumbnail removes this view's reference to its image; the thumbnail bitmap
        // itself is not recycled here.
        thumbnailView.setImageBitmap(null);
    }

    /**
     * This view is the listener of the zoom-out from hideWithAnimation, so this runs when that
     * zoom-out ends. Order matters: the panel is hidden first, then the listener receives
     * flickEvent if isEventEnabled allows it, or CANCEL otherwise, together with the touch mode. A
     * null listener receives nothing. flickEvent is reset to CANCEL last, so the next show starts
     * without a stale action.
     */
    @Override
    public void onAnimationEnd(Animation animation) {
        setVisibility(View.GONE);
        Log2.trace(logTag, "event: " + flickEvent.toString());
        if (flickListener != null) {
            if (isEventEnabled()) {
                flickListener.onFlick(flickEvent, touchMode);
            }
            else {
                flickListener.onFlick(FlickAction.CANCEL, touchMode);
            }
        }

        // Decoding fresh multi guide images here restores the upload and download defaults after
        // every animated hide, replacing anything set through setMultiGuideBitmap.
        setMultiGuideResource(PanelPosition.TOP, R.drawable.image_swipe_share_flick_guide_upload);
        setMultiGuideResource(PanelPosition.BOTTOM, R.drawable.image_swipe_share_flick_guide_download);

        flickEvent = FlickAction.CANCEL;
    }

    @Override
    public void onAnimationRepeat(Animation animation) { }

    @Override
    public void onAnimationStart(Animation animation) { }

    // thumbnail image setters

    public void setImageBitmap(Bitmap bitmap) {
        // These setters change only the dragged thumbnail, not the bars or guides.
        thumbnailView.setImageBitmap(bitmap);
    }
    public void setImageDrawable(Drawable drawable) {
        thumbnailView.setImageDrawable(drawable);
    }
    public void setImageResource(int resId) {
        thumbnailView.setImageResource(resId);
    }

    /**
     * Null is accepted; onAnimationEnd then reports nothing.
     */
    public void setOnFlickPanelListener(FlickListener flickListener) {
        this.flickListener = flickListener;
    }
}
