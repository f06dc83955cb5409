/*
 * Handles the keyboard's search action in the search field: it cancels any delayed refresh and,
 * for non-blank text, runs the refresh at once, saves the term and closes keyboard and
 * suggestions.
 */
package com.zennolor.pavc.viera.vieraremote2.activity;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class SearchEditorActionListener implements TextView.OnEditorActionListener {
    final SimpleModeListFragment fragment;

    SearchEditorActionListener(SimpleModeListFragment one) {
        fragment = one;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        boolean handled = false;
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            fragment.hideHandler.removeCallbacks(fragment.hideRunnable);
            if (fragment.removeSpaces(fragment.searchText).length() > 0) {
                // While a request is running the search key is still consumed but starts nothing.
                if (!fragment.requestRunning) {
                    fragment.hideHandler.post(fragment.hideRunnable);
                    fragment.saveRecentSearch();
                    fragment.hideKeyboard(v);
                    fragment.dismissSuggestions();
                }
            } else {
                // Blank or space-only text is cleared, which sends an attached SearchTextWatcher
                // down its empty-text branch.
                fragment.searchInput.setText("");
            }
            handled = true;
        }
        return handled;
    }
}
