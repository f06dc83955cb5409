/*
 * Predicts the chromaticity and luminance of six reference colors from per-color hue and
 * saturation offsets, and maps an xyY color back onto offsets in -50..50. calibrateColors first
 * calls initPrimaryWeights, which fills three shared static arrays from the white point and the
 * primaries of the chosen colorIndex. It then builds a 3x3 mixing matrix from colorMatrices,
 * adjusted by the red, green and blue offsets, and applies it to seven color-checker triples. Next
 * it gamma-encodes them, shifts hue and saturation by the yellow, cyan and magenta offsets through
 * rgbToHsv and hsvToRgb, gamma-decodes and converts to xyY. computeColorOffset runs xyyToRgb and
 * rgbToHsv, then linearly rescales hue and saturation through lookup tables.
 */
package com.zennolor.pavc.viera.vieraremote2.activity.smartcalibration;

import java.util.EnumMap;

public class ColorCalibrator {
  static final String TAG = ColorCalibrator.class.getSimpleName();
  
  /**
   * Base matrices of nine ints, read as three rows of three and selected by matrixIndex in
   * calibrateColors. Row 0 has 1024 on the diagonal and 0 elsewhere, so only the hue and
   * saturation adjustments make its off-diagonal entries nonzero.
   */
  private static final int[][] colorMatrices =
  new int[][]{{1024, 0, 0, 0, 1024, 0, 0, 0, 1024}, {846, 167, 11, 37, 989, -3, 4, 46, 973}, {798, 203, 22, 52, 957, 14, 3, 40, 980}, {883, 129, 11, 38, 987, -3, 4, 57, 962}};
  /**
   * Full-scale amounts scaled by (index - 50) / 50, so an offset of +50 or -50 applies the whole
   * amount. Entries 0 to 5 move off-diagonal steps for red, green and blue hue, positive then
   * negative direction. Entries 6 to 11 do the same for red, green and blue saturation.
   */
  private static final int adjustSteps[] = 
    {144, 80, 144, 384, 256, 128, 48, 48, 80, 80, 96, 96};
  /**
   * One row per colorIndex holding x, y of the red, green and blue primaries in that order; read
   * by initPrimaryWeights and by the MATRIX-2 step.
   */
  private static final float[][] primaryChromaticities =
    new float[][]{{0.667F, 0.311F, 0.266F, 0.664F, 0.147F, 0.06F}, {0.65F, 0.331F, 0.315F, 0.608F, 0.151F, 0.066F}, {0.65F, 0.331F, 0.315F, 0.608F, 0.151F, 0.066F}};
  /**
   * Pairs of (x, y); only the entry at whitePointIndex is read, by initPrimaryWeights.
   */
  private static final float[][] whitePoints = 
    new float[][] {{0.277F, 0.279F}, {0.299F, 0.314F}, {0.313F, 0.329F}};
  /**
   * Seven RGB triples in linear 0..1 units. Triple 0 has three equal channels, and the rest have
   * nonzero channels red only, red+green, green only, green+blue, blue only and red+blue. They are
   * placed in the result map as RED, YELLOW, GREEN, CYAN, BLUE and MAGENTA.
   */
  private static final float[] colorCheckerValues =
    new float[] {0.888F, 0.888F, 0.888F, 0.905F, 0.000F, 0.000F, 0.889F, 0.884F, 0.000F, 0.000F, 0.890F, 0.000F, 0.000F, 0.894F, 0.896F, 0.000F, 0.000F, 0.926F, 0.903F, 0.000F, 0.917F};
  /**
   * Indexed [colorIndex][primaryIndex]. xyyToRgb multiplies X, Y, Z by rows 0-2, 3-5 and 6-8 of
   * the chosen entry to get linear red, green and blue.
   */
  private static final float[][][] rgbToXyzMatrices =
    new float[][][] {{{2.5158F, -0.9653F, -0.3935F, -0.8218F, 1.7605F, 0.0196F, 0.0213F, -0.1156F, 1.0066F}, 
      {3.2312F, -1.5333F, -0.497F, -0.9739F, 1.8844F, 0.0391F, 0.0551F, -0.2041F, 1.0586F}, 
      {3.4968F, -1.7364F, -0.5425F, -1.0693F, 1.9791F, 0.0351F, 0.0552F, -0.196F, 1.0509F}, 
      {3.0528F, -1.3883F, -0.4743F, -0.9715F, 1.8824F, 0.0385F, 0.0675F, -0.2283F, 1.0698F}}, 
      {{3.4687F, -1.7309F, -0.523F, -0.9609F, 1.8855F, 0.0264F, 0.0488F, -0.1542F, 1.0181F}, 
        {3.2312F, -1.5333F, -0.497F, -0.9739F, 1.8844F, 0.0391F, 0.0551F, -0.2041F, 1.0586F}, 
        {3.4968F, -1.7364F, -0.5425F, -1.0693F, 1.9791F, 0.0351F, 0.0552F, -0.196F, 1.0509F}, 
        {3.0528F, -1.3883F, -0.4743F, -0.9715F, 1.8824F, 0.0385F, 0.0675F, -0.2283F, 1.0698F}}, 
        {{3.4687F, -1.7309F, -0.523F, -0.9609F, 1.8855F, 0.0264F, 0.0488F, -0.1542F, 1.0181F}, 
          {3.2312F, -1.5333F, -0.497F, -0.9739F, 1.8844F, 0.0391F, 0.0551F, -0.2041F, 1.0586F}, 
          {3.4968F, -1.7364F, -0.5425F, -1.0693F, 1.9791F, 0.0351F, 0.0552F, -0.196F, 1.0509F}, 
          {3.0528F, -1.3883F, -0.4743F, -0.9715F, 1.8824F, 0.0385F, 0.0675F, -0.2283F, 1.0698F}}};
  private static final float[][][] primaryXyzMatrices =
    new float[][][] {{{0.4871F, 0.2792F, 0.185F, 0.2272F, 0.6975F, 0.0753F, 0.0158F, 0.0742F, 0.9982F}, 
      {0.4139F, 0.3566F, 0.1812F, 0.2135F, 0.7125F, 0.074F, 0.0196F, 0.1188F, 0.9494F}, 
      {0.3946F, 0.3652F, 0.1915F, 0.2129F, 0.7006F, 0.0865F, 0.019F, 0.1115F, 0.9577F}, 
      {0.4319F, 0.3403F, 0.1792F, 0.2225F, 0.7042F, 0.0733F, 0.0202F, 0.1288F, 0.9391F}}, 
      {{0.3888F, 0.3725F, 0.1901F, 0.198F, 0.7189F, 0.0831F, 0.0114F, 0.091F, 0.9857F}, 
        {0.4139F, 0.3566F, 0.1812F, 0.2135F, 0.7125F, 0.074F, 0.0196F, 0.1188F, 0.9494F}, 
        {0.3946F, 0.3652F, 0.1915F, 0.2129F, 0.7006F, 0.0865F, 0.019F, 0.1115F, 0.9577F}, 
        {0.4319F, 0.3403F, 0.1792F, 0.2225F, 0.7042F, 0.0733F, 0.0202F, 0.1288F, 0.9391F}}, 
        {{0.3888F, 0.3725F, 0.1901F, 0.198F, 0.7189F, 0.0831F, 0.0114F, 0.091F, 0.9857F}, 
          {0.4139F, 0.3566F, 0.1812F, 0.2135F, 0.7125F, 0.074F, 0.0196F, 0.1188F, 0.9494F}, 
          {0.3946F, 0.3652F, 0.1915F, 0.2129F, 0.7006F, 0.0865F, 0.019F, 0.1115F, 0.9577F}, 
          {0.4319F, 0.3403F, 0.1792F, 0.2225F, 0.7042F, 0.0733F, 0.0202F, 0.1288F, 0.9391F}}};
  /**
   * Each leaf {fromLow, fromHigh, toLow, toHigh} lets computeColorOffset map fromLow to toLow and
   * fromHigh to toHigh linearly. With -50 and 50 as targets, the midpoint of the from-interval
   * maps to 0.
   */
  private static final float[][][] hueRanges =
    new float[][][]{{{-4.2292F, 7.4767F, -50.0F, 50.0F}, {-4.5971F, 7.1877F, -50.0F, 50.0F}, {-4.6435F, 8.193F, -50.0F, 50.0F}, {-4.5994F, 8.39F, -50.0F, 50.0F}}, 
      {{-4.0502F, 7.4824F, -50.0F, 50.0F}, {-4.5971F, 7.1877F, -50.0F, 50.0F}, {-4.6435F, 8.193F, -50.0F, 50.0F}, {-4.5994F, 8.39F, -50.0F, 50.0F}}, 
      {{-4.0502F, 7.4824F, -50.0F, 50.0F}, {-4.5971F, 7.1877F, -50.0F, 50.0F}, {-4.6435F, 8.193F, -50.0F, 50.0F}, {-4.5994F, 8.39F, -50.0F, 50.0F}}};
  private static final float[][][] chromaRanges =
    new float[][][]{{{103.7523F, 127.4737F, -50.0F, 50.0F}, {103.822F, 128.0954F, -50.0F, 50.0F}, {103.5351F, 128.2639F, -50.0F, 50.0F}, {102.646F, 128.0792F, -50.0F, 50.0F}}, 
      {{104.7406F, 127.4837F, -50.0F, 50.0F}, {103.822F, 128.0954F, -50.0F, 50.0F}, {103.5351F, 128.2639F, -50.0F, 50.0F}, {102.646F, 128.0792F, -50.0F, 50.0F}}, 
      {{104.7406F, 127.4837F, -50.0F, 50.0F}, {103.822F, 128.0954F, -50.0F, 50.0F}, {103.5351F, 128.2639F, -50.0F, 50.0F}, {102.646F, 128.0792F, -50.0F, 50.0F}}};
  private static final float[][][] saturationRanges =
    new float[][][]{{{233.4081F, 252.0578F, -50.0F, 50.0F}, {232.1092F, 255.0159F, -50.0F, 50.0F}, {231.2761F, 254.9697F, -50.0F, 50.0F}, {232.3976F, 253.6294F, -50.0F, 50.0F}}, 
      {{233.9577F, 252.0361F, -50.0F, 50.0F}, {232.1092F, 255.0159F, -50.0F, 50.0F}, {231.2761F, 254.9697F, -50.0F, 50.0F}, {232.3976F, 253.6294F, -50.0F, 50.0F}}, 
      {{233.9577F, 252.0361F, -50.0F, 50.0F}, {232.1092F, 255.0159F, -50.0F, 50.0F}, {231.2761F, 254.9697F, -50.0F, 50.0F}, {232.3976F, 253.6294F, -50.0F, 50.0F}}};
  private static final float[][][] brightnessRanges =
    new float[][][]{{{158.3849F, 199.8292F, -50.0F, 50.0F}, {170.015F, 190.7892F, -50.0F, 50.0F}, {171.1724F, 189.8811F, -50.0F, 50.0F}, {169.8257F, 192.0587F, -50.0F, 50.0F}}, 
      {{158.5664F, 199.8519F, -50.0F, 50.0F}, {170.015F, 190.7892F, -50.0F, 50.0F}, {171.1724F, 189.8811F, -50.0F, 50.0F}, {169.8257F, 192.0587F, -50.0F, 50.0F}}, 
      {{158.5664F, 199.8519F, -50.0F, 50.0F}, {170.015F, 190.7892F, -50.0F, 50.0F}, {171.1724F, 189.8811F, -50.0F, 50.0F}, {169.8257F, 192.0587F, -50.0F, 50.0F}}};
  private static final float[][][] redRanges =
    new float[][][]{{{276.2791F, 318.5103F, -50.0F, 50.0F}, {279.7701F, 311.198F, -50.0F, 50.0F}, {281.416F, 309.5905F, -50.0F, 50.0F}, {280.425F, 312.1723F, -50.0F, 50.0F}}, 
      {{275.9302F, 318.478F, -50.0F, 50.0F}, {279.7701F, 311.198F, -50.0F, 50.0F}, {281.416F, 309.5905F, -50.0F, 50.0F}, {280.425F, 312.1723F, -50.0F, 50.0F}}, 
      {{275.9302F, 318.478F, -50.0F, 50.0F}, {279.7701F, 311.198F, -50.0F, 50.0F}, {281.416F, 309.5905F, -50.0F, 50.0F}, {280.425F, 312.1723F, -50.0F, 50.0F}}};
  private static final float[][][] greenRanges =
    new float[][][]{{{39.3795F, 82.1719F, -50.0F, 50.0F}, {42.2257F, 80.4225F, -50.0F, 50.0F}, {40.7648F, 82.1381F, -50.0F, 50.0F}, {43.4737F, 78.885F, -50.0F, 50.0F}}, 
      {{39.399F, 82.0809F, -50.0F, 50.0F}, {42.2257F, 80.4225F, -50.0F, 50.0F}, {40.7648F, 82.1381F, -50.0F, 50.0F}, {43.4737F, 78.885F, -50.0F, 50.0F}}, 
      {{39.399F, 82.0809F, -50.0F, 50.0F}, {42.2257F, 80.4225F, -50.0F, 50.0F}, {40.7648F, 82.1381F, -50.0F, 50.0F}, {43.4737F, 78.885F, -50.0F, 50.0F}}};
  /**
   * Indexed by ColorAdjustment ordinal, then colorIndex (0..2), then primaryIndex (0..3); each leaf
   * is {fromLow, fromHigh, toLow, toHigh}.
   */
  private static final float[][][][] rangeTablesByColor =
    new float[][][][]{hueRanges, chromaRanges, saturationRanges, brightnessRanges, redRanges, greenRanges};
  /**
   * Same leaf layout and indexing as the range tables; gainTablesByColor supplies the saturation
   * mapping in computeColorOffset. Leaves ending in 0 map fromHigh to 0, so saturations inside
   * their interval give offsets from -50 to 0.
   */
  private static final float[][][] redGainTables =
    new float[][][]{{{0.9560F, 1.0000F, -50.0F, 0.000F}, {0.9544F, 1.0372F, -50.0F, 50.0F}, {0.9545F, 1.0507F, -50.0F, 50.0F}, {0.9547F, 1.0386F, -50.0F, 50.0F}}, 
      {{0.9560F, 1.0001F, -50.0F, 0.000F}, {0.9544F, 1.0372F, -50.0F, 50.0F}, {0.9545F, 1.0507F, -50.0F, 50.0F}, {0.9547F, 1.0386F, -50.0F, 50.0F}}, 
      {{0.9560F, 1.0001F, -50.0F, 0.000F}, {0.9544F, 1.0372F, -50.0F, 50.0F}, {0.9545F, 1.0507F, -50.0F, 50.0F}, {0.9547F, 1.0386F, -50.0F, 50.0F}}};
  private static final float[][][] greenGainTables =
    new float[][][]{{{0.9276F, 1.0000F, -50.0F, 0.000F}, {0.9266F, 1.0865F, -50.0F, 50.0F}, {0.9266F, 1.0902F, -50.0F, 50.0F}, {0.9268F, 1.0865F, -50.0F, 50.0F}}, 
      {{0.9275F, 1.0002F, -50.0F, 0.000F}, {0.9266F, 1.0865F, -50.0F, 50.0F}, {0.9266F, 1.0902F, -50.0F, 50.0F}, {0.9268F, 1.0865F, -50.0F, 50.0F}}, 
      {{0.9275F, 1.0002F, -50.0F, 0.000F}, {0.9266F, 1.0865F, -50.0F, 50.0F}, {0.9266F, 1.0902F, -50.0F, 50.0F}, {0.9268F, 1.0865F, -50.0F, 50.0F}}};
  private static final float[][][] blueGainTables =
    new float[][][]{{{0.9121F, 1.0001F, -50.0F, 0.000F}, {0.9144F, 1.0220F, -50.0F, 0.000F}, {0.9145F, 1.0522F, -50.0F, 0.000F}, {0.9151F, 1.0164F, -50.0F, 0.000F}}, 
      {{0.9148F, 1.0002F, -50.0F, 0.000F}, {0.9144F, 1.0220F, -50.0F, 0.000F}, {0.9145F, 1.0522F, -50.0F, 0.000F}, {0.9151F, 1.0164F, -50.0F, 0.000F}}, 
      {{0.9148F, 1.0002F, -50.0F, 0.000F}, {0.9144F, 1.0220F, -50.0F, 0.000F}, {0.9145F, 1.0522F, -50.0F, 0.000F}, {0.9151F, 1.0164F, -50.0F, 0.000F}}};
  private static final float[][][] cyanGainTables =
    new float[][][]{{{0.7690F, 1.0002F, -50.0F, 50.0F}, {0.6130F, 1.1775F, -50.0F, 50.0F}, {0.6095F, 1.1828F, -50.0F, 50.0F}, {0.6502F, 1.1465F, -50.0F, 50.0F}}, 
      {{0.7689F, 1.0000F, -50.0F, 50.0F}, {0.6130F, 1.1775F, -50.0F, 50.0F}, {0.6095F, 1.1828F, -50.0F, 50.0F}, {0.6502F, 1.1465F, -50.0F, 50.0F}}, 
      {{0.7689F, 1.0000F, -50.0F, 50.0F}, {0.6130F, 1.1775F, -50.0F, 50.0F}, {0.6095F, 1.1828F, -50.0F, 50.0F}, {0.6502F, 1.1465F, -50.0F, 50.0F}}};
  private static final float[][][] magentaGainTables =
    new float[][][]{{{0.9156F, 0.9999F, -50.0F, 50.0F}, {0.8667F, 1.0373F, -50.0F, 50.0F}, {0.8489F, 1.0629F, -50.0F, 50.0F}, {0.8600F, 1.0387F, -50.0F, 50.0F}}, 
      {{0.9160F, 0.9999F, -50.0F, 50.0F}, {0.8667F, 1.0373F, -50.0F, 50.0F}, {0.8489F, 1.0629F, -50.0F, 50.0F}, {0.8600F, 1.0387F, -50.0F, 50.0F}}, 
      {{0.9160F, 0.9999F, -50.0F, 50.0F}, {0.8667F, 1.0373F, -50.0F, 50.0F}, {0.8489F, 1.0629F, -50.0F, 50.0F}, {0.8600F, 1.0387F, -50.0F, 50.0F}}};
  private static final float[][][] yellowGainTables =
    new float[][][]{{{0.9471F, 0.9999F, -50.0F, 50.0F}, {0.8670F, 1.0480F, -50.0F, 50.0F}, {0.8728F, 1.0422F, -50.0F, 50.0F}, {0.8580F, 1.0558F, -50.0F, 50.0F}}, 
      {{0.9471F, 1.0000F, -50.0F, 50.0F}, {0.8670F, 1.0480F, -50.0F, 50.0F}, {0.8728F, 1.0422F, -50.0F, 50.0F}, {0.8580F, 1.0558F, -50.0F, 50.0F}}, 
      {{0.9471F, 1.0000F, -50.0F, 50.0F}, {0.8670F, 1.0480F, -50.0F, 50.0F}, {0.8728F, 1.0422F, -50.0F, 50.0F}, {0.8580F, 1.0558F, -50.0F, 50.0F}}};
  /**
   * Picked by channel.ordinal() alongside rangeTablesByColor: the range table supplies the hue
   * mapping, this one the saturation mapping.
   */
  private static final float[][][][] gainTablesByColor =
    new float[][][][]{redGainTables, greenGainTables, blueGainTables, cyanGainTables, magentaGainTables, yellowGainTables};

