package com.zennolor.pavc.viera.vieraremote2.activity.mhcc;

public interface PlayContentListener {

    /**
     * Called once for each startPlayer request with the parsed content.
     */
    void onPlayRequested(PlayContent content);
}
