/*
 * Lists each adjustable picture setting with its three regional label resources, twelve per-mode
 * enabled flags, allowed range and two PAC command codes. getLabel picks the label by region and
 * swaps in a luminance-level label for the backlight row in mode 4. Slider code maps a value to a
 * bar position as value minus getMin, so getMax minus getMin is the bar's span.
 */
package com.zennolor.pavc.viera.vieraremote2.activity.smartcalibration14;

import com.zennolor.pavc.viera.service.data.PAC;
import com.zennolor.pavc.viera.vieraremote2.R;

/**
 * Stores the details of the settings available on the TV.
 */
public enum CalibrationItem {
    /**
     * Argument order: labels for regions 0, 1 and 2, the enabled flags for modes 1 to 12, minimum,
     * maximum, then the VPC and QPC command codes.
     */
    BACKLIGHT(
            R.string.sc_back_light_jp,
            R.string.sc_back_light_pal,
            R.string.sc_back_light_us,
            true, true, true, true, true, true, true, true, true, true, true, true,
            0, 100,
            PAC.CMD_VPC_BKL,
            PAC.CMD_QPC_BKL),
    /**
     * The same label is passed for all three regions, so getLabel returns sc_contrast whatever the
     * region.
     */
    CONTRAST(
            R.string.sc_contrast,
            R.string.sc_contrast,
            R.string.sc_contrast,
            true, true, true, true, true, true, true, true, true, true, true, true,
            0, 100,
            PAC.CMD_VPC_CON,
            PAC.CMD_QPC_CON),
    /**
     * Signed range centred on 0: bar position 0 is -50 and position 100 is +50.
     */
    BRIGHTNESS(
            R.string.sc_brightness,
            R.string.sc_brightness_pal,
            R.string.sc_brightness,
            true, true, true, true, true, true, true, true, true, true, true, true,
            -50, 50,
            PAC.CMD_VPC_BRI,
            PAC.CMD_QPC_BRI),
    COLOR(
            R.string.sc_color_jp,
            R.string.sc_color_pal,
            R.string.sc_color_us,
            true, true, true, true, true, true, true, true, true, true, true, true,
            0, 100,
            PAC.CMD_VPC_COL,
            PAC.CMD_QPC_COL),
    TINT(
            R.string.sc_tint,
            R.string.sc_tint_pal,
            R.string.sc_tint,
            true, true, true, true, true, true, true, true, true, true, true, true,
            -50, 50,
            PAC.CMD_VPC_TIN,
            PAC.CMD_QPC_TIN),
    SHARPNESS(
            R.string.sc_sharpness,
            R.string.sc_sharpness,
            R.string.sc_sharpness,
            true, true, true, true, true, true, true, true, true, true, true, true,
            0, 100,
            PAC.CMD_VPC_SHP,
            PAC.CMD_QPC_SHP),
    /**
     * A 0 to 15 range gives a bar of 16 positions, 0 to 15.
     */
    AGC(
            R.string.sc_agc_jp,
            R.string.sc_agc_pal,
            R.string.sc_agc_us,
            true, true, true, true, true, true, true, true, true, true, true, true,
            0, 15,
            PAC.CMD_VPC_AGC,
            PAC.CMD_QPC_AGC),
    BLACK_EXTENSION(
            R.string.sc_black_extension_jp,
            R.string.sc_black_extension_pal,
            R.string.sc_black_extension_us,
            true, true, true, true, true, true, true, true, true, true, true, true,
            0, 15,
            PAC.CMD_VPC_BEX,
            PAC.CMD_QPC_BEX),
    WLCT(
            R.string.sc_cool_white_effect_jp,
            R.string.sc_cool_white_effect_pal,
            R.string.sc_cool_white_effect_us,
            true, true, true, true, true, true, true, true, true, true, true, true,
            0, 15,
            PAC.CMD_VPC_WLT,
            PAC.CMD_QPC_WLT),
    /**
     * All six white balance entries share the -50 to 50 range and are enabled in every mode.
     */
    WB_HIGH_R(
            R.string.sc_wb_high_r_jp,
            R.string.sc_wb_high_r_pal,
            R.string.sc_wb_high_r_us,
            true, true, true, true, true, true, true, true, true, true, true, true,
            -50, 50,
            PAC.CMD_VWB_HIR,
            PAC.CMD_QWB_HIR),
    WB_HIGH_G(
            R.string.sc_wb_high_g_jp,
            R.string.sc_wb_high_g_pal,
            R.string.sc_wb_high_g_us,
            true, true, true, true, true, true, true, true, true, true, true, true,
            -50, 50,
            PAC.CMD_VWB_HIG,
            PAC.CMD_QWB_HIG),
    WB_HIGH_B(
            R.string.sc_wb_high_b_jp,
            R.string.sc_wb_high_b_pal,
            R.string.sc_wb_high_b_us,
            true, true, true, true, true, true, true, true, true, true, true, true,
            -50, 50,
            PAC.CMD_VWB_HIB,
            PAC.CMD_QWB_HIB),
    WB_LOW_R(
            R.string.sc_wb_low_r_jp,
            R.string.sc_wb_low_r_pal,
            R.string.sc_wb_low_r_us,
            true, true, true, true, true, true, true, true, true, true, true, true,
            -50, 50,
            PAC.CMD_VWB_LOR,
            PAC.CMD_QWB_LOR),
    WB_LOW_G(
            R.string.sc_wb_low_g_jp,
            R.string.sc_wb_low_g_pal,
            R.string.sc_wb_low_g_us,
            true, true, true, true, true, true, true, true, true, true, true, true,
            -50, 50,
            PAC.CMD_VWB_LOG,
            PAC.CMD_QWB_LOG),
    WB_LOW_B(
            R.string.sc_wb_low_b_jp,
            R.string.sc_wb_low_b_pal,
            R.string.sc_wb_low_b_us,
            true, true, true, true, true, true, true, true, true, true, true, true,
            -50, 50,
            PAC.CMD_VWB_LOB,
            PAC.CMD_QWB_LOB),
    /**
     * Enabled only in modes 3, 7 and 11, with a range of 0 to 10.
     */
    BLUR_REDUCTION(
            R.string.sc_blur_reduction_jp,
            R.string.sc_blur_reduction_pal,
            R.string.sc_blur_reduction_us,
            false, false, true, false, false, false, true, false, false, false, true, false,
            0, 10,
            PAC.CMD_VPC_BRD,
            PAC.CMD_QPC_BRD),
    /**
     * Uses the same mode flags and range as BLUR_REDUCTION.
     */
    FILM_SMOOTH(
            R.string.sc_film_smooth_jp,
            R.string.sc_film_smooth_pal,
            R.string.sc_film_smooth_us,
            false, false, true, false, false, false, true, false, false, false, true, false,
            0, 10,
            PAC.CMD_VPC_FSM,
            PAC.CMD_QPC_FSM),
    /**
     * This semicolon ends the constant list; new constants go above it and must pass all nineteen
     * constructor arguments.
     */
    ;

