package com.zennolor.pavc.viera.vieraremote2.activity;

import android.view.View;
import android.widget.AdapterView;

import com.zennolor.pavc.viera.log.Log2;

class SpinnerSelectionListener implements AdapterView.OnItemSelectedListener {

    final ContentListFragment fragment;

    SpinnerSelectionListener(final ContentListFragment parent) {
        this.fragment = parent;
    }

    public void onItemSelected(final AdapterView<?> parent, View arg1, final int pos, final long id) {
        // The spinner is matched by view id, and pos indexes that spinner's item list, so the list
        // must follow the adapter's order. A spinner matching none of the four is ignored.
        if (parent.getId() == this.fragment.firstSpinner.getId()) {
            fragment.selectFirstSpinnerItem(((SpinnerItem) this.fragment.firstItems.get(pos)).getId());
        } else if (parent.getId() == this.fragment.secondSpinner.getId()) {
            fragment.selectSecondSpinnerItem(((SpinnerItem) this.fragment.secondItems.get(pos)).getId());
        } else if (parent.getId() == this.fragment.thirdSpinner.getId()) {
            fragment.selectThirdSpinnerItem(((SpinnerItem) this.fragment.thirdItems.get(pos)).getId());
        } else if (parent.getId() == this.fragment.fourthSpinner.getId()) {
            fragment.selectFourthSpinnerItem(((SpinnerItem) this.fragment.fourthItems.get(pos)).getId());
        }

    }

    public void onNothingSelected(final AdapterView<?> arg0) {
        Log2.info(ContentListFragment.TAG, "Nothing to do?");
    }

}
