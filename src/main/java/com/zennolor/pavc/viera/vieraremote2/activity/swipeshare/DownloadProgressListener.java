package com.zennolor.pavc.viera.vieraremote2.activity.swipeshare;

/**
 * Receives an "n / total" count, blank for single items, and the file path.
 */
public interface DownloadProgressListener {
	void onProgress2(String count, String path);
}
