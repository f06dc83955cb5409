/*
 * Reacts to spinner selections by storing the chosen level in the fragment's model, writing the
 * color gamut and then reloading and waking the color space view.
 */
package com.zennolor.pavc.viera.vieraremote2.activity.smartcalibration;

import android.view.View;
import android.widget.AdapterView;

class ColorSpaceSelectionListener2 implements AdapterView.OnItemSelectedListener {
    final ColorSpacePaneFragment fragment;

    ColorSpaceSelectionListener2(ColorSpacePaneFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemSelected(AdapterView parent, View view, int position, long id) {
        // Reselecting the current level does nothing, so nothing is written again.
        if (position != fragment.model.level) {
            fragment.model.level = position;
            fragment.writeColorGamut();
            // The reset runs after writeColorGamut, so it affects only the background loaded below
            // and later reads of model.level.
            if (fragment.isVariantA() && fragment.isRegionJP()) {
                if (fragment.model.index != 0) {
                    fragment.model.level = 0;
                }

            }
            fragment.colorSpaceView.loadBackground(fragment.getVariant(), fragment.model.level);
            fragment.colorSpaceView.refreshCircles();
            fragment.colorSpaceView.wakeUp();
        }
    }

    @Override
    public void onNothingSelected(AdapterView view) {

    }

}
