package com.zennolor.pavc.viera.vieraremote2.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;

import com.zennolor.pavc.viera.vieraremote2.R;

import java.util.Timer;

/**
 * Entry opened from a Hybridcast page: shows the loading layout for a moment, then opens the
 * device search screen and finishes, as SplashActivityInternal does when no TV is remembered.
 */
public class LaunchFromHCActivity extends Activity {

    /** Delay before the search screen opens, in milliseconds (the splash delay). */
    private static final int LAUNCH_DELAY = 1000;

    /** LaunchTimerTask posts here from the timer thread. */
    Handler handler = new Handler();

    private Timer timer = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.loading);

        // A daemon timer does not keep the process alive on its own.
        timer = new Timer(true);
        timer.schedule(new LaunchTimerTask(this), LAUNCH_DELAY);
    }

    @Override
    public void onDestroy() {
        timer.cancel();
        super.onDestroy();
    }

    /**
     * Opens the device search screen. Finishing means Back from there does not return here.
     */
    final void openSearchDevice() {
        startActivity(new Intent(this, SearchDeviceListActivity.class));
        finish();
    }
}
