/*
 * Binds app launcher entries to the rows of a ListView and, in the constructor, puts a scroll
 * listener built with this adapter on that list. getView reads the visible window and the
 * fast-scroll flag from package fields. They decide whether a row keeps its current thumbnail and
 * whether it gets its icon URL and data.
 */
package com.zennolor.pavc.viera.vieraremote2.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.zennolor.pavc.viera.service.data.AppLauncherData;
import com.zennolor.pavc.viera.vieraremote2.R;

import java.util.List;

public class AppLauncherAdapter extends ArrayAdapter {

	private LayoutInflater inflater;

	private AbsListView.OnScrollListener scrollListener = new ListScrollListener(this);

	int firstVisible;
	int visibleCount;

	boolean fastScrolling;

	public AppLauncherAdapter(Context context, List listAppLauncherData,
			ListView listView) {
		super(context, R.layout.applauncher_list_row, listAppLauncherData);

		this.inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		listView.setOnScrollListener(this.scrollListener);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		View view = convertView;

		if (view == null) {
			// A row is inflated only when the list offers no recycled view. The cast below needs
			// the root of this layout to be an AppLauncherListItem.
			view = this.inflater.inflate(R.layout.applauncher_list_row, null);
		}

		AppLauncherListItem item = (AppLauncherListItem) view;

		AppLauncherData appLauncherData = (AppLauncherData) getItem(position);

		ImageView imageAppLauncherThumbnail = (ImageView) view.findViewById(R.id.application_launcher_thumbnail);

		// A row outside the visible window gets the loading image, so a recycled row does not keep
		// another app's icon. Example: firstVisible 5 and visibleCount 4 cover positions 5 to 8,
		// so position 9 is reset.
		if(!(this.firstVisible <= position && position < this.firstVisible + this.visibleCount)){
			imageAppLauncherThumbnail.setImageResource(R.drawable.dmc_loading);
		}

		TextView textAppLauncherAppName = (TextView) view.findViewById(R.id.text_applauncher_appname);
		textAppLauncherAppName.setText(appLauncherData.getAppName());

		// While fast scrolling, the thumbnail's tag is emptied and the item's data is not set.
		if(!this.fastScrolling){
			imageAppLauncherThumbnail.setTag(appLauncherData.getIconUrl());
			item.setAppLauncherData(appLauncherData);
		}else{
			imageAppLauncherThumbnail.setTag("");
		}

		return view;
	}
}
