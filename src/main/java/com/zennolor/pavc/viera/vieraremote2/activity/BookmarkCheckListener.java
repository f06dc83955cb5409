/*
 * Copies a row checkbox's state into the enabled flag of the adapter item at the position captured
 * when that row was bound.
 */
package com.zennolor.pavc.viera.vieraremote2.activity;

import android.widget.CompoundButton;

import com.zennolor.pavc.viera.vieraremote2.common.NamedValue;

class BookmarkCheckListener implements CompoundButton.OnCheckedChangeListener {
    final BookmarkAdapter adapter;

    final int position;

    BookmarkCheckListener(BookmarkAdapter bookmarkadapter, int i) {
        adapter = bookmarkadapter;
        position = i;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundbutton, boolean flag) {
        // The position must still index the list, or get throws.
        if (adapter.items != null) {
            NamedValue namedvalue = (NamedValue) adapter.items.get(position);
            namedvalue.setEnabled(flag);
        }
    }
}
