/*
 * Catalogs every picture setting the switch pane can show. Each constant holds three label string
 * resources, three availability booleans, six further booleans, a control type, option labels and
 * a pair of PAC command codes. SwitchSettingsState seeds one integer per constant,
 * SwitchPaneAdapter picks the label with getLabel and the widget by control type, and the
 * listeners write the chosen index back into that state. getMinIndex and getMaxIndex give the
 * legal range: a SWITCH spans 0 to 1, and a SELECTOR spans 0 to one less than its option count.
 * Several constants reuse another constant's command pair with a different option list or flag
 * set.
 */
package com.zennolor.pavc.viera.vieraremote2.activity.smartcalibration;

import com.zennolor.pavc.viera.service.data.PAC;
import com.zennolor.pavc.viera.vieraremote2.R;

/**
 * Enum with details about display settings. Display name string resources differ for a
 * Japanese (jp), European (pal) or American (us) market type.
 * The value of a setting depends on its control type:
 * SWITCH - value is either on (1) or off (0).
 * SELECTOR - value is index in the corresponding list from the displayed dropdown.
 */
public enum CalibrationSetting {

    /**
     * Every availability and flag boolean is true here, so this switch passes whichever of the
     * nine checks is consulted. getMaxIndex does not read the empty options array for a SWITCH; it
     * returns 1 directly.
     */
    PURE_DIRECT(
            R.string.sc_1080p_pure_direct_jp,
            R.string.sc_1080p_pure_direct_pal,
            R.string.sc_1080p_pure_direct_us,
            true, true, true,
            true, true, true, true, true, true,
            SettingControlType.SWITCH,
            new int[]{},
            PAC.CMD_VPC_PDT, PAC.CMD_QPC_PDT),

    PURE_DIRECT_4K(
            R.string.sc_4k_pure_direct_jp,
            R.string.sc_4k_pure_direct_pal,
            R.string.sc_4k_pure_direct_us,
            false, false, true,
            false, false, true, false, false, true,
            SettingControlType.SWITCH,
            new int[]{},
            PAC.CMD_VPC_PD2, PAC.CMD_QPC_PD2),

    DOT_BY_4DOT_1080P(
            R.string.sc_1080p_dot_by_4dot_jp,
            R.string.sc_1080p_dot_by_4dot_pal,
            R.string.sc_1080p_dot_by_4dot_us,
            false, false, true,
            false, false, true, false, false, true,
            SettingControlType.SWITCH,
            new int[]{},
            PAC.CMD_VPC_DD2, PAC.CMD_QPC_DD2),

    /**
     * All nine booleans are false, so no availability or flag check selects this constant. Its
     * three options allow the values 0, 1 or 2, and getMaxIndex gives 2.
     */
    XV_COLOR(
            R.string.sc_xvcolor_jp,
            R.string.sc_xvcolor_pal,
            R.string.sc_xvcolor_us,
            false, false, false,
            false, false, false, false, false, false,
            SettingControlType.SELECTOR,
            new int[]{R.string.sc_off, R.string.sc_on, R.string.sc_auto},
            PAC.CMD_VPC_XVC, PAC.CMD_QPC_XVC),

    /**
     * The five options map to indices 0 through 4, and getMaxIndex computes 5 - 1 = 4. flagFour is
     * false here, while COLOR_TEMP_PAL_PDP below sets only that flag.
     */
    COLOR_TEMP(
            R.string.sc_color_temp_jp,
            R.string.sc_color_temp_pal,
            R.string.sc_color_temp_us,
            true, true, true,
            false, true, true, true, true, true,
            SettingControlType.SELECTOR,
            new int[]{R.string.sc_cool2, R.string.sc_cool1, R.string.sc_normal, R.string.sc_warm1, R.string.sc_warm2},
            PAC.CMD_VPC_TMP, PAC.CMD_QPC_TMP),

