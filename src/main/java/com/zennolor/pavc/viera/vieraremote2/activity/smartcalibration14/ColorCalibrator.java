/*
 * Computes color-calibration values from static tables, in two directions. applyCorrection turns
 * one measured color's chromaticity into a hue and saturation correction on a ±50 scale: the
 * chromaticity goes through a per-whitepoint, per-gamut matrix into RGB, then into HSV, then
 * through linear range tables. computeCalibratedPrimaries goes the other way, turning vectorscope
 * hue and saturation offsets for six colors into xyY chromaticities. It bends a 3x3 mixing matrix,
 * pushes seven fixed RGB samples through it, applies HSV gains and projects the result onto the
 * primaries' xy triangle. That path first calls initWhiteMatrix to fill the shared static arrays
 * rgbWeights, rgbNormalizers and yWeights; applyCorrection reads only constant tables.
 */
package com.zennolor.pavc.viera.vieraremote2.activity.smartcalibration14;

import java.util.EnumMap;

public class ColorCalibrator {

    static final String TAG = ColorCalibrator.class.getSimpleName();

    /**
     * Four row-major 3x3 integer mixing matrices, scaled so 1024 stands for 1.0; row 0 is the
     * identity and is the fallback when iupt is out of range. computeCalibratedPrimaries nudges
     * their off-diagonal entries and then divides each row by its own sum, so a row's exact total
     * (1024 or 1023 here) does not change the result.
     */
    private static final int[][] adaptationMatrices = new int[][] {
            {1024, 0, 0, 0, 1024, 0, 0, 0, 1024},
            {846, 167, 11, 37, 989, -3, 4, 46, 973},
            {798, 203, 22, 52, 957, 14, 3, 40, 980},
            {883, 129, 11, 38, 987, -3, 4, 57, 962},
    };

    /**
     * Step sizes for the matrix nudges, each the change applied at a full offset of 50: indexes
     * 0/1 are red hue above/below neutral, 2/3 green hue, 4/5 blue hue, 6/7 red saturation, 8/9
     * green saturation, 10/11 blue saturation.
     */
    private static final int[] scaleFactors = {144, 80, 144, 384, 256, 128, 48, 48, 80, 80, 96, 96};

    /**
     * Per whitepoint row, the xy coordinates of the three primaries as {xR, yR, xG, yG, xB, yB}.
     * The pairs go with the red, green and blue weights both in initWhiteMatrix and in the final
     * xy projection; rows 0, 2, 3 and 4 hold identical values.
     */
    private static final float xyCoorM[][] = {
            {0.667f, 0.311f, 0.266f, 0.664f, 0.147f, 0.060f},
            {0.65f, 0.331f, 0.315f, 0.608f, 0.151f, 0.066f},
            {0.667f, 0.311f, 0.266f, 0.664f, 0.147f, 0.060f},
            {0.667f, 0.311f, 0.266f, 0.664f, 0.147f, 0.060f},
            {0.667f, 0.311f, 0.266f, 0.664f, 0.147f, 0.060f},
    };

    /**
     * Candidate white points as coordinate pairs; only the row chosen by whitePointIndex is read.
     */
    private static final float uvCoorM[][] = {
            {0.277f, 0.279f},
            {0.299f, 0.314f},
            {0.313f, 0.329f},
    };

    /**
     * Seven RGB sample triples, three entries each. Sample 0 has all channels set. Samples 1 to 6
     * are the ones returned as RED, YELLOW, GREEN, CYAN, BLUE and MAGENTA, and their nonzero
     * channels match those colors. Each triple is multiplied by the normalized mixing matrix.
     */
    private static final float sampleWeights[] = {
            0.888f, 0.888f, 0.888f,
            0.905f, 0.0f, 0.0f,
            0.889f, 0.884f, 0.0f,
            0.0f, 0.89f, 0.0f,
            0.0f, 0.894f, 0.896f,
            0.0f, 0.0f, 0.926f,
            0.903f, 0.0f, 0.917f
    };

    /**
     * Indexed [whitepoint][gamut]: row-major 3x3 matrices that chromaticityToTristimulus applies
     * to XYZ. Only the first matrix of whitepoint row 1 differs from the other rows.
     */
    private static final float[][][] xyzMatrices = new float[][][] {
            {{2.5158f, -0.9653f, -0.3935f, -0.8218f, 1.7605f, 0.0196f, 0.0213f, -0.1156f, 1.0066f},
                    {3.2312f, -1.5333f, -0.4970f, -0.9739f, 1.8844f, 0.0391f, 0.0551f, -0.2041f, 1.0586f},
                    {3.4968f, -1.7364f, -0.5425f, -1.0693f, 1.9791f, 0.0351f, 0.0552f, -0.1960f, 1.0509f},
                    {3.0528f, -1.3883f, -0.4743f, -0.9715f, 1.8824f, 0.0385f, 0.0675f, -0.2283f, 1.0698f},
            },
            {{3.4687f, -1.7309f, -0.5230f, -0.9609f, 1.8855f, 0.0264f, 0.0488f, -0.1542f, 1.0181f},
                    {3.2312f, -1.5333f, -0.4970f, -0.9739f, 1.8844f, 0.0391f, 0.0551f, -0.2041f, 1.0586f},
                    {3.4968f, -1.7364f, -0.5425f, -1.0693f, 1.9791f, 0.0351f, 0.0552f, -0.1960f, 1.0509f},
                    {3.0528f, -1.3883f, -0.4743f, -0.9715f, 1.8824f, 0.0385f, 0.0675f, -0.2283f, 1.0698f},
            },
            {{2.5158f, -0.9653f, -0.3935f, -0.8218f, 1.7605f, 0.0196f, 0.0213f, -0.1156f, 1.0066f},
                    {3.2312f, -1.5333f, -0.4970f, -0.9739f, 1.8844f, 0.0391f, 0.0551f, -0.2041f, 1.0586f},
                    {3.4968f, -1.7364f, -0.5425f, -1.0693f, 1.9791f, 0.0351f, 0.0552f, -0.1960f, 1.0509f},
                    {3.0528f, -1.3883f, -0.4743f, -0.9715f, 1.8824f, 0.0385f, 0.0675f, -0.2283f, 1.0698f},
            },
            {{2.5158f, -0.9653f, -0.3935f, -0.8218f, 1.7605f, 0.0196f, 0.0213f, -0.1156f, 1.0066f},
                    {3.2312f, -1.5333f, -0.4970f, -0.9739f, 1.8844f, 0.0391f, 0.0551f, -0.2041f, 1.0586f},
                    {3.4968f, -1.7364f, -0.5425f, -1.0693f, 1.9791f, 0.0351f, 0.0552f, -0.1960f, 1.0509f},
                    {3.0528f, -1.3883f, -0.4743f, -0.9715f, 1.8824f, 0.0385f, 0.0675f, -0.2283f, 1.0698f},
            },
            {{2.5158f, -0.9653f, -0.3935f, -0.8218f, 1.7605f, 0.0196f, 0.0213f, -0.1156f, 1.0066f},
                    {3.2312f, -1.5333f, -0.4970f, -0.9739f, 1.8844f, 0.0391f, 0.0551f, -0.2041f, 1.0586f},
                    {3.4968f, -1.7364f, -0.5425f, -1.0693f, 1.9791f, 0.0351f, 0.0552f, -0.1960f, 1.0509f},
                    {3.0528f, -1.3883f, -0.4743f, -0.9715f, 1.8824f, 0.0385f, 0.0675f, -0.2283f, 1.0698f},
            }
    };

