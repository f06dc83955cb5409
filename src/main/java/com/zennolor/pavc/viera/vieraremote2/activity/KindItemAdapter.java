/*
 * Shows kinds in a list, one row each with a name and a visibility check box; each box carries its
 * KindItem as tag and all boxes share one check-change listener.
 */
package com.zennolor.pavc.viera.vieraremote2.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.zennolor.pavc.viera.service.data.KindItem;
import com.zennolor.pavc.viera.vieraremote2.R;

import java.util.List;

public class KindItemAdapter extends ArrayAdapter {
	private static final String TAG = KindItemAdapter.class.getSimpleName();

	private int _layoutId = 0;

	private LayoutInflater _inflater;

	private CompoundButton.OnCheckedChangeListener checkListener = new KindItemCheckListener(this);

	public KindItemAdapter(Context context, int resource, List objects) {
		super(context, resource, objects);
		this._inflater = LayoutInflater.from(context);
		this._layoutId = resource;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// A null item returns convertView untouched, which can itself be null.
		KindItem item = (KindItem) getItem(position);
		View v = convertView;
		if (item != null) {

			// On a fresh row the box is checked before the listener is attached, so that first
			// setChecked raises no callback.
			if (v == null) {
				v = this._inflater.inflate(_layoutId, parent, false);
				CheckBox checkBox = (CheckBox) v.findViewById(R.id.item_visiblity);
				checkBox.setChecked(item.isVisiblity());
				checkBox.setOnCheckedChangeListener(checkListener);
			}

			CheckBox checkBox = (CheckBox) v.findViewById(R.id.item_visiblity);
			TextView textView = (TextView) v.findViewById(R.id.name);
			String name = item.getName();
			// The kind id stands in for a missing or empty name; if both are empty the text is
			// left as it was.
			if (name == null || name.isEmpty()) {
				name = item.getKindId();
			}
			if (name != null && !name.isEmpty()) {
				textView.setText(name);
			}
			// The tag is set before setChecked, so a callback raised on a recycled box finds this
			// row's item on it.
			checkBox.setTag(item);
			checkBox.setChecked(item.isVisiblity());
		}
		return v;
	}
}
