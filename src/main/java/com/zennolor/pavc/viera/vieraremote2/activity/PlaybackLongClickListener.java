package com.zennolor.pavc.viera.vieraremote2.activity;

import android.view.View;

import com.zennolor.pavc.viera.service.data.DmrTransportSubscribeData;
import com.zennolor.pavc.viera.service.data.SubscribeStatusDefine;

class PlaybackLongClickListener implements View.OnLongClickListener {
	final ContentListFragment fragment;

	PlaybackLongClickListener(ContentListFragment contentlistfragment) {
		fragment = contentlistfragment;
	}

	/**
	 * Only acts while playing or paused, and clears seekArmed, so the release sends normal play speed
	 * instead of a seek. Returning false leaves the long
	 * press unconsumed, so a click can still fire on release.
	 */
	public boolean onLongClick(View view) {
		DmrTransportSubscribeData dmrtransportsubscribedata = (DmrTransportSubscribeData) fragment.subscribeData;
        if(dmrtransportsubscribedata.getTransportState() == SubscribeStatusDefine.DmrTransport.TransportState.PLAYING
                || dmrtransportsubscribedata.getTransportState() == SubscribeStatusDefine.DmrTransport.TransportState.PAUSED_PLAYBACK){
                    fragment.sendPlaySpeedForIndex(false, 0);
                    fragment.seekArmed = false;
        }
		return false;
	}
}
