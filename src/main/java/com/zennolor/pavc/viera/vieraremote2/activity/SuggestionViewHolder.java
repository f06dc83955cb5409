/*
 * Caches the text and delete button views of one suggestion row so bindView skips lookups; either
 * can be null when the layout lacks that id.
 */
package com.zennolor.pavc.viera.vieraremote2.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zennolor.pavc.viera.vieraremote2.R;

final class SuggestionViewHolder {
	public final TextView textView;

	public final ImageView deleteButton;

	public SuggestionViewHolder(View view) {
		this.textView = ((TextView) view.findViewById(android.R.id.text1));
		this.deleteButton = ((ImageView) view.findViewById(R.id.history_item_delete));
	}
}
