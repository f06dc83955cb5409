/*
 * Builds a yes/no dialog from the sc_need_to_save_dialog layout and passes the choice to a
 * SaveConfirmListener: yes calls onConfirm and no calls onCancel. A tap outside the dialog does
 * not close it, so the user has to press a button.
 */
package com.zennolor.pavc.viera.vieraremote2.activity.smartcalibration;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;

import com.zennolor.pavc.viera.vieraremote2.R;

public class SaveConfirmDialog implements DialogInterface.OnClickListener {
    static final String TAG = SaveConfirmDialog.class.getSimpleName();

    private AlertDialog dialog;
    private SaveConfirmListener listener;

    public AlertDialog createDialog(final Activity activity) {
        final LayoutInflater inflater = activity.getLayoutInflater();
        final AlertDialog.Builder builder = new AlertDialog.Builder(activity);

        final View view = inflater.inflate(R.layout.sc_need_to_save_dialog, null);
        builder.setView(view);

        builder.setNegativeButton(R.string.sc_no, this);
        builder.setPositiveButton(R.string.sc_yes, this);

        dialog = builder.create();
        dialog.setCanceledOnTouchOutside(false);

        return dialog;
    }

    public void setListener(SaveConfirmListener listener) {
        this.listener = listener;
    }

    /**
     * Any other button code is ignored, and with no listener set a press only closes the dialog,
     * since AlertDialog buttons dismiss it themselves.
     */
    public void onClick(final DialogInterface dialog, final int which) {
        if (listener != null) {
            if (which == DialogInterface.BUTTON_POSITIVE) {
                listener.onConfirm();
            } else if (which == DialogInterface.BUTTON_NEGATIVE) {
                listener.onCancel();
            }
        }
    }
}