    private static final float altMatrices[][][] = new float[][][] {
            {{0.4871f, 0.2792f, 0.185f, 0.2272f, 0.6975f, 0.0753f, 0.0158f, 0.0742f, 0.9982f},
                    {0.4139f, 0.3566f, 0.1812f, 0.2135f, 0.7125f, 0.074f, 0.0196f, 0.1188f, 0.9494f},
                    {0.3946f, 0.3652f, 0.1915f, 0.2129f, 0.7006f, 0.0865f, 0.019f, 0.1115f, 0.9577f},
                    {0.4319f, 0.3403f, 0.1792f, 0.2225f, 0.7042f, 0.0733f, 0.0202f, 0.1288f, 0.9391f},
            },
            {{0.3888f, 0.3725f, 0.1901f, 0.198f, 0.7189f, 0.0831f, 0.0114f, 0.091f, 0.9857f},
                    {0.4139f, 0.3566f, 0.1812f, 0.2135f, 0.7125f, 0.074f, 0.0196f, 0.1188f, 0.9494f},
                    {0.3946f, 0.3652f, 0.1915f, 0.2129f, 0.7006f, 0.0865f, 0.019f, 0.1115f, 0.9577f},
                    {0.4319f, 0.3403f, 0.1792f, 0.2225f, 0.7042f, 0.0733f, 0.0202f, 0.1288f, 0.9391f},
            },
            {{0.4871f, 0.2792f, 0.185f, 0.2272f, 0.6975f, 0.0753f, 0.0158f, 0.0742f, 0.9982f},
                    {0.4139f, 0.3566f, 0.1812f, 0.2135f, 0.7125f, 0.074f, 0.0196f, 0.1188f, 0.9494f},
                    {0.3946f, 0.3652f, 0.1915f, 0.2129f, 0.7006f, 0.0865f, 0.019f, 0.1115f, 0.9577f},
                    {0.4319f, 0.3403f, 0.1792f, 0.2225f, 0.7042f, 0.0733f, 0.0202f, 0.1288f, 0.9391f},
            },
            {{0.4871f, 0.2792f, 0.185f, 0.2272f, 0.6975f, 0.0753f, 0.0158f, 0.0742f, 0.9982f},
                    {0.4139f, 0.3566f, 0.1812f, 0.2135f, 0.7125f, 0.074f, 0.0196f, 0.1188f, 0.9494f},
                    {0.3946f, 0.3652f, 0.1915f, 0.2129f, 0.7006f, 0.0865f, 0.019f, 0.1115f, 0.9577f},
                    {0.4319f, 0.3403f, 0.1792f, 0.2225f, 0.7042f, 0.0733f, 0.0202f, 0.1288f, 0.9391f},
            },
            {{0.4871f, 0.2792f, 0.185f, 0.2272f, 0.6975f, 0.0753f, 0.0158f, 0.0742f, 0.9982f},
                    {0.4139f, 0.3566f, 0.1812f, 0.2135f, 0.7125f, 0.074f, 0.0196f, 0.1188f, 0.9494f},
                    {0.3946f, 0.3652f, 0.1915f, 0.2129f, 0.7006f, 0.0865f, 0.019f, 0.1115f, 0.9577f},
                    {0.4319f, 0.3403f, 0.1792f, 0.2225f, 0.7042f, 0.0733f, 0.0202f, 0.1288f, 0.9391f},
            },
    };

    /**
     * Hue ranges for ordinal 0, indexed [whitepoint][gamut]. Each entry is {measured low, measured
     * high, output low, output high}, and applyCorrection maps hue linearly so the measured low
     * lands on -50 and the high on +50. Sets B to F use the same layout for the next ordinals.
     */
    private static final float[][][] rangesSetA = new float[][][] {
            {{-4.2292f, 7.4767f, -50.0f, 50.0f}, {-4.5971f, 7.1877f, -50.0f, 50.0f}, {-4.6435f, 8.1930f, -50.0f, 50.0f}, {-4.5994f, 8.3900f, -50.0f, 50.0f}},
            {{-4.0502f, 7.4824f, -50.0f, 50.0f}, {-4.5971f, 7.1877f, -50.0f, 50.0f}, {-4.6435f, 8.1930f, -50.0f, 50.0f}, {-4.5994f, 8.3900f, -50.0f, 50.0f}},
            {{-4.2292f, 7.4767f, -50.0f, 50.0f}, {-4.5971f, 7.1877f, -50.0f, 50.0f}, {-4.6435f, 8.1930f, -50.0f, 50.0f}, {-4.5994f, 8.3900f, -50.0f, 50.0f}},
            {{-4.2292f, 7.4767f, -50.0f, 50.0f}, {-4.5971f, 7.1877f, -50.0f, 50.0f}, {-4.6435f, 8.1930f, -50.0f, 50.0f}, {-4.5994f, 8.3900f, -50.0f, 50.0f}},
            {{-4.2292f, 7.4767f, -50.0f, 50.0f}, {-4.5971f, 7.1877f, -50.0f, 50.0f}, {-4.6435f, 8.1930f, -50.0f, 50.0f}, {-4.5994f, 8.3900f, -50.0f, 50.0f}},
    };

    private static final float[][][] rangesSetB = new float[][][] {
            {{103.7523f, 127.4737f, -50.0f, 50.0f}, {103.8220f, 128.0954f, -50.0f, 50.0f}, {103.5351f, 128.2639f, -50.0f, 50.0f}, {102.6460f, 128.0792f, -50.0f, 50.0f}},
            {{104.7406f, 127.4837f, -50.0f, 50.0f}, {103.8220f, 128.0954f, -50.0f, 50.0f}, {103.5351f, 128.2639f, -50.0f, 50.0f}, {102.6460f, 128.0792f, -50.0f, 50.0f}},
            {{103.7523f, 127.4737f, -50.0f, 50.0f}, {103.8220f, 128.0954f, -50.0f, 50.0f}, {103.5351f, 128.2639f, -50.0f, 50.0f}, {102.6460f, 128.0792f, -50.0f, 50.0f}},
            {{103.7523f, 127.4737f, -50.0f, 50.0f}, {103.8220f, 128.0954f, -50.0f, 50.0f}, {103.5351f, 128.2639f, -50.0f, 50.0f}, {102.6460f, 128.0792f, -50.0f, 50.0f}},
            {{103.7523f, 127.4737f, -50.0f, 50.0f}, {103.8220f, 128.0954f, -50.0f, 50.0f}, {103.5351f, 128.2639f, -50.0f, 50.0f}, {102.6460f, 128.0792f, -50.0f, 50.0f}},
    };

    private static final float[][][] rangesSetC = new float[][][] {
            {{233.4081f, 252.0578f, -50.0f, 50.0f}, {232.1092f, 255.0159f, -50.0f, 50.0f}, {231.2761f, 254.9697f, -50.0f, 50.0f}, {232.3976f, 253.6294f, -50.0f, 50.0f}},
            {{233.9577f, 252.0361f, -50.0f, 50.0f}, {232.1092f, 255.0159f, -50.0f, 50.0f}, {231.2761f, 254.9697f, -50.0f, 50.0f}, {232.3976f, 253.6294f, -50.0f, 50.0f}},
            {{233.9577f, 252.0361f, -50.0f, 50.0f}, {232.1092f, 255.0159f, -50.0f, 50.0f}, {231.2761f, 254.9697f, -50.0f, 50.0f}, {232.3976f, 253.6294f, -50.0f, 50.0f}},
            {{233.9577f, 252.0361f, -50.0f, 50.0f}, {232.1092f, 255.0159f, -50.0f, 50.0f}, {231.2761f, 254.9697f, -50.0f, 50.0f}, {232.3976f, 253.6294f, -50.0f, 50.0f}},
            {{233.9577f, 252.0361f, -50.0f, 50.0f}, {232.1092f, 255.0159f, -50.0f, 50.0f}, {231.2761f, 254.9697f, -50.0f, 50.0f}, {232.3976f, 253.6294f, -50.0f, 50.0f}},
    };

