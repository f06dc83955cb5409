/*
 * An error dialog for when no device is found. It must be hosted by DeviceSelectActivityInternal,
 * whose service listener it removes and whose DLNA service it unbinds while the dialog is being
 * built.
 */
package com.zennolor.pavc.viera.vieraremote2.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;

import com.zennolor.pavc.viera.vieraremote2.R;

public class ErrorDialogFragment extends DialogFragment {

    DeviceSelectActivityInternal activity;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Use the Builder class for convenient dialog construction
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        activity = (DeviceSelectActivityInternal) getActivity();
        builder.setMessage(R.string.device_select_not_found);
        builder.setCancelable(true);
        builder.setPositiveButton(R.string.sc_ok,
                new ErrorDialogClickListener(this));

        // Runs on each dialog creation, so the host stops receiving service callbacks as soon as
        // the error appears.
        activity.service.removeListener(activity.listener);
        activity.service.unbindDlnaService(true);

        // Create the AlertDialog object and return it
        return builder.create();
    }
}
