package com.zennolor.pavc.viera.vieraremote2.activity;

import android.view.MotionEvent;
import android.view.View;

// Consume any touch event, so that no further action is taken
class ConsumeTouchListener implements View.OnTouchListener
{
    private final VieraRemoteActivity activity;
    
    ConsumeTouchListener(VieraRemoteActivity activity)
    {
        this.activity = activity;
    }
    
    /**
     * Returning true consumes every touch, so views below never receive it. The activity field is
     * not read.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event)
    {
        return true;
    }
}
