package com.zennolor.pavc.viera.service.player;

import android.os.IInterface;
import android.os.RemoteException;

/**
 * プレイヤーサービスのコマンドインターフェース (AIDL)
 */
public interface IPlayerServiceClientPlayerCmd extends IInterface {
    /**
     * 解放
     */
    public void release() throws RemoteException;

    /**
     * ボリューム設定
     * @param vol ボリューム値
     */
    boolean setVolume(int vol) throws RemoteException;

    /**
     * コンテントURI設定
     * @param contentUri コンテントURI
     * @return true/false
     */
    boolean setContentUri(String contentUri) throws RemoteException;

    /**
     * ボリューム取得
     */
    int getVolume() throws RemoteException;

    /**
     * 再生
     * @param position 再生位置
     */
    boolean play(int position) throws RemoteException;

    /**
     * 現在ポジション取得
     */
    int getPosition() throws RemoteException;

    /**
     * ポーズ
     */
    boolean pause() throws RemoteException;

    /**
     * ストップ
     */
    boolean stop() throws RemoteException;
}
