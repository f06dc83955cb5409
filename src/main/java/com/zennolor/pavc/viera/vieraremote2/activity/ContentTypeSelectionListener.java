package com.zennolor.pavc.viera.vieraremote2.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.zennolor.pavc.viera.log.Log2;

class ContentTypeSelectionListener implements AdapterView.OnItemSelectedListener {

    final ContentMenuFragment fragment;

    ContentTypeSelectionListener(final ContentMenuFragment parent) {
        this.fragment = parent;
    }

    public void onItemSelected(final AdapterView<?> parent, final View arg1, final int pos, final long arg3) {
        // The content type is updated only when the activity reports a change for this position.
        if (!fragment.activity.isContentType(pos)) {
            fragment.activity.setSelectedContent(pos, false);
        }
        // Assumes the selected row view is a TextView; any other view throws ClassCastException.
        final TextView textView = (TextView) arg1;
        final String className = parent.getClass().getSimpleName();
        Log2.info(fragment.tag, "Parent = " + className + ", adapter len = "
                + fragment.spinnerAdapter.getCount());
        Log2.info(fragment.tag, "Select item = " + textView.getText() + ", pos = " + pos +
                ", ID = " + arg3);
    }

    public void onNothingSelected(final AdapterView<?> arg0) {
        Log2.info(fragment.tag, "Nothing to do?");
    }

}
