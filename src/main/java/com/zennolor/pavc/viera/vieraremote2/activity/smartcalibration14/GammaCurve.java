/*
 * Table of gamma curves, each with a label and one support flag per format mode. Lookups map
 * between a label and its position in the list of curves offered for a mode. Positions count only
 * the curves that GammaPaneFragment.isCurveSupported accepts for that mode, walked in declaration
 * order. The same index can therefore name different curves in different modes, so an index must
 * always be paired with the mode it came from.
 */
package com.zennolor.pavc.viera.vieraremote2.activity.smartcalibration14;

public enum GammaCurve {
    CURVE_S_CURVE   ("0.0",  true,  false, false, false, false),
	CURVE_1_8       ("1.8",  true,  true,  true,  true,  true),
	CURVE_1_9       ("1.9",  false, false, true,  true,  true),
	CURVE_2_0       ("2.0",  true,  true,  true,  true,  true),
	CURVE_2_1       ("2.1",  false, false, true,  true,  true),
	CURVE_2_2       ("2.2",  true,  true,  true,  true,  true),
	CURVE_2_3       ("2.3",  false, false, true,  true,  true),
	CURVE_2_4       ("2.4",  true,  true,  true,  true,  true),
	CURVE_2_5       ("2.5",  false, false, true,  true,  true),
	CURVE_2_6       ("2.6",  true,  true,  true,  true,  true),
	CURVE_BT_1886   ("0.01", false, false, false, true,  true);

    private boolean supportsMode0;
    boolean supportsMode1;
    boolean supportsMode2;
    boolean supportsMode3;
    boolean supportsMode4;
    String label;

    GammaCurve(String s, boolean flag, boolean flag1, boolean flag2, boolean flag3, boolean flag4)
    {
        label = s;
        this.supportsMode0 = flag;
        this.supportsMode1 = flag1;
        this.supportsMode2 = flag2;
        this.supportsMode3 = flag3;
        this.supportsMode4 = flag4;
    }

    // Position of the curve among the curves supported in the given mode.
    public static int indexOfCurve(String s, int formatMode)
    {
        // Name matching ignores case, and i counts only the supported curves seen so far, so the
        // result is a filtered position rather than an ordinal.
        int i = 0;
        if(s != null)
        {
            for(GammaCurve gammacurve : values())
            {
                if(GammaPaneFragment.isCurveSupported(gammacurve, formatMode))
                {
                    if(s.equalsIgnoreCase(gammacurve.label))
                        return i;
                    i++;
                }
            }
        }
        // A null or unmatched name returns 1, the ordinal of CURVE_1_8.
        i = CURVE_1_8.ordinal();
        return i;
    }

    public static String labelAt(int i, int j)
    {
        // Walks the same filtered order as indexOfCurve, so labelAt(indexOfCurve(s, m), m) gives
        // back s for any supported s; an index past the end yields "1.8".
        int k = 0;
        for(GammaCurve gammacurve : values())
        {
            if(GammaPaneFragment.isCurveSupported(gammacurve, j))
            {
                if(k == i)
                    return gammacurve.label;
                k++;
            }
        }
        return CURVE_1_8.label;
    }

    public static boolean isSupported(String s, int i)
    {
        // Unlike indexOfCurve, s must not be null here, since equalsIgnoreCase is called on it.
        boolean flag = false;
        for(GammaCurve gammacurve : values())
        {
            if(s.equalsIgnoreCase(gammacurve.label) && GammaPaneFragment.isCurveSupported(gammacurve, i))
            {
                flag = true;
                break;
            }
        }
        return flag;
    }

    public String getDisplayName() {
        // Shows the label "0.0" as S-curve and "0.01" as BT.1886, and any other label unchanged.
        return (label == "0.0") ? "S-curve" : (label == "0.01") ? "BT.1886" : label;
    }
}
