/*
 * Contract for listeners that receive CallbackManager's search, message, event, subscription,
 * error and P2P notifications. For each method, returning true tells CallbackManager to stop
 * offering that notification to the listeners after this one.
 */
package com.zennolor.pavc.viera.service;

import com.zennolor.pavc.viera.service.data.SubscribeData;

/**
 * CallbackManagerから通知を受け取るリスナー
 */
public interface CallbackListener {

    public boolean notifySearch(int searchStart);

    /**
     * @return 処理したならtrue、それ以外はfalse
     */
    public boolean notifyMessage(int errorCode, MessageType type,
            DeviceType deviceType, int id, String messageStr);

    public boolean notifyEvent(DlnaCommand data, Object rootData);

    public boolean notifySubscribe(SubscribeData data);

    public boolean notifyError(String TAG, int errorCode, int id);

    public boolean notifyP2pEvent(boolean success, P2PCallbackData p2pData);

}
