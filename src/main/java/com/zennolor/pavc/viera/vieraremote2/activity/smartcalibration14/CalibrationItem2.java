/*
 * Defines the fixed catalogue of picture settings that the calibration switch pane lists. Each
 * item carries a label resource for the JP, PAL and US regions, twelve enable flags, its type (an
 * on/off switch or a multi-choice selector), the label resources of a selector's choices, and a
 * pair of PAC command codes. All of this is set once in the constant table and afterwards only
 * read through getters. SwitchPaneAdapter builds each row from getLabelRes, getType and
 * getOptions. getDefaultValue and getMaxIndex give the range of an item's stored value: 0 to 1 for
 * a switch, and 0 to options.length-1 for a selector.
 */
package com.zennolor.pavc.viera.vieraremote2.activity.smartcalibration14;

import com.zennolor.pavc.viera.service.data.PAC;
import com.zennolor.pavc.viera.vieraremote2.R;

public enum CalibrationItem2 {
  /**
   * Each constant gives its arguments in constructor order: the JP, PAL and US label resources,
   * then twelve flags, then the type, the option labels and the two PAC command codes. The flags
   * map in order to jpEnabled, palEnabled, usEnabled and option1Enabled through option9Enabled. In
   * PURE_DIRECT_4K below, for example, the leading false is jpEnabled and the next two trues are
   * palEnabled and usEnabled.
   */
  PURE_DIRECT(
      R.string.sc_1080p_pure_direct_jp, R.string.sc_1080p_pure_direct_pal, R.string.sc_1080p_pure_direct_us,
      true,  true,  true,  true,  true,  true,  true,  true,  true,  true,  true,  true,
      CalibrationItemType.SWITCH, new int[] {}, PAC.CMD_VPC_PDT, PAC.CMD_QPC_PDT),

  PURE_DIRECT_4K(
      R.string.sc_4k_pure_direct_jp, R.string.sc_4k_pure_direct_pal, R.string.sc_4k_pure_direct_us,
      false, true,  true,  true,  false, true,  true,  true,  false, true,  true,  true,
      CalibrationItemType.SWITCH, new int[] {}, PAC.CMD_VPC_PD2, PAC.CMD_QPC_PD2),

  DOT_BY_4DOT_1080P(
      R.string.sc_1080p_dot_by_4dot_jp,  R.string.sc_1080p_dot_by_4dot_pal,  R.string.sc_1080p_dot_by_4dot_us,
      false, true,  true,  true,  false, true,  true,  true,  false, true,  true,  true,
      CalibrationItemType.SWITCH, new int[] {}, PAC.CMD_VPC_DD2, PAC.CMD_QPC_DD2),

  /**
   * All twelve flags are false here, so every isXxxEnabled getter returns false for XV_COLOR;
   * every other constant has at least one true flag.
   */
  XV_COLOR(
      R.string.sc_xvcolor_jp, R.string.sc_xvcolor_pal, R.string.sc_xvcolor_us,
      false, false, false, false, false, false, false, false, false, false, false, false,
      CalibrationItemType.SELECTOR, new int[] {R.string.sc_off, R.string.sc_on, R.string.sc_auto}, PAC.CMD_VPC_XVC, PAC.CMD_QPC_XVC),

  /**
   * COLOR_TEMP has five option labels, so getMaxIndex gives 4, and the default value 0 selects the
   * first label, sc_cool2.
   */
  COLOR_TEMP(
      R.string.sc_color_temp_jp, R.string.sc_color_temp_pal, R.string.sc_color_temp_us,
      true,  true,  true, true, true, true, true, true, true, true, true, true,
      CalibrationItemType.SELECTOR, new int[] {R.string.sc_cool2, R.string.sc_cool1, R.string.sc_normal, R.string.sc_warm1, R.string.sc_warm2}, PAC.CMD_VPC_TMP, PAC.CMD_QPC_TMP),

