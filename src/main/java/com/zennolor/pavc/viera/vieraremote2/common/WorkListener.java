/*
 * Single callback signalling finished work; WorkerThread stores one.
 */
package com.zennolor.pavc.viera.vieraremote2.common;

public interface WorkListener {

    public void onWorkDone();

}
