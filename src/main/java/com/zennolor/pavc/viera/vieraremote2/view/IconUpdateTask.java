/*
 * Runnable that shows a ThumbnailItem on the icon view's button, using its bitmap when one is set
 * and otherwise the resource id from getPosition; other ThumbnailResult types are ignored.
 */
package com.zennolor.pavc.viera.vieraremote2.view;

import com.zennolor.pavc.viera.vieraremote2.common.ThumbnailItem;
import com.zennolor.pavc.viera.vieraremote2.common.ThumbnailResult;

class IconUpdateTask implements Runnable {

	final SwipeShareIconView iconView;
	
	final ThumbnailResult shareItem;
	
	IconUpdateTask(SwipeShareIconView iconView, ThumbnailResult shareItem) {
		this.iconView = iconView;
		this.shareItem = shareItem;
	}
	
	@Override
	public void run() {
		if (shareItem instanceof ThumbnailItem) {
			ThumbnailItem i = (ThumbnailItem) shareItem;
			if (i.getThumbnail() != null) {
				iconView.iconButton.setImageBitmap(i.getThumbnail());
			} else {
				iconView.iconButton.setImageResource(i.getPosition());
			}
		}
	}
}
