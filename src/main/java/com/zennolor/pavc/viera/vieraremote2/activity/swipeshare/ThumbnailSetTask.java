/*
 * Runs on fragment.handler after ThumbnailLoadTask decodes a bitmap: closes the info dialog, then
 * shows the bitmap in the fragment's image view.
 */
package com.zennolor.pavc.viera.vieraremote2.activity.swipeshare;

import android.graphics.Bitmap;

class ThumbnailSetTask implements Runnable {
	final ThumbnailLoadTask task;
	final Bitmap bitmap;

	ThumbnailSetTask(final ThumbnailLoadTask task, final Bitmap bitmap) {
		this.task = task;
		this.bitmap = bitmap;
	}

	@Override
	public void run() {
		task.fragment.dismissInfoDialog();
		task.fragment.imageView.setImageBitmap(bitmap);
	}
}
