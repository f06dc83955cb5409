/*
 * Receives MediaPlayer info codes; players report them handled only when one is set.
 */
package com.zennolor.pavc.viera.vieraremote2.common;

public interface InfoListener {

    public void onInfo(int what, int extra);
}
