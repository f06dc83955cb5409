package com.zennolor.pavc.viera.vieraremote2.dslv;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;

/**
 * Creates a floating ImageView from a snapshot of a ListView item.
 */
public class ListFloatViewManager implements ClientPlayerCmdIf {

	/**
	 * ListView whose items are copied into the floating View.
	 */
	private ListView listView;

	/**
	 * Background color for the floating View. 
	 */
	private int backgroundColor = Color.BLACK;
	
	/**
	 * Float View
	 */
	private ImageView floatView;

	/**
	 * Floating View Bitmap
	 */
	private Bitmap floatBitmap;

	/**
	 * The floating ImageView is created once and reused for later drags.
	 */
	public ListFloatViewManager(ListView listView) {
		this.listView = listView;
	}

	/**
	 * Creates an ImageView that represents the ListView item while dragging. The ImageView has
	 * the size of the item, holds a copy of the item's drawing cache, uses the set background
	 * color and has no padding. Returns null if the item is not visible.
	 */
	@Override
	public View onCreateFloatView(int position) {
		// Converts an adapter position to a child index. Example: position 5, one header, first
		// visible 3 gives child 3. Items scrolled out of view give null.
		View v = listView.getChildAt(position + listView.getHeaderViewsCount() - listView.getFirstVisiblePosition());

		if (v == null) {
			return null;
		}

		// Clears the pressed state so the snapshot does not show the item highlighted.
		v.setPressed(false);
		// Create a copy of the drawing cache so that it does not get recycled by the framework when
		// the list tries to clean up memory
		v.setDrawingCacheEnabled(true);
		// The copy must be taken while the drawing cache is enabled. Disabling it afterwards frees
		// the cache but keeps the copy.
		floatBitmap = Bitmap.createBitmap(v.getDrawingCache());
		v.setDrawingCacheEnabled(false);

		if (floatView == null) {
			floatView = new ImageView(listView.getContext());
		}

		// Every call resets background, padding and image, because the reused view may hold values
		// from an earlier drag.
		floatView.setBackgroundColor(backgroundColor);
		floatView.setPadding(0, 0, 0, 0);
		floatView.setImageBitmap(floatBitmap);
		floatView.setLayoutParams(new ViewGroup.LayoutParams(v.getWidth(), v.getHeight()));

		return floatView;
	}

	/**
	 * This does nothing  
	 */
	@Override
	public void onDragFloatView(View floatView, Point position, Point touch) {
		// do nothing
	}

	/**
	 * Clears the float view's image and recycles its bitmap.
	 */
	@Override
	public void onDestroyFloatView(View floatView) {
		((ImageView)floatView).setImageDrawable(null);
		// A successful onCreateFloatView must come first. floatBitmap is null after this, so a
		// second call without a new float view throws.
		floatBitmap.recycle();
		floatBitmap = null;
	}

	/**
	 * Set the background color of the floating View. 
	 */
	public void setBackgroundColor(int color) {
		// Only takes effect on the next onCreateFloatView.
		backgroundColor = color;
	}

}