  /**
   * These three arrays are overwritten by every initPrimaryWeights call and read later in the same
   * calibrateColors call, so calls share and replace this state.
   */
  private static float[] primaryWeights = new float[3];
  private static float[] whiteChromaticity = new float[3];
  private static float[] primaryGains = new float[3];

  /**
   * Selects the white point (0.313, 0.329) from whitePoints.
   */
  private static int whitePointIndex = 2;
  /**
   * Encoding raises to 1 / GAMMA and scales to 1023; decoding raises to GAMMA. Both must use the
   * same value for a round trip.
   */
  private static float GAMMA = 2.2F;

  /**
   * Computes value + 50 truncated toward zero, so the offset range -50..50 becomes 0..100.
   * Example: -10.7 gives 39.3, cast to 39; 0 gives 50; -50.5 gives -0.5, cast to 0.
   */
  private static int toIndex(double value) {
      final double range = 100;
      final double offset = 50;
      final int resolution = 100;
      return (int)((value + offset) * resolution / range);
  }

  /**
   * Returns hue in degrees (0 to below 360, or -1 for gray), saturation as (max - min) / max (or
   * -1 for black) and value as the largest channel. Example: (1, 0.5, 0) has max index 0, hue 60 *
   * 0.5 / 1 = 30, plus 0.1 gives 30.1, saturation 1 and value 1.
   */
  private static ColorSpace rgbToHsv(Rgb rgb)
  {
    ColorSpace hsv = new ColorSpace();
    double MAX;
    double MIN;
    int maxIndex;

    // When red equals green the else branch runs, so ties go to green, or to blue if blue is at
    // least as large. The minimum is taken from the two channels not already known to be larger.
    if(rgb.red > rgb.green) {
      if(rgb.red > rgb.blue) {
        maxIndex = 0;
        MAX = rgb.red;
      }
      else {
        maxIndex = 2;
        MAX = rgb.blue;
      }

      MIN = Math.min(rgb.green, rgb.blue);
    }
    else {
      if(rgb.green > rgb.blue) {
        maxIndex = 1;
        MAX = rgb.green;
      }
      else {
        maxIndex = 2;
        MAX = rgb.blue;
      }

      MIN = Math.min(rgb.red, rgb.blue);
    }

    // Equal channels have no hue; the -1 sentinel falls outside every hue window in
    // calibrateColors, so gray passes those steps unchanged.
    if(MAX == MIN)
      hsv.hue = -1;
    else {
        if(maxIndex == 0)
          hsv.hue = 60 * (rgb.green - rgb.blue) / (MAX - MIN);
        else if(maxIndex == 1)
          hsv.hue = 120 + 60 * (rgb.blue - rgb.red) / (MAX - MIN);
        else
          hsv.hue = 240 + 60 * (rgb.red - rgb.green) / (MAX - MIN);

        // Every non-gray hue is raised by 0.1 degree before wrapping. A result at or above 360 is
        // set to 0 rather than reduced by 360, and a negative one gains 360.
        hsv.hue += 0.1;
        if(hsv.hue < 0)
          hsv.hue += 360;
        else if(hsv.hue >= 360)
          hsv.hue = 0;
    }

    // Only black (max 0) gets saturation -1; the division below needs max nonzero.
    if(MAX == 0)
      hsv.saturation = -1;
    else
      hsv.saturation = (MAX - MIN) / MAX;

    hsv.value = MAX;

    return hsv;
  }

