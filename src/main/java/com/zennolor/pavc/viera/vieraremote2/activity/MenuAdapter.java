/*
 * Lists BoardActionItem entries, inflating the given layout for rows that are not recycled and
 * setting its menu_text view to the string resource whose id getArgument returns.
 */
package com.zennolor.pavc.viera.vieraremote2.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.zennolor.pavc.viera.vieraremote2.R;

import java.util.List;

public class MenuAdapter extends ArrayAdapter {

	private Context _context;

	private LayoutInflater _inflater;

	private int _layoutId;

	public MenuAdapter(Context context, int resource, List objects) {
		super(context, resource, objects);
		this._context = context;
		this._inflater = LayoutInflater.from(this._context);
		this._layoutId = resource;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		View v = convertView;

		if (v == null) {
			v = this._inflater.inflate(this._layoutId, parent, false);
		}

		BoardActionItem item = (BoardActionItem) getItem(position);

		TextView textView = (TextView) v.findViewById(R.id.menu_text);
		// getArgument must hold a string resource id; any other value makes getString throw
		// Resources.NotFoundException.
		textView.setText(this._context.getString(item.getArgument()));
		return v;
	}
}
