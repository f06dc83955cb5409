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
        intent.putExtra("ACTIVITY_EXTRA_GAME_PAD_SUBSCRIBE", this.activity.subscribeState);
        // setResult must come before finish() for the caller to receive code 0 with the
        // subscribe-state extra.
        this.activity.setResult(0, intent);
        GamePadActivity.access$100(this.activity, intent);
        GamePadActivity.access$200(this.activity,intent);
        this.activity.finish();
    }
}
