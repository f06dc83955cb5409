/*
 * Inflated remote-control view whose layout and button-name array are both looked up through
 * DestinationManager. setRemoteControlButtonClickListener resolves each name to an ImageButton and
 * attaches the one shared click listener to it.
 */
package com.zennolor.pavc.viera.vieraremote2.view;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.ImageButton;

import com.zennolor.pavc.viera.log.Log2;
import com.zennolor.pavc.viera.vieraremote2.DestinationManager;

public class FunctionMenu1View extends InflatedLayoutView {

    /** Activity. */
    private Activity activity;
    /** ButtonIds. */
    private int[] buttonIds;

    /**
     * Constructor.
     * 
     * @param context
     *            context
     */
    public FunctionMenu1View(final Context context) {
        super(context, DestinationManager.getInstance().getLayoutResId(5));

        // The context must be an Activity, or this cast throws ClassCastException. The activity's
        // package name is later used to resolve button IDs.
        activity = (Activity) context;

    }

    @Override
    public void setRemoteControlButtonClickListener(final View.OnClickListener listener) {
        String[] buttonStrings = getResources().getStringArray(
                DestinationManager.getInstance().getArrayResId(2));
        // buttonIds has one slot per name, filled in array order. Skipped names still keep their
        // resolved ID, which is 0 for an unknown name.
        this.buttonIds = new int[buttonStrings.length];

        // getIdentifier returns 0 for a name with no matching id resource. findViewById then finds
        // nothing, so that name is logged and skipped while the rest are still wired.
        for (int i = 0; i < buttonStrings.length; i++) {
            // Remote Control button identifier acquisition
            this.buttonIds[i] = getResources().getIdentifier(buttonStrings[i], "id", activity.getPackageName());
            // The cast throws ClassCastException if the ID belongs to a view that is not an
            // ImageButton.
            ImageButton button = (ImageButton) inflatedView.findViewById(buttonIds[i]);
            if (button == null) {
                Log2.trace("FunctionMenu1View", "false");
                continue;
            }
            // Set OnClickListener
            button.setOnClickListener(listener);
        }
    }
}
