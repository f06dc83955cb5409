/*
 * List adapter for FileItem rows that shows each name and, only in delete mode, a checkbox bound
 * to that item's checked flag. LoadDialog toggles the mode and calls notifyDataSetChanged, so the
 * rows are rebuilt with or without checkboxes. It then calls getCheckedNames to collect the names
 * to delete. Row views are recycled through a ViewHolder kept in each view's tag.
 */
package com.zennolor.pavc.viera.vieraremote2.activity.smartcalibration14;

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

class FileListAdapter extends ArrayAdapter {

    public FileListAdapter(Context context,
                           List list) {
        // The layout passed to the superclass only matters for ArrayAdapter's own getView, which
        // is overridden here and inflates the same layout itself.
        super(context, R.layout.sc_load_list_item, list);
        deleteMode = false;
        inflater = LayoutInflater.from(context);
    }

    public void setDeleteMode(boolean flag) {
        deleteMode = flag;
    }

    public boolean isDeleteMode() {
        return deleteMode;
    }

    public ArrayList getCheckedNames() {
        ArrayList arraylist = new ArrayList();
        // Names come back in list order; nothing in this adapter clears the checked flags when
        // delete mode is turned off.
        for (int i = 0; i < getCount(); i++) {
            if (((FileItem) getItem(i)).isChecked()) {
                arraylist.add(((FileItem) getItem(i)).getFileName());
            }
        }

        return arraylist;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewgroup) {
        FileItem fileitem = (FileItem) getItem(i);
        ViewHolder viewholder;
        if (view == null) {
            view = inflater.inflate(R.layout.sc_load_list_item, null);
            viewholder = new ViewHolder();
            viewholder.nameText = (TextView) view.findViewById(R.id.load_file_name);
            viewholder.checkBox = (CheckBox) view.findViewById(R.id.load_file_del_check);
            view.setTag(viewholder);
        } else {
            viewholder = (ViewHolder) view.getTag();
        }
        viewholder.nameText.setText(fileitem.getFileName());
        if (deleteMode) {
            // 0 and 4 are View.VISIBLE and View.INVISIBLE; INVISIBLE keeps the checkbox's space,
            // so the name does not shift between modes.
            viewholder.checkBox.setVisibility(0);
            // A recycled row still carries the previous item's listener
            viewholder.checkBox.setOnCheckedChangeListener(null);
            viewholder.checkBox.setChecked(fileitem.isChecked());
            viewholder.checkBox.setOnCheckedChangeListener(new CheckChangeListener(this, fileitem));
        } else {
            viewholder.checkBox.setVisibility(4);
        }
        return view;
    }

    static final String TAG = FileListAdapter.class
            .getSimpleName();
    private LayoutInflater inflater;
    private boolean deleteMode;
}
