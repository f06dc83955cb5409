/*
 * Run on the main thread after command 20 fails, it shows OTHER_ERROR when the network is down,
 * else NOT_FOUND_DEVICE_ERROR when no device is connected; nothing happens while the fragment is
 * paused or both checks pass.
 */
package com.zennolor.pavc.viera.vieraremote2.activity;

class PostCommandErrorCheck implements Runnable {
    final ServiceEventListener listener;

    PostCommandErrorCheck(ServiceEventListener _listener) {
        listener = _listener;
    }

    @Override
    public void run() {
        if (!listener.fragment.paused) {
            if (!listener.fragment.getSimpleModeActivity().isNetworkConnected()) {
                listener.fragment.showErrorState(ErrorType.OTHER_ERROR);
            } else if (!listener.fragment.getSimpleModeActivity().isConnected()) {
                listener.fragment.showErrorState(ErrorType.NOT_FOUND_DEVICE_ERROR);
            }
        }
    }
}