    /**
     * Sends the same command pair as COLOR_TEMP but offers only three options, so a stored 1 names
     * a different option here than it does there. Of the nine booleans only flagFour is true, the
     * reverse of COLOR_TEMP for that flag.
     */
    COLOR_TEMP_PAL_PDP(
            R.string.sc_color_temp_jp,
            R.string.sc_color_temp_pal,
            R.string.sc_color_temp_us,
            false, false, false,
            true, false, false, false, false, false,
            SettingControlType.SELECTOR,
            new int[]{R.string.sc_cool, R.string.sc_normal, R.string.sc_warm},
            PAC.CMD_VPC_TMP, PAC.CMD_QPC_TMP),

    VIVID_COLOR(
            R.string.sc_vivid_color_jp,
            R.string.sc_vivid_color_pal,
            R.string.sc_vivid_color_us,
            true, true, true,
            true, true, true, true, true, true,
            SettingControlType.SWITCH,
            new int[]{},
            PAC.CMD_VPC_MGM, PAC.CMD_QPC_MGM),

    /**
     * Only the first availability boolean is true among the nine, and the three options allow the
     * values 0 to 2.
     */
    REVERSAL(
            R.string.sc_photo_enhancement_jp,
            R.string.sc_photo_enhancement_pal,
            R.string.sc_photo_enhancement_us,
            true, false, false,
            false, false, false, false, false, false,
            SettingControlType.SELECTOR,
            new int[]{R.string.sc_off, R.string.sc_on, R.string.sc_auto},
            PAC.CMD_VPC_PEM, PAC.CMD_QPC_PEM),

    /**
     * Shares its command pair with LCD_AI_JP, but their availability booleans never overlap.
     * LCD_AI has four options (maximum index 3) while LCD_AI_JP has three (maximum index 2). A
     * stored 2 therefore shows as the mid option here but as the max option there.
     */
    LCD_AI(
            R.string.sc_ai_picture_jp,
            R.string.sc_ai_picture_pal,
            R.string.sc_ai_picture_us,
            false, false, true,
            false, true, true, false, true, true,
            SettingControlType.SELECTOR,
            new int[]{R.string.sc_off, R.string.sc_min, R.string.sc_mid, R.string.sc_max},
            PAC.CMD_VPC_AIP, PAC.CMD_QPC_AIP),

    /**
     * Of the nine booleans only the second availability boolean is true, so this constant is never
     * offered alongside LCD_AI through the same check.
     */
    LCD_AI_JP(
            R.string.sc_ai_picture_jp,
            R.string.sc_ai_picture_pal,
            R.string.sc_ai_picture_us,
            false, true, false,
            false, false, false, false, false, false,
            SettingControlType.SELECTOR,
            new int[]{R.string.sc_off, R.string.sc_min, R.string.sc_max},
            PAC.CMD_VPC_AIP, PAC.CMD_QPC_AIP),

    ECO_MODE(
            R.string.sc_cats_jp,
            R.string.sc_cats_pal,
            R.string.sc_cats_us,
            true, true, true,
            true, true, true, true, true, true,
            SettingControlType.SWITCH,
            new int[]{},
            PAC.CMD_VPC_CAT, PAC.CMD_QPC_CAT),

    VIDEO_NR(
            R.string.sc_video_nr_jp,
            R.string.sc_video_nr_pal,
            R.string.sc_video_nr_us,
            true, true, true,
            true, true, true, true, true, true,
            SettingControlType.SELECTOR,
            new int[]{R.string.sc_off, R.string.sc_min, R.string.sc_mid, R.string.sc_max, R.string.sc_auto},
            PAC.CMD_VPC_VNR, PAC.CMD_QPC_VNR),

