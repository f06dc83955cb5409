/*
 * Builds an AlertDialog from the strings and resource ids in its arguments, and reports
 * cancellation and content inflation to a DialogCallback. The callback is chosen once in
 * onCreateDialog: the target fragment if it implements DialogCallback, else the hosting activity,
 * else an EmptyDialogCallback. Both buttons share one DialogButtonListener.
 */
package com.zennolor.pavc.viera.vieraremote2.activity.smartcalibration;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

public final class CustomDialog extends DialogFragment {

    static final String logTag = CustomDialog.class.getSimpleName();
    /**
     * Chosen in onCreateDialog only while still null; onCancel calls it.
     */
    DialogCallback callback;

    private View contentView;

    @Override
    public void onCancel(DialogInterface dialog) {
        // The target fragment and tag go with the event so the callback can tell which dialog was
        // cancelled.
        callback.onDialogDismiss(getTargetFragment(), dialog, getTag());
    }
    
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        LayoutInflater inflater = getActivity().getLayoutInflater(); 
        
        if (callback == null) {
            if (getTargetFragment() != null && getTargetFragment() instanceof DialogCallback) {
                callback = (DialogCallback)getTargetFragment();
            } else if (getActivity() instanceof DialogCallback) {
                callback = (DialogCallback)getActivity();
            } else {
                callback = new EmptyDialogCallback(this);
            }
        }

        DialogButtonListener listener = new DialogButtonListener(this);


        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        // Arguments must be set; message and title are always read, while the button texts,
        // layouts and title text id are used only when present.
        Bundle args = getArguments();

        builder.setMessage(args.getString("message"));

        if (args.containsKey("positive_text")) {
            builder.setPositiveButton(args.getString("positive_text"), listener);
        }

        if (args.containsKey("negative_text")) {
            builder.setNegativeButton(args.getString("negative_text"), listener);
        }

        // With title_layout a custom title view is inflated, and title is put into it only if
        // title_text_id names its TextView; otherwise title is set as plain text.
        if (args.containsKey("title_layout")) {
            View titleView = inflater.inflate(args.getInt("title_layout"), null);
            if (args.containsKey("title_text_id")) {
                TextView tv = (TextView)titleView.findViewById(args.getInt("title_text_id"));
                tv.setText(args.getString("title"));
            }

            builder.setCustomTitle(titleView);
        } else {
            builder.setTitle(args.getString("title"));
        }

        if (args.containsKey("contents_layout")) {
            /* inflate dialog content view */
            contentView = inflater.inflate(args.getInt("contents_layout"), null);
            // The callback gets the inflated content view before it is attached to the dialog, so
            // it can fill in or wire up the view.
            callback.onViewClick(getTargetFragment(),
                    contentView, getTag());
            builder.setView(contentView);
        }
        
        AlertDialog dialog = builder.create();
        return dialog;
    }
}
