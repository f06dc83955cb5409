package com.zennolor.pavc.viera.vieraremote2.activity;

import android.view.View;

class ContentMenuButtonListener implements View.OnClickListener {
    final ContentMenuFragment fragment;

    ContentMenuButtonListener(ContentMenuFragment parent) {
        this.fragment = parent;
    }

    @Override
    public void onClick(View v) {
        // Every click on the tips button shows the activity's tip help; the clicked view is ignored.
        fragment.activity.updateTipHelpSize();
    }

}
