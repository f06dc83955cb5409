/*
 * Grid-cell form of SwipeShareItem: it always hides the title, shows a checkbox only in
 * multi-select mode, and applies thumbnails handed back when a task finishes.
 */
package com.zennolor.pavc.viera.vieraremote2.activity.swipeshare;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;

import com.zennolor.pavc.viera.service.data.ContentsData;
import com.zennolor.pavc.viera.vieraremote2.activity.SelectionMode;
import com.zennolor.pavc.viera.vieraremote2.common.ThumbnailResult;

public class SwipeShareGridItem extends SwipeShareItem {
	/**
	 * Created along with the view, so it posts to the looper of the thread that built this item.
	 */
	private Handler	uiHandler = new Handler();

	public SwipeShareGridItem(Context context) {
		super(context);
	}

	public SwipeShareGridItem(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SwipeShareGridItem(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public void bind(ContentsData contentData, SelectionMode selectionMode) {
		// Grid cells never show the title, whatever the mode.
		title.setVisibility(View.GONE);

		switch (selectionMode) {
		case SINGLE_SELECT_MODE:
			// INVISIBLE rather than GONE keeps the checkbox's space, so the cell layout is the
			// same in both modes.
			checkBox.setVisibility(View.INVISIBLE);
			break;
		case MULTI_SELECT_MODE:
			checkBox.setChecked(contentData.isCheckSelect());
			checkBox.setVisibility(View.VISIBLE);
			break;
		// Any other mode leaves the checkbox as it was.
		default:
		}
	}

	@Override
	public void onTaskDone(ThumbnailResult result) {
		// The thumbnail is applied by a runnable posted to uiHandler rather than inside this
		// callback.
		uiHandler.post(new GridThumbnailUpdater(this, result));
	}

	@Override
    public void onFinishInflate()
	{
		super.onFinishInflate();
	}

	@Override
	public void setThumbnail(Bitmap thumb) {
		// Sets the bitmap straight on the image view, so callers must be on the UI thread.
		thumbnail.setImageBitmap(thumb);
	}
}
