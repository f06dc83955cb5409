/*
 * Binds ContentTypeItem rows into the content menu list, each in a recycled
 * remote_play_content_type cell that shows the item's title at a fixed pixel size and shows an
 * icon only for highlighted items. While the fragment has no selected layout, the cell at the
 * position the activity reports as the current content type is passed to the fragment's
 * highlightLayout.
 */
package com.zennolor.pavc.viera.vieraremote2.activity;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zennolor.pavc.viera.vieraremote2.R;

import java.util.ArrayList;

class ContentTypeAdapter extends ArrayAdapter {

    final ContentMenuFragment fragment;
    private ArrayList items;
    private LayoutInflater inflater;
    /**
     * Read once as a pixel dimension, so getView applies it with COMPLEX_UNIT_PX and it is not
     * scaled again.
     */
    private float cellTextSize = 0;

    public ContentTypeAdapter(final ContentMenuFragment parent, final Context context,
            final ArrayList items) {
        super(context, R.layout.remote_play_content_type, items);
        this.fragment = parent;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.items = items;
        this.cellTextSize = context.getResources().getDimension(R.dimen.layout_remote_play_type_text_size);
    }

    @Override
    public View getView(final int pos, final View convertView, final ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            view = this.inflater.inflate(R.layout.remote_play_content_type, null);
        }
        final ContentTypeItem item = (ContentTypeItem) this.items.get(pos);

        final TextView name = (TextView) view.findViewById(R.id.text_content_type_name);
        final ImageView logo = (ImageView) view.findViewById(R.id.image_content_type_icon);
        final RelativeLayout layout = (RelativeLayout) view.findViewById(R.id.content_type_cell);

        name.setText(item.getTitle());
        name.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.cellTextSize);

        if (this.fragment.selectedLayout == null && this.fragment.activity.isContentType(pos)) {
            fragment.highlightLayout(layout);
        }

        if (item.isHighlighted()) {
            logo.setImageResource(R.drawable.image_remote_play_list_misityou);
            logo.setVisibility(View.VISIBLE);
        } else {
            // GONE has to be set here because a recycled cell may still show the icon from an
            // earlier highlighted row.
            logo.setVisibility(View.GONE);
        }

        return view;
    }

}
