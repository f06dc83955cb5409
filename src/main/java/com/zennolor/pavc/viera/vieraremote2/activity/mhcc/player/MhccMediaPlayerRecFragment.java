/*
 * Plays recorded content. It builds a VIDEO url, starts at an offset, updates a seek bar about
 * once a second through ProgressHandler, and rebuilds the player when showPosition picks a new
 * point. Seeking happens in the service, so the time shown is the offset in position plus
 * MediaPlayer's own position. A stall check pins the bar to the end once playback stops moving
 * near the end. onPause and onResume keep the bar's progress and maximum, and onSurfaceReady
 * reuses a saved progress as the new offset.
 */
package com.zennolor.pavc.viera.vieraremote2.activity.mhcc.player;

import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.TextView;

import com.zennolor.pavc.viera.log.Log2;
import com.zennolor.pavc.viera.vieraremote2.R;
import com.zennolor.pavc.viera.vieraremote2.activity.mhcc.PlayContent;

public class MhccMediaPlayerRecFragment extends MhccMediaPlayerFragment {
    static final String TAG3 = MhccMediaPlayerRecFragment.class.getSimpleName();

    /**
     * ProgressHandler matches this code to route messages back to updateProgress.
     */
    static final int MSG_UPDATE_PROGRESS = 1;
    private static final int PROGRESS_INTERVAL = 1000;

    /**
     * Within 1500 ms of the end, the bar snaps to the full length and polling stops.
     */
    private static final int SEEK_MARGIN = 1500;
    /**
     * A position stuck this close to the end counts as a stall. Fifteen stalled ticks at the
     * one-second interval, about 15 s, force the end.
     */
    private static final int SEEK_STOP_THRESHOLD = 5000;
    private static final int SEEK_STOP_COUNT = 15;

    protected TextView seekTimeText;
    protected TextView playTimeText;
    protected SeekBar seekBar;
    private ImageButton playbackButton;
    private ImageButton pauseButton;

    /**
     * Seek bar progress captured in onPause. When nonzero, it replaces position as the start
     * offset in onSurfaceReady.
     */
    private int savedProgress;
    private int savedDuration;
    /**
     * Start offset in milliseconds. It is passed to seekTo and added to the player position in
     * every progress tick.
     */
    private int position;
    /**
     * Last displayed time, compared on each tick to detect a stall; stalledCount counts the ticks
     * in a row that stayed unchanged.
     */
    private int lastProgress;
    private int stalledCount;

    private final Handler progressHandler = new ProgressHandler(MhccMediaPlayerRecFragment.this);

