/*
 * Plays a live tuner channel with no seeking and no progress tracking. It builds a TUNER url from
 * the channel fields and hides the seek bar and both control panels. The program title is shown on
 * resume. Its player callback is PrepareListener, so the loading dialog closes once
 * PlaybackStartChecker sees video.
 */
package com.zennolor.pavc.viera.vieraremote2.activity.mhcc.player;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import com.zennolor.pavc.viera.log.Log2;
import com.zennolor.pavc.viera.vieraremote2.R;
import com.zennolor.pavc.viera.vieraremote2.activity.mhcc.PlayContent;

public class MhccMediaPlayerTunerFragment extends MhccMediaPlayerFragment {
    private static final String TAG = MhccMediaPlayerTunerFragment.class.getSimpleName();

    @Override
    protected void onSurfaceReady() {
        Log2.error(TAG, "createMediaPlayer");
        player = new MhccMediaPlayer();
        player.setCompletionListener(new FragmentCompletionListener(MhccMediaPlayerTunerFragment.this));
        player.setErrorListener(new FragmentErrorListener(MhccMediaPlayerTunerFragment.this));
        player.setInfoListener(new FragmentInfoListener(MhccMediaPlayerTunerFragment.this));
        player.setCallback(new PrepareListener(MhccMediaPlayerTunerFragment.this));
        player.create();
        player.setDisplay(surfaceView);
    }

    @Override
    protected String getContentUrl(final PlayContent content ) {
        Log2.error(TAG, "getContentUrl");
        if( content == null ) return null;

        StringBuilder sb = new StringBuilder();
        sb.append("http://").append(this.ipAddress).append(":").append(7501).append("/").append("TUNER").append("-");
        sb.append(content.getQuality()).append("-");
        sb.append(String.format("%04x", content.getInput())).append("-");
        sb.append(content.getNetworkId()).append("-").append(content.getTsId()).append("-").append(content.getServiceId()).append("-").append(content.getPhysicalCh());

        String url = new String(sb);
        return url;
    }

    @Override
    public void onActivityCreated(final Bundle savedInstanceState) {
        Log2.error(TAG, "onActivityCreated");
        super.onActivityCreated(savedInstanceState);
        final View root = getView();
        ((ImageButton) root.findViewById(R.id.button_channel_down)).setOnClickListener(MhccMediaPlayerTunerFragment.this);
        ((ImageButton) root.findViewById(R.id.button_channel_up)).setOnClickListener(MhccMediaPlayerTunerFragment.this);
        root.findViewById(R.id.dmp_seekbar_viera).setVisibility(View.GONE);
        root.findViewById(R.id.rec_control_panel).setVisibility(View.GONE);
        root.findViewById(R.id.tuner_control_panel).setVisibility(View.GONE);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        Log2.error(TAG, "onCreateView");
        final View view = inflater.inflate(R.layout.mhcc_media_player_tuner_fragment, container, false);
        return view;
    }

    @Override
    public void onResume() {
        Log2.error(TAG, "onResume");
        super.onResume();
        if (contentParams != null) {
            TextView text = (TextView) getView().findViewById(R.id.text_live_view_program);
            text.setText(contentParams.getTitle());
            text.setVisibility(View.VISIBLE);
        }
    }
}
