package com.zennolor.pavc.viera.vieraremote2.common;

/**
 * Use the interface when you need to get updates on the status
 * of an image load task. 
 * 
 */
public interface ImageTaskListener {

	/**
	 * Called when an image load task has finished.
	 * @param result the task that finished
	 */
	public void onTaskDone(ThumbnailResult result);
}
