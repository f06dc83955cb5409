/*
 * Serves the fragment's prebuilt pane fragments to a ViewPager instead of creating new ones.
 */
package com.zennolor.pavc.viera.vieraremote2.activity.smartcalibration;

import android.app.Fragment;
import android.app.FragmentManager;

class PanePagerAdapter extends android.support.v13.app.FragmentPagerAdapter {
    final SmartCalibrationFragment fragment;

    public PanePagerAdapter(SmartCalibrationFragment fragment, FragmentManager fm) {
        super(fm);
        this.fragment = fragment;
    }

    @Override
    public Fragment getItem(int position) {
        // getCount fixes the positions at 0 to 4, so paneFragments needs five entries or this
        // throws.
        return fragment.paneFragments[position];
    }

    // Number of panes
    @Override
    public int getCount() {
        // The count does not track the array's length and must be changed together with it.
        return 5;
    }
}
