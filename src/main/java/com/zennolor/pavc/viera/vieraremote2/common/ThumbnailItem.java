/*
 * A thumbnail result holding a display name, a position and an optional Bitmap. The constructor
 * marks the type as THUMBNAIL and starts with an empty name, position 0 and no bitmap.
 */
package com.zennolor.pavc.viera.vieraremote2.common;

import android.graphics.Bitmap;

public class ThumbnailItem extends ThumbnailResult {
	private String name;
	private int position;
	private Bitmap thumbnail;

	public ThumbnailItem() {
		super.setType(ImageLoadType.THUMBNAIL);
		name = "";
		position = 0;
		thumbnail = null;
	}

	public String getName() {
		return name;
	}

	public void setPosition(int position) {
		this.position = position;
	}

	public void setThumbnail(Bitmap bmp){
		thumbnail = bmp;
	}

	public void setName(String name) {
		this.name = name;
	}
	
	public int getPosition(){
		return position;
	}
	
	public Bitmap getThumbnail(){
		return thumbnail;
	}
}
