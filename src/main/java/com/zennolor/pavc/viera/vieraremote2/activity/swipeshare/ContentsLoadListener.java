package com.zennolor.pavc.viera.vieraremote2.activity.swipeshare;

import java.util.ArrayList;

/**
 * コンテンツのロード完了を受け取るためのインターフェース
 */
public interface ContentsLoadListener {

    /** コンテンツの収集が完了したら呼ばれる */
    public void onContentsLoaded(ArrayList contents);

    /** コンテンツのロードが終了(UI制御用) */
    public void onLoadEnded();
}
