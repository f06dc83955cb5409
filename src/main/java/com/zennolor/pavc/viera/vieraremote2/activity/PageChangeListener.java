/*
 * Keeps the fragment's current page index in step with the ViewPager. It writes straight into the
 * fragment's fields and refreshes the page indicator only when a page is selected.
 */
package com.zennolor.pavc.viera.vieraremote2.activity;

import android.support.v4.view.ViewPager;
import com.zennolor.pavc.viera.log.Log2;

class PageChangeListener implements ViewPager.OnPageChangeListener {

    final RemoteControllerFragment fragment;
    
    PageChangeListener(RemoteControllerFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onPageSelected(int position) {
        Log2.error(RemoteControllerFragment.TAG, "onPageSelected " + position);
        // The index is stored before the indicator is redrawn, so the redraw reads the new page.
        fragment.pageIndex = position;
        
        fragment.setPageIndicator(fragment.pageCount, fragment.pageIndex);
    }

    @Override
    public void onPageScrolled(int position, float offset, int offsetPixels) {
        // Updates the index while scrolling but does not redraw the indicator, so it can change
        // before the selection settles.
        fragment.pageIndex = position;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        
    }
    
}
