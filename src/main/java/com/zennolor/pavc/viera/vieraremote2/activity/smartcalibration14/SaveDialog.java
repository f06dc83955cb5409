/*
 * Builds a dialog whose text field is prefilled with a default file name. When the save button is
 * pressed, the field's current text goes to the OnSaveListener given through setListener.
 * createDialog must run before any click, since onClick reads the field that it creates.
 */
package com.zennolor.pavc.viera.vieraremote2.activity.smartcalibration14;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.zennolor.pavc.viera.vieraremote2.R;

public class SaveDialog implements DialogInterface.OnClickListener {
    static final String TAG = SaveDialog.class.getSimpleName();

    private AlertDialog    dialog;
    /**
     * Assigned only in createDialog, and onClick reads it later to get the typed name.
     */
    private EditText       fileNameInput;
    private OnSaveListener listener;

    public AlertDialog createDialog(Activity activity, String defaultFileName) {
        LayoutInflater inflater = activity.getLayoutInflater();
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        View view = inflater.inflate(R.layout.sc_save_dialog, null);
        fileNameInput = (EditText) view.findViewById(R.id.save_dialog_file_name);
        // The user may edit or clear this text, so onSave can receive an empty string.
        fileNameInput.setText(defaultFileName);
        builder.setView(view);
        // The view variable is reused for the title layout after the content view was given to the
        // builder.
        view = inflater.inflate(R.layout.sc_save_dialog_title, null);
        ((TextView) view.findViewById(R.id.sc_save_dialog_title)).setText(R.string.sc_save);
        builder.setCustomTitle(view);
        builder.setNegativeButton(R.string.cancel, null);
        builder.setPositiveButton(R.string.sc_save, this);
        dialog = builder.create();
        return dialog;
    }

    public void setListener(OnSaveListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The listener is read at click time, so it can be set before or after createDialog; with
        // none set, the save click does nothing.
        if (listener == null)
            return;
        switch (which) {
            case DialogInterface.BUTTON_POSITIVE:
                // The text is read at click time, so the listener gets what the user typed, not
                // defaultFileName.
                listener.onSave(fileNameInput.getText().toString());
                break;
        }
    }
}
