/*
 * Runs the video fragment's progress display on the UI thread. Message 1 refreshes the normal
 * position. Messages 2 and 3 step a scrub preview forward or back during a long press. Each scan
 * case reposts itself after 500 ms while the fragment's scanning flag stays set. The cases share
 * scanStartTime, scanOffset, pausedTime and resumeProgress with the fragment.
 */
package com.zennolor.pavc.viera.vieraremote2.activity.swipeshare;

import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;

import com.zennolor.pavc.viera.vieraremote2.common.MediaUtils;

class VideoProgressHandler extends Handler {

    final MediaPlayerRemoteVideoFragment fragment;

    VideoProgressHandler(MediaPlayerRemoteVideoFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
        case 1:
            fragment.updateProgress();
            break;

        case 2:
            // 長押しによるファイル送り
            fragment.progressHandler.removeMessages(2);
            if (fragment.scanning) {
                // 長押し中
                long duTime = SystemClock.elapsedRealtime()
                        - fragment.scanStartTime;
                long maxDu = fragment.progressBar.getMax();
                fragment.scanOffset = fragment.progressBar.getProgress();
                long duNext;
                // The jump grows with hold time. For the first 5 s it is 10 ms of media per ms
                // held; after that it is 50000 plus 40 per extra ms. For example, 3 s gives 30000
                // and 7 s gives 50000 + 80000 = 130000.
                if (duTime < 5000) {
                    duNext = 10 * duTime;
                } else {
                    duNext = 50000 + 40 * (duTime - 5000);
                }
                // pausedTime holds the total jump already applied, so only the new increment is
                // added. For example, bar 40000, duNext 30000 and pausedTime 20000 give 50000.
                long duFuture = fragment.scanOffset + duNext - fragment.pausedTime;
                // Past the end, the preview is pinned to the maximum and nothing is reposted, so
                // the forward scan stops.
                if (duFuture > maxDu) {
                    // 最後まで来た場合
                    fragment.resumeProgress = (int) maxDu;
                } else if (duNext
                        - fragment.pausedTime > 250) {
                    // Only an increment above 250 ms moves the preview and reposts. A smaller one
                    // keeps resumeProgress and ends the loop.
                    fragment.resumeProgress = (int) duFuture;
                    fragment.pausedTime = duNext;
                    fragment.progressHandler.sendEmptyMessageDelayed(
                            2, 500);
                }
                // プログレスバーの更新
                String time = MediaUtils.formatDuration(fragment.resumeProgress);
                fragment.positionText.setText(time);
                fragment.progressBar.setProgress(fragment.resumeProgress);
            }
            break;

        case 3:
            // 長押しによるファイル戻し
            fragment.progressHandler.removeMessages(3);
            if (fragment.scanning) {
                // 長押し中
                long duTime = SystemClock.elapsedRealtime()
                        - fragment.scanStartTime;
                long maxDu = fragment.progressBar.getMax();
                fragment.scanOffset = fragment.progressBar.getProgress();
                long duPrev;
                if (duTime < 5000) {
                    duPrev = 10 * duTime;
                } else {
                    duPrev = 50000 + 40 * (duTime - 5000);
                }
                // Backward mirror of the forward step. It clamps at 0, and it needs an increment
                // above 500 ms before it moves and reposts.
                long duFuture = fragment.scanOffset - (duPrev - fragment.pausedTime);
                if (duFuture <= 0) {
                    // 最初まで来た場合
                    fragment.resumeProgress = 0;
                } else if (duPrev
                        - fragment.pausedTime > 500) {
                    fragment.resumeProgress = (int) duFuture;
                    fragment.pausedTime = duPrev;
                    fragment.progressHandler.sendEmptyMessageDelayed(
                            3, 500);
                }
                // プログレスバーの更新
                String time = MediaUtils.formatDuration(fragment.resumeProgress);
                fragment.positionText.setText(time);
                fragment.progressBar.setProgress(fragment.resumeProgress);
            }
            break;

        default:
            break;
        }
    }
}