    /**
     * Exactly one of the playback and pause buttons is shown at any time.
     */
    private void setControlButtonsVisible(final boolean isPlaying) {
        Log2.error(TAG3, "toggleDisplayControllButton");
        if (isPlaying) {
            playbackButton.setVisibility(View.GONE);
            pauseButton.setVisibility(View.VISIBLE);
        } else {
            playbackButton.setVisibility(View.VISIBLE);
            pauseButton.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onSurfaceReady() {
        Log2.error(TAG3, "createMediaPlayer");
        player = new MhccMediaPlayer();
        player.setCompletionListener(new FragmentCompletionListener(MhccMediaPlayerRecFragment.this));
        player.setErrorListener(new FragmentErrorListener(MhccMediaPlayerRecFragment.this));
        player.setInfoListener(new FragmentInfoListener(MhccMediaPlayerRecFragment.this));
        player.setCallback(new RecPlayerCallback(MhccMediaPlayerRecFragment.this));
        player.create();

        player.setDisplay(surfaceView);

        int savedTimePosition = savedProgress;
        if ( savedTimePosition != 0 ) {
            position = savedTimePosition;
        }
        if ( position != 0 ) {
            final String time = formatMillis(position);
            seekTimeText.setText(time);
            player.seekTo(position);
        }
    }

    @Override
    protected void releasePlayer() {
        Log2.trace(TAG3, "destroyPlayer");
        stopProgress();
        super.releasePlayer();
    }

    @Override
    protected void startPlayback() {
        Log2.error(TAG3, "startPlayBack");
        super.startPlayback();
        setControlButtonsVisible(true);
    }

    @Override
    protected String getContentUrl(final PlayContent content ) {
        Log2.trace(TAG3, "getContentUrl");
        if( content == null ) return null;

        StringBuilder sb = new StringBuilder();
        sb.append("http://").append(this.ipAddress).append(":").append(7501).append("/").append("VIDEO").append("-");
        sb.append(content.getQuality()).append("-").append(content.getDiskId()).append("-").append(content.getContentId());

        String url = new String(sb);
        return url;
    }

    @Override
    protected void pausePlayback() {
        Log2.trace(TAG3, "pause");
        super.pausePlayback();
        stopProgress();
        setControlButtonsVisible(false);
    }

    final void updateProgress() {
        Log2.trace(TAG3, "updateProgress");
        // Clearing queued ticks first keeps at most one update pending, even when this is called
        // directly.
        progressHandler.removeMessages(MSG_UPDATE_PROGRESS);

        int currentMillis = position + player.getPosition();
        int durationMillis = seekBar.getMax();
        Log2.error(TAG3, String.format("position = %d, duration = %d", currentMillis, durationMillis));

        // Example: with a length of 600000 and the time stuck at 597000, the time is not below
        // 595000, so the counter rises. On the 15th tick the time becomes 600000, the end snaps
        // into place and polling stops. Earlier in the content, a stuck time resets the counter
        // instead.
        if (currentMillis == lastProgress) {
            // position has not advanced since the last update
            if (durationMillis > SEEK_STOP_THRESHOLD && currentMillis < durationMillis - SEEK_STOP_THRESHOLD) {
                stalledCount = 0;
            } else {
                stalledCount++;
                if (stalledCount >= SEEK_STOP_COUNT) {
                    currentMillis = durationMillis;
                }
            }
        } else {
            lastProgress = currentMillis;
            stalledCount = 0;
        }

        // With a seek bar maximum of 0, this difference is below 1500 for any non-negative time,
        // so the bar shows 0 and polling stops on the first tick.
        if ((durationMillis - currentMillis) < SEEK_MARGIN) {
            final String time = formatMillis(durationMillis);
            seekTimeText.setText(time);
            seekBar.setProgress(durationMillis);
        } else {
            final String time = formatMillis(currentMillis);
            seekTimeText.setText(time);
            seekBar.setProgress(currentMillis);
            progressHandler.sendEmptyMessageDelayed(MSG_UPDATE_PROGRESS, PROGRESS_INTERVAL);
        }
    }

    final void stopProgress() {
        Log2.trace(TAG3, "stopProgress");
        progressHandler.removeMessages(MSG_UPDATE_PROGRESS);
    }

    /**
     * savedProgress is cleared before the rebuild; otherwise onSurfaceReady would prefer the older
     * saved value over millis. For example, 120000 shows that time, releases the player, and the
     * new player seeks to 120000.
     */
    final void showPosition( int millis ) {
        // restart the player from the given position in millis
        position = millis;
        savedProgress = 0;

        String time = formatMillis(millis);
        seekTimeText.setText(time);
        releasePlayer();
        setupPlayerDisplay();
    }

    @Override
    public void onActivityCreated(final Bundle savedInstanceState) {
        Log2.error(TAG3, "onActivityCreated");
        super.onActivityCreated(savedInstanceState);
        final View root = getView();
        playbackButton = (ImageButton) root.findViewById(R.id.button_playback);
        playbackButton.setOnClickListener(this);
        pauseButton = (ImageButton) root.findViewById(R.id.button_pause);
        pauseButton.setOnClickListener(this);
        root.findViewById(R.id.dmp_seekbar_viera).setVisibility(View.VISIBLE);
        root.findViewById(R.id.rec_control_panel).setVisibility(View.VISIBLE);
        root.findViewById(R.id.tuner_control_panel).setVisibility(View.GONE);
        seekBar = (SeekBar) root.findViewById(R.id.seekbar_dmp_time);
        seekBar.setOnSeekBarChangeListener(new RecSeekBarListener(MhccMediaPlayerRecFragment.this));
        playTimeText = (TextView) root.findViewById(R.id.text_play_time);
        seekTimeText = (TextView) root.findViewById(R.id.text_seek_time);
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        Log2.error(TAG3, "onCreate");
        super.onCreate(savedInstanceState);
        if( contentParams != null ) {
            position = contentParams.getResumePoint() * 1000;// convert to millis
        }
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        Log2.error(TAG3, "onCreateView");
        final View view = inflater.inflate(R.layout.mhcc_media_player_rec_fragment, container, false);

        return view;
    }

    @Override
    public void onPause() {
        Log2.error(TAG3, "onPause");
        super.onPause();
        savedProgress = seekBar.getProgress();
        savedDuration = seekBar.getMax();
    }

    @Override
    public void onResume() {
        Log2.error(TAG3, "onResume");
        super.onResume();
        if(contentParams!=null && getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            TextView text1 = (TextView) getView().findViewById(R.id.text_media_player_info_first);
            text1.setText(contentParams.getTitle());
        }

        seekBar.setMax(savedDuration);
        seekBar.setProgress(savedProgress);
    }

}
