/*
 * Defines fifteen adjustable calibration settings as enum constants, each carrying three region
 * title resources, nine boolean flags in three groups, an inclusive value range and a pair of
 * command codes. getTitleRes picks a title by region number. The range getters let SliderAdapter
 * map a SeekBar progress of 0 to max minus min onto the item's signed value. CalibrationValues
 * iterates values() to keep one integer per constant, so adding or removing a constant changes
 * every table built from it.
 */
package com.zennolor.pavc.viera.vieraremote2.activity.smartcalibration;

import com.zennolor.pavc.viera.service.data.PAC;
import com.zennolor.pavc.viera.vieraremote2.R;

/**
 * Each constant's arguments run in this order: JP, PAL and US title resources, then the nine
 * flags, then minimum, maximum, value command and query command. All nine flags share one type, so
 * a misplaced boolean still compiles and is not caught.
 */
public enum CalibrationItem {

    /**
     * BACKLIGHT and WLCT are the only constants whose first flag in each group is false; every
     * constant passes true for all second and third flags.
     */
    BACKLIGHT(R.string.sc_back_light_jp,    R.string.sc_back_light_pal, R.string.sc_back_light_us,  false, true,  true, false, true,      true,  false, true,  true,  0,   100,   PAC.CMD_VPC_BKL, PAC.CMD_QPC_BKL),
    CONTRAST(R.string.sc_contrast,          R.string.sc_contrast,       R.string.sc_contrast,       true,  true,  true,  true,  true,      true,  true,  true,  true,  0,   100,   PAC.CMD_VPC_CON, PAC.CMD_QPC_CON),
    /**
     * A range of -50 to 50 gives a 100-step slider whose middle progress, 50, maps to value 0.
     */
    BRIGHTNESS(R.string.sc_brightness,      R.string.sc_brightness_pal,        R.string.sc_brightness,     true,  true,  true,  true,  true,      true,  true,  true,  true,  -50,  50,    PAC.CMD_VPC_BRI, PAC.CMD_QPC_BRI),
    COLOR(R.string.sc_color_jp,             R.string.sc_color_pal,      R.string.sc_color_us,       true,  true,  true,  true,  true,      true,  true,  true,  true,  0,   100,   PAC.CMD_VPC_COL, PAC.CMD_QPC_COL),
    TINT(R.string.sc_tint,                  R.string.sc_tint_pal,       R.string.sc_tint,           true,  true,  true,  true,  true,      true,  true,  true,  true,  -50,  50,    PAC.CMD_VPC_TIN, PAC.CMD_QPC_TIN),
    SHARPNESS(R.string.sc_sharpness,        R.string.sc_sharpness,      R.string.sc_sharpness,      true,  true,  true,  true,  true,      true,  true,  true,  true,  0,   100,   PAC.CMD_VPC_SHP, PAC.CMD_QPC_SHP),
    /**
     * AGC, BLACK_EXTENSION and WLCT use 0 to 15, so their slider has only 15 steps and progress
     * equals the value.
     */
    AGC(R.string.sc_agc_jp,                 R.string.sc_agc_pal,        R.string.sc_agc_us,         true,  true,  true,  true,  true,      true,  true,  true,  true,  0,   15,    PAC.CMD_VPC_AGC, PAC.CMD_QPC_AGC),
    BLACK_EXTENSION(R.string.sc_black_extension_jp, R.string.sc_black_extension_pal, R.string.sc_black_extension_us,        true,  true,  true, true,  true,      true,  true,  true,  true,  0,   15,    PAC.CMD_VPC_BEX, PAC.CMD_QPC_BEX),
    WLCT(R.string.sc_cool_white_effect_jp,  R.string.sc_cool_white_effect_pal, R.string.sc_cool_white_effect_us,    false, true,  true,  false, true,      true,  false, true,  true,  0,   15,    PAC.CMD_VPC_WLT, PAC.CMD_QPC_WLT),
    /**
     * The six white-balance constants all use -50 to 50 and take their commands from the VWB and
     * QWB pairs rather than VPC and QPC.
     */
    WB_HIGH_R(R.string.sc_wb_high_r_jp,     R.string.sc_wb_high_r_pal,  R.string.sc_wb_high_r_us,   true,  true,  true,  true,  true,      true,  true,  true,  true,  -50,  50,    PAC.CMD_VWB_HIR, PAC.CMD_QWB_HIR),
    WB_HIGH_G(R.string.sc_wb_high_g_jp,     R.string.sc_wb_high_g_pal,  R.string.sc_wb_high_g_us,   true,  true,  true,  true,  true,      true,  true,  true,  true,  -50,  50,    PAC.CMD_VWB_HIG, PAC.CMD_QWB_HIG),
    WB_HIGH_B(R.string.sc_wb_high_b_jp,     R.string.sc_wb_high_b_pal,  R.string.sc_wb_high_b_us,   true,  true,  true,  true,  true,      true,  true,  true,  true,  -50,  50,    PAC.CMD_VWB_HIB, PAC.CMD_QWB_HIB),
    WB_LOW_R(R.string.sc_wb_low_r_jp,       R.string.sc_wb_low_r_pal,   R.string.sc_wb_low_r_us,    true,  true,  true,  true,  true,      true,  true,  true,  true,  -50,  50,    PAC.CMD_VWB_LOR, PAC.CMD_QWB_LOR),
    WB_LOW_G(R.string.sc_wb_low_g_jp,       R.string.sc_wb_low_g_pal,   R.string.sc_wb_low_g_us,    true,  true,  true,  true,  true,      true,  true,  true,  true,  -50,  50,    PAC.CMD_VWB_LOG, PAC.CMD_QWB_LOG),
    WB_LOW_B(R.string.sc_wb_low_b_jp,       R.string.sc_wb_low_b_pal,   R.string.sc_wb_low_b_us,    true,  true,  true,  true,  true,      true,  true,  true,  true,  -50,  50,    PAC.CMD_VWB_LOB, PAC.CMD_QWB_LOB);

