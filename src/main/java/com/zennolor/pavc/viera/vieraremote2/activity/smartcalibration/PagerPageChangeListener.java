/*
 * Starts or stops the visible pane's drawing as the pager's scroll state changes. It reads the
 * page from the fragment's pageModel rather than from any callback argument. Idle starts or
 * restores the pane's drawing, and settling tears it down or pauses it. For each page, the idle
 * and settling branches test the same predicate, so every start action has a matching stop action.
 */
package com.zennolor.pavc.viera.vieraremote2.activity.smartcalibration;

import android.support.v4.view.ViewPager;

class PagerPageChangeListener implements ViewPager.OnPageChangeListener {
    final SmartCalibrationFragment fragment;

    PagerPageChangeListener(SmartCalibrationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    // Scroll state 0 is idle, 2 is settling
    @Override
    public void onPageScrollStateChanged(int state) {
        // When idle, only pages 0 to 2 get an action; any higher page number falls through with no
        // case.
        if (state == 0) {
            switch (fragment.pageModel.currentPage) {
                case 0:
                    // The cast assumes slot 0 holds a ColorSpacePaneFragment; any other type
                    // throws ClassCastException here.
                    ColorSpacePaneFragment colorFragment = (ColorSpacePaneFragment) fragment.paneFragments[0];
                    if (colorFragment.isSurfaceAttached()) {
                        colorFragment.showSurfaceView();
                        // This break skips waitForSignal, so an attached surface is shown and not
                        // waited on.
                        break;
                    }
                    colorFragment.waitForSignal();
                    break;
                case 1:
                    WhiteBalancePaneFragment wbFragment = (WhiteBalancePaneFragment) fragment.paneFragments[1];
                    // A pending add attaches the graph; otherwise the pane waits for a signal.
                    if (wbFragment.isPendingAdd()) {
                        wbFragment.attachGraph();
                    } else {
                        wbFragment.waitForSignal();
                    }
                    break;

                case 2:
                    GammaPaneFragment gammaFragment = (GammaPaneFragment) fragment.paneFragments[2];
                    if (gammaFragment.isSurfaceAdded()) {
                        gammaFragment.addSurface();
                    } else {
                        gammaFragment.startAnimation();
                    }
                    break;
            }

        }
        else if ( state == 2 ) {
            switch ( fragment.pageModel.currentPage ) {
                case 0:
                    ColorSpacePaneFragment colorFragment = (ColorSpacePaneFragment)fragment.paneFragments[0];
                    if ( colorFragment.isSurfaceAttached() ) {
                        colorFragment.removeSurfaceViews();
                    } else {
                        colorFragment.renderColorSpaceView();
                    }
                    break;
                case 1:
                    WhiteBalancePaneFragment wbFragment = (WhiteBalancePaneFragment)fragment.paneFragments[1];
                    if ( wbFragment.isPendingAdd() ) {
                        wbFragment.clearContainer();
                    } else {
                        wbFragment.pauseGraph();
                    }
                    break;
                case 2:
                    GammaPaneFragment gammaFragment = (GammaPaneFragment)fragment.paneFragments[2];
                    if ( gammaFragment.isSurfaceAdded() ) {
                        gammaFragment.removeSurface();
                    } else {
                        gammaFragment.stopAnimation();
                    }
                    break;
            }
        }
    }
}
