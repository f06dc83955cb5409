/*
 * Shows the first-time help overlay for RemoteMode.REMOTE_PLAY after a delay. doInBackground
 * sleeps for the milliseconds held in tip_help_display_delay_ms, then onPostExecute passes the
 * layout's current size to tipHelpView.
 */
package com.zennolor.pavc.viera.vieraremote2.activity;

import android.os.AsyncTask;

import com.zennolor.pavc.viera.vieraremote2.R;
import com.zennolor.pavc.viera.vieraremote2.common.RemoteMode;

class HelpDisplayTask2 extends AsyncTask
{
	final RemotePlayActivity activity;
	
	HelpDisplayTask2(RemotePlayActivity anObject)
	{
		super();
		activity = anObject;
	}

	protected String waitForHelpDelay(String... params)
	{
		try
		{
			Thread.sleep(Integer.parseInt(activity.getResources().getString(R.string.tip_help_display_delay_ms)));
		} catch (InterruptedException e) { }
		return null;
	}
	
	protected void showHelpOverlay(String resultString)
	{
		int i = activity.remotePlayLayout.getWidth();
        int j = activity.remotePlayLayout.getHeight();
        // A zero width or height means the layout has no size yet, so the overlay is skipped.
        if (i != 0 && j != 0)
        	activity.tipHelpView.showIfFirstTime(RemoteMode.REMOTE_PLAY, i, j);		
	}
	
	@Override
	protected Object doInBackground(Object[] params)
	{
		return waitForHelpDelay((String[])params);
	}

	@Override
	protected void onPostExecute(Object obj)
	{
		showHelpOverlay((String)obj);
	}

	
}
