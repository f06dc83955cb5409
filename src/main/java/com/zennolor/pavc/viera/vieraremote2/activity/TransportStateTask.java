package com.zennolor.pavc.viera.vieraremote2.activity;

import com.zennolor.pavc.viera.service.data.DmrTransportSubscribeData;
import com.zennolor.pavc.viera.service.data.SubscribeStatusDefine;
import com.zennolor.pavc.viera.vieraremote2.VieraRemoteApplication;

class TransportStateTask implements Runnable {
    final ContentListFragment fragment;

    TransportStateTask(ContentListFragment contentlistfragment) {
        fragment = contentlistfragment;
    }

    /**
     * The buttons and the playing row are refreshed first, then the stop/play state is applied.
     */
    public void run() {
        fragment.updatePlayPauseButtons();
        fragment.refreshCurrentItem();
        DmrTransportSubscribeData dmrtransportsubscribedata = (DmrTransportSubscribeData) fragment.subscribeData;
        // Nothing changes while a seek is in progress; other states leave the playing state as it
        // is.
        if (!fragment.positionSyncLocked)
            if (dmrtransportsubscribedata.getTransportState() == SubscribeStatusDefine.DmrTransport.TransportState.STOPPED) {
                int i = ContentListFragment.toSeconds(fragment.currentPosition);
                fragment.setShowPlayingButton(false);
                // stopped at (or near) the end of the content
                if (i != 0 && (Math.abs(i - fragment.durationSeconds) < 3 || fragment.durationSeconds == 0)) {
                    fragment.updatePlayingIcon(fragment.currentIndex, false);
                    ((VieraRemoteApplication) fragment.getActivity()
                            .getApplication()).setStatus(0);
                }
            } else if (dmrtransportsubscribedata.getTransportState() == SubscribeStatusDefine.DmrTransport.TransportState.PLAYING
                    || dmrtransportsubscribedata.getTransportState() == SubscribeStatusDefine.DmrTransport.TransportState.PAUSED_PLAYBACK)
                fragment.setShowPlayingButton(true);
    }
}
