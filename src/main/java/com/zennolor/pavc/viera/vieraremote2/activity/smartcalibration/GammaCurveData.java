/*
 * Holds a gamma curve name and ten integer values, starting from the CURVE_1_8 label and all
 * zeros, so callers can snapshot one curve into another and compare them.
 */
package com.zennolor.pavc.viera.vieraremote2.activity.smartcalibration;

public class GammaCurveData {
    final GammaPaneFragment fragment;
    String curveName;
    int[] values;

    public GammaCurveData(GammaPaneFragment fragment) {
        this.fragment = fragment;
        curveName = GammaCurve.curveLabelAt(GammaCurve.CURVE_1_8.ordinal(), fragment.getVariant());
        values = new int[] { 0,0,0,0,0,0,0,0,0,0 };
    }

    public void copyFrom(GammaCurveData other) {
        if ( other != null ) {
            curveName = other.curveName;
            // Copies as many values as this array holds, so other must hold at least ten; a null
            // other leaves this unchanged.
            for ( int i = 0; i < values.length; i++ ) {
                values[i] = other.values[i];
            }
        }
    }

    public boolean matches(GammaCurveData other) {
        // A null other or a different name means no match; otherwise every value must be equal.
        if ( other != null && other.curveName.equals(curveName) ) {
            for ( int i = 0; i < values.length; i++ ) {
                if ( other.values[i] != values[i] )
                    return false;
            }
            return true;
        }
        else
            return false;
    }

}
