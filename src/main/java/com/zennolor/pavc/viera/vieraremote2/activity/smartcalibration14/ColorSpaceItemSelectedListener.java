/*
 * Handles a spinner selection by storing the chosen position as the fragment's mode, calling
 * writeRemaster and redrawing the color space view. A selection equal to the current mode, or one
 * made before the fragment is initialized, changes nothing.
 */
package com.zennolor.pavc.viera.vieraremote2.activity.smartcalibration14;

import android.view.View;
import android.widget.AdapterView;

class ColorSpaceItemSelectedListener implements AdapterView.OnItemSelectedListener {
    final ColorSpacePaneFragment fragment;

    ColorSpaceItemSelectedListener(ColorSpacePaneFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemSelected(AdapterView parent, View view, int position, long id) {
        if (position == this.fragment.state.mode) // ignore setting the same value
            return;
        if (this.fragment.initialized) {
            // Stored first so that the state.mode == 0 check in the locked branch sees the new
            // value.
            this.fragment.state.mode = position;
            this.fragment.writeRemaster();
            // While locked, mode 0 calls queryColorGamut and every other mode sets the pattern to
            // 0, both before the views refresh.
            if (this.fragment.state.locked) {
                if (this.fragment.state.mode == 0)
                    this.fragment.queryColorGamut();
                else
                    this.fragment.state.pattern = 0;
                this.fragment.updateVisibility();
            }
            // Redrawing is skipped while the view is null; loadBackground gets the pattern, which
            // the locked branch may have just reset to 0.
            if (this.fragment.colorSpaceView != null) {
                this.fragment.colorSpaceView.loadBackground(this.fragment.getMode(), this.fragment.state.pattern);
                this.fragment.colorSpaceView.refreshCircles();
            }
        }
    }

    @Override
    public void onNothingSelected(AdapterView parent) {
    }
}
