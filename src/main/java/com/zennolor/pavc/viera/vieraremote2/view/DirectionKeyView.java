/*
 * Inflates a layout chosen through DestinationManager and gives one shared click listener to each
 * ImageButton whose id name appears in a string array resource. Names with no matching button in
 * the inflated view are logged and skipped.
 */
package com.zennolor.pavc.viera.vieraremote2.view;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.ImageButton;

import com.zennolor.pavc.viera.log.Log2;
import com.zennolor.pavc.viera.vieraremote2.DestinationManager;

public class DirectionKeyView extends InflatedLayoutView {
	private Activity activity;

	public DirectionKeyView(Context context) {
		super(context, DestinationManager.getInstance().getLayoutResId(4));
		activity = (Activity)context;
	}

	@Override
	public void setRemoteControlButtonClickListener(View.OnClickListener listener) {
		// Ids are resolved by name at run time with getIdentifier, so the buttons wired are set by
		// the array's contents, not by code.
		String[] buttonArray = getResources().getStringArray(DestinationManager.getInstance().getArrayResId(1));
		for (int i = 0; i < buttonArray.length; i ++) {
			int id = getResources().getIdentifier(buttonArray[i], "id", activity.getPackageName());
			ImageButton b = (ImageButton) inflatedView.findViewById(id);
			if (b == null)
				Log2.trace("DirectionKeyView", "false");
			else
				b.setOnClickListener(listener);
		}		
	}
}
