/*
 * Notified by the players when MediaPlayer reports playback completion.
 */
package com.zennolor.pavc.viera.vieraremote2.common;

public interface CompletionListener {

    public void onCompletion();
}
