package com.zennolor.pavc.viera.vieraremote2.common;

/**
 * Called when the user answers a dialog, for example the button of an {@link ErrorDialog}.
 */
public interface ActionCallback {
	public void onAction();
}
