/*
 * Turns flick gestures on the web browser panel into TV commands. A single-touch flick up sends
 * the URL field's text and a flick down sends a reload. In any other touch mode, a flick up
 * uploads the web view's current page as an NRC command of type 9, and a flick down subscribes to
 * the NRC command panel. Both of those paths first record the flick state on the activity;
 * WebCommandRunnable later handles the type 9 result and clears that state.
 */
package com.zennolor.pavc.viera.vieraremote2.activity;

import com.zennolor.pavc.viera.service.data.NrcCommand;
import com.zennolor.pavc.viera.vieraremote2.view.FlickAction;
import com.zennolor.pavc.viera.vieraremote2.view.FlickListener;
import com.zennolor.pavc.viera.vieraremote2.view.TouchMode;

class WebFlickListener implements FlickListener
{
    private final WebBrowserFragment fragment;

    WebFlickListener(WebBrowserFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onFlick(FlickAction flickType, TouchMode mode)
    {
        if (mode == TouchMode.SINGLE)
        {
            // Flick types other than up and down do nothing in either touch mode.
            switch (flickType)
            {
                case FLICK_UP:
                case DROP_UP:
                    // Without a URL field, an upward single-touch flick sends nothing.
                    if (fragment.urlEditText != null)
                    {
                        fragment.sendUrlCommand(fragment.urlEditText.getText().toString());
                    }
                    break;

                case FLICK_DOWN:
                case DROP_DOWN:
                    fragment.sendReloadCommand();
                    break;
            }
        }
        else
        {
            NrcCommand cmd;
            switch (flickType)
            {
                case FLICK_UP:
                case DROP_UP:
                    // Flick state and progress are set before the command is sent, so the reply
                    // handling in WebCommandRunnable can hide the progress and reset the state.
                    fragment.activity.setFlickState(true, FlickAction.FLICK_UP);
                    fragment.activity.showSwipeShareProgress();
                    cmd = new NrcCommand();
                    // upload the current page as bookmark
                    cmd.setCommandType(9);
                    cmd.setUrl(fragment.webView.getUrl());
                    fragment.serviceManager.sendCommand(cmd);
                    break;
                case FLICK_DOWN:
                case DROP_DOWN:
                    fragment.activity.setFlickState(true, FlickAction.FLICK_DOWN);
                    fragment.activity.subscribeNrcCommandPanel();
                    break;
            }
        }
    }
}
