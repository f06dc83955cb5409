/*
 * Handles a tap on a content type row. It highlights the tapped cell, then either stores that
 * position and share flag as the activity's new selection or, if they match the current selection,
 * only reloads the content.
 */
package com.zennolor.pavc.viera.vieraremote2.activity;

import android.graphics.Rect;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zennolor.pavc.viera.vieraremote2.R;

class ContentTypeClickListener implements AdapterView.OnItemClickListener {

    final ContentMenuFragment fragment;

    ContentTypeClickListener(final ContentMenuFragment parent) {
        this.fragment = parent;
    }

    public void onItemClick(final AdapterView<?> parent, final View arg1, final int pos, final long arg3) {
        final RelativeLayout cell = (RelativeLayout) arg1.findViewById(R.id.content_type_cell);
        final TextView title = (TextView) arg1.findViewById(R.id.text_content_type_name);

        final ContentTypeItem item = (ContentTypeItem) this.fragment.items.get(pos);
        final Rect hitRect = new Rect();
        final ImageView view = (ImageView) arg1.findViewById(R.id.image_content_type_icon);
        // The icon's hit rect gives its left edge, which is then compared with the fragment's
        // touchX.
        view.getHitRect(hitRect);

        fragment.highlightLayout(cell);
        // Only highlighted items tapped to the right of the icon's left edge set the share flag.
        // For example, an icon left edge of 300 with touchX 320 gives true, and with touchX 250
        // gives false.
        final boolean findShareContents =
                item.isHighlighted()
                        && hitRect.left < fragment.touchX;
        // A new selection is stored and loaded; the same selection is only loaded again.
        if (!this.fragment.activity.matchesSelection(pos, findShareContents)) {
            this.fragment.activity.setSelectedContent(pos, findShareContents);
        } else {
            this.fragment.activity.refreshContent();
        }
    }
}
