/*
 * Handles message code 1 by asking the RemotePlayActivity in activityRef for its drive list with
 * arguments 0 and 20. Other codes are ignored, and so is code 1 when the reference yields null.
 */
package com.zennolor.pavc.viera.vieraremote2.activity;

import android.os.Handler;
import android.os.Message;

final class RemotePlayHandler extends Handler
{
	
	@Override
	public void handleMessage(Message message)
	{
		switch (message.what)
        {
        	case 1:
                if (RemotePlayActivity.activityRef.get() != null)
                	((RemotePlayActivity)RemotePlayActivity.activityRef.get()).requestDriveList(0, 20);
        		break;
        }
	}
	
}
