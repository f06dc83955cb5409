/*
 * AsyncTask that sleeps for the delay in the tip_help_display_delay_ms string resource on a
 * background thread, then shows the GAME_PAD tip help on the UI thread if it is the first time.
 * doInBackground and onPostExecute only cast the raw-typed values into the typed helpers, and the
 * background result is always null.
 */
package com.zennolor.pavc.viera.vieraremote2.activity;

import android.os.AsyncTask;

import com.zennolor.pavc.viera.vieraremote2.R;
import com.zennolor.pavc.viera.vieraremote2.common.RemoteMode;

class HelpDisplayTask extends AsyncTask {

    final GamePadActivity activity;

    HelpDisplayTask(GamePadActivity activity) {
        this.activity = activity;
    }

    @Override
    protected Object doInBackground(Object[] arg) {
        return waitForHelpDelay((String[]) arg);
    }

    @Override
    protected void onPostExecute(Object result) {
        showHelpHighlight((String) result);
    }

    protected String waitForHelpDelay(String... args) {
        try {
            // The resource string is parsed as whole milliseconds; a non-numeric value throws
            // NumberFormatException here, and an interrupt just ends the wait early.
            Thread.sleep(Integer.parseInt(this.activity.getResources().getString(R.string.tip_help_display_delay_ms)));
        } catch (InterruptedException e) {
            // don't care if it is shorter.
        }
        return null;
    }

    protected void showHelpHighlight(String ackInfo) {
        int height;
        int width;

        width = this.activity.allLayer.getWidth();
        height = this.activity.allLayer.getHeight();

        // A width or height of zero, as before layout, skips the help entirely instead of showing
        // it sized to nothing.
        if (width != 0 && height != 0) {
            RemoteMode curMode = RemoteMode.GAME_PAD;
            this.activity.tipHelpView.showIfFirstTime(curMode,
                    width, height);
        }
    }
}
