/*
 * Callback told which ContentSource the mode has switched to.
 */
package com.zennolor.pavc.viera.vieraremote2.view;

import com.zennolor.pavc.viera.vieraremote2.activity.ContentSource;

public interface OnModeChangedListener {

	public void onModeChanged(ContentSource to);
}
