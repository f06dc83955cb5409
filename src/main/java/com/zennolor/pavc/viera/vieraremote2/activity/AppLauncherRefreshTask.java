/*
 * Runnable that calls the fragment's showLaunchError when run, so the call can be posted to a
 * handler.
 */
package com.zennolor.pavc.viera.vieraremote2.activity;

class AppLauncherRefreshTask implements Runnable {
    final AppLauncherFragment fragment;

    AppLauncherRefreshTask(AppLauncherFragment applauncherfragment) {
        fragment = applauncherfragment;
    }

    @Override
    public void run() {
        fragment.showLaunchError();
    }
}
