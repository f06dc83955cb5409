package com.zennolor.pavc.viera.vieraremote2.activity;

import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;

/**
 * Shrinks the search panel. Once the value reaches 0 or below, it finishes the collapse instead of
 * setting a height.
 */
class CollapseAnimationListener implements ValueAnimator.AnimatorUpdateListener {
    final SimpleModeListFragment fragment;

    CollapseAnimationListener(SimpleModeListFragment _layoutFragment) {
        fragment = _layoutFragment;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        Integer value = (Integer) animation.getAnimatedValue();
        if (value.intValue() <= 0) {
            fragment.isSearchExpanded = false;
            fragment.onSearchCollapsed();
            fragment.updateMenu();
            fragment.getLoaderManager().destroyLoader(0);
            // The watcher is removed before the text is cleared. Otherwise setText("") would run
            // the empty-input path, which restarts the loader destroyed just above.
            fragment.searchInput.removeTextChangedListener(fragment.searchTextWatcher);
            fragment.searchText = "";
            fragment.searchInput.setText(fragment.searchText);
            fragment.closeKeyboard();
            fragment.restoreListViews();
            // The panel is hidden with GONE rather than left at height 0.
            fragment.searchPanel.setVisibility(View.GONE);
            fragment.clearResults();
            fragment.updateSectionTabs(fragment.sections.getIndex());
            fragment.refreshList();
            fragment.scrollToSection(fragment.sections.getIndex(), true);
        } else {
            ViewGroup.LayoutParams layoutParams = fragment.searchPanel.getLayoutParams();
            layoutParams.height = value.intValue();
            fragment.searchPanel.setLayoutParams(layoutParams);
        }
    }
}
