/*
 * Polls every 100 ms for an AbstractPlayer3 until its client reports a state. Each message retries
 * setContentUri while the URI is not yet accepted, re-posts message 0 while prepared is false, and
 * calls sendLoadMessage once prepared.
 */
package com.zennolor.pavc.viera.service.player;

import android.os.Handler;
import android.os.Message;
import android.os.RemoteException;

import com.zennolor.pavc.viera.log.Log2;

	class ContentUriHandler extends Handler {
		final AbstractPlayer3 player;
		ContentUriHandler(AbstractPlayer3 player) {
			this.player = player;
		}
		@Override
	    public void handleMessage(Message msg) {
			super.handleMessage(msg);
            // Removing pending 0 messages keeps a single poll running even when setContentsData
            // sends another.
            removeMessages(0);
    		if (!player.doBindDlnaService() && player.getPlayer() != null && player.getContent() != null) {
    			try {
    				player.getPlayer().setContentUri(player.contentUri);
    				player.contentSet = true;
    			} catch (RemoteException e) {
    				Log2.traceWithThrowable(AbstractPlayer3.TAG, "setContentUri: ", e);
    			}
    		}
    		if (!player.doUnbindDlnaService()) {
    			sendEmptyMessageDelayed(0, 100);
    		} else {
    			player.sendLoadMessage();
    		}
	    }
	}
