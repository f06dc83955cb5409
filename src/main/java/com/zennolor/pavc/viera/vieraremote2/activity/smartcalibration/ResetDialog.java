/*
 * Builds a reset confirmation dialog from layout resources and passes a press of its positive
 * button on to a ResetConfirmListener. createDialog assembles the AlertDialog and keeps it.
 * setListener can be called before or after createDialog, because the listener is read only when a
 * button is pressed.
 */
package com.zennolor.pavc.viera.vieraremote2.activity.smartcalibration;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.zennolor.pavc.viera.vieraremote2.R;

/**
 * Dialog to ask confirmation for reset.
 *
 */
public class ResetDialog implements DialogInterface.OnClickListener {

    final static String TAG = ResetDialog.class.getSimpleName();

    private ResetConfirmListener listener;
    /**
     * Holds the dialog from the most recent createDialog call; a later call replaces it.
     */
    private AlertDialog dialog;

    public ResetDialog() {
    }

    public AlertDialog createDialog(Activity activity) {

        LayoutInflater layoutInflater = activity.getLayoutInflater();
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setView(layoutInflater.inflate(R.layout.sc_reset_dialog, null));

        // set title
        View titleView = layoutInflater.inflate(R.layout.sc_reset_dialog_title, null);
        TextView titleTextView = (TextView) titleView.findViewById(R.id.sc_reset_dialog_title);
        titleTextView.setText(R.string.sc_reset);

        // set dialog
        builder.setCustomTitle(titleView);
        // Cancel has no listener, so it only closes the dialog. Only the OK button reaches
        // onClick.
        builder.setNegativeButton(R.string.cancel, null);
        builder.setPositiveButton(R.string.sc_ok, this);
        dialog = builder.create();

        return dialog;
    }

    public void setListener(ResetConfirmListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

        // When no listener is set, the press is ignored.
        if (listener != null && which == DialogInterface.BUTTON_POSITIVE) {
            listener.onConfirm();
        }
    }
}