    /**
     * String resource ids, one per region, as chosen by getLabel.
     */
    private int labelJp;
    private int labelPal;
    private int labelUs;

    /**
     * One flag per mode; the flag for mode N is returned by isEnabledInModeN.
     */
    private boolean enabledInMode1;
    private boolean enabledInMode2;
    private boolean enabledInMode3;
    private boolean enabledInMode4;
    private boolean enabledInMode5;
    private boolean enabledInMode6;
    private boolean enabledInMode7;
    private boolean enabledInMode8;
    private boolean enabledInMode9;
    private boolean enabledInMode10;
    private boolean enabledInMode11;
    private boolean enabledInMode12;

    // Minimum and maximum allowed value.
    private int minValue;
    /**
     * maxValue minus minValue is the bar span: 100 for both 0 to 100 and -50 to 50, 15 for 0 to 15
     * and 10 for 0 to 10.
     */
    private int maxValue;

    /**
     * PAC command code returned as is by getVpcCommand.
     */
    private int vpcCommand;

    /**
     * PAC command code returned as is by getQpcCommand.
     */
    private int qpcCommand;

    /**
     * Stores each argument unchanged; nothing checks that minimum is below maximum.
     */
    private CalibrationItem(
            int labelJp,
            int labelPal,
            int labelUs,
            boolean enabledInMode1,
            boolean enabledInMode2,
            boolean enabledInMode3,
            boolean enabledInMode4,
            boolean enabledInMode5,
            boolean enabledInMode6,
            boolean enabledInMode7,
            boolean enabledInMode8,
            boolean enabledInMode9,
            boolean enabledInMode10,
            boolean enabledInMode11,
            boolean enabledInMode12,
            int minimum,
            int maximum,
            int vpc,
            int qpc) {
        this.labelJp = labelJp;
        this.labelPal = labelPal;
        this.labelUs = labelUs;
        this.enabledInMode1 = enabledInMode1;
        this.enabledInMode2 = enabledInMode2;
        this.enabledInMode3 = enabledInMode3;
        this.enabledInMode4 = enabledInMode4;
        this.enabledInMode5 = enabledInMode5;
        this.enabledInMode6 = enabledInMode6;
        this.enabledInMode7 = enabledInMode7;
        this.enabledInMode8 = enabledInMode8;
        this.enabledInMode9 = enabledInMode9;
        this.enabledInMode10 = enabledInMode10;
        this.enabledInMode11 = enabledInMode11;
        this.enabledInMode12 = enabledInMode12;
        this.minValue = minimum;
        this.maxValue = maximum;
        this.vpcCommand = vpc;
        this.qpcCommand = qpc;
    }

