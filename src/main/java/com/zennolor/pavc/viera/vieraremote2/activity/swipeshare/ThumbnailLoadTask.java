/*
 * Loads a downscaled thumbnail from a file path and hands the result back through
 * fragment.handler: ThumbnailSetTask with the decoded bitmap, or NoImageSetTask when decoding
 * yields null. A null path posts nothing, so any info dialog stays up.
 */
package com.zennolor.pavc.viera.vieraremote2.activity.swipeshare;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;

class ThumbnailLoadTask implements Runnable {
	final PlayerFragment fragment;
	final String path;

	ThumbnailLoadTask(final PlayerFragment fragment, final String path) {
		this.fragment = fragment;
		this.path = path;
	}

	@Override
	public void run() {
		Bitmap bitmap;
		if (path != null) {
			final BitmapFactory.Options options = new BitmapFactory.Options();
			// This first pass reads only the image size into outWidth and outHeight.
			options.inJustDecodeBounds = true;
			BitmapFactory.decodeFile(path, options);

			final Point point = new Point();
			fragment.getPlayerActivity().getWindowManager().getDefaultDisplay().getSize(point);
			final int screenWidth = point.x;
			final int screenHeight = point.y;
			int widthScale = 0;
			int heightScale = 0;
			if (screenWidth != 0) {
				// Example: a 4000x3000 image on a 1080x1920 screen gives 4000/1080+1 = 4 and
				// 3000/1920+1 = 2, so the scale is 4.
				widthScale = options.outWidth / screenWidth + 1;
			}
			if (screenHeight != 0) {
				heightScale = options.outHeight / screenHeight + 1;
			}
			final int scale = Math.max(widthScale, heightScale);
			options.inJustDecodeBounds = false;
			options.inSampleSize = scale;
			bitmap = BitmapFactory.decodeFile(path, options);
			if (bitmap != null) {
				fragment.handler.post(new ThumbnailSetTask(this, bitmap));
			} else {
				fragment.handler.post(new NoImageSetTask(this));
			}
		}
	}
}
