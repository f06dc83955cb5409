/*
 * Groups a plus and a minus ImageButton inside a RelativeLayout so both can be wired together;
 * each setter looks up both buttons by id and gives them the same listener or tag.
 */
package com.zennolor.pavc.viera.vieraremote2.activity.smartcalibration14;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import com.zennolor.pavc.viera.vieraremote2.R;

public class ScSeekBarView extends RelativeLayout {
    private static final String logTag = ScSeekBarView.class.getSimpleName();

    public ScSeekBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
    }

    /**
     * One shared listener can tell the two buttons apart by view id. Call only after the layout is
     * inflated, or findViewById returns null for the buttons.
     */
    void setPlusMinusButtonClickListener(OnClickListener onClickListener) {
        ImageButton inc = (ImageButton) findViewById(R.id.button_sc_seekbar_plus_14);
        inc.setOnClickListener(onClickListener);

        ImageButton dec = (ImageButton) findViewById(R.id.button_sc_seekbar_minus_14);
        dec.setOnClickListener(onClickListener);
    }

    void setPlusMinusButtonTag(Object tag) {
        ImageButton inc = (ImageButton) findViewById(R.id.button_sc_seekbar_plus_14);
        inc.setTag(tag);
        ImageButton dec = (ImageButton) findViewById(R.id.button_sc_seekbar_minus_14);
        dec.setTag(tag);
    }
}
