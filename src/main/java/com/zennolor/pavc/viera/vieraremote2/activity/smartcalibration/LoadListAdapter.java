/*
 * Shows LoadFileItem rows, each a file name plus a checkbox that is visible only in check mode.
 * The caller sets the mode flag and then redraws with notifyDataSetChanged. Checkbox changes are
 * written back into the items, and getCheckedFileNames reads them out as names in list order.
 */
package com.zennolor.pavc.viera.vieraremote2.activity.smartcalibration;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.zennolor.pavc.viera.vieraremote2.R;

import java.util.ArrayList;
import java.util.List;

class LoadListAdapter extends ArrayAdapter {
    static final String TAG = LoadListAdapter.class.getSimpleName();

    private LayoutInflater inflater;

    private boolean checkMode = false;

    public LoadListAdapter(Context context, List items) {
        super(context, R.layout.sc_load_list_item, items);
        inflater = LayoutInflater.from(context);
    }

    public void setCheckMode(final boolean checkMode) {
        this.checkMode = checkMode;
    }

    public boolean isCheckMode() {
        return this.checkMode;
    }

    /**
     * Returns an empty list when nothing is checked; because the flag lives on the item, it still
     * counts after check mode ends.
     */
    public ArrayList getCheckedFileNames() {
        final ArrayList checkedFiles = new ArrayList();
        for (int i = 0; i < this.getCount(); i++) {
            if (((LoadFileItem) this.getItem(i)).isChecked()) {
                checkedFiles.add(((LoadFileItem) this.getItem(i)).getFileName());
            }
        }
        return checkedFiles;
    }

    public View getView(int position, View view, final ViewGroup parent) {
        final LoadFileItem item = (LoadFileItem) this.getItem(position);

        ListItemViewHolder holder;

        // With no recycled row, inflate one and keep its views in a holder stored in the row's
        // tag.
        if (view == null) {
            view = inflater.inflate(R.layout.sc_load_list_item, null);
            holder = new ListItemViewHolder();
            holder.fileName = (TextView) view.findViewById(R.id.load_file_name);
            holder.deleteCheck = (CheckBox) view.findViewById(R.id.load_file_del_check);
            view.setTag(holder);
        } else {
            holder = (ListItemViewHolder) view.getTag();
        }

        holder.fileName.setText(item.getFileName());
        if (checkMode) {
            holder.deleteCheck.setVisibility(View.VISIBLE);
            // Detached first, because on a recycled row setChecked would otherwise fire the
            // listener of the previous item and overwrite its flag.
            holder.deleteCheck.setOnCheckedChangeListener(null);
            holder.deleteCheck.setChecked(item.isChecked());
            holder.deleteCheck.setOnCheckedChangeListener(new CheckChangeListener(this, item));
        } else {
            // INVISIBLE rather than GONE keeps the row layout the same in both modes.
            holder.deleteCheck.setVisibility(View.INVISIBLE);
        }

        return view;
    }

}
