/*
 * Runnable that can be run on any thread; it posts a ServiceDebugLogUpdater to the debug
 * activity's handler so views are touched only there.
 */
package com.zennolor.pavc.viera.vieraremote2.activity;

class ServiceDebugLogPoster implements Runnable {
    final ServiceDebugActivity owner;

    ServiceDebugLogPoster(ServiceDebugActivity servicedebugactivity) {
        owner = servicedebugactivity;
    }

    @Override
    public void run() {
        owner.handler.post(new ServiceDebugLogUpdater(this));
    }
}
