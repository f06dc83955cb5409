/*
 * When enabled, sends a SubscribeCommand of type 0 through the fragment's service. Otherwise, sets
 * the side menu's screen state from the current vieraInfo.
 */
package com.zennolor.pavc.viera.vieraremote2.activity;

import com.zennolor.pavc.viera.service.data.SubscribeCommand;
import com.zennolor.pavc.viera.service.data.SubscribeStatusDefine;

class SideMenuSubscribeTask implements Runnable {
    final SideMenuFragment fragment;
    final boolean enabled;

    SideMenuSubscribeTask(SideMenuFragment sidemenufragment, boolean flag) {
        fragment = sidemenufragment;
        enabled = flag;
    }

    @Override
    public void run() {
        if (!enabled) {
            // Without vieraInfo nothing is updated.
            if (fragment.vieraInfo != null) {
                // SCREEN_OFF needs both wake-on-LAN and an NRC version of at least 2.0; e.g.
                // wake-on-LAN with version 1.5 gives DISCONNECT.
                if (fragment.vieraInfo.isWakeOnLan() && fragment.vieraInfo.getNrcVersion() >= 2.0) {
                    fragment.updateScreenState(SubscribeStatusDefine.Nrc.ScreenState.SCREEN_OFF);
                } else {
                    fragment.updateScreenState(SubscribeStatusDefine.Nrc.ScreenState.DISCONNECT);
                }
            }
        } else {
            SubscribeCommand subscribecommand = new SubscribeCommand();
            subscribecommand.setCommandType(0);
            fragment.service.sendCommand(subscribecommand);
        }
    }
}
