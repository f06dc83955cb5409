package com.zennolor.pavc.viera.vieraremote2.activity;

import android.animation.ValueAnimator;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

/**
 * Grows the search panel by setting its height to each animated value.
 */
class ExpandAnimationListener implements ValueAnimator.AnimatorUpdateListener {
    final SimpleModeListFragment fragment;

    ExpandAnimationListener(SimpleModeListFragment _layoutFragment) {
        fragment = _layoutFragment;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        Integer value = (Integer) animation.getAnimatedValue();
        ViewGroup.LayoutParams layoutParams = fragment.searchPanel.getLayoutParams();
        layoutParams.height = value.intValue();
        fragment.searchPanel.setLayoutParams(layoutParams);
        // The setup runs only on the frame whose value equals searchPanelHeight exactly.
        if (value.intValue() == fragment.searchPanelHeight) {
            fragment.isSearchExpanded = true;
            fragment.onSearchExpanded();
            fragment.updateMenu();
            fragment.getLoaderManager().initLoader(0, fragment.createLoaderArgs(), fragment.loaderCallbacks);
            fragment.focusSearchInput();
            fragment.showSuggestions();
            fragment.clearResults();
            fragment.updateSectionTabs(fragment.sections.getIndex());
            fragment.refreshList();
            fragment.resetSection(0);
            fragment.resetSection(1);
            fragment.resetSection(2);
            // The handler, runnable and watcher are created once and reused across expansions.
            // Collapse removes the watcher, so adding it here again does not register it twice.
            if (fragment.searchTextWatcher == null) {
                if (fragment.searchHandler == null) {
                    fragment.searchHandler = new Handler(Looper.getMainLooper());
                    fragment.searchRunnable = new SearchRefreshRunnable(this);
                }
                fragment.searchTextWatcher = new SearchTextWatcher(this);
            }
            fragment.searchInput.addTextChangedListener(fragment.searchTextWatcher);
            if (fragment.getModeActivity().isKeyboardShown()) {
                fragment.closeKeyboard();
            }
        }
    }
}