    private static final float[][][] rangesSetD = new float[][][] {
            {{158.3849f, 199.8292f, -50.0f, 50.0f}, {170.0150f, 190.7892f, -50.0f, 50.0f}, {171.1724f, 189.8811f, -50.0f, 50.0f}, {169.8257f, 192.0587f, -50.0f, 50.0f}},
            {{158.5664f, 199.8519f, -50.0f, 50.0f}, {170.0150f, 190.7892f, -50.0f, 50.0f}, {171.1724f, 189.8811f, -50.0f, 50.0f}, {169.8257f, 192.0587f, -50.0f, 50.0f}},
            {{158.3849f, 199.8292f, -50.0f, 50.0f}, {170.0150f, 190.7892f, -50.0f, 50.0f}, {171.1724f, 189.8811f, -50.0f, 50.0f}, {169.8257f, 192.0587f, -50.0f, 50.0f}},
            {{158.3849f, 199.8292f, -50.0f, 50.0f}, {170.0150f, 190.7892f, -50.0f, 50.0f}, {171.1724f, 189.8811f, -50.0f, 50.0f}, {169.8257f, 192.0587f, -50.0f, 50.0f}},
            {{158.3849f, 199.8292f, -50.0f, 50.0f}, {170.0150f, 190.7892f, -50.0f, 50.0f}, {171.1724f, 189.8811f, -50.0f, 50.0f}, {169.8257f, 192.0587f, -50.0f, 50.0f}},
    };

    private static final float[][][] rangesSetE = new float[][][] {
            {{276.2791f, 318.5103f, -50.0f, 50.0f}, {279.7701f, 311.1980f, -50.0f, 50.0f}, {281.4160f, 309.5905f, -50.0f, 50.0f}, {280.4250f, 312.1723f, -50.0f, 50.0f}},
            {{275.9302f, 318.4780f, -50.0f, 50.0f}, {279.7701f, 311.1980f, -50.0f, 50.0f}, {281.4160f, 309.5905f, -50.0f, 50.0f}, {280.4250f, 312.1723f, -50.0f, 50.0f}},
            {{276.2791f, 318.5103f, -50.0f, 50.0f}, {279.7701f, 311.1980f, -50.0f, 50.0f}, {281.4160f, 309.5905f, -50.0f, 50.0f}, {280.4250f, 312.1723f, -50.0f, 50.0f}},
            {{276.2791f, 318.5103f, -50.0f, 50.0f}, {279.7701f, 311.1980f, -50.0f, 50.0f}, {281.4160f, 309.5905f, -50.0f, 50.0f}, {280.4250f, 312.1723f, -50.0f, 50.0f}},
            {{276.2791f, 318.5103f, -50.0f, 50.0f}, {279.7701f, 311.1980f, -50.0f, 50.0f}, {281.4160f, 309.5905f, -50.0f, 50.0f}, {280.4250f, 312.1723f, -50.0f, 50.0f}},
    };

    private static final float[][][] rangesSetF = new float[][][] {
            {{39.3795f, 82.1719f, -50.0f, 50.0f}, {42.2257f, 80.4225f, -50.0f, 50.0f}, {40.7648f, 82.1381f, -50.0f, 50.0f}, {43.4737f, 78.8850f, -50.0f, 50.0f}},
            {{39.3990f, 82.0809f, -50.0f, 50.0f}, {42.2257f, 80.4225f, -50.0f, 50.0f}, {40.7648f, 82.1381f, -50.0f, 50.0f}, {43.4737f, 78.8850f, -50.0f, 50.0f}},
            {{39.3795f, 82.1719f, -50.0f, 50.0f}, {42.2257f, 80.4225f, -50.0f, 50.0f}, {40.7648f, 82.1381f, -50.0f, 50.0f}, {43.4737f, 78.8850f, -50.0f, 50.0f}},
            {{39.3795f, 82.1719f, -50.0f, 50.0f}, {42.2257f, 80.4225f, -50.0f, 50.0f}, {40.7648f, 82.1381f, -50.0f, 50.0f}, {43.4737f, 78.8850f, -50.0f, 50.0f}},
            {{39.3795f, 82.1719f, -50.0f, 50.0f}, {42.2257f, 80.4225f, -50.0f, 50.0f}, {40.7648f, 82.1381f, -50.0f, 50.0f}, {43.4737f, 78.8850f, -50.0f, 50.0f}},
    };

    /**
     * Indexed by ColorComponent ordinal, so reordering that enum changes which table each color
     * uses. The same holds for gainsByColor.
     */
    private static final float rangesByColor[][][][] = new float[][][][] {
            rangesSetA, rangesSetB, rangesSetC, rangesSetD, rangesSetE, rangesSetF
    };

    /**
     * Saturation ranges in the same four-value layout. Here the first gamut column maps onto
     * -50..0, so a measured saturation at the top of the range corrects to 0 rather than +50.
     */
    private static final float gainRangesA[][][] = new float[][][] {
            {{0.9560f, 1.0000f, -50.0f, 0.0f}, {0.9544f, 1.0372f, -50.0f, 50.0f}, {0.9545f, 1.0507f, -50.0f, 50.0f}, {0.9547f, 1.0386f, -50.0f, 50.0f}},
            {{0.9560f, 1.0001f, -50.0f, 0.0f}, {0.9544f, 1.0372f, -50.0f, 50.0f}, {0.9545f, 1.0507f, -50.0f, 50.0f}, {0.9547f, 1.0386f, -50.0f, 50.0f}},
            {{0.9560f, 1.0000f, -50.0f, 0.0f}, {0.9544f, 1.0372f, -50.0f, 50.0f}, {0.9545f, 1.0507f, -50.0f, 50.0f}, {0.9547f, 1.0386f, -50.0f, 50.0f}},
            {{0.9560f, 1.0000f, -50.0f, 0.0f}, {0.9544f, 1.0372f, -50.0f, 50.0f}, {0.9545f, 1.0507f, -50.0f, 50.0f}, {0.9547f, 1.0386f, -50.0f, 50.0f}},
            {{0.9560f, 1.0000f, -50.0f, 0.0f}, {0.9544f, 1.0372f, -50.0f, 50.0f}, {0.9545f, 1.0507f, -50.0f, 50.0f}, {0.9547f, 1.0386f, -50.0f, 50.0f}},
    };

