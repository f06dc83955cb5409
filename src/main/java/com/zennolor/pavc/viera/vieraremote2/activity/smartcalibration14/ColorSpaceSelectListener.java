/*
 * Spinner handler for the color space pane that commits a newly chosen level to the fragment's
 * state and redraws the color space view.
 */
package com.zennolor.pavc.viera.vieraremote2.activity.smartcalibration14;

import android.view.View;
import android.widget.AdapterView;

class ColorSpaceSelectListener implements AdapterView.OnItemSelectedListener {
    final ColorSpacePaneFragment fragment;

    ColorSpaceSelectListener(ColorSpacePaneFragment colorspacepanefragment) {
        super();
        fragment = colorspacepanefragment;
    }

    @Override
    public void onItemSelected(AdapterView adapterview, View view, int i, long l) {
        // Reselecting the current level, or any selection made before the fragment sets
        // initialized, is ignored, so the spinner's initial setup does not trigger writeRec2020.
        if (i != fragment.state.level && fragment.initialized) {
            fragment.state.level = i;
            fragment.writeRec2020();
            // With modified set, level 0 asks the fragment for the color gamut, while any other
            // level resets pattern to 0; visibility is updated in both cases.
            if (fragment.state.modified) {
                if (fragment.state.level == 0) {
                    fragment.queryColorGamut();
                } else {
                    fragment.state.pattern = 0;
                }
                fragment.updateVisibility();
            }
            // The value is reported first and then committed. This happens whether or not
            // state.modified is set.
            if (fragment.colorSpaceView != null) {
                // Uses the pattern after any reset above.
                fragment.colorSpaceView.loadBackground(fragment.getMode(), fragment.state.pattern);
                fragment.colorSpaceView.refreshCircles();
            }
        }
    }

    @Override
    public void onNothingSelected(AdapterView adapterview) {
    }
}
