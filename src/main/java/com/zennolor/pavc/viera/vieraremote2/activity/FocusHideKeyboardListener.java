/*
 * Hides the soft keyboard when a view in the WebBrowserFragment loses focus, using the input
 * method service of the fragment's host activity.
 */
package com.zennolor.pavc.viera.vieraremote2.activity;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

class FocusHideKeyboardListener implements View.OnFocusChangeListener
{
    private final WebBrowserFragment fragment;

    FocusHideKeyboardListener(WebBrowserFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus)
    {
        // Gaining focus is ignored.
        if (!hasFocus)
        {
            InputMethodManager imm = (InputMethodManager)(fragment.getActivity().getSystemService(Context.INPUT_METHOD_SERVICE));
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
    }
}
