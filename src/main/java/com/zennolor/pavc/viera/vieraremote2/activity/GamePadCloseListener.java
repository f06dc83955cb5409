/*
 * On click, builds an intent carrying the activity's gamePadSubscribe value, sets it as the result
 * with code 0 (RESULT_CANCELED), adds the received and HbbTV extras to that same intent, then
 * finishes the activity.
 */
package com.zennolor.pavc.viera.vieraremote2.activity;

import android.content.Intent;
import android.view.View;

class GamePadCloseListener implements View.OnClickListener {

    final GamePadActivity activity;

    GamePadCloseListener(GamePadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        intent.putExtra("ACTIVITY_EXTRA_GAME_PAD_SUBSCRIBE", this.activity.gamePadSubscribe);
        this.activity.setResult(0, intent);
        this.activity.putReceivedExtras(intent);
        this.activity.putHbbTvExtras(intent);
        this.activity.finish();
    }
}