    private static final float gainRangesB[][][] = new float[][][] {
            {{0.9276f, 1.0000f, -50.0f, 0.0f}, {0.9266f, 1.0865f, -50.0f, 50.0f}, {0.9266f, 1.0902f, -50.0f, 50.0f}, {0.9268f, 1.0865f, -50.0f, 50.0f}},
            {{0.9275f, 1.0002f, -50.0f, 0.0f}, {0.9266f, 1.0865f, -50.0f, 50.0f}, {0.9266f, 1.0902f, -50.0f, 50.0f}, {0.9268f, 1.0865f, -50.0f, 50.0f}},
            {{0.9276f, 1.0000f, -50.0f, 0.0f}, {0.9266f, 1.0865f, -50.0f, 50.0f}, {0.9266f, 1.0902f, -50.0f, 50.0f}, {0.9268f, 1.0865f, -50.0f, 50.0f}},
            {{0.9276f, 1.0000f, -50.0f, 0.0f}, {0.9266f, 1.0865f, -50.0f, 50.0f}, {0.9266f, 1.0902f, -50.0f, 50.0f}, {0.9268f, 1.0865f, -50.0f, 50.0f}},
            {{0.9276f, 1.0000f, -50.0f, 0.0f}, {0.9266f, 1.0865f, -50.0f, 50.0f}, {0.9266f, 1.0902f, -50.0f, 50.0f}, {0.9268f, 1.0865f, -50.0f, 50.0f}},
    };

    /**
     * Every entry of this set maps onto -50..0, for all gamuts.
     */
    private static final float gainRangesC[][][] = new float[][][] {
            {{0.9121f, 1.0001f, -50.0f, 0.0f}, {0.9144f, 1.0220f, -50.0f, 0.0f}, {0.9145f, 1.0522f, -50.0f, 0.0f}, {0.9151f, 1.0164f, -50.0f, 0.0f}},
            {{0.9148f, 1.0002f, -50.0f, 0.0f}, {0.9144f, 1.0220f, -50.0f, 0.0f}, {0.9145f, 1.0522f, -50.0f, 0.0f}, {0.9151f, 1.0164f, -50.0f, 0.0f}},
            {{0.9121f, 1.0001f, -50.0f, 0.0f}, {0.9144f, 1.0220f, -50.0f, 0.0f}, {0.9145f, 1.0522f, -50.0f, 0.0f}, {0.9151f, 1.0164f, -50.0f, 0.0f}},
            {{0.9121f, 1.0001f, -50.0f, 0.0f}, {0.9144f, 1.0220f, -50.0f, 0.0f}, {0.9145f, 1.0522f, -50.0f, 0.0f}, {0.9151f, 1.0164f, -50.0f, 0.0f}},
            {{0.9121f, 1.0001f, -50.0f, 0.0f}, {0.9144f, 1.0220f, -50.0f, 0.0f}, {0.9145f, 1.0522f, -50.0f, 0.0f}, {0.9151f, 1.0164f, -50.0f, 0.0f}},
    };

    /**
     * Unlike sets A to C, the first gamut column here maps onto the full -50..50.
     */
    private static final float gainRangesD[][][] = new float[][][] {
            {{0.7690f, 1.0002f, -50.0f, 50.0f}, {0.6130f, 1.1775f, -50.0f, 50.0f}, {0.6095f, 1.1828f, -50.0f, 50.0f}, {0.6502f, 1.1465f, -50.0f, 50.0f}},
            {{0.7689f, 1.0000f, -50.0f, 50.0f}, {0.6130f, 1.1775f, -50.0f, 50.0f}, {0.6095f, 1.1828f, -50.0f, 50.0f}, {0.6502f, 1.1465f, -50.0f, 50.0f}},
            {{0.7690f, 1.0002f, -50.0f, 50.0f}, {0.6130f, 1.1775f, -50.0f, 50.0f}, {0.6095f, 1.1828f, -50.0f, 50.0f}, {0.6502f, 1.1465f, -50.0f, 50.0f}},
            {{0.7690f, 1.0002f, -50.0f, 50.0f}, {0.6130f, 1.1775f, -50.0f, 50.0f}, {0.6095f, 1.1828f, -50.0f, 50.0f}, {0.6502f, 1.1465f, -50.0f, 50.0f}},
            {{0.7690f, 1.0002f, -50.0f, 50.0f}, {0.6130f, 1.1775f, -50.0f, 50.0f}, {0.6095f, 1.1828f, -50.0f, 50.0f}, {0.6502f, 1.1465f, -50.0f, 50.0f}},
    };

    private static final float gainRangesE[][][] = new float[][][] {
            {{0.9156f, 0.9999f, -50.0f, 50.0f}, {0.8667f, 1.0373f, -50.0f, 50.0f}, {0.8489f, 1.0629f, -50.0f, 50.0f}, {0.8600f, 1.0387f, -50.0f, 50.0f}},
            {{0.9160f, 0.9999f, -50.0f, 50.0f}, {0.8667f, 1.0373f, -50.0f, 50.0f}, {0.8489f, 1.0629f, -50.0f, 50.0f}, {0.8600f, 1.0387f, -50.0f, 50.0f}},
            {{0.9156f, 0.9999f, -50.0f, 50.0f}, {0.8667f, 1.0373f, -50.0f, 50.0f}, {0.8489f, 1.0629f, -50.0f, 50.0f}, {0.8600f, 1.0387f, -50.0f, 50.0f}},
            {{0.9156f, 0.9999f, -50.0f, 50.0f}, {0.8667f, 1.0373f, -50.0f, 50.0f}, {0.8489f, 1.0629f, -50.0f, 50.0f}, {0.8600f, 1.0387f, -50.0f, 50.0f}},
            {{0.9156f, 0.9999f, -50.0f, 50.0f}, {0.8667f, 1.0373f, -50.0f, 50.0f}, {0.8489f, 1.0629f, -50.0f, 50.0f}, {0.8600f, 1.0387f, -50.0f, 50.0f}},
    };

    private static final float gainRangesF[][][] = new float[][][] {
            {{0.9471f, 0.9999f, -50.0f, 50.0f}, {0.8670f, 1.0480f, -50.0f, 50.0f}, {0.8728f, 1.0422f, -50.0f, 50.0f}, {0.8580f, 1.0558f, -50.0f, 50.0f}},
            {{0.9471f, 1.0000f, -50.0f, 50.0f}, {0.8670f, 1.0480f, -50.0f, 50.0f}, {0.8728f, 1.0422f, -50.0f, 50.0f}, {0.8580f, 1.0558f, -50.0f, 50.0f}},
            {{0.9471f, 0.9999f, -50.0f, 50.0f}, {0.8670f, 1.0480f, -50.0f, 50.0f}, {0.8728f, 1.0422f, -50.0f, 50.0f}, {0.8580f, 1.0558f, -50.0f, 50.0f}},
            {{0.9471f, 0.9999f, -50.0f, 50.0f}, {0.8670f, 1.0480f, -50.0f, 50.0f}, {0.8728f, 1.0422f, -50.0f, 50.0f}, {0.8580f, 1.0558f, -50.0f, 50.0f}},
            {{0.9471f, 0.9999f, -50.0f, 50.0f}, {0.8670f, 1.0480f, -50.0f, 50.0f}, {0.8728f, 1.0422f, -50.0f, 50.0f}, {0.8580f, 1.0558f, -50.0f, 50.0f}},
    };

    /**
     * Indexed by ColorComponent ordinal like rangesByColor; applyCorrection takes its saturation
     * range from here.
     */
    private static final float gainsByColor[][][][] = new float[][][][] {
            gainRangesA, gainRangesB, gainRangesC, gainRangesD, gainRangesE, gainRangesF
    };