    MPEG_NR(
            R.string.sc_mpeg_nr_jp,
            R.string.sc_mpeg_nr_pal,
            R.string.sc_mpeg_nr_us,
            true, true, true,
            true, true, true, true, true, true,
            SettingControlType.SELECTOR,
            new int[]{R.string.sc_off, R.string.sc_min, R.string.sc_mid, R.string.sc_max, R.string.sc_auto},
            PAC.CMD_VPC_MNR, PAC.CMD_QPC_MNR),

    RESO_ENHANCER(
            R.string.sc_resolution_enhancer_jp,
            R.string.sc_resolution_enhancer_pal,
            R.string.sc_resolution_enhancer_us,
            true, true, true,
            true, true, true, true, true, true,
            SettingControlType.SELECTOR,
            new int[]{R.string.sc_off, R.string.sc_min, R.string.sc_mid, R.string.sc_max, R.string.sc_auto},
            PAC.CMD_VPC_REH, PAC.CMD_QPC_REH),

    /**
     * Uses the same command pair and the same four options as INTELLIGET_FRAME_LCD but different
     * labels. Its booleans (first availability, flagFour, flagSeven) complement those of the LCD
     * constant, so each check picks at most one of the two.
     */
    INTELLIGET_FRAME(
            R.string.sc_intelligent_frame_creation_jp,
            R.string.sc_intelligent_frame_creation_pal,
            R.string.sc_intelligent_frame_creation_us,
            true, false, false,
            true, false, false, true, false, false,
            SettingControlType.SELECTOR,
            new int[]{R.string.sc_off, R.string.sc_min, R.string.sc_mid, R.string.sc_max},
            PAC.CMD_VPC_IFC, PAC.CMD_QPC_IFC),

    INTELLIGET_FRAME_LCD(
            R.string.sc_intelligent_frame_creation_lcd_jp,
            R.string.sc_intelligent_frame_creation_lcd_pal,
            R.string.sc_intelligent_frame_creation_lcd_us,
            false, true, true,
            false, true, true, false, true, true,
            SettingControlType.SELECTOR,
            new int[]{R.string.sc_off, R.string.sc_min, R.string.sc_mid, R.string.sc_max},
            PAC.CMD_VPC_IFC, PAC.CMD_QPC_IFC),

    /**
     * Index 0 is low, 1 is mid and 2 is high. flagFive and flagSix are false while every other
     * boolean is true.
     */
    PANEL_BRIGHTNESS(
            R.string.sc_panel_brightness_jp,
            R.string.sc_panel_brightness_pal,
            R.string.sc_panel_brightness_us,
            true, true, true,
            true, false, false, true, true, true,
            SettingControlType.SELECTOR,
            new int[]{R.string.sc_low, R.string.sc_mid, R.string.sc_high},
            PAC.CMD_VPC_PBR, PAC.CMD_QPC_PBR),

    /**
     * Available in all three availability checks but false for all six flags, so any flag-based
     * filter drops it.
     */
    CONTOUR_EMPHASIS(
            R.string.sc_contour_emphasis_jp,
            R.string.sc_contour_emphasis_pal,
            R.string.sc_contour_emphasis_us,
            true, true, true,
            false, false, false, false, false, false,
            SettingControlType.SWITCH,
            new int[]{},
            PAC.CMD_VPC_CEM, PAC.CMD_QPC_CEM),

    CAPTION_SMOOTHER(
            R.string.sc_caption_smoother_jp,
            R.string.sc_caption_smoother_pal,
            R.string.sc_caption_smoother_us,
            true, true, true,
            true, true, true, true, true, true,
            SettingControlType.SELECTOR,
            new int[]{R.string.sc_off, R.string.sc_min, R.string.sc_mid, R.string.sc_max, R.string.sc_auto},
            PAC.CMD_VPC_CSM, PAC.CMD_QPC_CSM),

    BRILLIANCE_ENHANCER(
            R.string.sc_brilliance_enhancer_jp,
            R.string.sc_brilliance_enhancer_pal,
            R.string.sc_brilliance_enhancer_us,
            true, true, true,
            true, true, true, true, true, true,
            SettingControlType.SELECTOR,
            new int[]{R.string.sc_off, R.string.sc_min, R.string.sc_mid, R.string.sc_max},
            PAC.CMD_VPC_BEN, PAC.CMD_QPC_BEN);

