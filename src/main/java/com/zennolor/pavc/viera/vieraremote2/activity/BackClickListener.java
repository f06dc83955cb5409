/*
 * Click handler that makes a click on its view do whatever the settings activity's onBackPressed
 * does.
 */
package com.zennolor.pavc.viera.vieraremote2.activity;

import android.view.View;

class BackClickListener implements View.OnClickListener {
    final SimpleModeSettingMainActivity activity;

    BackClickListener(SimpleModeSettingMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
