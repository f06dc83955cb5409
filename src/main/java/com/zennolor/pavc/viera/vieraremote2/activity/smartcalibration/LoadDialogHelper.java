/*
 * Builds and runs the load dialog: a list of saved setting file names from
 * CalibrationFileStore.listSettingFiles, a custom title with a toggle button, and a cancel button.
 * Tapping a row passes its LoadFileItem to the LoadSelectionListener and closes the dialog. The
 * title button switches the adapter into check mode, and pressing it again passes each checked
 * name to onNameSelected and rebuilds the list. createDialog must run before either handler, since
 * it sets the activity, adapter, button and dialog they use.
 */
package com.zennolor.pavc.viera.vieraremote2.activity.smartcalibration;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.zennolor.pavc.viera.vieraremote2.R;

import java.util.ArrayList;
import java.util.List;

public class LoadDialogHelper implements View.OnClickListener, AdapterView.OnItemClickListener {
    static final String TAG = LoadDialogHelper.class.getSimpleName();
    private ListView listView;
    private Activity activity;

    private ImageButton rightButton;

    private LoadListAdapter adapter;

    private LoadSelectionListener listener;

    AlertDialog dialog;

    /**
     * Makes a new, unchecked LoadFileItem for each name, in the order the store returns them; an
     * empty store gives an empty list.
     */
    private ArrayList buildItems() {
        final ArrayList items = new ArrayList();
        final List<String> fileList = (List<String>) CalibrationFileStore.listSettingFiles(activity);

        for (String name : fileList) {
            final LoadFileItem item = new LoadFileItem();
            item.setFileName(name);
            items.add(item);
        }

        return items;
    }

    /**
     * Every item is replaced, so no checked flag carries over to the rebuilt list; before
     * createDialog the adapter is null and nothing happens.
     */
    private void refreshList() {
        if (adapter != null) {
            adapter.clear();
            adapter.addAll(buildItems());
        }
    }

    public AlertDialog createDialog(final Activity activity) {
        this.activity = activity;
        final LayoutInflater inflater = activity.getLayoutInflater();

        final AlertDialog.Builder builder = new AlertDialog.Builder(this.activity);

        final View view = inflater.inflate(R.layout.sc_load_dialog, null);

        listView = (ListView) view.findViewById(R.id.sc_load_list_view);

        listView.setOnItemClickListener(this);

        adapter = new LoadListAdapter(activity, buildItems());
        listView.setAdapter(adapter);

        builder.setView(view);

        final View titleView = inflater.inflate(R.layout.sc_load_dialog_title, null);
        final TextView titleText = (TextView) titleView.findViewById(R.id.sc_load_title_text);

        rightButton = (ImageButton) titleView.findViewById(R.id.sc_load_right_button);

        rightButton.setOnClickListener(this);

        titleText.setText(R.string.sc_load);

        builder.setCustomTitle(titleView);
        builder.setNegativeButton(R.string.cancel, new DismissListener(this));

        dialog = builder.create();

        return dialog;
    }

    public void setListener(LoadSelectionListener listener) {
        this.listener = listener;
    }

    public void onClick(final View view) {
        if (view == rightButton) {
            // Toggles between normal mode and check mode; leaving check mode hands over the checked files.
            final boolean editMode = !adapter.isCheckMode();
            if (editMode) {
                rightButton.setBackgroundResource(R.drawable.btn_common_ok);
            } else {
                // Names come in list order; with a null listener they are gathered but never
                // delivered.
                final ArrayList<String> checkedFiles = adapter.getCheckedFileNames();
                for (String item : checkedFiles) {
                    if (listener != null) {
                        listener.onNameSelected(item);
                    }
                }
                // Re-reads the store only after every callback has run, then the button goes back
                // to its normal background.
                refreshList();
                rightButton.setBackgroundResource(R.drawable.sc_btn_common_delete);
            }

            adapter.setCheckMode(editMode);
            // Redraws so that each row shows or hides its checkbox for the new mode.
            adapter.notifyDataSetChanged();
        }
    }

    public void onItemClick(final AdapterView parent, final View view, final int position,
            final long id) {
        if (listener != null) {
            final LoadFileItem item = (LoadFileItem) parent.getItemAtPosition(position);
            listener.onItemSelected(item);
        }

        // The dialog closes on any row tap, even when no listener is set.
        dialog.dismiss();

    }
}
