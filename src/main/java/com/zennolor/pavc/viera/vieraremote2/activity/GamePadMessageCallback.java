package com.zennolor.pavc.viera.vieraremote2.activity;

import android.os.Handler;
import android.os.Message;

class GamePadMessageCallback implements Handler.Callback {

    final GamePadActivity activity;

    GamePadMessageCallback(GamePadActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean handleMessage(Message msg) {
        // The loop keeps running until message 1 is removed from the activity's handler.
        if (msg.what == 1) {
            this.activity.updateTouchState();
            // reschedule itself every 25 ms
            this.activity.handler.sendEmptyMessageDelayed(1,
                    25L);
        }
        // Returning false lets the handler's own handleMessage run as well.
        return false;
    }
}
