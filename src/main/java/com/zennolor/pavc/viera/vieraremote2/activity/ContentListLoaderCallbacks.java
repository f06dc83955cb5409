/*
 * Supplies the content list's cursor loader and hands its results to the fragment's cursor
 * adapter. onCreateLoader reads the fragment's current search text and sort order when the loader
 * is created, so both must be set before a load starts. A finished load swaps its cursor into the
 * adapter, and a reset swaps in null.
 */
package com.zennolor.pavc.viera.vieraremote2.activity;

import android.app.LoaderManager;
import android.content.CursorLoader;
import android.content.Loader;
import android.database.Cursor;
import android.os.Bundle;

import com.zennolor.pavc.viera.service.data.DmpContentsData;

class ContentListLoaderCallbacks
	implements LoaderManager.LoaderCallbacks {
		
	ContentListLoaderCallbacks(ContentListFragment in) {
		fragment = in;
	}
	
	@SuppressWarnings("unchecked")
	public void deliverCursor(Loader loader, Cursor cursor) {
		fragment.cursorAdapter.swapCursor(cursor);
	}
	
    @Override
	public Loader onCreateLoader(int loaderId, Bundle args) {
		String[] projection = null; // Return all columns.
		// The search text is used as the whole selection clause with no arguments; a null value
		// selects every row.
		String whereClause = fragment.pendingSearchText;
		String[] whereArgs = null; // Nothing to call out.
		String sortOrder = fragment.sortOrder;
		return new CursorLoader(fragment.getActivity(), DmpContentsData.CONTENT_URI, projection, whereClause, whereArgs, sortOrder);
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onLoadFinished(Loader loader, Object data) {
		deliverCursor(loader, (Cursor)data);
	}

    @SuppressWarnings("unchecked")
    /*
     * must remove any references to the loader data
     * @see android.app.LoaderManager.LoaderCallbacks#onLoaderReset(android.content.Loader)
     */

	@Override
	public void onLoaderReset(Loader loader) {
		fragment.cursorAdapter.swapCursor(null);
	}
	
	final ContentListFragment fragment;
}
