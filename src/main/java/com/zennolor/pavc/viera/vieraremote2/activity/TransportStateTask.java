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
     * Transport info is refreshed first so the state checks below see current values.
     */
    public void run() {
        fragment.updateTransportInfo();
        if (fragment.needsReload())
            fragment.reload();
        DmrTransportSubscribeData dmrtransportsubscribedata = (DmrTransportSubscribeData) fragment.transportData;
        // Nothing changes while the transport is busy; other states leave the playing state as it
        // is.
        if (!fragment.isTransportBusy())
            if (dmrtransportsubscribedata.getTransportState() == SubscribeStatusDefine.DmrTransport.TransportState.STOPPED) {
                int i = ContentListFragment.parseSeconds(fragment.positionText);
                fragment.setPlayingState(false);
                // stopped at (or near) the end of the content
                if (i != 0 && (Math.abs(i - fragment.durationSeconds) < 3 || fragment.durationSeconds == 0)) {
                    fragment.setPlaybackFinished(true);
                    ((VieraRemoteApplication) fragment.getActivity()
                            .getApplication()).setStatus(0);
                }
            } else if (dmrtransportsubscribedata.getTransportState() == SubscribeStatusDefine.DmrTransport.TransportState.PLAYING
                    || dmrtransportsubscribedata.getTransportState() == SubscribeStatusDefine.DmrTransport.TransportState.PAUSED_PLAYBACK)
                fragment.setPlayingState(true);
    }
}
