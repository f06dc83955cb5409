package com.zennolor.pavc.viera.vieraremote2.activity;

import android.content.Context;
import android.graphics.Point;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;

import com.zennolor.pavc.viera.vieraremote2.activity.smartcalibration.SmartCalibrationFragment;
import com.zennolor.pavc.viera.vieraremote2.activity.smartcalibration14.SmartCalibration14Fragment;
import com.zennolor.pavc.viera.vieraremote2.activity.swipeshare.SwipeShareFragment;
import com.zennolor.pavc.viera.vieraremote2.common.RemoteMode;

/**
 * This class is a listener that is triggered if the tip help icon is clicked. First the method determines the current screen size and afterwards the mode of the current fragment is determined.
 * The tip help is then shown for that mode.
 */
class TipHelpClickListener implements View.OnClickListener
{
    private final VieraRemoteActivity activity;

    TipHelpClickListener(VieraRemoteActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        // determine the current screen resolution
        Display display = ((WindowManager) activity.getSystemService(Context.WINDOW_SERVICE)) . getDefaultDisplay();
        // Reads the full display size in pixels into this point.
        Point resolutionPoint = new Point();
        display.getSize(resolutionPoint);
        
        // pass the screen size to the tip help view
        int centerPositionX = resolutionPoint.x;
        // Despite the names, these hold the display width and height, not a computed centre point.
        int centerPositionY = resolutionPoint.y;
        
        // determine the mode the tip help is displayed for
        RemoteMode currentTipHelpMode = activity.initialMode;
        
        // The checks run in this order and the first match decides the mode. Both smart
        // calibration fragments share one mode.
        if (activity.currentFragment instanceof SmartCalibrationFragment)
        {
        	currentTipHelpMode = RemoteMode.SMART_CALIBRATION;
        }
        else if (activity.currentFragment instanceof SmartCalibration14Fragment)
        {
        	currentTipHelpMode = RemoteMode.SMART_CALIBRATION;
        }
        else if (activity.currentFragment instanceof AppLauncherFragment)
        {
        	currentTipHelpMode = RemoteMode.APPLICTION_LAUNCHER;
        }
        else if (activity.currentFragment instanceof SwipeShareFragment)
        {
        	currentTipHelpMode = RemoteMode.SWIPE_SHARE_LIST;
        }
        else if (activity.currentFragment instanceof RemoteControllerFragment)
        {
        	currentTipHelpMode = RemoteMode.REMOTE_CONTROLLER;
        }
        else if (activity.currentFragment instanceof KeyboardFragment)
        {
        	currentTipHelpMode = RemoteMode.KEYBOARD;
        }
        else if (activity.currentFragment instanceof PadFragment)
        {
        	currentTipHelpMode = RemoteMode.PAD;
        }
        else if (activity.currentFragment instanceof CursorFragment)
        {
        	currentTipHelpMode = RemoteMode.CURSOR;
        }
        else if (activity.currentFragment instanceof Pad14Fragment)
        {
        	currentTipHelpMode = RemoteMode.PAD14_X;
        }
        else if (activity.currentFragment instanceof Pad15Fragment)
        {
        	currentTipHelpMode = RemoteMode.PAD15_X;
        }
        else if (activity.currentFragment instanceof WebBrowserFragment)
        {
        	currentTipHelpMode = RemoteMode.WEB_BROWSER;
        }
        else if (activity.currentFragment instanceof SettingsFragment)
        {
        	currentTipHelpMode = RemoteMode.SETTINGS;
        }
        
        // The tip is chosen by mode, not by activity.currentMode, so an unlisted fragment shows
        // the initial mode's tip.
        activity.tipHelpView.show(currentTipHelpMode, centerPositionX, centerPositionY);
    }
}
