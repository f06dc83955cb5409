/*
 * Fills a RemotePlayItem list row from the cursor's current row. The row is restored into a fresh
 * DmpContentsData item, then the fragment binds the view and sets the title and the date/detail
 * text.
 */
package com.zennolor.pavc.viera.vieraremote2.activity;

import android.database.Cursor;
import android.support.v4.widget.SimpleCursorAdapter;
import android.view.View;
import android.widget.TextView;

import com.zennolor.pavc.viera.service.data.DmpContentsData;
import com.zennolor.pavc.viera.vieraremote2.R;
import com.zennolor.pavc.viera.vieraremote2.common.ContentsType;

class ContentCursorBinder implements SimpleCursorAdapter.ViewBinder {
    final ContentListFragment fragment;

    ContentCursorBinder(ContentListFragment contentlistfragment) {
        fragment = contentlistfragment;
    }

    @Override
    public boolean setViewValue(View view, Cursor cursor, int i) {
        DmpContentsData dmpcontentsdata = new DmpContentsData(
                ContentsType.CONTENTS_TYPE_ITEM);
        dmpcontentsdata.restore(fragment.contentResolver, cursor);
        boolean flag = true;
        // Only column index 0 is bound here. Returning false for any other column lets
        // SimpleCursorAdapter apply its default binding.
        switch (i) {
        case 0:
            RemotePlayItem remoteplayitem = (RemotePlayItem) view;
            fragment.bindListItem(view, dmpcontentsdata, remoteplayitem);
            ((TextView) remoteplayitem.findViewById(R.id.media_title))
                    .setText(cursor.getString(5));
            TextView textview = (TextView) remoteplayitem
                    .findViewById(R.id.media_date);
            // The long at column 6 goes through formatDate, and buildDetailText combines the
            // result with the restored item.
            long l = cursor.getLong(6);
            textview.setText(fragment.buildDetailText(dmpcontentsdata,
                    fragment.formatDate(l)));
            break;
        default:
            flag = false;
        }
        return flag;
    }
}
