/*
 * On click, shows the activity's tip help view in GAME_PAD mode, sized to the current default
 * display.
 */
package com.zennolor.pavc.viera.vieraremote2.activity;

import android.content.Context;
import android.graphics.Point;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;

import com.zennolor.pavc.viera.vieraremote2.common.RemoteMode;

class GamePadSizeClickListener implements View.OnClickListener {

    final GamePadActivity activity;


    GamePadSizeClickListener(GamePadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        WindowManager wm = (WindowManager) this.activity.getSystemService(Context.WINDOW_SERVICE);
        Display disp = wm.getDefaultDisplay();
        Point size = new Point();
        // getSize fills the Point with the display width in pixels as x and the height as y; these
        // two values are passed on as the help view's width and height.
        disp.getSize(size);
        int disp_w = size.x;
        int disp_h = size.y;

        RemoteMode remoteMode = RemoteMode.GAME_PAD;
        this.activity.tipHelpView.show(remoteMode, disp_w, disp_h);
    }
}
