/*
 * Builds an AlertDialog from its argument bundle: message, title, optional buttons, optional
 * custom title layout and optional contents layout. onCreateDialog resolves a FragmentCallback,
 * preferring the target fragment, then the activity, then a DialogCallbackAdapter. The callback
 * receives the inflated contents view before the dialog is built and is told when the dialog is
 * cancelled; button clicks go to one DialogClickListener.
 */
package com.zennolor.pavc.viera.vieraremote2.activity.smartcalibration14;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

/**
 * A generic DialogFragment configured from its arguments.
 */
public final class CustomDialog extends DialogFragment {
    static final String TAG =  CustomDialog.class.getSimpleName();
    /**
     * Resolved in onCreateDialog when not already set; onCancel relies on that having happened.
     */
    FragmentCallback callback;
    private View contentView;

    @Override
    public void onCancel(DialogInterface dialog) {
        // Cancelling notifies the callback.
        callback.onDialogDismiss(getTargetFragment(), dialog, getTag());
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder alertDialogBuilder;
        LayoutInflater inflater = getActivity().getLayoutInflater();

        // A callback assigned before the dialog is created is kept as is.
        if (callback == null) {
            if (getTargetFragment() != null && getTargetFragment() instanceof FragmentCallback) {
                callback = (FragmentCallback)getTargetFragment();
            } else if (getActivity() instanceof FragmentCallback) {
                callback = (FragmentCallback) getActivity();
            } else {
                callback = new DialogCallbackAdapter(this);
            }
        }

        // Shared listener for the positive and negative buttons.
        DialogClickListener listener = new DialogClickListener(this);

        alertDialogBuilder = new AlertDialog.Builder(getActivity());

        // Arguments must be set before the dialog is shown; a missing string key gives null, e.g.
        // no message text.
        Bundle args = getArguments();

        alertDialogBuilder.setMessage(args.getString("message"));

        // Positive and negative buttons are optional.
        if (args.containsKey("positive_text")) {
            alertDialogBuilder.setPositiveButton(args.getString("positive_text"), listener);
        }
        if (args.containsKey("negative_text")) {
            alertDialogBuilder.setNegativeButton(args.getString("negative_text"), listener);
        }

        // A layout for a custom title is optional.
        if (args.containsKey("title_layout")) {
            // Inflated with no parent because the builder, not a view group, places the title.
            View view = inflater.inflate(args.getInt("title_layout"), null);
            if (args.containsKey("title_text_id")) {
                // title_text_id must name a TextView inside the inflated title layout.
                TextView title = (TextView)view.findViewById(args.getInt("title_text_id"));
                title.setText(args.getString("title"));
            }
            alertDialogBuilder.setCustomTitle(view);
        } else {
            alertDialogBuilder.setTitle(args.getString("title"));
        }

        // The contents layout is optional; the callback can fill in the inflated view.
        if (args.containsKey("contents_layout")) {
            contentView = inflater.inflate(args.getInt("contents_layout"), null);
            // The callback can fill the contents view before it is attached and shown.
            callback.onDialogView(getTargetFragment(), contentView, getTag());
            alertDialogBuilder.setView(contentView);
        }

        return alertDialogBuilder.create();
    }
}
