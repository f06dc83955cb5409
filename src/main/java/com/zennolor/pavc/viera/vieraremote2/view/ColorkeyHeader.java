/*
 * Linear layout that fills itself at construction with a colour key layout chosen at runtime by
 * the DestinationManager singleton. A caller can then attach one click listener to its red, green,
 * blue and yellow buttons. Every constructor runs initView, so the buttons exist before
 * setColorKeyButtonListener is called.
 */
package com.zennolor.pavc.viera.vieraremote2.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.zennolor.pavc.viera.log.Log2;
import com.zennolor.pavc.viera.vieraremote2.DestinationManager;
import com.zennolor.pavc.viera.vieraremote2.R;

/**
 * Header view showing the colorkey buttons.
 * For colorkey button onclick listener setting.
 */
public class ColorkeyHeader extends LinearLayout {

    private static final String logTag = ColorkeyHeader.class.getSimpleName();

    private View inflatedView;

    public ColorkeyHeader(Context context) {
        super(context);
        initView(context);
    }

    public ColorkeyHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ColorkeyHeader(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    private void initView(Context context) {
        Log2.error(logTag, "init");
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        // A non-null root is passed, so the inflater attaches the layout to this view and returns
        // this view itself; inflatedView is therefore the header, and later lookups search its
        // whole tree.
        inflatedView = layoutInflater.inflate(DestinationManager.getInstance().getColorKeyLayout(), this);
    }

    /**
     * Set Colorkey button Listener.
     * @param onClickListener listener for the R/G/B/Y buttons
     */
    public void setColorKeyButtonListener(View.OnClickListener onClickListener) {
        Log2.debug(logTag, "setColorKeyButtonListener");
        // The layout from DestinationManager must hold btn_r, btn_g, btn_b and btn_y as
        // EffectImageButton instances. A missing id makes findViewById return null and the call
        // throw, and another view type throws ClassCastException. Passing null removes the
        // listeners from all four buttons.
        View inflatedView = this.inflatedView;
        ((EffectImageButton) inflatedView.findViewById(R.id.btn_r)).setOnClickListener(onClickListener);
        ((EffectImageButton) inflatedView.findViewById(R.id.btn_g)).setOnClickListener(onClickListener);
        ((EffectImageButton) inflatedView.findViewById(R.id.btn_b)).setOnClickListener(onClickListener);
        ((EffectImageButton) inflatedView.findViewById(R.id.btn_y)).setOnClickListener(onClickListener);
    }
}
