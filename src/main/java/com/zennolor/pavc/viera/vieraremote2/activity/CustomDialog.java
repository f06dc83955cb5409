package com.zennolor.pavc.viera.vieraremote2.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

/**
 * Generic alert built from arguments: "message", optional button texts, an optional title layout
 * and optional contents layout.
 */
public final class CustomDialog extends DialogFragment {
    static final String TAG = CustomDialog.class.getSimpleName();
    private View contentView;
    DialogCallback callback;

    /**
     * Relies on onCreateDialog having already set callback.
     */
    @Override
    public void onCancel(DialogInterface dialog) {
        // Notify callback of cancellation.
        callback.onDialogDismissed(getTargetFragment(), dialog, getTag());
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Pre-cache the layout inflater.
        LayoutInflater inflater = getActivity().getLayoutInflater();

        // Initialise callback object to extract dialog view and notify user of
        // events. First look for target fragment and then for owner activity.
        if (null == callback) {
            if ((null != getTargetFragment())
                    && (getTargetFragment() instanceof DialogCallback)) {
                callback = (DialogCallback) getTargetFragment();
            } else if (getActivity() instanceof DialogCallback) {
                callback = (DialogCallback) getActivity();
            } else {
                callback = new DialogCallbackAdapter(this);
            }
        }

        // Create a click listener to process user button clicks.
        DialogButtonListener clickListener = new DialogButtonListener(this);

        // Create a builder to create the dialog.
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        // Get the fragment's arguments.
        Bundle args = getArguments();

        // Set the message.
        builder.setMessage(args.getString("message"));

        // Create buttons.
        if (args.containsKey("positive_text")) {
            builder.setPositiveButton(
                    args.getString("positive_text"), clickListener);
        }
        if (args.containsKey("negative_text")) {
            builder.setNegativeButton(
                    args.getString("negative_text"), clickListener);
        }

        // Create title.
        if (args.containsKey("title_layout")) {
            View title = inflater.inflate(
                    args.getInt("title_layout"), null);
            // "title_text_id" is read only together with "title_layout"; without it the custom
            // title shows the layout as inflated.
            if (args.containsKey("title_text_id")) {
                TextView text = (TextView) title.findViewById(args.getInt("title_text_id"));
                text.setText(args.getString("title"));
            }
            builder.setCustomTitle(title);
        } else {
            builder.setTitle(args.getString("title"));
        }

        // Inflate the optional contents layout.
        if (args.containsKey("contents_layout")) {
            contentView = inflater.inflate(
                    args.getInt("contents_layout"), null);
            // Notify user so they can set field values.
            callback.onViewClicked(getTargetFragment(), contentView, getTag());
            builder.setView(contentView);
        }

        return builder.create();
    }
}
