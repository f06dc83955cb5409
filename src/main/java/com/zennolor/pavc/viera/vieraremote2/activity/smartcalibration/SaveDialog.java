/*
 * Builds a save dialog whose file name field is pre-filled with a default, and passes the entered
 * text to a SaveListener when the Save button is pressed. createDialog must run before any press,
 * because it creates the fileNameInput that onClick reads. The listener can be set at any time
 * before the press.
 */
package com.zennolor.pavc.viera.vieraremote2.activity.smartcalibration;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.zennolor.pavc.viera.vieraremote2.R;

/**
 * Dialog to ask confirmation and name to save profile.
 *
 */
public class SaveDialog implements DialogInterface.OnClickListener {

    final static String TAG = SaveDialog.class.getSimpleName();

    private AlertDialog dialog;
    private SaveListener listener;

    /**
     * Set by createDialog. onClick reads its text at the moment of the press, so edits made while
     * the dialog is open are included.
     */
    private EditText fileNameInput;

    public SaveDialog() {
    }

    public AlertDialog createDialog(Activity activity, String defaultValue) {

        LayoutInflater layoutInflater = activity.getLayoutInflater();
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);

        // set view for dialog
        View dialogView = layoutInflater.inflate(R.layout.sc_save_dialog, null);
        // The field belongs to the inflated content view, so it is looked up there before the view
        // is handed to the builder.
        fileNameInput = (EditText) dialogView.findViewById(R.id.save_dialog_file_name);

        // set initial value
        fileNameInput.setText(defaultValue);

        // set view for dialog
        builder.setView(dialogView);

        // set title
        View titleView = layoutInflater.inflate(R.layout.sc_save_dialog_title, null);
        TextView titleTextView = (TextView) titleView.findViewById(R.id.sc_save_dialog_title);
        titleTextView.setText(R.string.sc_save);

        // set dialog
        builder.setCustomTitle(titleView);
        // Cancel has no listener and only closes the dialog.
        builder.setNegativeButton(R.string.cancel, null);
        builder.setPositiveButton(R.string.sc_save, this);
        dialog = builder.create();

        return dialog;
    }

    public void setListener(SaveListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

        if (listener != null && which == DialogInterface.BUTTON_POSITIVE) {
            // The text is passed as typed, which is an empty string if the user cleared the field.
            listener.onSave(fileNameInput.getText().toString());
        }
    }
}
