/*
 * Inflates a layout chosen through DestinationManager and gives one click listener to each
 * ImageButton named in a string array resource, keeping the resolved ids in buttonIds. Missing
 * buttons are traced and skipped.
 */
package com.zennolor.pavc.viera.vieraremote2.view;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.ImageButton;

import com.zennolor.pavc.viera.log.Log2;
import com.zennolor.pavc.viera.vieraremote2.DestinationManager;

public class TenKeyView extends InflatedLayoutView {
	private Activity activity;
	private int[] buttonIds;

	public TenKeyView(Context context) {
		super(context, DestinationManager.getInstance().getLayoutResId(6));
		activity = (Activity)context;
	}
	
	@Override
	public void setRemoteControlButtonClickListener(View.OnClickListener listener) {
		String[] tenKey = getResources().getStringArray(DestinationManager.getInstance().getArrayResId(3));
		// The array is rebuilt on each call and sized to the array resource, so it holds only the
		// ids from the latest wiring. A name with no resource stores 0.
		buttonIds = new int[tenKey.length];
		for (int i = 0; i < tenKey.length; i ++) {
			buttonIds[i]= getResources().getIdentifier(tenKey[i], "id", activity.getPackageName());
			ImageButton b = (ImageButton) inflatedView.findViewById(buttonIds[i]);
			if (b == null)
				Log2.trace("TenKeyView", "false");
			else
				b.setOnClickListener(listener);
		}
	}
}
