/*
 * Feeds the search field's suggestion drop-down from the provider given by buildSuggestUri:
 * queries run with the typed text, each row shows its text column and a delete button, and
 * deleting a row removes it from the provider and reloads the list. One shared single-element args
 * array carries the last typed text into both queries.
 */
package com.zennolor.pavc.viera.vieraremote2.activity;

import android.app.SearchManager;
import android.app.SearchableInfo;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SimpleCursorAdapter;

import com.zennolor.pavc.viera.vieraremote2.R;

public class SearchSuggestionAdapter extends SimpleCursorAdapter {
	private SimpleModeActivity activity;

	private SearchableInfo searchableInfo;

	private String logTag;

	private String[] args;

	public SearchSuggestionAdapter(Context context, SearchableInfo searchableInfo, Cursor cursor, SimpleModeActivity activity) {
		super(context,
			  R.layout.simple_mode_search_suggestion_item,
			  cursor,
			  new String[] {
				  SearchManager.SUGGEST_COLUMN_TEXT_1
			  },
			  new int[] {
				  android.R.id.text1
			  },
			  0);
		this.logTag = SearchSuggestionAdapter.class.getSimpleName();
		// Reused across queries: runQueryOnBackgroundThread writes the typed text into it, and
		// deleteHistoryItem re-queries with whatever it last held.
		this.args = new String[] {
			""
		};

		this.activity = activity;
		this.searchableInfo = searchableInfo;
	}

	private String getStringColumn(Cursor cursor, int columnIndex) {
		if ((cursor == null) || (columnIndex == -1)) {
			return null;
		}
		return cursor.getString(columnIndex);
	}

	final void deleteHistoryItem(String id) {
		Uri uri = this.activity.buildSuggestUri(this.searchableInfo);
		if (uri == null) {
			return;
		}
		String selection = "_id = ?";
		String[] selectionArgs = new String[] {
			id
		};
		this.activity.getContentResolver().delete(uri, selection, selectionArgs);

		// An empty result becomes a null cursor; changeCursor then empties the list and closes the
		// previous cursor.
		Cursor cursor = this.activity.getContentResolver().query(uri, null, null, this.args, null);
		if ((cursor != null) && (cursor.getCount() <= 0)) {
			cursor.close();
			cursor = null;
		}
		changeCursor(cursor);
	}

	public void bindView(View view, Context context, Cursor cursor) {
		int textColumnIndex = cursor.getColumnIndex(SearchManager.SUGGEST_COLUMN_TEXT_1);
		// Set on every bind so that converting a chosen suggestion to a string yields its text
		// column.
		super.setStringConversionColumn(textColumnIndex);
		SuggestionViewHolder holder = (SuggestionViewHolder) view.getTag();
		if (holder.textView != null) {
			String text1 = getStringColumn(cursor, textColumnIndex);
			holder.textView.setText(text1);
			// The text view is hidden when the text is null or empty.
			holder.textView.setVisibility(TextUtils.isEmpty(text1) ? View.GONE : View.VISIBLE);
		}
		if (holder.deleteButton != null) {
			int idIndex = cursor.getColumnIndex("_id");
			String id = getStringColumn(cursor, idIndex);
			// The row's _id travels on the button tag to SuggestionDeleteClickListener, which
			// passes it to deleteHistoryItem.
			holder.deleteButton.setTag(id);
			holder.deleteButton.setOnClickListener(new SuggestionDeleteClickListener(this));
		}
	}

	public View newView(Context context, Cursor cursor, ViewGroup parent) {
		View view = ((LayoutInflater) context.getSystemService("layout_inflater")).inflate(R.layout.simple_mode_search_suggestion_item, null, true);

		SuggestionViewHolder holder = new SuggestionViewHolder(view);
		view.setTag(holder);
		return view;
	}

	public Cursor runQueryOnBackgroundThread(CharSequence constraint) {
		Cursor c = null;
		// A null constraint returns no cursor and only resets the stored text.
		if (constraint == null) {
			this.args[0] = "";
		} else {
            Uri uri = this.activity.buildSuggestUri(this.searchableInfo);
            if (uri != null) {
                String selection = null;
                String query = constraint.toString();
                if (query.length() > 0) {
                    this.args[0] = query;
                } else {
                    this.args[0] = "";
                }
                // Selection is null; the provider receives the typed text only as the single
                // selection argument.
                c = this.activity.getContentResolver().query(uri, null, selection, this.args, null);
            }
		}

		return c;
	}
}
