/*
 * Posted task that copies a subscription update into the fragment's loadingInProgress flag: true
 * when the NRC application info is BROWSER, and false for any other value.
 */
package com.zennolor.pavc.viera.vieraremote2.activity;

import com.zennolor.pavc.viera.service.data.NrcSubscribeData;
import com.zennolor.pavc.viera.service.data.SubscribeData;
import com.zennolor.pavc.viera.service.data.SubscribeStatusDefine;

class SubscribeBrowserRunnable implements Runnable
{
    private final WebBrowserFragment fragment;
    private final SubscribeData data;
    
    SubscribeBrowserRunnable(WebBrowserFragment fragment, SubscribeData data)
    {
        this.fragment = fragment;
        this.data = data;
    }

    @Override
    public void run()
    {
        // Data that is not NrcSubscribeData leaves the flag unchanged.
        if (data instanceof NrcSubscribeData)
        {
            if (((NrcSubscribeData)data).getAppInfo() == SubscribeStatusDefine.Nrc.ApplicationInfo.BROWSER)
            {
                // UpdateGuideRunnable reads this flag to choose which flick panel directions to
                // enable.
                fragment.loadingInProgress = true;
            }
            else
            {
                fragment.loadingInProgress = false;
            }
        }
    }
}
