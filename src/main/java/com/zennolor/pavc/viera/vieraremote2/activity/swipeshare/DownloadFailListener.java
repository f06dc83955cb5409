/*
 * Called when a download task fails, unless requestCancel was used.
 */
package com.zennolor.pavc.viera.vieraremote2.activity.swipeshare;

public interface DownloadFailListener {

	void onFail();
	
}
