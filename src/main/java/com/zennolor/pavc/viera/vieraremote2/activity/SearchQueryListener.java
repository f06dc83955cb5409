/*
 * Turns search text into a title LIKE filter in pendingSearchText, then restarts loader 0 so the
 * list is queried again.
 */
package com.zennolor.pavc.viera.vieraremote2.activity;

import android.text.TextUtils;
import android.widget.SearchView;

class SearchQueryListener implements SearchView.OnQueryTextListener {
    final ContentListFragment fragment;

    SearchQueryListener(ContentListFragment contentlistfragment) {
        fragment = contentlistfragment;
    }

    public boolean onQueryTextChange(String s) {
        // Empty text clears the filter, so all rows return.
        if (TextUtils.isEmpty(s)) {
            fragment.pendingSearchText = null;
        } else {
            // For O'Neil this builds "title  like '%O''Neil%'".
            StringBuilder stringbuilder = new StringBuilder("title ");
            stringbuilder.append(" like '%");
            // quotes are doubled so the query text cannot break out of the literal
            stringbuilder.append(s.toString().replace("'", "''"));
            stringbuilder.append("%'");
            fragment.pendingSearchText = stringbuilder.toString();
        }
        fragment.getLoaderManager().restartLoader(0, null, fragment.loaderCallbacks);
        // Returning false leaves SearchView's default handling in place.
        return false;
    }

    public boolean onQueryTextSubmit(String s) {
        // Filtering already happens on each text change, so a submit does nothing extra.
        return false;
    }
}
