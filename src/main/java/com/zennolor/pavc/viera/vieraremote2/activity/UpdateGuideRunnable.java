/*
 * Posted task that prepares and shows the flick panel for the current touch. It marks a flick as
 * active, sets the upload and download guides for a two-finger touch, and enables panel directions
 * from two flags.
 */
package com.zennolor.pavc.viera.vieraremote2.activity;

import com.zennolor.pavc.viera.vieraremote2.R;
import com.zennolor.pavc.viera.vieraremote2.view.PanelPosition;

class UpdateGuideRunnable implements Runnable
{
    private final WebBrowserFragment fragment;

    UpdateGuideRunnable(WebBrowserFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void run()
    {
        fragment.flickActive = true;
        // Guides are set only for exactly two pointers; any other count keeps the guides the panel
        // already has.
        if (fragment.pointerCount == 2)
        {
            fragment.flickPanel.setMultiGuideResource(PanelPosition.TOP, R.drawable.url_swipe_share_flick_guide_upload);
            fragment.flickPanel.setMultiGuideResource(PanelPosition.BOTTOM, R.drawable.url_swipe_share_flick_guide_download);
        }
        
        // The four flag combinations: loading with isUpBrowser enables all four; isUpBrowser alone
        // enables the first and third; loading alone enables the first and second; neither enables
        // only the first. The first flag is true in every case.
        if(fragment.loadingInProgress && fragment.activity.isUpBrowser())
        {
            fragment.flickPanel.setEnabledFlags(true, true, true, true);
        }
        else if(!fragment.loadingInProgress && fragment.activity.isUpBrowser())
        {
            fragment.flickPanel.setEnabledFlags(true, false, true, false);
        }
        else if(fragment.loadingInProgress && !fragment.activity.isUpBrowser())
        {
            fragment.flickPanel.setEnabledFlags(true, true, false, false);
        }
        else
        {
            fragment.flickPanel.setEnabledFlags(true, false, false, false);
        }
        // The panel is shown last, after its enabled flags are set, at the motion event the
        // activity holds.
        fragment.flickPanel.showForTouch(fragment.activity.getMotionEvent());
    }
}