    /**
     * Barycentric weights of the point (0.26607, 0.24975) inside the triangle of the chosen
     * whitepoint's primaries, written by initWhiteMatrix. They scale the linear red, green and
     * blue values before the xy projection.
     */
    private static float[] rgbWeights = new float[3];
    /**
     * Per-channel luminance weights that sum to 1, written by initWhiteMatrix and used for the Y
     * of each returned chromaticity.
     */
    private static float[] yWeights = new float[3];
    /**
     * Per-channel multipliers applied to gamma-encoded values before linearization, written by
     * initWhiteMatrix; the largest is 1.
     */
    private static float rgbNormalizers[] = new float[3];

    /**
     * Row of uvCoorM used as the target white in initWhiteMatrix; with the value 2 it reads
     * (0.313, 0.329).
     */
    private static int whitePointIndex = 2;
    /**
     * Exponent used both to build rgbNormalizers (as 1/gamma) and to linearize values in
     * computeCalibratedPrimaries. The encoding step there uses a literal 1/2.2, so the two cancel
     * only while this stays 2.2.
     */
    private static float gamma = 2.2f;

    /**
     * Private, so the class is used only through its static methods.
     */
    private ColorCalibrator() {}

    /**
     * Shifts an offset in -50..50 to 0..100 and truncates toward zero; the *100/100 leaves the
     * value unchanged. Example: 10.7 gives 60, -25 gives 25 and 0 gives 50, the neutral bin that
     * every comparison with 50 tests.
     */
    private static int toBinIndex(double value) { return (int) ((50.0 + value) * 100.0 / 100.0); }

    /**
     * Max/min HSV conversion that reads x, y and z as red, green and blue, with hue in degrees and
     * value equal to the largest channel. A gray input (max == min) gets hue -1, and an all-zero
     * input gets saturation -1; callers receive these flags as ordinary numbers.
     */
    private static ColorValue tristimulusToHsv(final Tristimulus rgb) {
        ColorValue hsv = new ColorValue();
        double max;
        double min;
        int max_index;

        // Ties go to the later channel: if x equals y the else branch runs, and a tie for the
        // largest falls through to the next comparison.
        if (rgb.x > rgb.y) {
            if (rgb.x > rgb.z) {
                max = rgb.x;
                max_index = 0;
            } else {
                max = rgb.z;
                max_index = 2;
            }
            min = Math.min(rgb.y, rgb.z);
        } else {
            if (rgb.y > rgb.z) {
                max = rgb.y;
                max_index = 1;
            } else {
                max = rgb.z;
                max_index = 2;
            }
            min = Math.min(rgb.x, rgb.z);
        }

        // Gray has no hue, so -1 marks it; otherwise the 120 and 240 offsets below place the
        // green-max and blue-max sectors.
        if (max == min) {
            hsv.hue = -1;
        } else {
            if (max_index == 0) {
                hsv.hue = 60.0 * (rgb.y - rgb.z) / (max - min);
            }
            else if (max_index == 1) {
                hsv.hue = 60 * (rgb.z - rgb.x) / (max - min) + 120;
            }
            else {
                hsv.hue = 60 * (rgb.x - rgb.y) / (max - min) + 240;
            }

            // Every computed hue gets 0.1 degree added before wrapping. Example: (1, 0, 0.5) gives
            // 60*(0-0.5)/1 = -30, then -29.9, then 330.1 after the wrap.
            hsv.hue += 0.1;
            if (hsv.hue < 0) {
                hsv.hue += 360;
            }
            else if (hsv.hue >= 360) {
                hsv.hue = 0;
            }
        }

        // Saturation is the spread divided by the maximum; a maximum of 0 is flagged as -1 instead
        // of dividing by zero.
        if (max == 0) {
            hsv.saturation = -1;
        } else {
            hsv.saturation = (max - min) / max;
        }

        hsv.value = max;

        return hsv;
    }


    /**
     * Turns a measured chromaticity of one color into a hue and saturation correction on a ±50
     * scale, or ±30 when recColor is 2. whitepoint must index the five table rows, while a gamut
     * of 4 or more falls back to column 0. The returned value field is 0.
     */
    public static ColorValue applyCorrection(Chromaticity chromaticity, ColorComponent color, int gamut, int whitepoint, int recColor) {
        ColorValue hsv = tristimulusToHsv(chromaticityToTristimulus(chromaticity, gamut, whitepoint));

        // Red hues wrap past 360. Moving those above 300 to negative keeps them next to red's
        // range, which straddles 0 (about -4.2 to 7.5). Example: 358.0 becomes -2.0.
        if ((color == ColorComponent.RED) && (hsv.hue > 300)) {
            hsv.hue = hsv.hue - 360;
        }

        // Now we have the HSV
        float hueRange[] = rangesByColor[color.ordinal()][whitepoint][0];
        // Gamut values past the table's four columns keep column 0.
        if (gamut < rangesByColor[color.ordinal()][whitepoint].length) {
            hueRange = rangesByColor[color.ordinal()][whitepoint][gamut];
        }

        float sRange[] = gainsByColor[color.ordinal()][whitepoint][0];
        if (gamut < gainsByColor[color.ordinal()][whitepoint].length) {
            sRange = gainsByColor[color.ordinal()][whitepoint][gamut];
        }

        // Linear map from [hueRange[0], hueRange[1]] onto [hueRange[2], hueRange[3]]. Example, RED
        // at whitepoint 0 and gamut 0 ({-4.2292, 7.4767, -50, 50}): hue 1.62375 is halfway, so
        // (5.85295 / 11.7059) * 100 - 50 = 0, and 7.4767 gives +50. Hues outside the range land
        // beyond ±50 until they are clamped below.
        float corrHue = (float)((hsv.hue - hueRange[0]) / (hueRange[1] - hueRange[0]) * (hueRange[3] - hueRange[2]) + hueRange[2]);
        // Same map for saturation. Example, RED at whitepoint 0 and gamut 0 ({0.9560, 1.0000, -50,
        // 0}): saturation 1.0 gives 0, and 0.978 gives 0.5 * 50 - 50 = -25.
        float corrSat = (float)((sRange[2]) + ((hsv.saturation - sRange[0]) / (sRange[1] - sRange[0])* (sRange[3]-sRange[2])));

        // push non-zero values slightly further away from zero
        if (corrHue > 0) {
            corrHue += 0.001;
        }
        else if (corrHue < 0) {
            corrHue -= 0.001;
        }
        if (corrSat > 0) {
            corrSat += 0.001;
        }
        else if (corrSat < 0) {
            corrSat -= 0.001;
        }

        // Value is left at 0; only hue and saturation carry the correction.
        ColorValue corrected = new ColorValue(corrHue, corrSat, 0);
        int max;
        int min;

        // recColor 2 narrows the scale to ±30. Results are first multiplied by 30/50 and then
        // clamped, so a mapped 50 becomes 30, and 80 becomes 48 before clamping to 30. Any other
        // recColor keeps ±50, and the multiplication is by 1.
        if (recColor == 2) {
            max = 30;
            min = -30;
        } else {
            max = 50;
            min = -50;
        }

        corrected.hue = corrected.hue * max / 50.0;
        corrected.saturation = corrected.saturation * max / 50.0;

        // Clamping happens after scaling, so values beyond the measured ranges stop at the limits.
        if (corrected.hue > max) {
            corrected.hue = max;
        }
        else if (corrected.hue < min) {
            corrected.hue = min;
        }
        if (corrected.saturation > max) {
            corrected.saturation = max;
        }
        else if (corrected.saturation < min) {
            corrected.saturation = min;
        }

        return corrected;
    }


