/*
 * On finger release, reloads suggestions if the search field already has focus, otherwise gives it
 * focus, and shows the drop-down either way; returning false lets the field handle the touch too.
 */
package com.zennolor.pavc.viera.vieraremote2.activity;

import android.view.MotionEvent;
import android.view.View;

class SearchTouchListener implements View.OnTouchListener {
    final SimpleModeListFragment fragment;

    SearchTouchListener(SimpleModeListFragment one) {
        fragment = one;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            if (fragment.searchInput.hasFocus()) {
                fragment.getLoaderManager().restartLoader(0, fragment.createSearchArguments(), fragment.loaderCallbacks);
            } else {
                fragment.enableSearchFocus();
            }
            fragment.showDropDown();
        }
        return false;
    }
}
