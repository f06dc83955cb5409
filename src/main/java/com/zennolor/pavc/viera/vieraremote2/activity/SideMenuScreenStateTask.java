/*
 * Carries a screen state captured at construction and applies it to the side menu when run, so the
 * value can be handed to another thread through a post.
 */
package com.zennolor.pavc.viera.vieraremote2.activity;

import com.zennolor.pavc.viera.service.data.SubscribeStatusDefine;

class SideMenuScreenStateTask implements Runnable {
    final SideMenuFragment fragment;
    final SubscribeStatusDefine.Nrc.ScreenState state;

    SideMenuScreenStateTask(SideMenuFragment sidemenufragment, SubscribeStatusDefine.Nrc.ScreenState screenstate) {
        fragment = sidemenufragment;
        state = screenstate;
    }

    @Override
    public void run() {
        fragment.updateScreenState(state);
    }
}