  VIVID_COLOR(
      R.string.sc_vivid_color_jp, R.string.sc_vivid_color_pal, R.string.sc_vivid_color_us,
      true,  true,  true,  true,  true,  true,  true,  true,  true,  true,  true,  true,
      CalibrationItemType.SWITCH, new int[] {}, PAC.CMD_VPC_MGM, PAC.CMD_QPC_MGM),

  REVERSAL(
      R.string.sc_photo_enhancement_jp, R.string.sc_photo_enhancement_pal, R.string.sc_photo_enhancement_us,
      false, true,  true,  true,  false, true,  true,  true,  false, true,  true,  true,
      CalibrationItemType.SELECTOR, new int[] {R.string.sc_off, R.string.sc_min, R.string.sc_max}, PAC.CMD_VPC_PEM, PAC.CMD_QPC_PEM),

  LCD_AI(
      R.string.sc_adaptive_backlight_control_jp, R.string.sc_adaptive_backlight_control_pal, R.string.sc_adaptive_backlight_control_us,
      true,  true,  true,  true,  true,  true,  true,  true,  true,  true,  true,  true,
      CalibrationItemType.SELECTOR, new int[] {R.string.sc_off, R.string.sc_min, R.string.sc_mid, R.string.sc_max}, PAC.CMD_VPC_AIP14, PAC.CMD_QPC_AIP14),

  LETTER_BOX(
      R.string.sc_letterbox_jp, R.string.sc_letterbox_pal, R.string.sc_letterbox_us,
      true,  true,  true,  true,  true,  true,  true,  true,  true,  true,  true,  true,
      CalibrationItemType.SELECTOR, new int[] {R.string.sc_normal_bright, R.string.sc_dimmer}, PAC.CMD_VPC_LTB, PAC.CMD_QPC_LTB),

  ECO_MODE(
      R.string.sc_cats_jp, R.string.sc_cats_pal, R.string.sc_cats_us,
      true,  true,  true,  true,  true,  true,  true,  true,  true,  true,  true,  true,
      CalibrationItemType.SWITCH, new int[] {}, PAC.CMD_VPC_CAT, PAC.CMD_QPC_CAT),

  VIDEO_NR(
      R.string.sc_video_nr_jp, R.string.sc_video_nr_pal, R.string.sc_video_nr_us,
      true,  true,  true,  true,  true,  true,  true,  true,  true,  true,  true,  true,
      CalibrationItemType.SELECTOR, new int[] {R.string.sc_off, R.string.sc_min, R.string.sc_mid, R.string.sc_max, R.string.sc_auto}, PAC.CMD_VPC_VNR, PAC.CMD_QPC_VNR),

  MPEG_NR(
      R.string.sc_mpeg_nr_jp, R.string.sc_mpeg_nr_pal, R.string.sc_mpeg_nr_us,
      true,  true,  true,  true,  true,  true,  true,  true,  true,  true,  true,  true,
      CalibrationItemType.SELECTOR, new int[] {R.string.sc_off, R.string.sc_min, R.string.sc_mid, R.string.sc_max, R.string.sc_auto}, PAC.CMD_VPC_MNR, PAC.CMD_QPC_MNR),

  RESO_ENHANCER(
      R.string.sc_resolution_enhancer_jp, R.string.sc_resolution_enhancer_pal, R.string.sc_resolution_enhancer_us,
      true,  true,  true,  true,  true,  true,  true,  true,  true,  true,  true,  true,
      CalibrationItemType.SELECTOR, new int[] {R.string.sc_off, R.string.sc_min, R.string.sc_mid, R.string.sc_max, R.string.sc_auto}, PAC.CMD_VPC_REH, PAC.CMD_QPC_REH),

  INTELLIGET_FRAME_LCD(
      R.string.sc_intelligent_frame_creation_lcd_jp, R.string.sc_intelligent_frame_creation_lcd_pal, R.string.sc_intelligent_frame_creation_lcd_us,
      true,  true,  true,  true,  true,  true,  true,  true,  true,  true,  true,  true,
      CalibrationItemType.SELECTOR, new int[] {R.string.sc_off, R.string.sc_min, R.string.sc_mid, R.string.sc_max}, PAC.CMD_VPC_IFC, PAC.CMD_QPC_IFC),

