/*
 * Posted task that reopens the bookmark dialog with the activity's pendingTitle and pendingUrl.
 */
package com.zennolor.pavc.viera.vieraremote2.activity;

class RestoreViewStateRunnable implements Runnable
{
    private final VieraRemoteActivity activity;
    
    RestoreViewStateRunnable(VieraRemoteActivity activity)
    {
        this.activity = activity;
    }
    
    @Override
    public void run()
    {       
        // Both fields are read when the task runs, not when it is created.
        activity.showBookmarkDialog(activity.pendingTitle, activity.pendingUrl);
    }
}
