/*
 * Click handler that moves the welcome pager forward one page. ViewPager clamps the index, so
 * clicking on the last page stays there.
 */
package com.zennolor.pavc.viera.vieraremote2.view;

import android.view.View;

/**
 * 次ページ用クリックリスナー
 */
class NextPageClickListener implements View.OnClickListener {
    final WelcomeView welcomeView;

    NextPageClickListener(WelcomeView welcomeView) {
        this.welcomeView = welcomeView;
    }

    @Override
    public void onClick(final View v) {
        welcomeView.pager.setCurrentItem(welcomeView.pager.getCurrentItem() + 1);
    }

}
