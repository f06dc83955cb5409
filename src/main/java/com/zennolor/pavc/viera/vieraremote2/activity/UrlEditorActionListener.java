/*
 * Handles the URL field's Go action: the fragment normalises the typed text, loads it in its web
 * view, records it as the activity's last browser URL, and the soft keyboard is then hidden.
 */
package com.zennolor.pavc.viera.vieraremote2.activity;

import android.content.Context;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

class UrlEditorActionListener implements TextView.OnEditorActionListener
{
    private final WebBrowserFragment fragment;

    UrlEditorActionListener(WebBrowserFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) 
    {
        boolean handled = false;
        // Only IME_ACTION_GO is consumed; other actions return false so the default editor
        // handling runs.
        if (actionId == EditorInfo.IME_ACTION_GO) 
        {
            String url = v.getText().toString(); 
            // Normalising before both loading and storing keeps the loaded URL and the stored URL
            // the same.
            url = fragment.normalizeUrl(url);
            fragment.webView.loadUrl(url);
            fragment.activity.setLastBrowserUrl(url);
            
            InputMethodManager imm = (InputMethodManager)(fragment.getActivity().getSystemService(Context.INPUT_METHOD_SERVICE));
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);

            handled = true;
        }
        return handled;
    }
}
