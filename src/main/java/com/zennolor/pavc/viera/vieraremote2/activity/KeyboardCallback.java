/*
 * When the tip help is hidden in KEYBOARD mode, gives the keyboard fragment input focus and shows
 * its keyboard again; showing the tip help does nothing.
 */
package com.zennolor.pavc.viera.vieraremote2.activity;

import com.zennolor.pavc.viera.vieraremote2.common.RemoteMode;
import com.zennolor.pavc.viera.vieraremote2.view.TipHelpListener;

class KeyboardCallback implements TipHelpListener
{
    private final VieraRemoteActivity activity;

    KeyboardCallback(VieraRemoteActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onShow()
    {
    }

    @Override
    public void onHide()
    {
        // The casts below rely on currentFragment being a KeyboardFragment whenever currentMode is
        // KEYBOARD.
        if (activity.currentMode == RemoteMode.KEYBOARD)
        {
            ((KeyboardFragment)activity.currentFragment).setInputFocus(true);
            ((KeyboardFragment)activity.currentFragment).showKeyboard();
        }
    }
}
