/*
 * Page-change listener for the welcome pager. On each page selection, it recolours the page
 * indicators and swaps the back and next button backgrounds. The backgrounds depend on whether the
 * first page, the last page or a middle page is now shown.
 */
package com.zennolor.pavc.viera.vieraremote2.view;

import android.graphics.Color;
import android.support.v4.view.ViewPager;

import com.zennolor.pavc.viera.vieraremote2.R;

class WelcomePageChangeListener implements ViewPager.OnPageChangeListener {
    final WelcomeView welcomeView;

    WelcomePageChangeListener(WelcomeView welcomeView) {
        this.welcomeView = welcomeView;
    }

    @Override
    public void onPageScrollStateChanged(final int state) {
        // Do nothing
    }

    @Override
    public void onPageScrolled(final int position, final float offset, final int offsetPixels) {
        // Do nothing
    }

    @Override
    public void onPageSelected(final int position) {
        // Change Indicator Color
        for (int i = 0; i < welcomeView.indicators.length; i++) {
            // The pager's current item is read rather than the position argument. The current
            // page's indicator turns black, and every other indicator uses
            // welcome_indicator_normal.
            int id = (welcomeView.pager.getCurrentItem() == i) ? Color.BLACK
                    : welcomeView.indicators[i].getResources().getColor(R.color.welcome_indicator_normal);
            welcomeView.indicators[i].setTextColor(id);
        }

        // Next button & Previous button are changed
        if (welcomeView.pager.getCurrentItem() == 0) {
            // On the first page, back gets btn_back_d and next keeps its normal background.
            welcomeView.backButton.setBackgroundResource(R.drawable.btn_back_d);
            welcomeView.nextButton.setBackgroundResource(R.drawable.welcome_next_button);
        } else if (welcomeView.pager.getCurrentItem() == welcomeView.indicatorIds.length - 1) {
            // The last page index is indicatorIds.length - 1: with 4 indicator IDs, page 3 gets
            // btn_next_d for next and the normal back background.
            welcomeView.backButton.setBackgroundResource(R.drawable.welcome_back_button);
            welcomeView.nextButton.setBackgroundResource(R.drawable.btn_next_d);
        } else {
            // Middle pages use the normal background for both buttons.
            welcomeView.backButton.setBackgroundResource(R.drawable.welcome_back_button);
            welcomeView.nextButton.setBackgroundResource(R.drawable.welcome_next_button);
        }
    }
}
