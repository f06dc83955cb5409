/*
 * A long press makes the activity's devVersionView visible; returning true marks the long click as
 * handled.
 */
package com.zennolor.pavc.viera.vieraremote2.activity;

import android.view.View;

class EulaLongClickListener implements View.OnLongClickListener {

    final EulaActivity activity;

    EulaLongClickListener(EulaActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onLongClick(View v) {
        this.activity.devVersionView.setVisibility(View.VISIBLE);
        return true;
    }
}
