/*
 * Service listener that also receives P2P results along with a success flag.
 */
package com.zennolor.pavc.viera.service;

/**
 * P2Pイベントを受け取るリスナー
 */
public interface P2PListener extends ServiceListener {
    public boolean notifyP2pEvent(boolean success, P2PCallbackData p2pData);
}
