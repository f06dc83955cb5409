package com.zennolor.pavc.viera.vieraremote2.activity;

import android.os.AsyncTask;

import com.zennolor.pavc.viera.vieraremote2.R;

/**
 * This class shows the tip help after the configured delay time.
 */
class TipHelpDisplayTask extends AsyncTask<String, Void, String>
{
    private final VieraRemoteActivity activity;
	
    private int posX = 0;
    private int posY = 0;
	
    public TipHelpDisplayTask(VieraRemoteActivity activity, int posX, int posY)
    {
        this.activity = activity;
        
		this.posX = posX;
		this.posY = posY;
	}
	
	/**
	 * Just wait for the configured delay time.
	 */
	protected String waitForTipDelay(String... params)
	{
		try
		{
			// The delay comes from a string resource and must parse as an integer in milliseconds.
			// This sleep runs on the AsyncTask background thread.
			Thread.sleep(Integer.parseInt(activity.getResources().getString(R.string.tip_help_display_delay_ms)));
		}
		catch (InterruptedException e)
		{
			// ignore
		}
		
		return null;
	}

	/**
	 * Display the tip help initially
	 */
	protected void showTip(String stringForTip)
	{
	    // A zero on either axis means no position was given, and then the initial tip is skipped.
	    if ((posX != 0) && (posY != 0))
	    {
	        
	        activity.tipHelpView.showIfFirstTime(activity.currentMode, posX, posY);
	    }
	}
	
    @Override
	protected String doInBackground(String... params)
	{
		return waitForTipDelay(params);
	}
    
    @Override
	protected void onPostExecute(String result)
	{
        // This runs on the UI thread after the delay, even if the sleep was interrupted early.
        showTip(result);
	}
}
