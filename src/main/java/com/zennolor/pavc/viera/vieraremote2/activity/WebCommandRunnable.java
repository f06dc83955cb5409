package com.zennolor.pavc.viera.vieraremote2.activity;

import com.zennolor.pavc.viera.service.DlnaCommand;
import com.zennolor.pavc.viera.service.data.NrcCommand;
import com.zennolor.pavc.viera.vieraremote2.view.FlickAction;

class WebCommandRunnable implements Runnable
{
    /**
     * Package-private so the upload dialog runnables can reach the fragment.
     */
    final WebBrowserFragment fragment;
    private final DlnaCommand command;
    
    WebCommandRunnable(WebBrowserFragment fragment, DlnaCommand command)
    {
        this.fragment = fragment;
        this.command = command;
    }

    @Override
    public void run()
    {
        if (command instanceof NrcCommand)
        {
            NrcCommand nrcCommand = (NrcCommand)command;
            switch (nrcCommand.getCommandType())
            {
                // the TV opened a URL in its browser
                case 2:
                    String url = nrcCommand.getUrl();
                    // Null or empty URLs are skipped, and so is any URL while a flick transfer is
                    // pending: the activity handles that reply itself.
                    if (url != null && !url.equals("") && !fragment.activity.isAwaitingNrcResponse())
                    {
                        // The same normalized URL is loaded and recorded, as with a typed URL.
                        url = fragment.normalizeUrl(url);
                        fragment.webView.loadUrl(url);
                        fragment.activity.setLastBrowserUrl(url);
                    }
                    break;
                // result of the bookmark upload
                case 9:
                    // The progress is dismissed before either result dialog is posted.
                    fragment.activity.hideSwipeShareProgress();
                    if (nrcCommand.isSuccess())
                    {
                        // Dialogs are posted through the fragment's handler instead of being shown
                        // from this runnable directly.
                        fragment.handler.post(new UploadCompletedDialogRunnable(this));
                    }
                    else
                    {
                        fragment.handler.post(new UploadErrorDialogRunnable(this));
                    }
                    // The flick state is reset on both success and failure.
                    fragment.activity.setFlickState(false, FlickAction.CANCEL);
                    break;
            }
        }

    }
}