  CONTRAST_AI(
      R.string.sc_contrast_ai_jp, R.string.sc_contrast_ai_pal, R.string.sc_contrast_ai_us,
      true,  true,  true,  true,  true,  true,  true,  true,  true,  true,  true,  true,
      CalibrationItemType.SELECTOR, new int[] {R.string.sc_off, R.string.sc_auto, R.string.sc_custom}, PAC.CMD_VPC_CAI, PAC.CMD_QPC_CAI),

  CAPTION_SMOOTHER(
      R.string.sc_caption_smoother_jp, R.string.sc_caption_smoother_pal, R.string.sc_caption_smoother_us,
      true,  true,  true,  true,  true,  true,  true,  true,  true,  true,  true,  true,
      CalibrationItemType.SELECTOR, new int[] {R.string.sc_off, R.string.sc_min, R.string.sc_mid, R.string.sc_max, R.string.sc_auto}, PAC.CMD_VPC_CSM, PAC.CMD_QPC_CSM),

  /**
   * This SWITCH carries two option labels, but getMaxIndex does not read the array for switches
   * and returns 1. SwitchPaneAdapter shows switches as a check box and does not read these labels.
   */
  DYNAMIC_RANGE_REMASTER(
      R.string.sc_dynamic_range_remaster_jp, R.string.sc_dynamic_range_remaster_pal, R.string.sc_dynamic_range_remaster_us,
      false, false, true,  true,  false, false, true,  true,  false, false, true,  true,
      CalibrationItemType.SWITCH, new int[] {R.string.sc_off, R.string.sc_on}, PAC.CMD_VPC_DRR, PAC.CMD_QPC_DRR),

  BRILLIANCE_ENHANCER(
      R.string.sc_brilliance_enhancer_jp, R.string.sc_brilliance_enhancer_pal, R.string.sc_brilliance_enhancer_us,
      true,  true,  false, false, true, true,  false, false, true,  true,  false, false,
      CalibrationItemType.SELECTOR, new int[] {R.string.sc_off, R.string.sc_min, R.string.sc_mid, R.string.sc_max}, PAC.CMD_VPC_BEN, PAC.CMD_QPC_BEN),

  BACKLIGHT_BLACK_LEVEL(
      R.string.sc_backlight_black_level_jp, R.string.sc_backlight_black_level_pal, R.string.sc_backlight_black_level_us,
      false, false, true,  false, false, false, true,  false, false, false, true,  false,
      CalibrationItemType.SELECTOR, new int[] {R.string.sc_bright_bbl, R.string.sc_normal_bbl, R.string.sc_dimmer_bbl}, PAC.CMD_VPC_BBL, PAC.CMD_QPC_BBL),

  CLEAR_MOTION(
      R.string.sc_clear_motion_jp, R.string.sc_clear_motion_pal, R.string.sc_clear_motion_us,
      false, false, true,  false, false, false, true,  false, false, false, true,  false,
      CalibrationItemType.SWITCH, new int[] {}, PAC.CMD_VPC_CMT, PAC.CMD_QPC_CMT);

  /**
   * Label string resource ids, one per region, chosen by getLabelRes.
   */
  private int jpLabelRes;
  private int palLabelRes;
  private int usLabelRes;
  /**
   * Region flags returned by isJpEnabled, isPalEnabled and isUsEnabled; they are assigned only in
   * the constructor.
   */
  private boolean jpEnabled;
  private boolean palEnabled;
  private boolean usEnabled;
  /**
   * Nine further per-item flags, taken by position from the fourth through the twelfth boolean of
   * each constant.
   */
  private boolean option1Enabled;
  private boolean option2Enabled;
  private boolean option3Enabled;
  private boolean option4Enabled;
  private boolean option5Enabled;
  private boolean option6Enabled;
  private boolean option7Enabled;
  private boolean option8Enabled;
  private boolean option9Enabled;
  /**
   * Decides which widget SwitchPaneAdapter shows for the row and how getMaxIndex derives the
   * range.
   */
  private CalibrationItemType type;
  /**
   * Label resource ids of a selector's choices, in index order: the stored value of a SELECTOR
   * item is a position in this array. It is empty for most switches.
   */
  private int[] options;
  /**
   * PAC command codes paired with this item, returned unchanged by getVpcCommand and
   * getQpcCommand.
   */
  private int vpcCommand;
  private int qpcCommand;

