package com.zennolor.pavc.viera.service.player;

import com.zennolor.pavc.viera.service.data.ContentsData;

/**
 * Callbacks from a player to its client. Times are strings such as "0:00:00".
 */
public interface PlayerListener3 {
    public void onTimeChanged(String elapsedTime, String totalTime);

    public void onErrorChanged(int error);

    public void onErrorDetail(int errorType, int errorCode);

    public void onContentChanged(ContentsData contentData);

    public void onPathChanged(String time);

    public void onComplete();

    public void onContentAdded(String url, int index, ContentsData contentData);

    public void onStatusChanged(int msg);

    public void onResultChanged(int status, int error);
}
