/*
 * AutoCompleteTextView that hides the soft keyboard as soon as Back is pressed, before the input
 * method sees the key, and then leaves the key to the default handling.
 */
package com.zennolor.pavc.viera.vieraremote2.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.inputmethod.InputMethodManager;
import android.widget.AutoCompleteTextView;

/**
 * サジェストが表示された状態の<code>AutoCompleteTextView</code>でBackキー押下で、
 * 即時ソフトキーボードが閉じる機能をつけたもの。
 */
public class SimpleModeSuggestionView extends AutoCompleteTextView {
    /**
     * Acts only on the down event, so the matching up event passes through unchanged.
     * HIDE_NOT_ALWAYS leaves a keyboard that was shown with SHOW_FORCED on screen. Returning the
     * super result lets the key be handled as usual.
     */
    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK &&
            event.getAction() == KeyEvent.ACTION_DOWN) {
            // Backキーで先にキーボードを隠す
            InputMethodManager imManager;
            imManager = (InputMethodManager)getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imManager.hideSoftInputFromWindow(getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
        return super.onKeyPreIme(keyCode, event);
    }

    public SimpleModeSuggestionView(Context context) {
        super(context);
    }

    public SimpleModeSuggestionView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SimpleModeSuggestionView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public SimpleModeSuggestionView(Context context, AttributeSet attrs, int defStyle,
            int defStyleRes) {
        super(context, attrs, defStyle, defStyleRes);
    }
}