    /**
     * Inverse of tristimulusToHsv for hue in degrees and saturation in 0..1. The hue picks one of
     * six 60-degree sectors, temp is the position inside that sector, and zero saturation returns
     * gray at the value.
     */
    private static Tristimulus hsvToTristimulus(ColorValue hsv) {
        Tristimulus rgb = new Tristimulus(0, 0, 0);

        if (hsv.saturation == 0) {
            rgb.x = hsv.value;
            rgb.y = hsv.value;
            rgb.z = hsv.value;
        }
        else {
            // Example: hue 90, saturation 0.5, value 1 gives index 1, temp 0.5, f1 0.5 and f2
            // 0.75, so case 1 returns (0.75, 1, 0.5); tristimulusToHsv maps that back to hue 90.
            int index = (int) ((hsv.hue / 60) % 6);
            double temp = (hsv.hue / 60) - index;
            double f1 = hsv.value * (1 - hsv.saturation);
            double f2 = hsv.value * (1 - temp*hsv.saturation);
            double f3 = hsv.value * (1 - (1-temp)*hsv.saturation);

            // A hue of -60 or below gives a negative index that matches no case, leaving (0, 0,
            // 0). The gray flag -1 still truncates to index 0.
            switch (index) {
                case 0:
                    rgb.set(hsv.value, f3, f1);
                    break;
                case 1:
                    rgb.set(f2, hsv.value, f1);
                    break;
                case 2:
                    rgb.set(f1, hsv.value, f3);
                    break;
                case 3:
                    rgb.set(f1, f2, hsv.value);
                    break;
                case 4:
                    rgb.set(f3, f1, hsv.value);
                    break;
                case 5:
                    rgb.set(hsv.value, f1, f2);
                    break;
            }
        }

        return rgb;
    }

    /**
     * Converts xyY (chromaticity.x, chromaticity.y, with luminance as Y) to XYZ and multiplies by
     * the row-major matrix chosen by whitepoint and gamut, falling back to gamut 0. A y of 0
     * returns all zeros instead of dividing by zero.
     */
    private static Tristimulus chromaticityToTristimulus(Chromaticity chromaticity, int gamut, int whitepoint) {
        float[] matrix;
        Tristimulus tri = new Tristimulus();

        if (gamut < xyzMatrices[whitepoint].length) {
            matrix = xyzMatrices[whitepoint][gamut];
        } else {
            matrix = xyzMatrices[whitepoint][0];
        }

        if (chromaticity.y == 0) {
            tri.set(0, 0, 0);
        } else {
            // X = x*Y/y and Z = (1 - x - y)*Y/y. Example: x 0.3, y 0.6 and Y 1 give X 0.5 and Z
            // about 0.1667.
            double x = (chromaticity.x * chromaticity.luminance) / chromaticity.y;
            double z = (1.0 - chromaticity.x - chromaticity.y) * chromaticity.luminance / chromaticity.y;

            tri.x = matrix[0] * x + matrix[1] * chromaticity.luminance + matrix[2] * z;
            tri.y = matrix[3] * x + matrix[4] * chromaticity.luminance + matrix[5] * z;
            tri.z = matrix[6] * x + matrix[7] * chromaticity.luminance + matrix[8] * z;

        }

        return tri;
    }