  /**
   * Converts an xyY color to HSV with the tables for primaryIndex and colorIndex, then maps its
   * hue and saturation onto offsets clamped to -50..50, with value set to 0. primaryIndex must be
   * 0..3 and colorIndex 0..2 to stay inside the tables.
   */
  public static ColorSpace computeColorOffset(Xyy xyy, ColorAdjustment channel, int primaryIndex, int colorIndex)
  {
    ColorSpace hsv = rgbToHsv(xyyToRgb(xyy, primaryIndex, colorIndex));

    // Red hues near 360 are moved below 0 so they sit next to small positive ones. Example: 355
    // becomes -5, inside a from-interval such as -4.6..8.2 rather than far outside it.
    if(channel == ColorAdjustment.RED && hsv.hue > 300)
      hsv.hue -= 360;

    // The local hueRanges comes from rangeTablesByColor and satRanges from gainTablesByColor, both
    // picked by the channel's ordinal.
    float[] hueRanges = rangeTablesByColor[channel.ordinal()][colorIndex][primaryIndex];
    float[] satRanges = gainTablesByColor[channel.ordinal()][colorIndex][primaryIndex];

    // Linear rescale from [from0, from1] to [to2, to3]. Example with the saturation leaf {0.9560,
    // 1.0000, -50, 0}: saturation 0.978 gives (0.978 - 0.956) / 0.044 * 50 - 50 = -25.
    float hue = (float) ((hsv.hue - hueRanges[0]) / (hueRanges[1] - hueRanges[0]) * (hueRanges[3] - hueRanges[2]) + hueRanges[2]);
    float saturation = (float) ((hsv.saturation - satRanges[0]) / (satRanges[1] - satRanges[0]) * (satRanges[3] - satRanges[2]) + satRanges[2]);

    // Results are pushed 0.001 further from zero, and an exact zero stays zero.
    if(hue > 0)
      hue += 0.001;
    else if(hue < 0)
      hue -= 0.001;

    if(saturation > 0)
      saturation += 0.001;
    else if(saturation < 0)
      saturation -= 0.001;

    hsv = new ColorSpace(hue, saturation, 0);

    // Clamping keeps offsets in the same -50..50 range that toIndex and calibrateColors expect.
    if(hsv.hue > 50)
      hsv.hue = 50;
    else if(hsv.hue < -50)
      hsv.hue = -50;

    if(hsv.saturation > 50)
      hsv.saturation = 50;
    else if(hsv.saturation < -50)
      hsv.saturation = -50;

    return hsv;
  }

