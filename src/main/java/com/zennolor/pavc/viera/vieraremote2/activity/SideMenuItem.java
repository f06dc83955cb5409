/*
 * Plain value holder for one side menu row: its enabled flag, RemoteMode type, title, icon
 * resource, and highlighted and grayed-out state. Only the highlighted and grayedOut values can
 * change after construction, and the stored fragment reference is not read here.
 */
package com.zennolor.pavc.viera.vieraremote2.activity;

import com.zennolor.pavc.viera.vieraremote2.common.RemoteMode;

class SideMenuItem {

	final SideMenuFragment fragment;
	private boolean enabled;
	private RemoteMode type;
	private String title;
	private int iconRes;
	private boolean highlighted;
	/**
	 * Starts false and is set by SideMenuAdapter.updateGrayedOut.
	 */
	private boolean grayedOut;

	public SideMenuItem(SideMenuFragment fragment, boolean isActive, RemoteMode type, String title, int iconRes, boolean highlighted) {
		this.fragment = fragment;
		enabled = isActive;
		this.type = type;
		this.title = title;
		this.iconRes = iconRes;
		this.highlighted = highlighted;
	}

	public void setHighlighted(boolean value) {
		highlighted = value;
	}

	public boolean isEnabled() {
		return enabled;
	}

	public RemoteMode getType() {
		return type;
	}

	public void setGrayedOut(boolean grayedOut) {
		this.grayedOut = grayedOut;
	}

	public String getTitle() {
		return title;
	}

	public int getIconRes() {
		return iconRes;
	}

	public boolean isHighlighted() {
		return highlighted;
	}

	public boolean isGrayedOut() {
		return this.grayedOut;
	}

}
