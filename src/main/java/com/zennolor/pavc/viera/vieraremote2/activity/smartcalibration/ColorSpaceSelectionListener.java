/*
 * Reacts to a spinner choice by storing the new index on the fragment's model and writing it out.
 * For variant A it then loads the gamut or resets the level, reselects the spinner, and refreshes
 * the color space view.
 */
package com.zennolor.pavc.viera.vieraremote2.activity.smartcalibration;

import android.view.View;
import android.widget.AdapterView;

class ColorSpaceSelectionListener implements AdapterView.OnItemSelectedListener {
    final ColorSpacePaneFragment fragment;

    ColorSpaceSelectionListener(ColorSpacePaneFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int i, long id) {
        // Picking the index the model already holds is ignored, so a repeated selection causes no
        // write and no redraw.
        if (i != fragment.model.index) {
            fragment.model.index = i;
            fragment.writeRemaster();
            if ( fragment.isVariantA() ) {
                // Index 0 loads the gamut; any other index resets level to 0, and the view's
                // background is then loaded with that level.
                if ( fragment.model.index == 0 )
                    fragment.loadColorGamut();
                else
                    fragment.model.level = 0;
                fragment.selectColorSpaceSpinner();
                // The view is only touched when it is set; the model and the write above happen
                // either way.
                if ( fragment.colorSpaceView != null ) {
                    fragment.colorSpaceView.loadBackground(fragment.getVariant(), fragment.model.level);
                    fragment.colorSpaceView.refreshCircles();
                    fragment.colorSpaceView.wakeUp();
                }
            }
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> arg0) {
        // do nothing
    }
}