  /**
   * Sector conversion: the hue is split into six 60-degree sectors and each sector orders value,
   * p, q and t differently.
   */
  private static Rgb hsvToRgb(ColorSpace hsv)
  {
    Rgb rgb = new Rgb(0, 0, 0);

    // Zero saturation (a gray from rgbToHsv, hue -1) gives value in every channel. Black arrives
    // with saturation -1 and value 0, so every product below is 0.
    if(hsv.saturation == 0)
      rgb.red = rgb.green = rgb.blue = hsv.value;
    else {
      // Example: hue 90 gives i = 1 and f = 0.5. The modulo wraps hues of 360 and above, but a
      // negative hue gives a negative i, which hits default and leaves all channels 0.
      int i = (int) ((hsv.hue / 60) % 6);
      double f = (hsv.hue / 60) - i;
      double p = hsv.value * (1 - hsv.saturation);
      double q = hsv.value * (1 - hsv.saturation * f);
      double t = hsv.value * (1 - hsv.saturation * (1 - f));

      switch(i) {
        case 0:rgb.set(hsv.value, t, p);break;
        case 1:rgb.set(q, hsv.value, p);break;
        case 2:rgb.set(p, hsv.value, t);break;
        case 3:rgb.set(p, q, hsv.value);break;
        case 4:rgb.set(t, p, hsv.value);break;
        case 5:rgb.set(hsv.value, p, q);break;
        default: break;
      }
    }

    return rgb;
  }

