/*
 * Builds a confirmation dialog from inflated content and title layouts. A press of its positive
 * button is forwarded to the OnResetListener given through setListener. The cancel button has no
 * handler, so it only closes the dialog.
 */
package com.zennolor.pavc.viera.vieraremote2.activity.smartcalibration14;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.zennolor.pavc.viera.vieraremote2.R;

public class ResetDialog implements DialogInterface.OnClickListener {
    static final String TAG = ResetDialog.class.getSimpleName();

    private AlertDialog     dialog;
    private OnResetListener listener;

    public AlertDialog createDialog(Activity activity) {
        LayoutInflater inflater = activity.getLayoutInflater();
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        View view = inflater.inflate(R.layout.sc_reset_dialog, null);
        builder.setView(view);
        // The view variable is reused for the title layout; the content view has already been
        // handed to the builder.
        view = inflater.inflate(R.layout.sc_reset_dialog_title, null);
        ((TextView) view.findViewById(R.id.sc_reset_dialog_title)).setText(R.string.sc_reset);
        builder.setCustomTitle(view);
        builder.setNegativeButton(R.string.cancel, null);
        builder.setPositiveButton(R.string.sc_ok, this);
        dialog = builder.create();
        return dialog;
    }

    public void setListener(OnResetListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The listener is read at click time, so setListener may come before or after
        // createDialog; with none set, clicks are ignored.
        if (listener == null)
            return;
        // Only BUTTON_POSITIVE is acted on; any other button code falls through with no effect.
        switch (which) {
            case DialogInterface.BUTTON_POSITIVE:
                listener.onResetConfirmed();
                break;
        }
    }
}
