/*
 * Remote button panel whose layout and list of button id names come from DestinationManager.
 * Setting the click listener turns each name in the string array into a view id in the app's
 * package, then attaches the listener to the matching ImageButton in the inflated layout. A name
 * with no matching view is only traced in the log.
 */
package com.zennolor.pavc.viera.vieraremote2.view;

import android.app.Activity;
import android.content.Context;
import android.widget.ImageButton;

import com.zennolor.pavc.viera.log.Log2;
import com.zennolor.pavc.viera.vieraremote2.DestinationManager;

public class RemoteControlButtonsView extends InflatedLayoutView {
    private int[] buttonIds;
    private Activity activity;

    public RemoteControlButtonsView(Context context) {
        super(context, DestinationManager.getInstance().getLayoutResId(7));

        // The context must be an Activity, or this cast throws; its package name is used for the
        // id lookup.
        activity = (Activity) context;
    }

    @Override
    public void setRemoteControlButtonClickListener(OnClickListener onClickListener) {

        String[] idStringArr = getResources().getStringArray(DestinationManager.getInstance().getArrayResId(4));
        buttonIds = new int[idStringArr.length];

        for (int i = 0; i < idStringArr.length; i++) {
            String idString = idStringArr[i];

            // getIdentifier returns 0 when no id resource has this name.
            buttonIds[i] = getResources().getIdentifier(idString, "id", activity.getPackageName());
            ImageButton view = (ImageButton) inflatedView.findViewById(buttonIds[i]);
            if (view == null) {
                Log2.trace("MediaPlayerView", "false");
            } else {
                view.setOnClickListener(onClickListener);
            }
        }
    }
}