  /**
   * Runs once per constant when the enum class initializes, and stores each argument as given,
   * including the reference to the options array.
   */
  CalibrationItem2(
      int jpLabelRes, int palLabelRes, int usLabelRes,
      boolean jpEnabled, boolean palEnabled, boolean usEnabled,
      boolean option1Enabled, boolean option2Enabled, boolean option3Enabled,
      boolean option4Enabled, boolean option5Enabled, boolean option6Enabled,
      boolean option7Enabled, boolean option8Enabled, boolean option9Enabled,
      CalibrationItemType type,
      int[] options,
      int vpcCommand,
      int qpcCommand) {
    this.jpLabelRes = jpLabelRes;
    this.palLabelRes = palLabelRes;
    this.usLabelRes = usLabelRes;
    this.jpEnabled = jpEnabled;
    this.palEnabled = palEnabled;
    this.usEnabled = usEnabled;
    this.option1Enabled = option1Enabled;
    this.option2Enabled = option2Enabled;
    this.option3Enabled = option3Enabled;
    this.option4Enabled = option4Enabled;
    this.option5Enabled = option5Enabled;
    this.option6Enabled = option6Enabled;
    this.option7Enabled = option7Enabled;
    this.option8Enabled = option8Enabled;
    this.option9Enabled = option9Enabled;
    this.type = type;
    this.options = options;
    this.vpcCommand = vpcCommand;
    this.qpcCommand = qpcCommand;
  }

  // 1 = PAL, 2 = US, anything else = JP
  public int getLabelRes(int region) {
    // Example: getLabelRes(2) on COLOR_TEMP returns R.string.sc_color_temp_us, while a region of
    // 0, 3 or any negative number falls through to the JP label.
    int returnValue;
    switch (region) {
      case 1:
        returnValue = palLabelRes;
        break;
      case 2:
        returnValue = usLabelRes;
        break;
      default:
        returnValue = jpLabelRes;
        break;
    }
    return returnValue;
  }

  public boolean isJpEnabled() {
    return jpEnabled;
  }

  public boolean isPalEnabled() {
    return palEnabled;
  }

  public boolean isUsEnabled() {
    return usEnabled;
  }

  public boolean isOption1Enabled() {
    return option1Enabled;
  }

  public boolean isOption2Enabled() {
    return option2Enabled;
  }

  public boolean isOption3Enabled() {
    return option3Enabled;
  }

  public boolean isOption4Enabled() {
    return option4Enabled;
  }

  public boolean isOption5Enabled() {
    return option5Enabled;
  }

  public boolean isOption6Enabled() {
    return option6Enabled;
  }

  public boolean isOption7Enabled() {
    return option7Enabled;
  }

  public boolean isOption8Enabled() {
    return option8Enabled;
  }

  public boolean isOption9Enabled() {
    return option9Enabled;
  }

  public CalibrationItemType getType() {
    return type;
  }

  /**
   * Returns the stored array itself, not a copy, so any write to it would change this constant for
   * every later caller.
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
   * The same for every item: 0 means unchecked for a SWITCH and the first choice for a SELECTOR,
   * for example sc_off for VIDEO_NR.
   */
  public int getDefaultValue() {
    return 0;
  }

  /**
   * Returns the highest valid stored value; the lowest is 0 for both types.
   */
  public int getMaxIndex() {
    int maxIndex = 0;
    switch(type) {
      case SWITCH:
        maxIndex = 1;
        break;
      case SELECTOR:
        // LCD_AI has four options, so this yields 3. An empty options array would yield -1, and no
        // SELECTOR constant has one.
        maxIndex = options.length-1;
        break;
    }
    return maxIndex;
  }
}
