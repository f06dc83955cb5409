/*
 * Lists the selectable gamma curves, each with a text label and three panel flags. The static
 * helpers translate between a label and its position among the curves that
 * GammaPaneFragment.isAvailableForVariant allows for a variant index, which is how spinner
 * positions map to curve labels. Missing or out-of-range input falls back to the 1.8 curve.
 */
package com.zennolor.pavc.viera.vieraremote2.activity.smartcalibration;

public enum GammaCurve {

    /**
     * Columns are the label, then the flags for panel A, B and C; the S-curve carries label "0.0".
     */
    CURVE_S_CURVE         ("0.0", true,   false,  false),
    CURVE_1_8             ("1.8", true,   true,   true),
    CURVE_1_9             ("1.9", false,  false,  true),
    CURVE_2_0             ("2.0", true,   true,   true),
    CURVE_2_1             ("2.1", false,  false,  true),
    CURVE_2_2             ("2.2", true,   true,   true),
    CURVE_2_3             ("2.3", false,  false,  true),
    CURVE_2_4             ("2.4", true,   true,   true),
    CURVE_2_5             ("2.5", false,  false,  true),
    CURVE_2_6             ("2.6", true,   true,   true);

    private String label;
    boolean availableForPanelA;
    boolean availableForPanelB;
    boolean availableForPanelC;

    GammaCurve(String l, boolean a, boolean b, boolean c) {
        label = l;
        availableForPanelA = a;
        availableForPanelB = b;
        availableForPanelC = c;
    }

    /**
     * Counts only allowed curves, so the index matches a list built from them; e.g. if the allowed
     * curves were S-curve, 1.8 and 2.0, then "2.0" gives 2. A null or unmatched label returns
     * CURVE_1_8.ordinal(), which is 1.
     */
    public static int indexOfCurve(String curve, int selectedCurveFideletyLabelIndex) {

        int index = 0;
        if (curve != null) {
            GammaCurve[] curves = GammaCurve.values();
            for (GammaCurve c : curves) {
                if (GammaPaneFragment.isAvailableForVariant(c, selectedCurveFideletyLabelIndex)) {
                    if (curve.equalsIgnoreCase(c.label)) {
                        return index;
                    }
                    index++;
                }
            }
        }
        return GammaCurve.CURVE_1_8.ordinal();
    }

    /**
     * Inverse of indexOfCurve: walks the allowed curves until the count reaches selectedIndex; a
     * negative or too-large index returns "1.8".
     */
    public static String curveLabelAt(int selectedIndex, int selectedCurveFideletyLabelIndex) {

        int targetIndex = 0;
        GammaCurve[] curves = GammaCurve.values();
        for (GammaCurve c : curves) {
            if (GammaPaneFragment.isAvailableForVariant(c, selectedCurveFideletyLabelIndex)) {
                if (targetIndex == selectedIndex) {
                    return c.label;
                }
                targetIndex++;
            }
        }
        return GammaCurve.CURVE_1_8.label;
    }

    /**
     * curve must not be null, since equalsIgnoreCase is called on it; matching ignores case.
     */
    public static boolean isCurveAvailable(String curve, int selectedCurveFideletyLabelIndex) {

        boolean available = false;
        GammaCurve[] curves = GammaCurve.values();
        for (GammaCurve c : curves) {
            if (curve.equalsIgnoreCase(c.label)) {
                if (GammaPaneFragment.isAvailableForVariant(c, selectedCurveFideletyLabelIndex)) {
                    available = true;
                    break;
                }
            }
        }
        return available;
    }

    public String getLabel() {

        if (label == "0.0") {
            return "S-curve";
        }
        return label;
    }
}
