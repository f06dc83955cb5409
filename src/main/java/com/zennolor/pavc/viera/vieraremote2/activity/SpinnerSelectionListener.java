/*
 * Routes a selection on any of the four track spinners (audio, dual mono, subtitle, subtitle
 * charcode) to the matching fragment setter, passing the id of the SpinnerItem at the chosen
 * position.
 */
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
        // The spinners are told apart by view id, so each needs a distinct id, and a spinner
        // matching none of them is ignored. pos indexes the fragment's item list directly, so that
        // list must hold the same entries in the same order as the spinner's adapter.
        if (parent.getId() == this.fragment.audioSpinner.getId()) {
            fragment.setAudioId(((SpinnerItem) this.fragment.audioItems.get(pos)).getId());
        } else if (parent.getId() == this.fragment.dualmonoSpinner.getId()) {
            fragment.setDualmonoModeId(((SpinnerItem) this.fragment.dualmonoItems.get(pos)).getId());
        } else if (parent.getId() == this.fragment.subtitleSpinner.getId()) {
            fragment.setSubtitleId(((SpinnerItem) this.fragment.subtitleItems.get(pos)).getId());
        } else if (parent.getId() == this.fragment.charcodeSpinner.getId()) {
            fragment.setSubtitleCharcodeId(((SpinnerItem) this.fragment.subtitleCharcodeItems.get(pos)).getId());
        }

    }

    public void onNothingSelected(final AdapterView<?> arg0) {
        Log2.info(ContentListFragment.TAG, "Nothing to do?");
    }

}
