/*
 * Debounces typing in the search field: each edit cancels the pending refresh and, if text
 * remains, schedules it 1000 ms later, so the refresh runs once after typing pauses; clearing the
 * field resets lists and restarts the search loader after 230 ms.
 */
package com.zennolor.pavc.viera.vieraremote2.activity;

import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextWatcher;

class SearchTextWatcher implements TextWatcher {
    final ExpandAnimationListener animationListener;

    SearchTextWatcher(ExpandAnimationListener one) {
        animationListener = one;
    }

    @Override
    public void afterTextChanged(Editable s) {
        animationListener.fragment.searchText = s.toString();
        // Example: keys at 0 ms and 400 ms; the second edit cancels the first post, and the
        // refresh runs at 1400 ms.
        if (animationListener.fragment.searchInput.length() > 0) {
            animationListener.fragment.hideHandler.postDelayed(animationListener.fragment.hideRunnable, 1000);
        } else {
            animationListener.fragment.hideHandler.removeCallbacks(animationListener.fragment.hideRunnable);
            animationListener.fragment.resetAll();
            animationListener.fragment.resetContent();
            new Handler(Looper.getMainLooper()).postDelayed(new SearchLoaderRestartRunnable(this), 230);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        animationListener.fragment.hideHandler.removeCallbacks(animationListener.fragment.hideRunnable);
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
