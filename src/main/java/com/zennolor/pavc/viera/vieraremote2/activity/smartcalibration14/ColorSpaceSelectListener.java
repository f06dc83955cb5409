package com.zennolor.pavc.viera.vieraremote2.activity.smartcalibration14;

import android.view.View;
import android.widget.AdapterView;

/**
 * Applies a color space picked in the spinner to the pane's settings, then reports the change to
 * the pane's listener.
 */
class ColorSpaceSelectListener implements AdapterView.OnItemSelectedListener {
    final ColorSpacePaneFragment fragment;

    ColorSpaceSelectListener(ColorSpacePaneFragment colorspacepanefragment) {
        super();
        fragment = colorspacepanefragment;
    }

    @Override
    public void onItemSelected(AdapterView adapterview, View view, int i, long l) {
        // Ignores a re-selection of the current index, and any selection made before the pane is
        // initialized.
        if (i != fragment.settings.colorSpaceIndex && fragment.initialized) {
            fragment.settings.colorSpaceIndex = i;
            fragment.onColorSpaceChanged();
            if (fragment.settings.enabled) {
                // Index 0 restores the defaults. Any other index resets the level to 0 before the
                // views refresh.
                if (fragment.settings.colorSpaceIndex == 0) {
                    fragment.restoreDefaults();
                } else {
                    fragment.settings.level = 0;
                }
                fragment.updateViews();
            }
            // The value is reported first and then committed. This happens whether or not
            // settings.enabled is set.
            if (fragment.listener != null) {
                fragment.listener.onValueChanged(fragment.getFormatMode(), fragment.settings.level);
                fragment.listener.onChangeCommitted();
            }
        }
    }

    @Override
    public void onNothingSelected(AdapterView adapterview) {
    }
}
