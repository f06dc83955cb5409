/*
 * Click handler that moves the welcome pager back one page. ViewPager clamps the index at 0, so
 * clicking on the first page has no effect.
 */
package com.zennolor.pavc.viera.vieraremote2.view;

import android.view.View;

/**
 * 前ページ用クリックリスナー
 */
class PreviousPageClickListener implements View.OnClickListener {
    final WelcomeView welcomeView;

    PreviousPageClickListener(WelcomeView welcomeView) {
        this.welcomeView = welcomeView;
    }

    @Override
    public void onClick(final View v) {
        welcomeView.pager.setCurrentItem(welcomeView.pager.getCurrentItem() - 1);
    }

}