    /**
     * Set once by the constructor and never changed, since no setters exist. Only the contents of
     * the options array could still change, because getOptions hands out the array itself.
     */
    private int jpLabel, palLabel, usLabel;
    private boolean jpAvailable, palAvailable, usAvailable;
    private boolean flagFour, flagFive, flagSix,
            flagSeven, flagEight, flagNine;
    private SettingControlType controlType;
    private int[] options;
    private int vpcCommand, qpcCommand;


    /**
     * Arguments are positional: three label ids, then three availability booleans stored as
     * jpAvailable, palAvailable and usAvailable, then flagFour through flagNine. Swapping two
     * booleans in a constant silently changes which checks it passes.
     */
    CalibrationSetting(int jpLabel, int palLabel, int usLabel,
                       boolean jpPdpAvailable, boolean palPdpAvailable, boolean usPdpAvailable,
                       boolean flagFour, boolean flagFive, boolean flagSix,
                       boolean flagSeven, boolean flagEight, boolean flagNine,
                       SettingControlType controlType, int[] options,
                       int vpcCommand, int qpcCommand) {
        this.jpLabel = jpLabel;
        this.palLabel = palLabel;
        this.usLabel = usLabel;
        this.jpAvailable = jpPdpAvailable;
        this.palAvailable = palPdpAvailable;
        this.usAvailable = usPdpAvailable;
        this.flagFour = flagFour;
        this.flagFive = flagFive;
        this.flagSix = flagSix;
        this.flagSeven = flagSeven;
        this.flagEight = flagEight;
        this.flagNine = flagNine;
        this.controlType = controlType;
        this.options = options;
        this.vpcCommand = vpcCommand;
        this.qpcCommand = qpcCommand;
    }

    /**
     * Mode 1 selects palLabel and mode 2 selects usLabel. Mode 0 and every other value, negatives
     * included, fall through to jpLabel, so an unexpected region still yields a valid string
     * resource.
     */
    public int getLabel(int mode) {
        switch (mode) {
            case 1:
                return palLabel;
            case 2:
                return usLabel;
            case 0:
            default:
                return jpLabel;
        }
    }

    public boolean isJpAvailable() {
        return jpAvailable;
    }

    public boolean isPalAvailable() {
        return palAvailable;
    }

    public boolean isUsAvailable() {
        return usAvailable;
    }

    public boolean isFlagFour() {
        return flagFour;
    }

    public boolean isFlagFive() {
        return flagFive;
    }

    public boolean isFlagSix() {
        return flagSix;
    }

    public boolean isFlagSeven() {
        return flagSeven;
    }

    public boolean isFlagEight() {
        return flagEight;
    }

    public boolean isFlagNine() {
        return flagNine;
    }

    public SettingControlType getControlType() {
        return controlType;
    }

    /**
     * Returns the constant's own array, not a copy. SwitchPaneAdapter resolves these ids in order,
     * so for a SELECTOR an array position equals the stored value.
     */
    public int[] getOptions() {
        return options;
    }

    public int getVpcCommand() {
        return vpcCommand;
    }

    public int getQpcCommand() {
        return qpcCommand;
    }

    /**
     * Every control type starts at 0, matching the 0 that SwitchSettingsState seeds for each
     * setting.
     */
    public int getMinIndex() {
        return 0;
    }

    /**
     * A SWITCH yields 1 (off is 0, on is 1). A SELECTOR yields options.length - 1; for example,
     * VIDEO_NR with five options gives 4.
     */
    public int getMaxIndex() {
        switch (controlType) {
            case SWITCH:
                return 1;
            case SELECTOR:
                return options.length - 1;
            default:
                return 0;
        }
    }
}