    /**
     * Region 1 gives the PAL label, 2 the US label and any other value the JP label; for example
     * BACKLIGHT.getLabel(2, 4) returns sc_luminance_level_us, while CONTRAST.getLabel(2, 4)
     * returns sc_contrast.
     */
    public int getLabel(int region, int mode) {
        // Every switch branch assigns value again, so this first assignment never reaches the
        // return.
        int value = labelJp;

        switch (region) {
            case 1:
                value = labelPal;

                // The label comparison limits the swap to the backlight row; every other item
                // keeps its label in mode 4.
                if (mode == 4
                        && labelPal == R.string.sc_back_light_pal) {
                    value = R.string.sc_luminance_level_pal;
                }
                break;
            case 2:
                value = labelUs;

                if (mode == 4
                        && labelUs == R.string.sc_back_light_us) {
                    value = R.string.sc_luminance_level_us;
                }
                break;
            // Covers region 0 and any value other than 1 or 2.
            default:
                value = labelJp;

                if (mode == 4
                        && labelJp == R.string.sc_back_light_jp) {
                    value = R.string.sc_luminance_level_jp;
                }
                break;
        }

        return value;
    }

    /**
     * Returns the flag passed in the constructor's mode 1 position; the getters below do the same
     * for their modes.
     */
    public boolean isEnabledInMode1() {
        return enabledInMode1;
    }

    public boolean isEnabledInMode2() {
        return enabledInMode2;
    }

    public boolean isEnabledInMode3() {
        return enabledInMode3;
    }

    public boolean isEnabledInMode4() {
        return enabledInMode4;
    }

    public boolean isEnabledInMode5() {
        return enabledInMode5;
    }

    public boolean isEnabledInMode6() {
        return enabledInMode6;
    }

    public boolean isEnabledInMode7() {
        return enabledInMode7;
    }

    public boolean isEnabledInMode8() {
        return enabledInMode8;
    }

    public boolean isEnabledInMode9() {
        return enabledInMode9;
    }

    public boolean isEnabledInMode10() {
        return enabledInMode10;
    }

    public boolean isEnabledInMode11() {
        return enabledInMode11;
    }

    public boolean isEnabledInMode12() {
        return enabledInMode12;
    }

    /**
     * Value shown at bar position 0.
     */
    public int getMin() {
        return minValue;
    }

    /**
     * Value shown at the bar's far end, bar position getMax minus getMin.
     */
    public int getMax() {
        return maxValue;
    }

    /**
     * Returns the code stored from the constructor's vpc argument.
     */
    public int getVpcCommand() {
        return vpcCommand;
    }

    /**
     * Returns the code stored from the constructor's qpc argument.
     */
    public int getQpcCommand() {
        return qpcCommand;
    }
}