    /**
     * Turns vectorscope hue and saturation offsets for six colors into chromaticities for RED,
     * YELLOW, GREEN, CYAN, BLUE and MAGENTA. Red, green and blue offsets bend the mixing matrix,
     * while yellow, cyan and magenta offsets become HSV gains. All six keys must be present: for a
     * missing key get returns null, and the field read then throws NullPointerException.
     */
    public static EnumMap computeCalibratedPrimaries(EnumMap<ColorComponent, ColorValue> vectorscope, int iupt, int whitepoint) {
        // Must run first: it fills rgbWeights, rgbNormalizers and yWeights for this whitepoint,
        // which the linearize and projection loops read. They are static, so each call overwrites
        // the previous call's values.
        initWhiteMatrix(whitepoint);

        int[] fields = new int[9];
        int[] fields2 = new int[9];

        final float[] x2 = new float[9];
        final float[] x3 = new float[21];
        final float[] ola = new float[21];

        ColorValue red  = vectorscope.get(ColorComponent.RED);
        ColorValue green = vectorscope.get(ColorComponent.GREEN);
        ColorValue blue = vectorscope.get(ColorComponent.BLUE);
        ColorValue cyan = vectorscope.get(ColorComponent.CYAN);
        ColorValue magenta = vectorscope.get(ColorComponent.MAGENTA);
        ColorValue yellow = vectorscope.get(ColorComponent.YELLOW);

        // iupt chooses the base matrix; values of 4 or more keep the identity in row 0.
        int[] adaMatrix = adaptationMatrices[0];
        if (iupt < adaptationMatrices.length) {
            adaMatrix = adaptationMatrices[iupt];
        }

        // Rows sit at indexes 0-2, 3-5 and 6-8. Each color's hue offset moves one off-diagonal
        // entry of its own column, chosen by the offset's sign: red column 0 (3 or 6), green
        // column 1 (1 or 7), blue column 2 (2 or 5). The diagonal stays as given.
        fields[0] = adaMatrix[0];
        if (toBinIndex(green.hue) < 50) {
            // Below the neutral bin the subtracted term is negative, so the entry grows. Example,
            // identity base and green hue -25: bin 25, so fields[1] = 0 - (-25)*384/50 = 192.
            // Integer division truncates toward zero.
            fields[1] = adaMatrix[1] - (toBinIndex(green.hue) - 50) * scaleFactors[3] / 50;
        } else {
            fields[1] = adaMatrix[1];
        }
        if (toBinIndex(blue.hue) >= 50) {
            fields[2] = adaMatrix[2] + (toBinIndex(blue.hue) - 50)*scaleFactors[4] / 50;
        } else {
            fields[2] = adaMatrix[2];
        }
        // Example: red hue +25 gives bin 75, so fields[3] = base + 25*144/50 = base + 72, and
        // fields[6] keeps the base.
        if (toBinIndex(red.hue) >= 50) {
            fields[3] = adaMatrix[3] + (toBinIndex(red.hue) - 50)*scaleFactors[0] / 50;
        } else {
            fields[3] = adaMatrix[3];
        }

        fields[4] = adaMatrix[4];

        if (toBinIndex(blue.hue) < 50) {
            fields[5] = adaMatrix[5] - (toBinIndex(blue.hue) - 50)*scaleFactors[5] / 50;
        } else {
            fields[5] = adaMatrix[5];
        }
        if (toBinIndex(red.hue) < 50) {
            fields[6] = adaMatrix[6] - (toBinIndex(red.hue) - 50)*scaleFactors[1] / 50;
        } else {
            fields[6] = adaMatrix[6];
        }
        if (toBinIndex(green.hue) >= 50) {
            fields[7] = adaMatrix[7] + (toBinIndex(green.hue) - 50)*scaleFactors[2] / 50;
        } else {
            fields[7] = adaMatrix[7];
        }

        fields[8] = adaMatrix[8];

        // Saturation offsets then shift both off-diagonals of the same column against the offset's
        // sign: positive saturation lowers mixing and negative raises it. Example: red saturation
        // +25 gives bin 75, so fields2[3] and fields2[6] each drop by 25*48/50 = 24. An offset of
        // 0 changes nothing.
        fields2[0] = fields[0];

        if (toBinIndex(green.saturation) >= 50) {
            fields2[1] = fields[1] - (toBinIndex(green.saturation) - 50)*scaleFactors[8] / 50;
        } else {
            fields2[1] = fields[1] - (toBinIndex(green.saturation) - 50)*scaleFactors[9] / 50;
        }
        if (toBinIndex(blue.saturation) >= 50) {
            fields2[2] = fields[2] - (toBinIndex(blue.saturation) - 50)*scaleFactors[10] / 50;
        } else {
            fields2[2] = fields[2] - (toBinIndex(blue.saturation) - 50)*scaleFactors[11] / 50;
        }
        if (toBinIndex(red.saturation) >= 50) {
            fields2[3] = fields[3] - (toBinIndex(red.saturation) - 50)*scaleFactors[6] / 50;
        } else {
            fields2[3] = fields[3] - (toBinIndex(red.saturation) - 50)*scaleFactors[7] / 50;
        }
        fields2[4] = fields[4];
        if (toBinIndex(blue.saturation) >= 50) {
            fields2[5] = fields[5] - (toBinIndex(blue.saturation) - 50)*scaleFactors[10] / 50;
        } else {
            fields2[5] = fields[5] - (toBinIndex(blue.saturation) - 50)*scaleFactors[11] / 50;
        }
        if (toBinIndex(red.saturation) >= 50) {
            fields2[6] = fields[6] - (toBinIndex(red.saturation) - 50)*scaleFactors[6] / 50;
        } else {
            fields2[6] = fields[6] - (toBinIndex(red.saturation) - 50)*scaleFactors[7] / 50;
        }
        if (toBinIndex(green.saturation) >= 50) {
            fields2[7] = fields[7] - (toBinIndex(green.saturation) - 50)*scaleFactors[8] / 50;
        } else {
            fields2[7] = fields[7] - (toBinIndex(green.saturation) - 50)*scaleFactors[9] / 50;
        }
        fields2[8] = fields[8];

        // Each row is divided by its own sum so that it totals 1. Example: {1024, 0, 0} becomes
        // {1, 0, 0}, and {1024, 192, 0} becomes about {0.842, 0.158, 0}. A row summing to 0 yields
        // infinities or NaN from the double division.
        x2[0] = (float)((double)fields2[0]/(fields2[0] + fields2[1] + fields2[2]));
        x2[1] = (float)((double)fields2[1]/(fields2[0] + fields2[1] + fields2[2]));
        x2[2] = (float)((double)fields2[2]/(fields2[0] + fields2[1] + fields2[2]));
        x2[3] = (float)((double)fields2[3]/(fields2[3] + fields2[4] + fields2[5]));
        x2[4] = (float)((double)fields2[4]/(fields2[3] + fields2[4] + fields2[5]));
        x2[5] = (float)((double)fields2[5]/(fields2[3] + fields2[4] + fields2[5]));
        x2[6] = (float)((double)fields2[6]/(fields2[6] + fields2[7] + fields2[8]));
        x2[7] = (float)((double)fields2[7]/(fields2[6] + fields2[7] + fields2[8]));
        x2[8] = (float)((double)fields2[8]/(fields2[6] + fields2[7] + fields2[8]));

        // Multiplies each sample triple by the normalized matrix: output channel k is row k dotted
        // with the sample. With the identity, sample 1 (0.905, 0, 0) stays (0.905, 0, 0).
        for (int i = 0; i < 7; i++) {
            x3[i*3 + 0] = (sampleWeights[i * 3] * x2[0] + sampleWeights[i * 3 + 1] * x2[1] + sampleWeights[i * 3 + 2] * x2[2]);
            x3[i*3 + 1] = (sampleWeights[i * 3] * x2[3] + sampleWeights[i * 3 + 1] * x2[4] + sampleWeights[i * 3 + 2] * x2[5]);
            x3[i*3 + 2] = (sampleWeights[i * 3] * x2[6] + sampleWeights[i * 3 + 1] * x2[7] + sampleWeights[i * 3 + 2] * x2[8]);
        }

        // Gamma-encodes into 0..1023 with a fixed 1/2.2 exponent, and non-positive channels become
        // 0. Example: 0.888 encodes to 1023 * 0.888^(1/2.2), about 969.2.
        final float g = (float)(1.0/2.2);
        for (int i = 0; i < 21; i++) {
            if (x3[i] > 0) {
                x3[i] = (float) (1023.0 * Math.pow((x3[i]), g));
                if ((i % 3) == 0) {
                    x3[i] += 1.0e-7f;
                }
            } else {
                x3[i] = 0;
            }
        }

        // Gains for yellow, cyan and magenta: the first three come from their hue offsets, the
        // last three from their saturation offsets. colorbar holds a pair per gain, the first used
        // above zero and the second at or below zero.
        float gainfactors[] = new float[6];
        float satFactors[] = new float[]{    (float)yellow.hue, (float)cyan.hue, (float)magenta.hue,
                (float)yellow.saturation, (float)cyan.saturation, (float)magenta.saturation};
        //xxx colorbar does not change
        final float colorbar[] = new float[]{     59, 53, 42,
                48, 48, 59,
                64, 64,128,128, 80, 80
        };

        // Each offset becomes a multiplier near 1. Example: yellow hue +25 gives (256 +
        // 59*25/50)/256 = 1.1152, and -25 gives (256 - 53*25/50)/256 = 0.8965. An offset of 0
        // takes the else branch and yields exactly 1.
        for (int i = 0; i < 6; i++) {
            gainfactors[i] = (satFactors[i] + 50);
            if (gainfactors[i] > 50) {
                gainfactors[i] = (256 + colorbar[i * 2] * (gainfactors[i] - 50.0f) / 50.0f) / 256.0f;
            } else {
                gainfactors[i] = (256 + colorbar[i * 2 + 1] * (gainfactors[i] - 50.0f) / 50.0f) / 256.0f;
            }
        }

        // Applies the gains to each encoded sample in HSV. A hue inside a color's window scales
        // that gain by a weight that peaks at the window center (60, 180 or 300) and falls
        // linearly away from it. Hues outside all windows, including the gray flag -1, keep both
        // factors at 1.
        for (int i = 0; i < 7; i++) {
            float satfactor =1;

            ColorValue y;
            Tristimulus tri = new Tristimulus(x3[i*3 + 0]/1024.0f, x3[i*3 + 1]/1024.0f, x3[i*3 + 2]/1024.0f);

            y = tristimulusToHsv(tri);

            float hugefactor=1;
            if ((y.hue > 10) && (y.hue < 110)) {
                // Example: a sample at hue 60 with gainfactors[0] = 1.1152 gets hugefactor 1.1152,
                // so its hue moves by 0.1152*40, about 4.6 degrees. At hue 35 the weight is half
                // and the shift about 2.3.
                hugefactor = (float)(1 + (50.0 - Math.abs((y.hue) - 60)) / 50 * (gainfactors[0] - 1.0));
                satfactor = (float)(1 + (50.0 - Math.abs((y.hue) - 60)) / 50 * (gainfactors[3] - 1.0));
            } else if ((y.hue > 130) && (y.hue < 230)) {
                hugefactor = (float)(1 + (60.0 - Math.abs((y.hue) - 180)) / 60 * (gainfactors[1] - 1.0));
                satfactor  = (float)(1+ (60.0 - Math.abs((y.hue) - 180)) / 60.0 * (gainfactors[4] - 1.0));
            } else if ((y.hue > 250) && (y.hue < 350)) {
                hugefactor = (float)(1 + (60.0 - Math.abs((y.hue) - 300))/60 * (gainfactors[2] - 1.0));
                satfactor = (float)(1 + (60.0 - Math.abs((y.hue) - 300)) / 60.0 * (gainfactors[5] - 1.0));
            }

            y.hue = y.hue + (float) ((hugefactor - 1)*40.0);
            y.saturation = y.saturation * satfactor;
            // Back to RGB, rescaled by 1024 to match the division used when building tri.
            tri = hsvToTristimulus(y);
            x3[i*3 + 0] = (float)(tri.x * 1024.0);
            x3[i*3 + 1] = (float)(tri.y * 1024.0);
            x3[i*3 + 2] = (float)(tri.z * 1024.0);
        }

        // Linearizes each channel by scaling with the white normalizer, dividing by 1024 and
        // raising to gamma, so the channel ends up multiplied by the plain white ratio from
        // initWhiteMatrix. Non-positive channels stay 0, the array's initial value.
        for (int i = 0; i < 7; i++) {
            if (x3[i * 3 + 0] > 0) {
                ola[i * 3 + 0] = (float) Math.pow((x3[i * 3 + 0] *rgbNormalizers[0] / 1024.0), gamma);
            }
            if (x3[i * 3 + 1] > 0) {
                ola[i * 3 + 1] = (float) Math.pow((x3[i * 3 + 1] *rgbNormalizers[1] / 1024.0), gamma);
            }

            if (x3[i * 3 + 2] > 0) {
                ola[i * 3 + 2] = (float) Math.pow((x3[i * 3 + 2] *rgbNormalizers[2] / 1024.0), gamma);
            }
        }

        // Projects each sample into xy: the linear channels, scaled by rgbWeights, act as mixing
        // weights for the primaries' xy coordinates, and Y is the yWeights-weighted sum. Example:
        // equal weighted channels give x as the plain mean of xR, xG and xB. A sample whose
        // weighted channels sum to 0 yields NaN coordinates.
        for (int i = 0; i < 7; i++) {
            float r = ola[i * 3 + 0] * rgbWeights[0];
            float g2 = ola[i * 3 + 1] * rgbWeights[1];
            float b = ola[i * 3 + 2] * rgbWeights[2];
            x3[i * 3 + 0] = (xyCoorM[whitepoint][0] * r + xyCoorM[whitepoint][2] * g2 + xyCoorM[whitepoint][4] * b) / (r + g2 + b);
            x3[i * 3 + 1] = (xyCoorM[whitepoint][1] * r + xyCoorM[whitepoint][3] * g2 + xyCoorM[whitepoint][5] * b) / (r + g2 + b);
            x3[i*3+2] = (ola[i*3 + 0] * yWeights[0] + ola[i*3 + 1] * yWeights[1]  + ola[i*3 + 2] * yWeights[2]);
        }

        // Sample 0 is not put in the map; samples 1 to 6 fill it in the order their sampleWeights
        // triples were laid out.
        EnumMap<ColorComponent, Chromaticity> primaries = new EnumMap<ColorComponent, Chromaticity>(ColorComponent.class);
        primaries.put(ColorComponent.RED, new Chromaticity(x3[3], x3[4], x3[5]));
        primaries.put(ColorComponent.YELLOW,  new Chromaticity(x3[6], x3[7], x3[8]));
        primaries.put(ColorComponent.GREEN,   new Chromaticity(x3[9], x3[10], x3[11]));
        primaries.put(ColorComponent.CYAN,    new Chromaticity(x3[12], x3[13], x3[14]));
        primaries.put(ColorComponent.BLUE,    new Chromaticity(x3[15], x3[16], x3[17]));
        primaries.put(ColorComponent.MAGENTA, new Chromaticity(x3[18], x3[19], x3[20]));

        // The raw EnumMap return type hides the value type; the entries are Chromaticity values
        // keyed by ColorComponent.
        return primaries;
    }


