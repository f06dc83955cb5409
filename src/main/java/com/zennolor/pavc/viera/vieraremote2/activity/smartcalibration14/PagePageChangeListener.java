/*
 * Shows and hides pane content as the calibration pager scrolls. When scrolling settles, the
 * current pane stops or detaches its live view; when the pager goes idle, that pane restarts it
 * and the fragment's grayout, buttons and background are set for the pane's type. Pane types not
 * listed in the checks are left alone in both states, and the dragging state is ignored.
 */
package com.zennolor.pavc.viera.vieraremote2.activity.smartcalibration14;

import android.graphics.Color;
import android.support.v4.view.ViewPager;

/**
 * Prepares the current pane and the fragment's controls when the pager's scroll state changes.
 */
class PagePageChangeListener implements ViewPager.OnPageChangeListener {
    /**
     * Fragment that owns panes, pagerState, modeFlag and the grayout, button and background
     * controls used below.
     */
    final SmartCalibration14Fragment fragment;

    PagePageChangeListener(SmartCalibration14Fragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Page changes are not used; all the work happens on scroll state changes.
     */
    @Override
    public void onPageSelected(int arg0) {
        // Do nothing
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
        // Do nothing
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {
        // This listener never updates pagerState.counter, so the pane is whatever that counter
        // names when the state changes. It must be a valid index into panes.
        PacFragment current_fragment = fragment.panes[fragment.pagerState.counter];

        // Only SETTLING and IDLE are handled; SCROLL_STATE_DRAGGING matches no case and does
        // nothing.
        switch (arg0) {
            // Settling means the page is about to change, so the live content of the pane being
            // left is removed or stopped before the move.
            case ViewPager.SCROLL_STATE_SETTLING:
                if (current_fragment instanceof ColorSpacePaneFragment) {
                    ColorSpacePaneFragment pane = (ColorSpacePaneFragment) current_fragment;

                    // A custom view is removed from its container; otherwise the pane's running
                    // view is stopped.
                    if (pane.isCustomView()) {
                        pane.clearContainer();
                    } else {
                        pane.stopView();
                    }
                } else if (current_fragment instanceof WhiteBalancePaneFragment) {
                    WhiteBalancePaneFragment pane = (WhiteBalancePaneFragment) current_fragment;

                    if (pane.isViewAdded()) {
                        pane.clearContainer();
                    } else {
                        pane.stopView();
                    }
                } else if (current_fragment instanceof GammaPaneFragment) {
                    GammaPaneFragment pane = (GammaPaneFragment) current_fragment;

                    // An enabled gamma pane has its gamma view removed; otherwise drawing is
                    // stopped.
                    if (pane.isEnabled()) {
                        pane.removeGammaView();
                    } else {
                        pane.stopDrawing();
                    }
                } else if (current_fragment instanceof SliderPaneFragment) {
                    // Do nothing.
                } else if (current_fragment instanceof SwitchPaneFragment) {
                    // Do nothing.
                } else if (current_fragment instanceof VideoSignalAnalyzerPaneFragment) {
                    // The analyzer pane is hidden while settling and shown again only when the
                    // pager is idle on it.
                    VideoSignalAnalyzerPaneFragment pane =
                            (VideoSignalAnalyzerPaneFragment) current_fragment;
                    pane.hide();
                }

                break;

            // Idle means the page has come to rest, so the current pane's content is restored,
            // mirroring each case of the settling branch.
            case ViewPager.SCROLL_STATE_IDLE:
                if (current_fragment instanceof ColorSpacePaneFragment) {
                    ColorSpacePaneFragment pane = (ColorSpacePaneFragment) current_fragment;

                    // Each branch undoes the matching settling step: showSurface after
                    // clearContainer, startView after stopView.
                    if (pane.isCustomView()) {
                        pane.showSurface();
                    } else {
                        pane.startView();
                    }

                    // The grayout is shown when modeFlag is false and hidden when it is true.
                    fragment.setGrayoutVisible(!fragment.modeFlag);
                    fragment.setButtonsEnabled(true);
                    fragment.setBackground(Color.BLACK);
                } else if (current_fragment instanceof WhiteBalancePaneFragment) {
                    WhiteBalancePaneFragment pane = (WhiteBalancePaneFragment) current_fragment;

                    if (pane.isViewAdded()) {
                        pane.attachView();
                    } else {
                        pane.startView();
                    }

                    fragment.setGrayoutVisible(!fragment.modeFlag);
                    fragment.setButtonsEnabled(true);
                    fragment.setBackground(Color.BLACK);
                } else if (current_fragment instanceof GammaPaneFragment) {
                    GammaPaneFragment pane = (GammaPaneFragment) current_fragment;

                    // Mirrors the settling step: an enabled pane adds its gamma view back,
                    // otherwise it waits for a signal.
                    if (pane.isEnabled()) {
                        pane.addGammaView();
                    } else {
                        pane.awaitSignal();
                    }

                    fragment.setGrayoutVisible(!fragment.modeFlag);
                    fragment.setButtonsEnabled(true);
                    fragment.setBackground(Color.BLACK);
                } else if (current_fragment instanceof SliderPaneFragment) {
                    fragment.setGrayoutVisible(false);
                    fragment.setButtonsEnabled(true);
                    fragment.setBackground(Color.BLACK);
                } else if (current_fragment instanceof SwitchPaneFragment) {
                    fragment.setGrayoutVisible(false);
                    fragment.setButtonsEnabled(true);
                    fragment.setBackground(Color.BLACK);
                } else if (current_fragment instanceof VideoSignalAnalyzerPaneFragment) {
                    // The analyzer pane is the only case that disables the buttons and uses the
                    // fragment's backgroundColor instead of black.
                    final VideoSignalAnalyzerPaneFragment pane =
                            (VideoSignalAnalyzerPaneFragment) current_fragment;

                    fragment.setGrayoutVisible(false);
                    fragment.setButtonsEnabled(false);
                    fragment.setBackground(SmartCalibration14Fragment.backgroundColor);
                    // The pane is shown only after the fragment's grayout, buttons and background
                    // are set.
                    pane.show();
                }
                break;
        }
    }
}
