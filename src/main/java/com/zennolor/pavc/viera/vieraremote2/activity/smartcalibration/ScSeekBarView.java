package com.zennolor.pavc.viera.vieraremote2.activity.smartcalibration;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import com.zennolor.pavc.viera.vieraremote2.R;

/**
 * Custom view to display SeekBar. Implemented here in order to have
 * a plus and minus button.
 *
 */
public class ScSeekBarView extends RelativeLayout {
    private static final String TAG = ScSeekBarView.class.getSimpleName();

    /**
     * Plus and minus buttons are looked up by id among the inflated children.
     */
    public ScSeekBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate () {
        super.onFinishInflate();
    }

    /**
     * Set the plus and minus button to the same listener.
     */
    void setPlusMinusButtonClickListener(View.OnClickListener l) {
        ((ImageButton)this.findViewById(R.id.button_sc_seekbar_plus)).setOnClickListener(l);
        ((ImageButton)this.findViewById(R.id.button_sc_seekbar_minus)).setOnClickListener(l);
    }

    /**
     * Set the plus and the minus button tag.
     */
    void setPlusMinusButtonTag(Object o) {
        ((ImageButton)this.findViewById(R.id.button_sc_seekbar_plus)).setTag(o);
        ((ImageButton)this.findViewById(R.id.button_sc_seekbar_minus)).setTag(o);
    }

} // ScSeekBarView
