/*
 * Posted task that dismisses the activity's list loading dialog when it runs.
 */
package com.zennolor.pavc.viera.vieraremote2.activity;

class RefreshActivityRunnable implements Runnable
{
    private final VieraRemoteActivity activity;
    
    RefreshActivityRunnable(VieraRemoteActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void run()
    {
        activity.dismissListLoadingDialog();
    }
}
