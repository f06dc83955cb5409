package com.zennolor.pavc.viera.vieraremote2.activity;

import android.view.View;

import com.zennolor.pavc.viera.service.data.DmrTransportSubscribeData;
import com.zennolor.pavc.viera.service.data.SubscribeStatusDefine;

class ContentListLongClickListener implements View.OnLongClickListener {
	ContentListLongClickListener(ContentListFragment in) {
		fragment = in;
	}
	
	@Override
	public boolean onLongClick(View v) {
		// This cast assumes subscribeData holds DMR transport data.
		DmrTransportSubscribeData data = (DmrTransportSubscribeData)fragment.subscribeData;
		// Only while playing or paused does a long press play fast forward and disarm seeking.
		if (data.getTransportState() == SubscribeStatusDefine.DmrTransport.TransportState.PLAYING || 
		    data.getTransportState() == SubscribeStatusDefine.DmrTransport.TransportState.PAUSED_PLAYBACK) {
			fragment.sendPlaySpeedForIndex(true, 0);
			fragment.seekArmed = false;
		}
		// Not consumed, so a click may still follow the long press.
		return false;
	}

	final ContentListFragment fragment;
}
