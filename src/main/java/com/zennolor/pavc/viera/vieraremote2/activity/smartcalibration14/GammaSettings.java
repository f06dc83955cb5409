/*
 * Holds the chosen curve label and ten point values for the gamma pane.
 */
package com.zennolor.pavc.viera.vieraremote2.activity.smartcalibration14;

public class GammaSettings {
    final GammaPaneFragment gammaFragment;
    String curveName;
    int[]  curvePoints;

    public GammaSettings(GammaPaneFragment gammapanefragment) {
        super();
        gammaFragment = gammapanefragment;
        // Starts on the label that labelAt gives for index 1 in the fragment's mode.
        curveName = GammaCurve.labelAt(GammaCurve.CURVE_1_8.ordinal(), gammapanefragment.getMode());
        curvePoints = new int[] {
                0, 0, 0, 0, 0,
                0, 0, 0, 0, 0
        };
    }

    public void copyFrom(GammaSettings gammasettings) {
        if (gammasettings != null) {
            curveName = gammasettings.curveName;
            // Copies element by element into the existing array, so references to curvePoints stay
            // valid; the source needs at least ten points, and a null source leaves everything
            // unchanged.
            for (int i = 0; i < curvePoints.length; i++) {
                curvePoints[i] = gammasettings.curvePoints[i];
            }
        }
    }
}
