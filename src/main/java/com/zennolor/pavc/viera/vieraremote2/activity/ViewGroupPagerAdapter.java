/*
 * A PagerAdapter that serves a fixed set of prebuilt ViewGroups as pages. cachedViews records
 * which pages are attached to the ViewPager. instantiateItem attaches a page and destroyItem
 * detaches it and clears its slot, so the next request attaches it again.
 */
package com.zennolor.pavc.viera.vieraremote2.activity;

import android.content.Context;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

public class ViewGroupPagerAdapter extends PagerAdapter{

    ViewGroup[] pages;
    View [] cachedViews;
    
    public ViewGroupPagerAdapter(Context context) {
    }
    
    
    public void setPages(ViewGroup [] pages) {
        this.pages = new ViewGroup[pages.length];
        // getCount reads this array's length, so setPages must run before the adapter is handed to
        // a pager. Before that call cachedViews is null and throws NullPointerException.
        this.cachedViews = new View[pages.length];
        this.pages = pages;
    }

    @Override
    public void startUpdate(View container) {

    }

    // Adds the page to the pager only the first time it is requested
    @Override
    public Object instantiateItem(View container, int position) {
        ViewPager viewPager = (ViewPager)container;
        // A non-null slot means the page is already a child of the pager, so adding it again is
        // skipped.
        if (cachedViews[position] == null) {
            cachedViews[position] = pages[position];
            
            viewPager.addView(cachedViews[position],0);
        }
        return cachedViews[position];
    }

    @Override
    public void destroyItem(View container, int position, Object object) {
        ViewPager viewPager = (ViewPager) container;
        viewPager.removeView((View)object);
        // Clearing the slot makes the next instantiateItem call add the view back.
        cachedViews[position]=null;
    }

    @Override
    public void finishUpdate(View container) {

    }

    @Override
    public int getCount() {
        return cachedViews.length;
    }

    @Override
    public boolean isViewFromObject(View container, Object object) {
        // The page object is the view itself, so an identity check is enough.
        return (container == (View) object);
    }

    @Override
    public Parcelable saveState() {
        // Returns no saved state, so page attachment is not restored after recreation.
        return null;
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {

    }
}
