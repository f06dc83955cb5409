/*
 * Turns a click on one of the four colour buttons into a remote-control key. The view id picks an
 * index, the activity's destinationManager turns that index into a key name, and the name is sent
 * through sendRemoteControlButton.
 */
package com.zennolor.pavc.viera.vieraremote2.activity;

import android.view.View;

import com.zennolor.pavc.viera.log.Log2;
import com.zennolor.pavc.viera.vieraremote2.R;

class ColorButtonClickListener implements View.OnClickListener
{
    private final VieraRemoteActivity activity;

    ColorButtonClickListener(VieraRemoteActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        String command = null;
        
        switch (v.getId())
        {
            case R.id.btn_g:
                Log2.trace(VieraRemoteActivity.TAG, "\u7dd1\u30dc\u30bf\u30f3");
                // The indexes do not follow button order: btn_g uses 2, btn_y 3, btn_b 0 and btn_r
                // 1. The index-to-name mapping lives in destinationManager.
                command = activity.destinationManager.getColorKeyName(2);
                break; 
            case R.id.btn_y:
                Log2.trace(VieraRemoteActivity.TAG, "\u9ec4\u30dc\u30bf\u30f3");
                command = activity.destinationManager.getColorKeyName(3);
                break;
            case R.id.btn_b:
                Log2.trace(VieraRemoteActivity.TAG, "\u9752\u30dc\u30bf\u30f3");
                command = activity.destinationManager.getColorKeyName(0);
                break;
            case R.id.btn_r:
                Log2.trace(VieraRemoteActivity.TAG, "\u8d64\u30dc\u30bf\u30f3");
                command = activity.destinationManager.getColorKeyName(1);
                break;
            default:
                Log2.trace(VieraRemoteActivity.TAG, "unknown button clicked button id = " + v.getId());
                break;
        }
        
        activity.sendRemoteControlButton(command);
    }
       
}
