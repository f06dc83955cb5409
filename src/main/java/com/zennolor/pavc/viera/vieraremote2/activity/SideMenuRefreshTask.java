/*
 * Runnable that rebuilds the side menu's items when run, so the rebuild can be posted to a
 * handler.
 */
package com.zennolor.pavc.viera.vieraremote2.activity;

class SideMenuRefreshTask implements Runnable {
    final SideMenuFragment fragment;

    SideMenuRefreshTask(SideMenuFragment sidemenufragment) {
        fragment = sidemenufragment;
    }

    @Override
    public void run() {
        fragment.buildMenuItems();
    }
}
