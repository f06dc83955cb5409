/*
 * Deletes a search history suggestion: the clicked view's tag holds the row _id set in bindView,
 * which is passed to deleteHistoryItem.
 */
package com.zennolor.pavc.viera.vieraremote2.activity;

import android.view.View;

class SuggestionDeleteClickListener implements View.OnClickListener {
    final SearchSuggestionAdapter adapter;

    SuggestionDeleteClickListener(SearchSuggestionAdapter _adapter) {
        adapter = _adapter;
    }

    @Override
    public void onClick(View v) {
        String id = (String) v.getTag();
        adapter.deleteHistoryItem(id);
    }
}
