/*
 * Feeds search suggestions from a CursorLoader into the fragment's suggestion adapter.
 * onCreateLoader builds the query for loader id 0 from the activity's suggestion URI and the
 * search text. onLoadFinished hands the cursor to the adapter and opens or closes the drop-down,
 * and onLoaderReset detaches the cursor.
 */
package com.zennolor.pavc.viera.vieraremote2.activity;

import android.app.LoaderManager;
import android.content.CursorLoader;
import android.content.Loader;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;

class CursorLoaderCallbacks implements LoaderManager.LoaderCallbacks {
	SimpleModeListFragment fragment;
	
	CursorLoaderCallbacks(SimpleModeListFragment fragment) {
		this.fragment = fragment;
	}
	
	public void onCursorLoaded(Loader<Cursor> loader, Cursor cursor) {
		fragment.suggestionAdapter.changeCursor(cursor);
		if (cursor.getCount() > 0) {
			fragment.showDropDown();
		}
		else {
			fragment.dismissSuggestions();
		}
	}

	@Override
	public Loader<Cursor> onCreateLoader(int id, Bundle bundle) {
		Loader<Cursor> loader = null;
		
		switch (id) {
		case 0:
			SimpleModeActivity activity = fragment.getSimpleModeActivity();
			Uri content = activity.buildSuggestUri(fragment.searchableInfo);
			// Without a suggestion URI no loader is created, and any other id also returns null.
			if (content != null) {
				// The search text is the only selection argument. Without a bundle it is an empty
				// string.
				String[] args = bundle != null ? new String[] {bundle.getString("search_text")} : new String[] { "" };
				loader = new CursorLoader(activity, content, null, null, args, null);
			}
			break;
		default:
			break;
		}
		
		return loader;
	}

	@Override
	public void onLoadFinished(Loader loader, Object data) {
		onCursorLoaded((Loader<Cursor>) loader, (Cursor) data);
	}

	@Override
	public void onLoaderReset(Loader loader) {
		fragment.suggestionAdapter.changeCursor(null);
	}
}
