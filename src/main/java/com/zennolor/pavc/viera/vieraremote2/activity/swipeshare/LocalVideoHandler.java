package com.zennolor.pavc.viera.vieraremote2.activity.swipeshare;

import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;

import com.zennolor.pavc.viera.vieraremote2.common.MediaUtils;

/**
 * Messages 2 and 3 repost themselves every 500 ms while a seek continues. A repeat ends when a
 * step posts nothing.
 */
class LocalVideoHandler extends Handler {

    final MediaPlayerLocalVideoFragment fragment;

    /**
     * Construct a message handler that operates on the given fragment.
     *
     * @p fragment is the fragment acted on by messages passed through
     *    this handler's {@code handleMessage} method.
     */
    LocalVideoHandler(MediaPlayerLocalVideoFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Process internal messages: start TV playback, step a forward or
     * backward seek, or notify a page change.
     *
     * @param message is a message instance of one of the types
     *    listed in the method body.
     */
    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            case 1:
                fragment.playOnTv();
                break;
            // Any queued forward step is removed first, so at most one is ever pending.
            case 2:
                // Forward seek step
                fragment.progressHandler.removeMessages(2);
                // Steps are computed only while paused. Otherwise the message does nothing and the
                // repeat stops.
                if (fragment.wasPaused) {
                    // elapsedRealtime is monotonic, so wall clock changes do not alter the seek
                    // speed.
                    long wallClockTimeSincePaused = SystemClock.elapsedRealtime() - fragment.pauseStartTime;
                    long totalSongLengthInMillis = fragment.seekBar.getMax();
                    long amountOfSongPlayedInMillis;
                    long amountToSeekToWhenPlayingInMillis;

                    fragment.pauseOffset = fragment.seekBar.getProgress();
                    // Seek 10x for the first 5000 ms, then 40x.
                    if (wallClockTimeSincePaused < 5000) {
                        // Example: holding 2000 ms gives 20000 ms. Holding 6000 ms gives 50000 +
                        // 1000 * 40 = 90000 ms. Both branches give 50000 at exactly 5000 ms.
                        amountToSeekToWhenPlayingInMillis = wallClockTimeSincePaused * 10;
                    } else {
                        amountToSeekToWhenPlayingInMillis =
                            50000 + (wallClockTimeSincePaused - 5000) * 40;
                    }
                    amountOfSongPlayedInMillis = fragment.pauseOffset + amountToSeekToWhenPlayingInMillis - fragment.resumeOffset;

                    // Whenever this happens, seek directly to end
                    if (amountOfSongPlayedInMillis > totalSongLengthInMillis) {
                        // Running past the end clamps to the bar max and schedules nothing, which
                        // ends the repeat.
                        fragment.seekPosition = (int) totalSongLengthInMillis;
                    } else {
                        // The gain since the last applied offset has to exceed 250 ms. Otherwise
                        // seekPosition is kept and nothing is rescheduled. At 10x this needs more
                        // than 25 ms between steps.
                        long amountOfSongToTickUntilNextSeekInMillis = amountToSeekToWhenPlayingInMillis - fragment.resumeOffset;
                        if ((amountOfSongToTickUntilNextSeekInMillis) > 250) {
                            fragment.seekPosition = (int) amountOfSongPlayedInMillis;

                            // Prepare for the next seek
                            fragment.resumeOffset = amountToSeekToWhenPlayingInMillis;
                            // Schedule the next step after 500 ms
                            fragment.progressHandler.sendEmptyMessageDelayed(
                                    2,
                                    500);
                        }
                    }

                    // The label and bar are refreshed on every branch, even when seekPosition did
                    // not move.
                    String formatedDuration = MediaUtils.formatDuration(fragment.seekPosition);
                    fragment.positionText.setText(formatedDuration);
                    // setProgress from code reaches the bar's change listener with fromUser false.
                    fragment.seekBar.setProgress(fragment.seekPosition);
                }
                break;
            // Mirrors case 2 toward the start, but a step needs more than 500 ms of new offset
            // instead of 250.
            case 3:
                // Backward seek step
                fragment.progressHandler.removeMessages(3);

                if (fragment.wasPaused) {
                    long wallClockTimeSincePaused = SystemClock.elapsedRealtime() - fragment.pauseStartTime;
                    long totalSongLengthInMillis = fragment.seekBar.getMax();
                    long amountOfSongPlayedInMillis;
                    long amountToSeekToWhenPlayingInMillis;

                    fragment.pauseOffset = fragment.seekBar.getProgress();
                    // Seek 10x for the first 5000 ms, then 40x.
                    if (wallClockTimeSincePaused < 5000) {
                        amountToSeekToWhenPlayingInMillis = wallClockTimeSincePaused * 10;
                    } else {
                        amountToSeekToWhenPlayingInMillis =
                            50000 + (wallClockTimeSincePaused - 5000) * 40;
                    }
                    // Example: on the first step, progress 90000 after holding 3000 ms gives 90000 - 30000 = 60000.
                    amountOfSongPlayedInMillis = fragment.pauseOffset - (amountToSeekToWhenPlayingInMillis - fragment.resumeOffset);

                    // Whenever this happens, seek directly to start
                    if (amountOfSongPlayedInMillis <= 0) {
                        // Reaching or passing zero clamps to the start and ends the repeat.
                        fragment.seekPosition = 0;
                    } else {
                        long amountOfSongToTickUntilNextSeekInMillis = amountToSeekToWhenPlayingInMillis - fragment.resumeOffset;
                        if ((amountOfSongToTickUntilNextSeekInMillis) > 500) {
                            fragment.seekPosition = (int) amountOfSongPlayedInMillis;

                            // Prepare for the next seek
                            fragment.resumeOffset = amountToSeekToWhenPlayingInMillis;
                            // Schedule the next step after 500 ms
                            fragment.progressHandler.sendEmptyMessageDelayed(
                                    3,
                                    500);
                        }
                    }

                    String formatedDuration = MediaUtils.formatDuration(fragment.seekPosition);
                    fragment.positionText.setText(formatedDuration);
                    fragment.seekBar.setProgress(fragment.seekPosition);
                }
                break;
            case 4:
                fragment.onPageChanged();
                break;
        }
    }
}
