/*
 * Timer task that flips the GammaView blinking flag on every run and then calls wakeUp, so
 * repeated scheduling toggles it on and off.
 */
package com.zennolor.pavc.viera.vieraremote2.activity.smartcalibration14;

import java.util.TimerTask;

class
        BlinkTask extends TimerTask
{

    final GammaView gammaView;

    BlinkTask(GammaView gammaview)
    {
        super();
        gammaView = gammaview;
    }

    @Override
    public void run()
    {
        if(gammaView.blinking)
            gammaView.blinking = false;
        else
            gammaView.blinking = true;
        gammaView.wakeUp();
    }
}
