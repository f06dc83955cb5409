/*
 * Posted by ThumbnailLoadTask when decoding returns null: closes the info dialog and shows the
 * dmc_noimage drawable in place of a thumbnail.
 */
package com.zennolor.pavc.viera.vieraremote2.activity.swipeshare;

import com.zennolor.pavc.viera.vieraremote2.R;

class NoImageSetTask implements Runnable {
	final ThumbnailLoadTask task;

	NoImageSetTask(final ThumbnailLoadTask task) {
		this.task = task;
	}

	@Override
	public void run() {
		task.fragment.dismissInfoDialog();
		task.fragment.imageView.setImageResource(R.drawable.dmc_noimage);
	}
}
