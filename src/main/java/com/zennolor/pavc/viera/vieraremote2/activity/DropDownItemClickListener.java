/*
 * Hides the soft keyboard of the search input whenever a drop-down entry is clicked; the clicked
 * position and item are not used.
 */
package com.zennolor.pavc.viera.vieraremote2.activity;

import android.view.View;
import android.widget.AdapterView;

class DropDownItemClickListener implements AdapterView.OnItemClickListener {
    final SimpleModeListFragment fragment;

    DropDownItemClickListener(SimpleModeListFragment one) {
        fragment = one;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        fragment.hideKeyboard(fragment.searchInput);
    }
}
