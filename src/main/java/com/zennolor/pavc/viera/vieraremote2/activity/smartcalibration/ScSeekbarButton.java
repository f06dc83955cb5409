/*
 * Plus/minus button with long-press handling: a long press sets longPressed and posts a
 * RepeatClickTask to the button's handler. The flag stays true until the finger lifts or the
 * gesture is cancelled.
 */
package com.zennolor.pavc.viera.vieraremote2.activity.smartcalibration;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;

/**
 * The plus and minus button for the seekbar item.
 * They implement the long click support.
 */
public class ScSeekbarButton extends ImageButton implements View.OnLongClickListener {
    private static final String TAG = ScSeekbarButton.class.getSimpleName();

    /**
     * Set in onLongClick and cleared in onTouchEvent on ACTION_UP or ACTION_CANCEL.
     */
    boolean longPressed = false;

    // Handler for the repeat-click task
    Handler handler = new Handler();

    public ScSeekbarButton(Context context, AttributeSet attrs) {
        super(context,attrs);
        this.setOnLongClickListener(this);
    }

    @Override
    public boolean onLongClick(View v) {

        longPressed = true;
        // Handler() was created with the view, so the task runs on that thread's looper.
        handler.post(new RepeatClickTask(this, v));
        // Returning true consumes the long click, so the view does not also fire a normal click on
        // release.
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event){
        // The superclass still gets every event, so press state and click and long-click detection
        // keep working; the switch only adds the flag reset.
        super.onTouchEvent(event);
        switch (event.getAction()){

            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                longPressed = false;
                break;

            case MotionEvent.ACTION_DOWN:
            default:
                break;

        }
        return true;
    }
} // ScSeekbarButton
