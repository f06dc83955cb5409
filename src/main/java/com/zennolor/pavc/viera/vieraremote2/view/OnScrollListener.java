/*
 * Callback for list scrolling; ScrollStepTask passes the list, a velocity and a flag.
 */
package com.zennolor.pavc.viera.vieraremote2.view;

import android.view.View;

public interface OnScrollListener {

	public void onScroll(View v, float offset, int flag);
}
