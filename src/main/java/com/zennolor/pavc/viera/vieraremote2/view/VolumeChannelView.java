/*
 * Volume and channel remote-control view with a layout chosen through DestinationManager. It
 * attaches one click listener to every ImageButton named in a string array, also chosen through
 * DestinationManager.
 */
package com.zennolor.pavc.viera.vieraremote2.view;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.ImageButton;

import com.zennolor.pavc.viera.log.Log2;
import com.zennolor.pavc.viera.vieraremote2.DestinationManager;

public class VolumeChannelView extends InflatedLayoutView {

    /** Activity. */
    private Activity activity;

    /**
     * Constructor.
     * 
     * @param context
     *            context
     */
    public VolumeChannelView(final Context context) {
        super(context, DestinationManager.getInstance().getLayoutResId(3));

        // The cast requires an Activity context and throws ClassCastException otherwise. The
        // activity's package name scopes the ID lookups below.
        activity = (Activity) context;
    }

    @Override
    public void setRemoteControlButtonClickListener(final View.OnClickListener listener) {
        final String[] buttonStrings = getResources().getStringArray(
                DestinationManager.getInstance().getArrayResId(0));

        // Unlike the function menu views, this loop does not keep the resolved IDs. Names with no
        // matching ImageButton are traced and skipped.
        for (int i = 0; i < buttonStrings.length; i++) {
            // Remote Control button identifier acquisition
            final int id = getResources().getIdentifier(buttonStrings[i], "id", activity.getPackageName());
            final ImageButton button = (ImageButton) inflatedView.findViewById(id);
            if (button == null) {
                Log2.trace("VolumeChannelView", "false");
                continue;
            }
            // Set OnClickListener
            button.setOnClickListener(listener);
        }
    }
}
