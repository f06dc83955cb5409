/*
 * Passes drive spinner choices to the activity and logs each selection with the spinner's class,
 * the adapter size, the item, its position and its id. When the selection is cleared, it only
 * logs.
 */
package com.zennolor.pavc.viera.vieraremote2.activity;

import android.view.View;
import android.widget.AdapterView;

import com.zennolor.pavc.viera.log.Log2;

class ContentTypeSelectionListener implements AdapterView.OnItemSelectedListener {

    final ContentMenuFragment fragment;

    ContentTypeSelectionListener(final ContentMenuFragment parent) {
        this.fragment = parent;
    }

    public void onItemSelected(final AdapterView<?> parent, final View arg1, final int pos, final long arg3) {
        // This is the drive spinner: the content is loaded again only when another drive is chosen.
        if (fragment.activity.selectDrive(pos)) {
            fragment.activity.refreshContent();
        }
        // Logging runs whether or not the drive changed, and spinnerAdapter must already be set
        // because its count is read here.
        final String className = parent.getClass().getSimpleName();
        Log2.info(fragment.tag, "Parent = " + className + ", adapter len = "
                + fragment.spinnerAdapter.getCount());
        Log2.info(fragment.tag, "Select item = " + parent.getItemAtPosition(pos) + ", pos = " + pos +
                ", ID = " + arg3);
    }

    public void onNothingSelected(final AdapterView<?> arg0) {
        Log2.info(fragment.tag, "Nothing to do?");
    }

}
