/*
 * Relaunches DeviceSelectActivityInternal as the root of a fresh task, passing through the "Uuid"
 * extra, and then closes itself without showing any UI.
 */
package com.zennolor.pavc.viera.vieraremote2.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

public class DeviceSelectActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // No need for a title bar.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        Intent intent = new Intent(this, DeviceSelectActivityInternal.class);
        intent.putExtra("Uuid", getIntent().getStringExtra("Uuid"));
        // NEW_TASK with CLEAR_TASK removes every activity in the target task first, so the
        // internal screen starts alone.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_CLEAR_TASK);

        startActivity(intent);
        finish();
    }
}