    /**
     * These hold one title resource ID per region, read by getTitleRes; several constants pass the
     * same ID more than once, as CONTRAST does for all three.
     */
    private int jpTitleRes;
    private int palTitleRes;
    private int usTitleRes;

    // Per-item flags, passed in three groups of three
    private boolean groupOneFirst;
    private boolean groupOneSecond;
    private boolean groupOneThird;
    private boolean groupTwoFirst;
    private boolean groupTwoSecond;
    private boolean groupTwoThird;
    private boolean groupThreeFirst;
    private boolean groupThreeSecond;
    private boolean groupThreeThird;

    /**
     * These are the inclusive bounds of the item's value. SliderAdapter uses their difference as
     * the SeekBar maximum, so minValue must not exceed maxValue.
     */
    private int     minValue;
    private int     maxValue;

    /**
     * These are the two command codes kept for the item, one for setting its value and one for
     * querying it, exposed by the getters below.
     */
    private int     valueCommand;
    private int     queryCommand;

    /**
     * Enum constructors are implicitly private; this one only copies its arguments, so nothing
     * checks the range against the flags or titles.
     */
    private CalibrationItem( int jpTitleRes, int palTitleRes, int usTitleRes,
                             boolean groupOneFirst, boolean groupOneSecond,
                             boolean groupOneThird, boolean groupTwoFirst,
                             boolean groupTwoSecond, boolean groupTwoThird,
                             boolean groupThreeFirst, boolean groupThreeSecond, boolean groupThreeThird,
                             int minValue, int maxValue,
                             int valueCommand, int queryCommand) {

        this.jpTitleRes = jpTitleRes;
        this.palTitleRes = palTitleRes;
        this.usTitleRes = usTitleRes;

        this.groupOneFirst = groupOneFirst;
        this.groupOneSecond = groupOneSecond;
        this.groupOneThird = groupOneThird;
        this.groupTwoFirst = groupTwoFirst;
        this.groupTwoSecond = groupTwoSecond;
        this.groupTwoThird = groupTwoThird;
        this.groupThreeFirst = groupThreeFirst;
        this.groupThreeSecond = groupThreeSecond;
        this.groupThreeThird = groupThreeThird;

        this.minValue = minValue;
        this.maxValue = maxValue;

        this.valueCommand = valueCommand;
        this.queryCommand = queryCommand;
    }

    // 1 selects the PAL title, 2 the US title, anything else the JP title
    public int getTitleRes( int region ) {

        int resId;
        // For example, BACKLIGHT with region 2 returns sc_back_light_us, and with region 0 or -1
        // returns sc_back_light_jp.
        switch ( region ) {
            case 1:
                resId = this.palTitleRes;
                break;
            case 2:
                resId = this.usTitleRes;
                break;
            default:
                resId = this.jpTitleRes;
                break;
        }
        return resId;
    }

    /**
     * Returns true for every constant, as do the other second and third flag getters.
     */
    public boolean isGroupOneSecond() {
        return groupOneSecond;
    }

    public boolean isGroupOneThird() {
        return groupOneThird;
    }

    /**
     * Returns false only for BACKLIGHT and WLCT; the same holds for isGroupTwoFirst and
     * isGroupThreeFirst.
     */
    public boolean isGroupOneFirst() {
        return groupOneFirst;
    }

    public boolean isGroupTwoSecond() {
        return groupTwoSecond;
    }

    public boolean isGroupTwoThird() {
        return groupTwoThird;
    }

    public boolean isGroupTwoFirst() {
        return groupTwoFirst;
    }

    public boolean isGroupThreeSecond() {
        return groupThreeSecond;
    }

    public boolean isGroupThreeThird() {
        return groupThreeThird;
    }

    public boolean isGroupThreeFirst() {
        return groupThreeFirst;
    }

    /**
     * SliderAdapter adds this to a SeekBar progress to get the stored value, so progress 30 on
     * TINT gives -20.
     */
    public int getMinValue() {
        return minValue;
    }

    public int getMaxValue() {
        return maxValue;
    }

    public int getValueCommand() {
        return valueCommand;
    }

    public int getQueryCommand() {
        return queryCommand;
    }
}
