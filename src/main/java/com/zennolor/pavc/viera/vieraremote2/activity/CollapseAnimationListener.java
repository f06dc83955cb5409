/*
 * Shrinks the search input area frame by frame and, once the animated height reaches zero or
 * below, leaves search mode: it destroys search loader 0, clears the text and keyboard, hides the
 * area and lists the current tab again. It undoes what ExpandAnimationListener sets up.
 */
package com.zennolor.pavc.viera.vieraremote2.activity;

import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;

class CollapseAnimationListener implements ValueAnimator.AnimatorUpdateListener {
    final SimpleModeListFragment fragment;

    CollapseAnimationListener(SimpleModeListFragment _layoutFragment) {
        fragment = _layoutFragment;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        Integer value = (Integer) animation.getAnimatedValue();
        if (value.intValue() <= 0) {
            fragment.searchMode = false;
            fragment.restoreRecordedTab();
            fragment.menuList.setSearchMode(false);
            fragment.getLoaderManager().destroyLoader(0);
            // The watcher is removed before the field is cleared, so setText("") does not run its
            // empty-text branch, which would reset the lists and restart the loader that was just
            // destroyed.
            fragment.searchInput.removeTextChangedListener(fragment.textWatcher);
            fragment.searchText = "";
            fragment.searchInput.setText(fragment.searchText);
            fragment.hideKeyboard(fragment.searchInput);
            fragment.searchInputBase.setVisibility(View.GONE);
            // The search results are dropped and the current kind is listed again.
            fragment.resetAll();
            fragment.resetContent();
            fragment.selectTab(fragment.menuList.getIndex(), true);
        } else {
            ViewGroup.LayoutParams layoutParams = fragment.searchInputBase.getLayoutParams();
            layoutParams.height = value.intValue();
            fragment.searchInputBase.setLayoutParams(layoutParams);
        }
    }
}
