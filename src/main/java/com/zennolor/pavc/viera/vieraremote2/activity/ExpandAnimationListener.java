/*
 * Grows the search input area by setting its height on every animation frame, then, at full
 * height, switches the fragment into search mode: it starts search loader 0, focuses the field,
 * opens suggestions and reloads the current tab.
 */
package com.zennolor.pavc.viera.vieraremote2.activity;

import android.animation.ValueAnimator;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

class ExpandAnimationListener implements ValueAnimator.AnimatorUpdateListener {
    final SimpleModeListFragment fragment;

    ExpandAnimationListener(SimpleModeListFragment _layoutFragment) {
        fragment = _layoutFragment;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        Integer value = (Integer) animation.getAnimatedValue();
        ViewGroup.LayoutParams layoutParams = fragment.searchInputBase.getLayoutParams();
        layoutParams.height = value.intValue();
        fragment.searchInputBase.setLayoutParams(layoutParams);
        // The setup runs only on the frame whose value equals searchAreaHeight exactly.
        if (value.intValue() == fragment.searchAreaHeight) {
            fragment.searchMode = true;
            fragment.markRecordedTab();
            fragment.menuList.setSearchMode(true);
            fragment.getLoaderManager().initLoader(0, fragment.createSearchArguments(), fragment.loaderCallbacks);
            fragment.enableSearchFocus();
            fragment.showDropDown();
            // The lists of the normal mode are dropped; search results fill the pages again.
            fragment.resetAll();
            fragment.resetContent();
            fragment.selectTab(fragment.menuList.getIndex(), true);
            // The handler and refresh runnable are created once and before the watcher, since
            // SearchTextWatcher posts and cancels that runnable on that handler.
            if (fragment.textWatcher == null) {
                if (fragment.hideHandler == null) {
                    fragment.hideHandler = new Handler(Looper.getMainLooper());
                    fragment.hideRunnable = new SearchRefreshRunnable(this);
                }
                fragment.textWatcher = new SearchTextWatcher(this);
            }
            // Added on each expansion and removed by CollapseAnimationListener, so each expand and
            // collapse pair attaches and detaches it once.
            fragment.searchInput.addTextChangedListener(fragment.textWatcher);
        }
    }
}