    /**
     * Fills the three shared arrays for one whitepoint by solving for barycentric coordinates
     * inside the triangle of that whitepoint's red, green and blue points. The first solve, for a
     * fixed point, gives rgbWeights. The second, for the white from uvCoorM[whitePointIndex],
     * gives a, b and 1 - a - b. Their ratios to rgbWeights, scaled so the largest is 1 and raised
     * to 1/gamma, become rgbNormalizers.
     */
    private static void initWhiteMatrix(int whitepoint) {
        float u0 = uvCoorM[whitePointIndex][0];
        float v0 = uvCoorM[whitePointIndex][1];
        float u1 = xyCoorM[whitepoint][0];
        float v1 = xyCoorM[whitepoint][1];
        float u2 = xyCoorM[whitepoint][2];
        float v2 = xyCoorM[whitepoint][3];
        float u3 = xyCoorM[whitepoint][4];
        float v3 = xyCoorM[whitepoint][5];
        // The point whose barycentric weights become rgbWeights; it is fixed here, not taken from
        // the tables.
        float u = 0.26607f;
        float v = 0.24975f;

        // From P - P2 = w0*(P1 - P2) + w2*(P3 - P2): the u equation gives w2 in terms of w0,
        // substituting into the v equation gives w0, and w1 is what remains of 1.
        rgbWeights[0] = (v - v2 - (v3 - v2) * (u - u2) / (u3 - u2)) / (v1 - v2 - (v3 - v2) * (u1 - u2) / (u3 - u2));
        rgbWeights[2] = ((u - u2) / (u3 - u2) - (u1 - u2)/(u3 - u2) * rgbWeights[0]);
        rgbWeights[1] = (1 - rgbWeights[0] - rgbWeights[2]) ;

        // Repeats the same solve for the white point, giving a and b as its red and blue shares.
        v = v0;
        u = u0;

        float a = (v - v2 - (v3 - v2) * (u - u2) / (u3 - u2)) / (v1 - v2 - (v3 - v2) * (u1 - u2) / (u3 - u2));
        float b = ((u - u2) / (u3 - u2) - (u1 - u2)/(u3 - u2) * a);

        // Normalize red, green and blue white point
        float red = a / rgbWeights[0];
        float green = (1 - a - b) / rgbWeights[1];
        float blue = b / rgbWeights[2];
        // Dividing by the largest ratio puts the largest ratio at 1, so that channel passes
        // through unchanged.
        float maxim = Math.max(Math.max(red, green), blue);

        // Stored in the encoded domain: computeCalibratedPrimaries multiplies encoded values by
        // these and then raises to gamma, which turns each one back into the plain ratio.
        rgbNormalizers[0] = (float)Math.pow((red/maxim), 1.0/gamma);
        rgbNormalizers[1] = (float)Math.pow((green/maxim), 1.0/gamma);
        rgbNormalizers[2] = (float)Math.pow((blue/maxim), 1.0/gamma);

        // The shared factor 0.396 / rgbWeights[2] cancels in the division by the sum, so yWeights
        // are proportional to 0.2126*w0/0.212, 0.7152*w1/0.392 and 0.0722*w2/0.396.
        red = (float)(0.2126 * rgbWeights[0] * 0.396 / 0.212 / rgbWeights[2]);
        green = (float)(0.7152 * rgbWeights[1] * 0.396 / 0.392 / rgbWeights[2]);
        blue = (float)(0.0722 * rgbWeights[2] * 0.396 / 0.396 / rgbWeights[2]);

        // Normalizing makes the three weights sum to 1 whatever the scale of the terms above.
        float sum = red + green + blue;
        yWeights[0] = red/sum;
        yWeights[1] = green/sum;
        yWeights[2] = blue/sum;
    }

}
