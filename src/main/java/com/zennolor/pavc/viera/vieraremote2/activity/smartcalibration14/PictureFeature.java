/*
 * The label-to-setting table is fixed when the enum loads and has no lookup method of its own, so
 * code that turns a label into a setting must scan values() and compare getLabel().
 */
package com.zennolor.pavc.viera.vieraremote2.activity.smartcalibration14;

/**
 * Each constant pairs the label string with the CalibrationItem2 setting it stands for. Labels
 * do not always follow the constant name (O_MPEG_NR is "mpeg_remaster", O_RESO_ENHANCER is
 * "reso_remaster"), so match on getLabel(), not name().
 */
enum PictureFeature {
    O_PURE_DIRECT("pure_direct", CalibrationItem2.PURE_DIRECT),
    O_PURE_DIRECT_4K("pure_direct_4k", CalibrationItem2.PURE_DIRECT_4K),
    O_DOT_BY_4DOT_1080P("dot_by_4dot_1080p", CalibrationItem2.DOT_BY_4DOT_1080P),
    O_XV_COLOR("xv_color", CalibrationItem2.XV_COLOR),
    O_COLOR_TEMP("color_temp", CalibrationItem2.COLOR_TEMP),
    O_VIVID_COLOR("vivid_color", CalibrationItem2.VIVID_COLOR),
    O_REVERSAL("reversal", CalibrationItem2.REVERSAL),
    O_LCD_AI("lcd_ai", CalibrationItem2.LCD_AI),
    O_LETTER_BOX("letter_box", CalibrationItem2.LETTER_BOX),
    O_ECO_MODE("eco_mode", CalibrationItem2.ECO_MODE),
    O_VIDEO_NR("video_nr", CalibrationItem2.VIDEO_NR),
    O_MPEG_NR("mpeg_remaster", CalibrationItem2.MPEG_NR),
    O_RESO_ENHANCER("reso_remaster", CalibrationItem2.RESO_ENHANCER),
    /**
     * The label spells intelligent in full, so a lookup by label has to use that spelling rather
     * than the constant name.
     */
    O_INTELLIGET_FRAME("intelligent_frame", CalibrationItem2.INTELLIGET_FRAME_LCD),
    O_CONTRAST_AI("contrast_ai", CalibrationItem2.CONTRAST_AI),
    O_CAPTION_SMOOTHER("caption_smooth", CalibrationItem2.CAPTION_SMOOTHER),
    O_DYNAMIC_RANGE_REMASTER("dynamic_range_remaster", CalibrationItem2.DYNAMIC_RANGE_REMASTER),
    O_BRILLIANCE_ENHANCER("brilliance_enhancer", CalibrationItem2.BRILLIANCE_ENHANCER),
    O_BACKLIGHT_BLACK_LEVEL("backlight_black_level", CalibrationItem2.BACKLIGHT_BLACK_LEVEL),
    O_CLEAR_MOTION("clear_motion", CalibrationItem2.CLEAR_MOTION);

    private String label;
    private CalibrationItem2 setting;

    /**
     * Each string is spelled differently from the matching label: mpeg_nr versus mpeg_remaster,
     * reso_enhancer versus reso_remaster, and caption_smoother versus caption_smooth. These are
     * instance fields, so every constant carries all three.
     */
    private final String mpegNrKey = "mpeg_nr";
    private final String resoEnhancerKey = "reso_enhancer";
    private final String captionSmootherKey = "caption_smoother";

    private PictureFeature(String label, CalibrationItem2 setting) {
        this.label = label;
        this.setting = setting;
    }

    public String getLabel() {
        return label;
    }

    public CalibrationItem2 getSetting() {
        return setting;
    }
}
