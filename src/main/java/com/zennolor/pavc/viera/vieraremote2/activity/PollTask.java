package com.zennolor.pavc.viera.vieraremote2.activity;

/*
 * Polls the playback state and schedules the next poll one second later
 */
class PollTask implements Runnable {

    final ContentListFragment fragment;

    PollTask(final ContentListFragment parent) {
        this.fragment = parent;
    }

    public void run() {
        if (fragment.isPlaying()) {
            fragment.requestPosition();
        } else {
            fragment.updatePlayPauseButtons();
        }
        // Re-posted on every run, playing or not, so polling stops only when message 2 is removed
        // from pollHandler.
        fragment.pollHandler.sendEmptyMessageDelayed(2, 1000L);
    }

}
