/*
 * Handles service error result 3 while the player shows a live view. Remote sources return to the
 * previous TV view and tuner sources stay put. Both then reschedule message 0 on the main handler
 * after 5000 ms.
 */
package com.zennolor.pavc.viera.vieraremote2.activity.swipeshare;

class LiveViewKeepAliveRunnable implements Runnable {
	
	final PlayerEventListener listener;
	
	LiveViewKeepAliveRunnable(PlayerEventListener target) {
		
		listener = target;
	}
	
	@Override
	public void run() {
		// LiveViewのキープアライブタイムアウト
		if (listener.activity.playerFragment.getContentsData().isLiveView()) {
			switch (listener.activity.playerFragment.getSourceType()) {
			
			case REMOTE_AUDIO:
			case REMOTE_IMAGE:
			case REMOTE_VIDEO:
			case REMOTE_REC:
				listener.activity.fragmentPreviousTv();
				break;
			case REMOTE_TUNER:
				break;
			// Local or other source types return here, so no message is scheduled.
			default:
				return;
			}
			// Removing any pending message 0 first means repeated calls leave only one queued.
			listener.activity.mainHandler.removeMessages(0);
			listener.activity.mainHandler
					.sendEmptyMessageDelayed(0, 5000L);
		}
	}
}
