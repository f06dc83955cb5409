/*
 * A list-row layout that is tied to a single content URI and shows that content's thumbnail in its
 * thumb_icon image view. A row is free while its URI is null. tryAssignUri claims a free row for a
 * content item, and setUri sets or clears the URI directly.
 */
package com.zennolor.pavc.viera.vieraremote2.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.zennolor.pavc.viera.service.data.DmpContentsData;
import com.zennolor.pavc.viera.vieraremote2.R;

public class RemotePlayItem extends RelativeLayout {
	private ThumbnailCache contentHelper = ThumbnailCache.getInstance();
	private ImageView thumbIcon;
	private String uri = null;
	private Handler handler;

	public RemotePlayItem(Context context) {
		super(context);
		handler = new Handler();
	}

	public RemotePlayItem(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		handler = new Handler();
	}

	public RemotePlayItem(Context context, AttributeSet attrs) {
		super(context, attrs);
		handler = new Handler();
	}

	/**
	 * Stores the content's URI and returns true only when no URI is set yet. Otherwise the row
	 * keeps its current URI and returns false, until setUri(null) frees it again.
	 */
	public boolean tryAssignUri(DmpContentsData contentsData) {
		boolean isItemRequired = false;
		
		if (uri != null) {
			isItemRequired = false;
		} else {
			uri = contentsData.getContentUri();
			isItemRequired = true;
		}
		
		return isItemRequired;
	}
	
	public String getUri() {
		return uri;
	}

	public void onFinishInflate() {
		super.onFinishInflate();
		// setThumbnail depends on this lookup, so it must only be called after inflation has
		// finished.
		thumbIcon = (ImageView) findViewById(R.id.thumb_icon);
	}

	public void setThumbnail(Bitmap bmp) {
		thumbIcon.setImageBitmap(bmp);
	}

	public void setUri(String uri) {
		this.uri = uri;
	}
}
