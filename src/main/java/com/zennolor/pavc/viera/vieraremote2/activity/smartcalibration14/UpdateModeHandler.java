/*
 * Polls the TV while calibration is active. Each MSG_UPDATE_MODE checks the input and the viewing
 * mode, then either clears the input source after three or more load failures, reloads the
 * settings when either check returns false, or schedules the next check after delayMillis. The
 * reload finishing runnables post the same message with no delay.
 */
package com.zennolor.pavc.viera.vieraremote2.activity.smartcalibration14;

import android.os.Handler;
import android.os.Message;

import com.zennolor.pavc.viera.log.Log2;
import com.zennolor.pavc.viera.vieraremote2.R;

class UpdateModeHandler extends Handler {
    final SmartCalibration14Fragment fragment;

    UpdateModeHandler(SmartCalibration14Fragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        boolean inputUpdated = false;
        boolean modeUpdated = false;

        switch (msg.what) {
            case SmartCalibration14Fragment.MSG_UPDATE_MODE:
                Log2.trace(SmartCalibration14Fragment.TAG, "handleMessage MSG_UPDATE_MODE");

                // When not calibrating the message is dropped and no new one is scheduled, so
                // polling stops until someone sends MSG_UPDATE_MODE again.
                if (fragment.calibrating) {
                    // Both checks run on every pass, because each is its own statement before the
                    // decision.
                    inputUpdated = fragment.checkInput();
                    modeUpdated = fragment.checkViewingMode();

                    // loadFailures is checked first, so at 3 or more the input source is cleared
                    // even if both checks passed.
                    if (fragment.loadFailures >= 3) {
                        fragment.clearInputSource(fragment.getString(R.string.sc_any));
                    } else if (!inputUpdated || !modeUpdated) {
                        fragment.reloadSettings();
                    } else {
                        // Both checks passed, so the next check is scheduled after delayMillis;
                        // this is the only place where the loop keeps running without a reload.
                        fragment.handler.sendEmptyMessageDelayed(SmartCalibration14Fragment.MSG_UPDATE_MODE,
                                fragment.delayMillis);
                    }
                }
                break;
        }
    }
}
