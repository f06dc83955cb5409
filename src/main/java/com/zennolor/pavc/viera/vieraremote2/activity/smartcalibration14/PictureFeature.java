package com.zennolor.pavc.viera.vieraremote2.activity.smartcalibration14;

/**
 * Each constant pairs the label string with the DPCCRequestGetData setting it stands for. Labels
 * do not always follow the constant name (O_MPEG_NR is "mpeg_remaster", O_RESO_ENHANCER is
 * "reso_remaster"), so match on getLabel(), not name().
 */
enum PictureFeature {
    O_PURE_DIRECT("pure_direct", DPCCRequestGetData.PURE_DIRECT),
    O_PURE_DIRECT_4K("pure_direct_4k", DPCCRequestGetData.PURE_DIRECT_4K),
    O_DOT_BY_4DOT_1080P("dot_by_4dot_1080p", DPCCRequestGetData.DOT_BY_4DOT_1080P),
    O_XV_COLOR("xv_color", DPCCRequestGetData.XV_COLOR),
    O_COLOR_TEMP("color_temp", DPCCRequestGetData.COLOR_TEMP),
    O_VIVID_COLOR("vivid_color", DPCCRequestGetData.VIVID_COLOR),
    O_REVERSAL("reversal", DPCCRequestGetData.REVERSAL),
    O_LCD_AI("lcd_ai", DPCCRequestGetData.LCD_AI),
    O_LETTER_BOX("letter_box", DPCCRequestGetData.LETTER_BOX),
    O_ECO_MODE("eco_mode", DPCCRequestGetData.ECO_MODE),
    O_VIDEO_NR("video_nr", DPCCRequestGetData.VIDEO_NR),
    O_MPEG_NR("mpeg_remaster", DPCCRequestGetData.MPEG_NR),
    O_RESO_ENHANCER("reso_remaster", DPCCRequestGetData.RESO_ENHANCER),
    O_INTELLIGET_FRAME("intelligent_frame", DPCCRequestGetData.INTELLIGET_FRAME_LCD),
    O_CONTRAST_AI("contrast_ai", DPCCRequestGetData.CONTRAST_AI),
    O_CAPTION_SMOOTHER("caption_smooth", DPCCRequestGetData.CAPTION_SMOOTHER),
    O_DYNAMIC_RANGE_REMASTER("dynamic_range_remaster", DPCCRequestGetData.DYNAMIC_RANGE_REMASTER),
    O_BRILLIANCE_ENHANCER("brilliance_enhancer", DPCCRequestGetData.BRILLIANCE_ENHANCER),
    O_BACKLIGHT_BLACK_LEVEL("backlight_black_level", DPCCRequestGetData.BACKLIGHT_BLACK_LEVEL),
    O_CLEAR_MOTION("clear_motion", DPCCRequestGetData.CLEAR_MOTION);

    /**
     * Set only by the constructor and never changed afterwards.
     */
    private String label;
    private DPCCRequestGetData setting;

    private final String mpegNrKey = "mpeg_nr";
    private final String resoEnhancerKey = "reso_enhancer";
    private final String captionSmootherKey = "caption_smoother";

    private PictureFeature(String label, DPCCRequestGetData setting) {
        this.label = label;
        this.setting = setting;
    }

    public String getLabel() {
        return label;
    }

    public DPCCRequestGetData getSetting() {
        return setting;
    }
}
