/*
 * Button that narrows its side padding and can shrink its text so one line fits its width.
 * setTextWithAdjust sets the text, then measures it with a fresh Paint, starting from the text
 * size captured at construction.
 */
package com.zennolor.pavc.viera.vieraremote2.common;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.Button;

public class AutoTextAdjustButton extends Button {
    /**
     * Set after the Button constructor has applied the styled text size, so it holds that size. It
     * is never updated, so each adjustment starts again from it.
     */
    private float maxTextSize = getTextSize();

    public AutoTextAdjustButton(Context context) {
        super(context);
        // Left and right padding are cut to two thirds; for example, 30 px becomes 20 px with
        // integer division.
        setPadding((getPaddingLeft()*2)/3, getPaddingTop(),
                (getPaddingRight()*2)/3, getPaddingBottom());
    }

    public AutoTextAdjustButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setPadding((getPaddingLeft()*2)/3, getPaddingTop(),
                (getPaddingRight()*2)/3, getPaddingBottom());
    }

    public AutoTextAdjustButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setPadding((getPaddingLeft()*2)/3, getPaddingTop(),
                (getPaddingRight()*2)/3, getPaddingBottom());
    }

    public void setTextWithAdjust(CharSequence text) {
        setText(text);

        Paint paint = new Paint();
        // Uses the current laid-out width. Before layout this is zero or negative, so the text
        // drops to the minimum size.
        int widthLimit = getWidth() - getPaddingRight() - getPaddingLeft();

        float textSize = maxTextSize;
        float min = 10;
        paint.setTextSize(textSize);
        float width = paint.measureText(getText().toString());
        // Shrink the text until it fits; if it still does not fit, fall back to the minimum size
        while (widthLimit < width && min < textSize) {
            // Steps are 1 px each: text that starts at 40 px and first fits at 32 px takes 8
            // passes.
            textSize--;
            paint.setTextSize(textSize);
            width = paint.measureText(getText().toString());
        }
        setTextSize(TypedValue.COMPLEX_UNIT_PX, widthLimit < width ? min : textSize);
    }
}