  /**
   * Builds X and Z from chromaticity x, y and luminance Y, then applies the 3x3 table for
   * colorIndex and primaryIndex to get linear red, green and blue.
   */
  private static Rgb xyyToRgb(Xyy xyy, int primaryIndex, int colorIndex)    
  {
    Rgb rgb = new Rgb();
    float[] tabel2 = rgbToXyzMatrices[colorIndex][primaryIndex];
    double X;
    double Z;
    // With y at 0 the divisions below cannot be done, so black is returned.
    if(xyy.y == 0)
      rgb.set(0, 0, 0);
    else {
        // Standard xyY to XYZ: X = x * Y / y and Z = (1 - x - y) * Y / y; the luminance itself is
        // used as the Y term in each row product.
        X = xyy.x * xyy.luminance / xyy.y;
        Z = (1 - xyy.x - xyy.y) * xyy.luminance / xyy.y;
        rgb.red = tabel2[0] * X + tabel2[1] * xyy.luminance + tabel2[2] * Z;
        rgb.green = tabel2[3] * X + tabel2[4] * xyy.luminance + tabel2[5] * Z;
        rgb.blue = tabel2[6] * X + tabel2[7] * xyy.luminance + tabel2[8] * Z;
    }

    return rgb;
  }

  /**
   * All members are static, so instances are not needed.
   */
  private ColorCalibrator() {}

