/*
 * Connects a BookmarkActivity to the DLNA service callbacks. Once the service is running with a
 * connection, or a connection is reported, the activity's bookmark URL is launched. An error of
 * type 22 with code 606, or an NRC event of command type 20 whose encoding result is 606, closes
 * the activity and dismisses any open dialog. The other callbacks do nothing, and every callback
 * returns false.
 */
package com.zennolor.pavc.viera.vieraremote2.activity;

import com.zennolor.pavc.viera.service.DeviceType;
import com.zennolor.pavc.viera.service.DlnaCommand;
import com.zennolor.pavc.viera.service.MessageType;
import com.zennolor.pavc.viera.service.NetworkType;
import com.zennolor.pavc.viera.service.ServiceListener;
import com.zennolor.pavc.viera.service.ServiceState;
import com.zennolor.pavc.viera.service.data.NrcCommand;
import com.zennolor.pavc.viera.service.data.SubscribeData;

class BookmarkServiceListener implements ServiceListener
{
    /**
     * Shared with the activity: this listener reads its dlnaManager and dialog, and clears dialog
     * after dismissing it.
     */
    private final BookmarkActivity activity;

    BookmarkServiceListener(BookmarkActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public boolean notifyError(int errorType, int errorCode)
    {
        switch (errorType)
        {
            case 22:
                switch (errorCode)
                {
                    case 606:
                        // The activity is finished first; then its dialog is dismissed and the
                        // field set to null, so a later call finds nothing to dismiss.
                        activity.finish();
                        if (activity.dialog != null)
                        {
                            activity.dialog.dismiss();
                            activity.dialog = null;
                        }
                        break;
                }
                break;
        }
        return false;
    }

    @Override
    public boolean notifyMessage(int code, MessageType type, DeviceType deviceType, int id, String message)
    {
        return false;
    }

    @Override
    public boolean notifyEvent(DlnaCommand command, Object data)
    {
        // Events that are not NrcCommand instances are ignored.
        if (command instanceof NrcCommand)
        {
            NrcCommand nrcCommand = (NrcCommand)command;
            switch (nrcCommand.getCommandType())
            {
                case 20:
                    switch (nrcCommand.getEncResult())
                    {
                        case 606:
                            activity.finish();
                            if (activity.dialog != null)
                            {
                                activity.dialog.dismiss();
                                activity.dialog = null;
                            }
                            break;
                    }
            }
        }
        
        return false;
    }

    @Override
    public boolean notifyNetworkChange(NetworkType type)
    {
        return false;
    }

    @Override
    public boolean notifyStateChange(ServiceState state)
    {
        switch (state)
        {
            case RUNNING:
                // A RUNNING state launches the bookmark only when the manager already reports a
                // connection; otherwise the launch waits for notifyConnection(true).
                if (activity.dlnaManager.isConnected())
                {
                    activity.launchBookmarkUrl();
                }
                break;
        }
        return false;
    }

    @Override
    public boolean notifySubscribe(SubscribeData data)
    {
        return false;
    }

    @Override
    public boolean notifyConnection(boolean connected)
    {
        // A reported disconnection (false) is ignored.
        if(connected)
        {
            activity.launchBookmarkUrl();
        }
        return false;
    }
}
