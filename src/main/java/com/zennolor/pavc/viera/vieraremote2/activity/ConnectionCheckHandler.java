/*
 * Waits for the TV connection before handling a failed list request, then shows the matching
 * error. Each message re-sends itself after 300 ms, and msg.what counts the retries left.
 */
package com.zennolor.pavc.viera.vieraremote2.activity;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.zennolor.pavc.viera.log.Log2;

class ConnectionCheckHandler extends Handler {
	SimpleModeListFragment fragment;
	
	ConnectionCheckHandler(SimpleModeListFragment fragment, Looper looper) {
		super(looper);
		this.fragment = fragment;
	}
	
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		if ( fragment.getSimpleModeActivity() == null ){
			// With no activity yet, the wait starts over with a fresh count of 10.
			sendEmptyMessageDelayed(10, 300L);
			return;
		}else{
			// Example: what 2 is re-sent as 1, then as 0. At 0 the check below runs even if the TV
			// is still not connected.
			if (!fragment.getSimpleModeActivity().isConnected() && msg.what - 1 >= 0) {
				sendEmptyMessageDelayed(msg.what - 1, 300L);
				return;
			}
		}
		
		if (!fragment.hasRecordCommand()) {
			Log2.trace(SimpleModeListFragment.TAG, "getVodList: sendGetSupportContents Error!");
			fragment.hideGetVodProgress();
			if (fragment.getSimpleModeActivity().isNetworkConnected() && !fragment.getSimpleModeActivity().isConnected()) {
				fragment.showErrorState(ErrorType.NOT_FOUND_DEVICE_ERROR);
			}
			else {
				fragment.showErrorState(ErrorType.OTHER_ERROR);
			}
			fragment.loading = false;
		}
	};
	
}
