/*
 * Image button subclass whose performClick runs the standard ImageButton click path, including any
 * set listener, while the override always returns false to its caller.
 */
package com.zennolor.pavc.viera.vieraremote2.view;

import android.content.Context;
import android.os.Vibrator;
import android.util.AttributeSet;
import android.widget.ImageButton;

import com.zennolor.pavc.viera.vieraremote2.R;

public class EffectImageButton extends ImageButton {
    private String effectName = null;
    private Vibrator vibrator = null;

    public EffectImageButton(final Context context) {
        super(context);
    }

    public EffectImageButton(final Context context, final AttributeSet attrs) {
        super(context, attrs);

        context.obtainStyledAttributes(attrs, R.styleable.EffectImageButton);
    }

    public EffectImageButton(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean performClick() {
        // The base performClick calls the click listener and reports whether one was set; that
        // result does not change the value returned here.
        if (super.performClick()) {

        }

        return false;
    }
}
