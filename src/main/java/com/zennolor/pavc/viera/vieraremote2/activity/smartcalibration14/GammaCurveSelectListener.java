/*
 * Spinner handler for the gamma pane. When the chosen position differs from the current curve's
 * position in the current mode, it stores the new label, refreshes the gamma view's points and
 * guides, and sends the curve. Reselecting the current curve sends nothing.
 */
package com.zennolor.pavc.viera.vieraremote2.activity.smartcalibration14;

import android.view.View;
import android.widget.AdapterView;

class GammaCurveSelectListener implements AdapterView.OnItemSelectedListener {
    final GammaPaneFragment fragment;

    GammaCurveSelectListener(GammaPaneFragment gammapanefragment) {
        super();
        fragment = gammapanefragment;
    }

    @Override
    public void onItemSelected(AdapterView adapterview, View view, int i, long l) {
        if (i != GammaCurve.indexOfCurve(fragment.settings.curveName, fragment.getMode())) {
            fragment.settings.curveName = GammaCurve.labelAt(i, fragment.getMode());
            fragment.gammaView.updateAllPoints();
            fragment.gammaView.updateGuides();
            fragment.sendGammaCurve();
        }
    }

    @Override
    public void onNothingSelected(AdapterView adapterview) {
    }
}
