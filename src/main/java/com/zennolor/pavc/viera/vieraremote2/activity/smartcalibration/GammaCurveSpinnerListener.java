/*
 * Handles gamma spinner selections by mapping the position to a curve label for the fragment's
 * variant, storing it in the fragment's current data, redrawing the gamma view and sending the
 * curve.
 */
package com.zennolor.pavc.viera.vieraremote2.activity.smartcalibration;

import android.view.View;
import android.widget.AdapterView;

class GammaCurveSpinnerListener implements AdapterView.OnItemSelectedListener {

    final GammaPaneFragment fragment;

    GammaCurveSpinnerListener(GammaPaneFragment f) {

        fragment = f;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

        int oldSelectedIndex = GammaCurve.indexOfCurve(fragment.currentData.curveName, fragment.getVariant());
        // Picking the curve already held changes and sends nothing.
        if (position != oldSelectedIndex) {
            String curve = GammaCurve.curveLabelAt(position, fragment.getVariant());
            fragment.currentData.curveName = curve;
            fragment.gammaView.updateAllPoints();
            fragment.gammaView.updateCurves();
            fragment.sendSelectedVpcGamma();
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> p) {

        // Intentionally empty.
    }
}
