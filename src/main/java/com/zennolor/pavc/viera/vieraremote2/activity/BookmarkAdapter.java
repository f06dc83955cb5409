/*
 * Shows NamedValue bookmarks as rows, each with the item's name and a checkbox that mirrors the
 * item's enabled flag. The checkbox is visible only in delete mode. Each bound row gets a
 * BookmarkCheckListener that writes checkbox changes back into the same items list, so uncheckAll
 * and the rows share one set of objects.
 */
package com.zennolor.pavc.viera.vieraremote2.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.zennolor.pavc.viera.vieraremote2.R;
import com.zennolor.pavc.viera.vieraremote2.common.NamedValue;

import java.util.List;

public class BookmarkAdapter extends ArrayAdapter {
    private LayoutInflater inflater = null;

    private boolean deleteMode = false;

    @SuppressWarnings("rawtypes")
    List items = null;

    @SuppressWarnings({ "unchecked", "rawtypes" })
    public BookmarkAdapter(Context context, int listRes, List listItem) {
        super(context, listRes, listItem);
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        items = listItem;
    }

    /**
     * Clears the enabled flag on every item. Visible checkboxes show the change only when getView
     * binds their rows again.
     */
    public void uncheckAll() {
        for (int i = 0, size = items.size(); i < size; i++) {
            NamedValue item = (NamedValue) items.get(i);
            item.setEnabled(false);
        }
    }

    public void setDeleteMode(boolean flag) {
        deleteMode = flag;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        NamedValue item = (NamedValue) getItem(position);
        if (null == convertView) {
            convertView = inflater.inflate(R.layout.bookmark_list, null);
        }
        TextView label = (TextView) convertView
                .findViewById(R.id.text_bookmark_name);
        label.setText(item.getName());
        CheckBox checkBox = (CheckBox) convertView
                .findViewById(R.id.checkbox_delete_state);
        // The listener is replaced before setChecked runs. Otherwise a recycled row's old listener
        // would copy this item's state into the item at the row's former position.
        checkBox.setOnCheckedChangeListener(new BookmarkCheckListener(this,
                position));
        checkBox.setChecked(item.isEnabled());
        if (deleteMode) {
            checkBox.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the checkbox's space, so the row layout does not
            // shift when delete mode toggles.
            checkBox.setVisibility(View.INVISIBLE);
        }
        return convertView;
    }
}
