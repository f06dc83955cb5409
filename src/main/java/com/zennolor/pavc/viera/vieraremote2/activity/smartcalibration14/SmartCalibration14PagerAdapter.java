/*
 * Feeds a view pager from the owning fragment's panes array, so the count and order of pages come
 * from that fragment.
 */
package com.zennolor.pavc.viera.vieraremote2.activity.smartcalibration14;

import android.app.Fragment;
import android.app.FragmentManager;

class SmartCalibration14PagerAdapter extends android.support.v13.app.FragmentPagerAdapter {
	
	final SmartCalibration14Fragment fragment;

	public SmartCalibration14PagerAdapter(SmartCalibration14Fragment fragment, FragmentManager fm) {
		super(fm);
		this.fragment = fragment;
	}
	
	@Override
	public Fragment getItem(int position) {
		// The pager asks only for positions 0 to paneCount-1, so panes must hold at least
		// paneCount entries or this lookup throws.
		return fragment.panes[position];
	}
	
	@Override
	public int getCount() {
		return fragment.paneCount;
	}

}
