/*
 * Pairs each picture option with a lowercase key string and the CalibrationSetting it drives;
 * getKey and getSetting return exactly the pair given to the constructor, so the key string, not
 * the enum name, is what identifies an option as text.
 */
package com.zennolor.pavc.viera.vieraremote2.activity.smartcalibration;

enum PictureOption  {

    O_PURE_DIRECT("pure_direct",                CalibrationSetting.PURE_DIRECT),
    O_PURE_DIRECT_4K("pure_direct_4k",          CalibrationSetting.PURE_DIRECT_4K),
    O_DOT_BY_4DOT_1080P("dot_by_4dot_1080p",    CalibrationSetting.DOT_BY_4DOT_1080P),
    O_XV_COLOR("xv_color",                      CalibrationSetting.XV_COLOR),
    O_COLOR_TEMP("color_temp",                  CalibrationSetting.COLOR_TEMP),
    O_VIVID_COLOR("vivid_color",                CalibrationSetting.VIVID_COLOR),
    O_REVERSAL("reversal",                      CalibrationSetting.REVERSAL),
    O_LCD_AI("lcd_ai",                          CalibrationSetting.LCD_AI),
    O_ECO_MODE("eco_mode",                      CalibrationSetting.ECO_MODE),
    O_VIDEO_NR("video_nr",                      CalibrationSetting.VIDEO_NR),
    /**
     * This key and the one for O_RESO_ENHANCER do not follow the enum name: they are
     * "mpeg_remaster" and "reso_remaster".
     */
    O_MPEG_NR("mpeg_remaster",                  CalibrationSetting.MPEG_NR),
    O_RESO_ENHANCER("reso_remaster",            CalibrationSetting.RESO_ENHANCER),
    O_INTELLIGET_FRAME("intelligent_frame",     CalibrationSetting.INTELLIGET_FRAME),
    O_PANEL_BRIGHTNESS("panel_brightness",      CalibrationSetting.PANEL_BRIGHTNESS),

    O_CONTOUR_EMPHASIS("contour_emphasis",      CalibrationSetting.CONTOUR_EMPHASIS),
    /**
     * The key is "caption_smooth", not "caption_smoother".
     */
    O_CAPTION_SMOOTHER("caption_smooth",        CalibrationSetting.CAPTION_SMOOTHER),
    O_BRILLIANCE_ENHANCER("brilliance_enhancer",CalibrationSetting.BRILLIANCE_ENHANCER);

    private String key;
    private CalibrationSetting setting;

    /**
     * These three strings are fields of every constant; getKey never returns them, only the key
     * passed to the constructor.
     */
    private final String mpegNrKey = "mpeg_nr";
    private final String resoEnhancerKey = "reso_enhancer";
    private final String captionSmootherKey = "caption_smoother";

    PictureOption(String k, CalibrationSetting s) {
        key = k;
        setting = s;
    }

     public String getKey() {
         return key;
     }
     public CalibrationSetting getSetting() {
         return setting;
     }
}
