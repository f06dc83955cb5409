/*
 * Called after a download task finishes with a successful result.
 */
package com.zennolor.pavc.viera.vieraremote2.activity.swipeshare;

public interface DownloadCompleteListener {

	void onComplete();
	
}