  /**
   * colors must hold a ColorSpace for each of RED, GREEN, BLUE, CYAN, MAGENTA and YELLOW, whose
   * hue and saturation are offsets in -50..50. matrixIndex selects one of four base matrices and
   * colorIndex one of three primary sets. The result maps six of those keys to new Xyy values.
   */
  public static EnumMap calibrateColors(EnumMap colors, int matrixIndex, int colorIndex)
  {
    // Fills primaryWeights, whiteChromaticity and primaryGains for colorIndex; the gamma-decode
    // and MATRIX-2 steps below read them, so this call must come first.
    initPrimaryWeights(colorIndex);

    int[] steps = new int[9];
    int[] adjustedSteps = new int[9];
    float[] matrix = new float[9];

    float[] colorChecker = new float[21];
    float[] colorCheckerRGB = new float[21];
    
    // EnumMap.get returns null for an absent key, and the first field read of such an entry throws
    // NullPointerException.
    ColorSpace redHsv = (ColorSpace)colors.get(ColorAdjustment.RED);
    ColorSpace greenHsv = (ColorSpace)colors.get(ColorAdjustment.GREEN);
    ColorSpace blueHsv = (ColorSpace)colors.get(ColorAdjustment.BLUE);
    ColorSpace cyanHsv = (ColorSpace)colors.get(ColorAdjustment.CYAN);
    ColorSpace magentaHsv = (ColorSpace)colors.get(ColorAdjustment.MAGENTA);
    ColorSpace yellowHsv = (ColorSpace)colors.get(ColorAdjustment.YELLOW);

    int[] colorMatrix = colorMatrices[matrixIndex];

    // Set Steps Values
    // 0 - R, 1 - G, 2 - B, 3 - R, 4 - G, 5 - B, 6 - R, 7 - G, 8 - B
    steps[0] = colorMatrix[0];
    // Integer arithmetic truncates toward zero. Example with matrixIndex 0 and green hue -25:
    // toIndex gives 25, (25 - 50) * 384 / 50 = -192, so steps[1] = 0 + 192 = 192.
    steps[1] = toIndex(greenHsv.hue) < 50 ? (colorMatrix[1] - (toIndex(greenHsv.hue) - 50) * adjustSteps[3] / 50) : colorMatrix[1];
    steps[2] = toIndex(blueHsv.hue) >= 50 ? (colorMatrix[2] + (toIndex(blueHsv.hue) - 50) * adjustSteps[4] / 50) : colorMatrix[2];
    steps[3] = toIndex(redHsv.hue) >= 50 ? (colorMatrix[3] + (toIndex(redHsv.hue) - 50) * adjustSteps[0] / 50) : colorMatrix[3];
    steps[4] = colorMatrix[4];
    steps[5] = toIndex(blueHsv.hue) < 50 ? (colorMatrix[5] - (toIndex(blueHsv.hue) - 50) * adjustSteps[5] / 50) : colorMatrix[5];
    steps[6] = toIndex(redHsv.hue) < 50 ? (colorMatrix[6] - (toIndex(redHsv.hue) - 50) * adjustSteps[1] / 50) : colorMatrix[6];
    steps[7] = toIndex(greenHsv.hue) >= 50 ? (colorMatrix[7] + (toIndex(greenHsv.hue) - 50) * adjustSteps[2] / 50) : colorMatrix[7];
    steps[8] = colorMatrix[8];

    // Set Steps Values With Saturation Effect
    adjustedSteps[0] = steps[0];
    // Offsets at or above 0 pick the first amount and negative ones the second; the product is
    // taken before the division. Example: green saturation +25 gives 80 * 25 / 50 = 40 subtracted,
    // so with the identity row a step of 0 becomes -40. No clamping is applied.
    adjustedSteps[1] = steps[1] - ((toIndex(greenHsv.saturation) >= 50 ? adjustSteps[8] : adjustSteps[9])) * (toIndex(greenHsv.saturation) - 50) / 50;
    adjustedSteps[2] = steps[2] - ((toIndex(blueHsv.saturation) >= 50 ? adjustSteps[10] : adjustSteps[11])) * (toIndex(blueHsv.saturation) - 50) / 50;
    adjustedSteps[3] = steps[3] - ((toIndex(redHsv.saturation) >= 50 ? adjustSteps[6] : adjustSteps[7])) * (toIndex(redHsv.saturation) - 50) / 50;
    adjustedSteps[4] = steps[4];
    adjustedSteps[5] = steps[5] - ((toIndex(blueHsv.saturation) >= 50 ? adjustSteps[10] : adjustSteps[11])) * (toIndex(blueHsv.saturation) - 50) / 50;
    adjustedSteps[6] = steps[6] - ((toIndex(redHsv.saturation) >= 50 ? adjustSteps[6] : adjustSteps[7])) * (toIndex(redHsv.saturation) - 50) / 50;
    adjustedSteps[7] = steps[7] - ((toIndex(greenHsv.saturation) >= 50 ? adjustSteps[8] : adjustSteps[9])) * (toIndex(greenHsv.saturation) - 50) / 50;
    adjustedSteps[8] = steps[8];

    // Set Matrix Values
    matrix[0] = (float)((double)adjustedSteps[0] / (double)(adjustedSteps[0] + adjustedSteps[1] + adjustedSteps[2]));
    matrix[1] = (float)((double)adjustedSteps[1] / (double)(adjustedSteps[0] + adjustedSteps[1] + adjustedSteps[2]));
    matrix[2] = (float)((double)adjustedSteps[2] / (double)(adjustedSteps[0] + adjustedSteps[1] + adjustedSteps[2]));
    matrix[3] = (float)((double)adjustedSteps[3] / (double)(adjustedSteps[3] + adjustedSteps[4] + adjustedSteps[5]));
    matrix[4] = (float)((double)adjustedSteps[4] / (double)(adjustedSteps[3] + adjustedSteps[4] + adjustedSteps[5]));
    matrix[5] = (float)((double)adjustedSteps[5] / (double)(adjustedSteps[3] + adjustedSteps[4] + adjustedSteps[5]));
    matrix[6] = (float)((double)adjustedSteps[6] / (double)(adjustedSteps[6] + adjustedSteps[7] + adjustedSteps[8]));
    matrix[7] = (float)((double)adjustedSteps[7] / (double)(adjustedSteps[6] + adjustedSteps[7] + adjustedSteps[8]));
    matrix[8] = (float)((double)adjustedSteps[8] / (double)(adjustedSteps[6] + adjustedSteps[7] + adjustedSteps[8]));

    // MATRIX-1
    for(int i = 0; i < 7; i++) {
      colorChecker[3 * i + 0] = matrix[0] * colorCheckerValues[3 * i] + matrix[1] * colorCheckerValues[3 * i + 1] + matrix[2] * colorCheckerValues[3 * i + 2];
      colorChecker[3 * i + 1] = matrix[3] * colorCheckerValues[3 * i] + matrix[4] * colorCheckerValues[3 * i + 1] + matrix[5] * colorCheckerValues[3 * i + 2];
      colorChecker[3 * i + 2] = matrix[6] * colorCheckerValues[3 * i] + matrix[7] * colorCheckerValues[3 * i + 1] + matrix[8] * colorCheckerValues[3 * i + 2];
    }

    // GAMMA
    for(int i = 0; i < 21; i++) {
      // Math.pow of a negative base with a fractional exponent is NaN, so only positive channels
      // are encoded and the rest become 0. A red channel also gains 0.0000001.
      if(colorChecker[i] > 0)
        colorCheckerRGB[i] = (float) (Math.pow(colorChecker[i], 1.0F / GAMMA) * 1023) + (i % 3 == 0 ? 0.0000001F : 0.0F);
      else
        colorCheckerRGB[i] = 0;
    }

    // INIT GAIN VALUES
    float[] gains = new float[6];

    // Order fixes how gains is indexed: 0 to 2 are yellow, cyan and magenta hue, 3 to 5 the same
    // colors' saturation.
    float[] values = new float[] {
      (float) (yellowHsv.hue),
      (float) (cyanHsv.hue),
      (float) (magentaHsv.hue),
      (float) (yellowHsv.saturation),
      (float) (cyanHsv.saturation),
      (float) (magentaHsv.saturation)
    };

    // Pairs per gain index: entry 2i scales positive offsets and entry 2i+1 negative ones.
    float[] steps2 = new float[]{59, 53, 42, 48, 48, 59, 64, 64, 128, 128, 80, 80};

    // INIT-HUE-SATURATION MATRIX
    for(int i = 0; i < 6; i++) {
      // Becomes 1 + amount * offset / 50 / 256. Example: yellow hue +25 gives (59 * 25 / 50 + 256)
      // / 256 = 1.1152; yellow hue -50 gives (256 - 53) / 256 = 0.793.
      gains[i] = 50 + values[i];

      if(gains[i] > 50)
        gains[i] = ((steps2[2 * i] * (float)(gains[i] - 50) / 50 + 256) / 256);
      else
        gains[i] = ((steps2[2 * i + 1] * (float)(gains[i] - 50) / 50 + 256) / 256);
    }

    // HUE-SATURATION EFFECTS
    for(int i = 0; i < 7; ++i) {
      float g;
      float b;

      // Divides by 1024 to get roughly 0..1 channels for rgbToHsv.
      ColorSpace hsv = rgbToHsv(new Rgb(colorCheckerRGB[i * 3] / 1024, colorCheckerRGB[i * 3 + 1] / 1024, colorCheckerRGB[i * 3 + 2] / 1024));

      // Three hue windows, around 60 (yellow), 180 (cyan) and 300 (magenta), with weight falling
      // linearly from 1 at the center. The yellow weight reaches 0 at 10 and 110, while cyan and
      // magenta still weigh 1/6 at their window edges. Example: the identity matrix puts the
      // red+green triple near hue 60, giving weight about 1.
      if(hsv.hue > 10 && hsv.hue < 110) {
        g = (float)(1 + (50 - Math.abs(hsv.hue - 60)) / 50 * (gains[0] - 1.0));
        b = (float)(1 + (50 - Math.abs(hsv.hue - 60)) / 50 * (gains[3] - 1.0));
      }
      else if(hsv.hue > 130 && hsv.hue < 230) {
        g = (float)(1 + (60 - Math.abs(hsv.hue - 180)) / 60 * (gains[1] - 1.0));
        b = (float)(1 + (60 - Math.abs(hsv.hue - 180)) / 60 * (gains[4] - 1.0));
      }
      else if(hsv.hue > 250 && hsv.hue < 350) {
        g = (float)(1 + (60 - Math.abs(hsv.hue - 300)) / 60 * (gains[2] - 1.0));
        b = (float)(1 + (60 - Math.abs(hsv.hue - 300)) / 60 * (gains[5] - 1.0));
      }
      else {
        g = 1;
        b = 1;
      }

      // With offsets in -50..50 the hue moves by at most about 9 degrees (40 * 0.23), and
      // saturation is scaled by b directly.
      hsv.hue += 40 * (g - 1);
      hsv.saturation *= b;

      Rgb rgb = hsvToRgb(hsv);

      // Stored back on the 1024 scale; the gamma step used 1023.
      colorCheckerRGB[i * 3 + 0] = (float) (rgb.red * 1024);
      colorCheckerRGB[i * 3 + 1] = (float) (rgb.green * 1024);
      colorCheckerRGB[i * 3 + 2] = (float) (rgb.blue * 1024);
    }

    // GAMMA * GAIN-COEFFICIENT
    float[] colorCheckerRGBGamma = new float[21];
    
    // Raises (channel * gain / 1024) to GAMMA. Channels not above 0 keep the array's default 0,
    // which again avoids a NaN from pow.
    for(int i = 0; i < 7; ++i) {
      if(colorCheckerRGB[3 * i + 0] > 0) {
        colorCheckerRGBGamma[3 * i + 0] = (float) Math.pow(colorCheckerRGB[3 * i + 0] * primaryGains[0] / 1024, GAMMA);
      }

      if(colorCheckerRGB[3 * i + 1] > 0) {
        colorCheckerRGBGamma[3 * i + 1] = (float) Math.pow(colorCheckerRGB[3 * i + 1] * primaryGains[1] / 1024, GAMMA);
      }

      if(colorCheckerRGB[3 * i + 2] > 0) {
        colorCheckerRGBGamma[3 * i + 2] = (float) Math.pow(colorCheckerRGB[3 * i + 2] * primaryGains[2] / 1024, GAMMA);
      }
    }

    // MATRIX-2
    float[] tableA = primaryChromaticities[colorIndex];

    float[] colorCheckerOut = new float[21];

    // Chromaticity x and y are the primaries' coordinates averaged with weights channel *
    // primaryWeights. A triple whose three channels are all 0 would divide 0 by 0 and give NaN.
    for(int i = 0; i < 7; ++i) {
      float x1 = colorCheckerRGBGamma[3 * i + 0] * primaryWeights[0];
      float y1 = colorCheckerRGBGamma[3 * i + 1] * primaryWeights[1];
      float z1 = colorCheckerRGBGamma[3 * i + 2] * primaryWeights[2];
      
      colorCheckerOut[3 * i + 0] = (x1 * tableA[0] + y1 * tableA[2] + z1 * tableA[4]) / (x1 + y1 + z1);
      colorCheckerOut[3 * i + 1] = (x1 * tableA[1] + y1 * tableA[3] + z1 * tableA[5]) / (x1 + y1 + z1);
      // Luminance is the linear channels dotted with whiteChromaticity, whose three entries add to
      // 1.
      colorCheckerOut[3 * i + 2] = (colorCheckerRGBGamma[3 * i + 0] * whiteChromaticity[0]) +
                                     (colorCheckerRGBGamma[3 * i + 1] * whiteChromaticity[1]) +
                                     (colorCheckerRGBGamma[3 * i + 2] * whiteChromaticity[2]);
    }

    // Triple 0 goes through every step but is not put in the map; triples 1 to 6 fill the six
    // color keys.
    EnumMap resultMap = new EnumMap(ColorAdjustment.class);
    resultMap.put(ColorAdjustment.RED, new Xyy(colorCheckerOut[3], colorCheckerOut[4], colorCheckerOut[5]));
    resultMap.put(ColorAdjustment.YELLOW, new Xyy(colorCheckerOut[6], colorCheckerOut[7], colorCheckerOut[8]));
    resultMap.put(ColorAdjustment.GREEN, new Xyy(colorCheckerOut[9], colorCheckerOut[10], colorCheckerOut[11]));
    resultMap.put(ColorAdjustment.CYAN, new Xyy(colorCheckerOut[12], colorCheckerOut[13], colorCheckerOut[14]));
    resultMap.put(ColorAdjustment.BLUE, new Xyy(colorCheckerOut[15], colorCheckerOut[16], colorCheckerOut[17]));
    resultMap.put(ColorAdjustment.MAGENTA, new Xyy(colorCheckerOut[18], colorCheckerOut[19], colorCheckerOut[20]));

    return resultMap;
  }

  /**
   * Fills primaryWeights, primaryGains and whiteChromaticity from the white point at
   * whitePointIndex and the primaries at colorIndex.
   */
  private static void initPrimaryWeights(int colorIndex)
  {
    float[] whitePoint = whitePoints[whitePointIndex];

    float xWhite = whitePoint[0];
    float yWhite = whitePoint[1];

    float[] primaryChromaticity = primaryChromaticities[colorIndex];

    float xRed = primaryChromaticity[0];
    float yRed = primaryChromaticity[1];
    float xGreen = primaryChromaticity[2];
    float yGreen = primaryChromaticity[3];
    float xBlue = primaryChromaticity[4];
    float yBlue = primaryChromaticity[5];

    // Solves for weights w0, w2 with the point (0.26607, 0.24975) = G + w0 * (R - G) + w2 * (B -
    // G) in the x, y plane of the primaries. w1 = 1 - w0 - w2 makes the three add to 1.
    primaryWeights[0] = (0.24975F - yGreen-(yBlue-yGreen)*(0.26607F-xGreen)/(xBlue-xGreen))/(yRed-yGreen-(yBlue-yGreen)*(xRed-xGreen)/(xBlue-xGreen));
    primaryWeights[2] = ((0.26607F - xGreen)/(xBlue-xGreen)) - ((xRed-xGreen)/(xBlue-xGreen)*primaryWeights[0]);
    primaryWeights[1] = 1.0F - primaryWeights[0] - primaryWeights[2];

    // Same solve for the white point. Dividing its coordinates by the matching primaryWeights
    // gives the linear drive each channel needs.
    float x = (yWhite -yGreen-(yBlue-yGreen)*(xWhite-xGreen)/(xBlue-xGreen))/(yRed-yGreen-(yBlue-yGreen)*(xRed-xGreen)/(xBlue-xGreen));
    float z = (xWhite - xGreen)/(xBlue-xGreen) - (xRed-xGreen)/(xBlue-xGreen)*x;
    float xRedRGB = x/primaryWeights[0];
    float xGreenRGB = (1.0F-x-z)/primaryWeights[1];
    float xBlueRGB = z / primaryWeights[2];
    // Dividing by the largest drive makes that channel's gain 1 and the others at most 1 when all
    // drives are positive, before the 1 / GAMMA encoding.
    float max = Math.max(Math.max(xRedRGB, xGreenRGB), xBlueRGB);

    primaryGains[0] = (float)Math.pow(xRedRGB/max, 1.0/GAMMA);
    primaryGains[1] = (float)Math.pow(xGreenRGB/max, 1.0/GAMMA);
    primaryGains[2] = (float)Math.pow(xBlueRGB/max, 1.0/GAMMA);

    // All three terms are divided by primaryWeights[2], and that factor cancels in the
    // normalization below, so only their ratios matter.
    float tmpWhiteR = (float)(0.2126 * primaryWeights[0] * 0.396 / 0.212 /primaryWeights[2]);
    float tmpWhiteG = (float)(0.7152 * primaryWeights[1] * 0.396 / 0.392 /primaryWeights[2]);
    float tmpWhiteB = (float)(0.0722 * primaryWeights[2] * 0.396 / 0.396 /primaryWeights[2]);

    whiteChromaticity[0] = tmpWhiteR/(tmpWhiteR + tmpWhiteG + tmpWhiteB);
    whiteChromaticity[1] = tmpWhiteG/(tmpWhiteR + tmpWhiteG + tmpWhiteB);
    whiteChromaticity[2] = tmpWhiteB/(tmpWhiteR + tmpWhiteG + tmpWhiteB);
  }
}
