/*
 * Decides whether a point lies inside a polygon by cutting it into a fan of triangles that share
 * its first vertex and testing each in turn. For one triangle, checkSegmentIntersection runs a
 * segment from the point to each corner and asks intersectSegments whether it crosses the line
 * through the opposite side; three misses mean inside. When the point is outside, crossings on
 * outline sides either end the search with false or record a corner. The recorded corner nearest
 * the point is then written to the caller's onSet. Static point tables are grouped by
 * pointSetGroups.
 */
package com.zennolor.pavc.viera.vieraremote2.activity.smartcalibration14;

import android.graphics.PointF;

import com.zennolor.pavc.viera.log.Log2;

public class ColorTriangleHelper {
    static final String TAG = ColorTriangleHelper.class.getSimpleName();

    private ColorTriangleHelper() {
    }

    // O(1)
    private static float distance(PointF p1, PointF p2) {
        // Plain Euclidean distance; isIncludedInPolygon uses it only to rank recorded corners by
        // closeness to testPoint.
        return (float) Math.sqrt(Math.pow(p1.x - p2.x, 2.0) + Math.pow(p1.y - p2.y, 2.0));
    }

    private static boolean intersectSegments(PointF s1p1, PointF s1p2, PointF s2p1, PointF s2p2, PointF crossPoint) {
        double a1 = s1p2.x - s1p1.x;
        double a2 = s2p2.x - s2p1.x;
        double b1 = s1p2.y - s1p1.y;
        double b2 = s2p2.y - s2p1.y;
        // d is the determinant of the system s1p1 + s*(a1,b1) = s2p1 + t*(a2,b2); zero means the
        // directions are parallel or one pair has zero length, so false is returned and crossPoint
        // is left alone.
        double d = a2 * b1 - a1 * b2;
        if (d == 0)
            return false;

        double c2 = s2p1.y - s1p1.y;

        // Cramer's rule gives s, the fraction along the first pair; only s is range-checked, so
        // the second pair acts as a whole line. Example: first (0,0)-(2,0), second (1,-1)-(1,1)
        // gives d = -4, s = -2 / -4 = 0.5, crossPoint (1,0).
        double s = (a2 * c2 - b2 * (s2p1.x - s1p1.x)) / d;

        // Both ends count as hits; s = 0 is the first pair's start, which the callers pass as the
        // test point, so a point lying on the line is reported as a crossing.
        if ((s >= 0.0) && (s <= 1.0d)) {

            // Written only on a hit, so across several calls crossPoint keeps the last successful
            // crossing.
            if (crossPoint != null) {
                crossPoint.x = (float) (s1p1.x + a1 * s);
                crossPoint.y = (float) (s1p1.y + b1 * s);
            }
            return true;
        }
        return false;
    }

    /**
     * Tests the triangle (s1p2, triP1, triP2) against the point s1p1. For a non-degenerate
     * triangle a hit occurs exactly when the point is outside the open triangle, so true is
     * returned only when all three tests miss, and flag is then left unchanged.
     */
    private static boolean checkSegmentIntersection(PointF s1p1, PointF s1p2, PointF triP1, PointF triP2, int[] flag, PointF crossPoint) {
        boolean ret = false;
        // hit1 checks side triP1-triP2, hit2 side s1p2-triP2 and hit3 side triP1-s1p2, each
        // crossed by the segment from s1p1 to the corner opposite that side.
        boolean hit1 = intersectSegments(s1p1, s1p2, triP1, triP2, crossPoint);
        boolean hit2 = intersectSegments(s1p1, triP1, s1p2, triP2, crossPoint);
        boolean hit3 = intersectSegments(s1p1, triP2, triP1, s1p2, crossPoint);

        if (!(hit1 || hit2 || hit3)) {
            ret = true;
        } else {
            // Two hits put the point outside both sides, past their shared corner, so crossPoint
            // snaps to it: hit1 and hit2 share triP2. With all three set, this first branch wins.
            // crossPoint must be non-null on this path.
            if (hit1 && hit2) {
                crossPoint.x = triP2.x;
                crossPoint.y = triP2.y;
            } else if (hit1 && hit3) {
                crossPoint.x = triP1.x;
                crossPoint.y = triP1.y;
            } else if (hit2 && hit3) {
                crossPoint.x = s1p2.x;
                crossPoint.y = s1p2.y;
            }
            // A single hit leaves crossPoint at that crossing. Example: hits on the first and
            // third sides give 0x1 | 0x4 = 0x5.
            flag[0] = (hit1 ? 0x1 : 0) | (hit2 ? 0x2 : 0) | (hit3 ? 0x4 : 0);
        }
        return ret;
    }

    /**
     * These arrays are reached only through pointSetGroups here; several later sets repeat the
     * values of earlier ones but are separate arrays.
     */
    static PointF[] pointSet1 = { new PointF(0.6672f, 0.3112f), new PointF(0.6068f, 0.3642f), new PointF(0.5672f, 0.3578f), new PointF(0.6103f, 0.3141f), new PointF(0.568f, 0.2908f), new PointF(0.6096f, 0.2834f) };
    static PointF[] pointSet2 = { new PointF(0.2657f, 0.6637f), new PointF(0.2517f, 0.5812f), new PointF(0.2616f, 0.5475f), new PointF(0.2744f, 0.6022f), new PointF(0.3245f, 0.5651f), new PointF(0.3296f, 0.6076f) };
    static PointF[] pointSet3 = { new PointF(0.147f, 0.0598f), new PointF(0.2009f, 0.0858f), new PointF(0.217f, 0.1255f), new PointF(0.1744f, 0.1091f), new PointF(0.1832f, 0.1453f), new PointF(0.1578f, 0.1122f) };
    static PointF[] pointSet4 = { new PointF(0.2143f, 0.4023f), new PointF(0.1896f, 0.2767f), new PointF(0.2291f, 0.3157f), new PointF(0.2369f, 0.3527f) };
    static PointF[] pointSet5 = { new PointF(0.2808f, 0.1245f), new PointF(0.384f, 0.1744f), new PointF(0.3568f, 0.1848f), new PointF(0.3064f, 0.1598f) };
    static PointF[] pointSet6 = { new PointF(0.4724f, 0.4822f), new PointF(0.3882f, 0.5561f), new PointF(0.3962f, 0.524f), new PointF(0.4432f, 0.4819f) };
    static PointF[] pointSet7 = { new PointF(0.6672f, 0.3112f), new PointF(0.5987f, 0.3714f), new PointF(0.5385f, 0.3747f), new PointF(0.5805f, 0.3302f), new PointF(0.5369f, 0.303f), new PointF(0.6221f, 0.2902f) };
    static PointF[] pointSet8 = { new PointF(0.2906f, 0.6419f), new PointF(0.2755f, 0.581f), new PointF(0.2887f, 0.5109f), new PointF(0.3025f, 0.555f), new PointF(0.3389f, 0.537f), new PointF(0.3473f, 0.5921f) };
    static PointF[] pointSet9 = { new PointF(0.1504f, 0.0614f), new PointF(0.208f, 0.093f), new PointF(0.2219f, 0.1283f), new PointF(0.1813f, 0.1116f), new PointF(0.187f, 0.1491f), new PointF(0.1604f, 0.1135f) };
    static PointF[] pointSet10 = { new PointF(0.2658f, 0.3389f), new PointF(0.21f, 0.3599f), new PointF(0.1977f, 0.2968f), new PointF(0.2626f, 0.3204f) };
    static PointF[] pointSet11 = { new PointF(0.2764f, 0.1223f), new PointF(0.347f, 0.1565f), new PointF(0.3366f, 0.1963f), new PointF(0.3008f, 0.182f) };
    static PointF[] pointSet12 = { new PointF(0.4583f, 0.4931f), new PointF(0.3971f, 0.5468f), new PointF(0.3816f, 0.4834f), new PointF(0.4132f, 0.4545f) }; static PointF[] pointSet13 = { new PointF(0.6672f, 0.3112f), new PointF(0.5819f, 0.3818f), new PointF(0.542f, 0.3731f), new PointF(0.5831f, 0.33f), new PointF(0.5406f, 0.3036f), new PointF(0.6227f, 0.2922f) }; static PointF[] pointSet14 = { new PointF(0.2801f, 0.651f), new PointF(0.2646f, 0.5821f), new PointF(0.281f, 0.5108f), new PointF(0.294f, 0.5544f), new PointF(0.333f, 0.529f), new PointF(0.3441f, 0.5949f) }; static PointF[] pointSet15 = { new PointF(0.147f, 0.0598f), new PointF(0.1946f, 0.0828f), new PointF(0.2226f, 0.1289f), new PointF(0.1816f, 0.1121f), new PointF(0.1874f, 0.15f), new PointF(0.1605f, 0.1141f) }; static PointF[] pointSet16 = { new PointF(0.208f, 0.3631f), new PointF(0.1945f, 0.2938f), new PointF(0.2586f, 0.3196f), new PointF(0.2623f, 0.34f) }; static PointF[] pointSet17 = { new PointF(0.2832f, 0.1256f), new PointF(0.3566f, 0.1611f), new PointF(0.3406f, 0.2014f), new PointF(0.3046f, 0.1855f) }; static PointF[] pointSet18 = { new PointF(0.4562f, 0.493f), new PointF(0.3974f, 0.5447f), new PointF(0.3798f, 0.4788f), new PointF(0.41f, 0.4511f) }; static PointF[] pointSet19 = { new PointF(0.6643f, 0.3137f), new PointF(0.5704f, 0.3927f), new PointF(0.5298f, 0.382f), new PointF(0.5709f, 0.3381f), new PointF(0.5272f, 0.3094f), new PointF(0.6301f, 0.2969f) }; static PointF[] pointSet20 = { new PointF(0.301f, 0.6327f), new PointF(0.2857f, 0.5756f), new PointF(0.296f, 0.5061f), new PointF(0.3108f, 0.5502f), new PointF(0.3454f, 0.527f), new PointF(0.3454f, 0.5858f) }; static PointF[] pointSet21 = { new PointF(0.147f, 0.0598f), new PointF(0.1966f, 0.0838f), new PointF(0.2236f, 0.1341f), new PointF(0.1845f, 0.1185f), new PointF(0.1898f, 0.1544f), new PointF(0.1574f, 0.1112f) }; static PointF[] pointSet22 = { new PointF(0.2182f, 0.3519f), new PointF(0.2024f, 0.2967f), new PointF(0.2663f, 0.32f), new PointF(0.2686f, 0.3366f) }; static PointF[] pointSet23 = { new PointF(0.2748f, 0.1235f), new PointF(0.3353f, 0.1525f), new PointF(0.3296f, 0.2016f), new PointF(0.2984f, 0.1915f) }; static PointF[] pointSet24 = { new PointF(0.46f, 0.4923f), new PointF(0.3972f, 0.5476f), new PointF(0.3829f, 0.486f), new PointF(0.4153f, 0.456f) }; static PointF[] pointSet25 = { new PointF(0.65f, 0.331f), new PointF(0.5845f, 0.3852f), new PointF(0.5429f, 0.3749f), new PointF(0.5862f, 0.3306f), new PointF(0.5401f, 0.3026f), new PointF(0.6201f, 0.3151f) }; static PointF[] pointSet26 = { new PointF(0.315f, 0.608f), new PointF(0.296f, 0.5453f), new PointF(0.2996f, 0.5157f), new PointF(0.3147f, 0.5615f), new PointF(0.3476f, 0.5389f), new PointF(0.3497f, 0.5793f) }; static PointF[] pointSet27 = { new PointF(0.151f, 0.066f), new PointF(0.1941f, 0.0889f), new PointF(0.2122f, 0.1287f), new PointF(0.1807f, 0.1142f), new PointF(0.1905f, 0.1502f), new PointF(0.1555f, 0.081f) }; static PointF[] pointSet28 = { new PointF(0.2487f, 0.3889f), new PointF(0.2585f, 0.3466f), new PointF(0.248f, 0.3126f), new PointF(0.2144f, 0.2755f) }; static PointF[] pointSet29 = { new PointF(0.3539f, 0.1738f), new PointF(0.3316f, 0.1856f), new PointF(0.2866f, 0.1606f), new PointF(0.2613f, 0.1246f) }; static PointF[] pointSet30 = { new PointF(0.3962f, 0.5409f), new PointF(0.3997f, 0.5143f), new PointF(0.4354f, 0.4831f), new PointF(0.461f, 0.4873f) }; static PointF[] pointSet31 = { new PointF(0.6672f, 0.3112f), new PointF(0.5987f, 0.3714f), new PointF(0.5385f, 0.3747f), new PointF(0.5805f, 0.3302f), new PointF(0.5369f, 0.303f), new PointF(0.6221f, 0.2902f) }; static PointF[] pointSet32 = { new PointF(0.2906f, 0.6419f), new PointF(0.2755f, 0.581f), new PointF(0.2887f, 0.5109f), new PointF(0.3025f, 0.555f), new PointF(0.3389f, 0.537f), new PointF(0.3473f, 0.5921f) }; static PointF[] pointSet33 = { new PointF(0.1504f, 0.0614f), new PointF(0.208f, 0.093f), new PointF(0.2219f, 0.1283f), new PointF(0.1813f, 0.1116f), new PointF(0.187f, 0.1491f), new PointF(0.1604f, 0.1135f) }; static PointF[] pointSet34 = { new PointF(0.2658f, 0.3389f), new PointF(0.21f, 0.3599f), new PointF(0.1977f, 0.2968f), new PointF(0.2626f, 0.3204f) }; static PointF[] pointSet35 = { new PointF(0.2764f, 0.1223f), new PointF(0.347f, 0.1565f), new PointF(0.3366f, 0.1963f), new PointF(0.3008f, 0.182f) }; static PointF[] pointSet36 = { new PointF(0.4583f, 0.4931f), new PointF(0.3971f, 0.5468f), new PointF(0.3816f, 0.4834f), new PointF(0.4132f, 0.4545f) }; static PointF[] pointSet37 = { new PointF(0.6672f, 0.3112f), new PointF(0.5819f, 0.3818f), new PointF(0.542f, 0.3731f), new PointF(0.5831f, 0.33f), new PointF(0.5406f, 0.3036f), new PointF(0.6227f, 0.2922f) }; static PointF[] pointSet38 = { new PointF(0.2801f, 0.651f), new PointF(0.2646f, 0.5821f), new PointF(0.281f, 0.5108f), new PointF(0.294f, 0.5544f), new PointF(0.333f, 0.529f), new PointF(0.3441f, 0.5949f) }; static PointF[] pointSet39 = { new PointF(0.147f, 0.0598f), new PointF(0.1946f, 0.0828f), new PointF(0.2226f, 0.1289f), new PointF(0.1816f, 0.1121f), new PointF(0.1874f, 0.15f), new PointF(0.1605f, 0.1141f) }; static PointF[] pointSet40 = { new PointF(0.208f, 0.3631f), new PointF(0.1945f, 0.2938f), new PointF(0.2586f, 0.3196f), new PointF(0.2623f, 0.34f) }; static PointF[] pointSet41 = { new PointF(0.2832f, 0.1256f), new PointF(0.3566f, 0.1611f), new PointF(0.3406f, 0.2014f), new PointF(0.3046f, 0.1855f) }; static PointF[] pointSet42 = { new PointF(0.4562f, 0.493f), new PointF(0.3974f, 0.5447f), new PointF(0.3798f, 0.4788f), new PointF(0.41f, 0.4511f) }; static PointF[] pointSet43 = { new PointF(0.6643f, 0.3137f), new PointF(0.5705f, 0.3927f), new PointF(0.5298f, 0.382f), new PointF(0.5709f, 0.3381f), new PointF(0.5272f, 0.3094f), new PointF(0.6301f, 0.2969f) }; static PointF[] pointSet44 = { new PointF(0.301f, 0.6327f), new PointF(0.2857f, 0.5756f), new PointF(0.296f, 0.5061f), new PointF(0.3108f, 0.5502f), new PointF(0.3454f, 0.527f), new PointF(0.3454f, 0.5858f) }; static PointF[] pointSet45 = { new PointF(0.147f, 0.0598f), new PointF(0.1966f, 0.0838f), new PointF(0.2236f, 0.1341f), new PointF(0.1845f, 0.1185f), new PointF(0.1898f, 0.1544f), new PointF(0.1574f, 0.1112f) }; static PointF[] pointSet46 = { new PointF(0.2182f, 0.3519f), new PointF(0.2024f, 0.2967f), new PointF(0.2663f, 0.32f), new PointF(0.2686f, 0.3366f) }; static PointF[] pointSet47 = { new PointF(0.2748f, 0.1235f), new PointF(0.3353f, 0.1525f), new PointF(0.3296f, 0.2016f), new PointF(0.2984f, 0.1915f) }; static PointF[] pointSet48 = { new PointF(0.46f, 0.4923f), new PointF(0.3972f, 0.5476f), new PointF(0.3829f, 0.486f), new PointF(0.4153f, 0.456f) };
    /**
     * Indexed [5][4][6]: outer entries 0, 2, 3 and 4 reuse the same pointSet1 to pointSet24 arrays
     * and entry 1 uses pointSet25 to pointSet48, so changing one shared PointF shows in all four
     * entries. In each innermost list, sets 0 to 2 hold six points and 3 to 5 hold four, as
     * pointCounts records.
     */
    static PointF[][][][] pointSetGroups = {{{pointSet1, pointSet2, pointSet3, pointSet4, pointSet5, pointSet6}, {pointSet7, pointSet8, pointSet9, pointSet10, pointSet11, pointSet12}, {pointSet13, pointSet14, pointSet15, pointSet16, pointSet17, pointSet18}, {pointSet19, pointSet20, pointSet21, pointSet22, pointSet23, pointSet24}}, {{pointSet25, pointSet26, pointSet27, pointSet28, pointSet29, pointSet30}, {pointSet31, pointSet32, pointSet33, pointSet34, pointSet35, pointSet36}, {pointSet37, pointSet38, pointSet39, pointSet40, pointSet41, pointSet42}, {pointSet43, pointSet44, pointSet45, pointSet46, pointSet47, pointSet48}}, {{pointSet1, pointSet2, pointSet3, pointSet4, pointSet5, pointSet6}, {pointSet7, pointSet8, pointSet9, pointSet10, pointSet11, pointSet12}, {pointSet13, pointSet14, pointSet15, pointSet16, pointSet17, pointSet18}, {pointSet19, pointSet20, pointSet21, pointSet22, pointSet23, pointSet24}}, {{pointSet1, pointSet2, pointSet3, pointSet4, pointSet5, pointSet6}, {pointSet7, pointSet8, pointSet9, pointSet10, pointSet11, pointSet12}, {pointSet13, pointSet14, pointSet15, pointSet16, pointSet17, pointSet18}, {pointSet19, pointSet20, pointSet21, pointSet22, pointSet23, pointSet24}}, {{pointSet1, pointSet2, pointSet3, pointSet4, pointSet5, pointSet6}, {pointSet7, pointSet8, pointSet9, pointSet10, pointSet11, pointSet12}, {pointSet13, pointSet14, pointSet15, pointSet16, pointSet17, pointSet18}, {pointSet19, pointSet20, pointSet21, pointSet22, pointSet23, pointSet24}}}; static int[] pointCounts = { 6, 6, 6, 4, 4, 4 };

    /**
     * This function calculate a point that is in the set of points near testPoint.
     * Calculation Complexity: O(n)
     *
     * @param testPoint      point which is to be tested
     * @param polygon        set of points which form polygon
     * @param numberOfPoints number of points which form polygon
     * @param onSet          a point on the set that is near testPoint
     * @return True if testPoint point is contained in polygon
     */
    public static boolean isIncludedInPolygon(PointF testPoint, PointF[] polygon, int numberOfPoints, PointF onSet) {
        // Maps a 3-bit flag to how many of the three tests hit, for example cases[0x5] = 2.
        int[] cases = new int[]{0, 1, 1, 2, 1, 2, 2, 3};
        boolean ret = false;
        boolean checkVal;
        // A one-element array, so checkSegmentIntersection can return its bit mask to the caller.
        int[] flag = new int[1];
        // At most numberOfPoints - 2 corners are stored, one per fan triangle, so this array
        // cannot overflow.
        PointF[] onEdges = new PointF[numberOfPoints];
        int numberOfOnEdges = 0;
        for (int i = 0; i < numberOfPoints; i++)
            onEdges[i] = new PointF();

        if (numberOfPoints >= 4) {
            // Fan triangle i is (polygon[0], polygon[i + 1], polygon[i + 2]); for n = 6 that gives
            // four triangles, i = 0 to 3.
            for (int i = 0; i < numberOfPoints - 2; i++) {
                flag[0] = 0;
                // Keeps only the bits for triangle sides on the polygon outline. The side
                // polygon[i+1]-polygon[i+2] (0x1) always counts, polygon[0]-polygon[1] (0x4)
                // counts for the first triangle and polygon[0]-polygon[n-1] (0x2) for the last;
                // inner diagonals are ignored.
                int onEdgeDetectMask = 0x1;
                if (i == 0) {
                    onEdgeDetectMask = 0x5; // 01 01
                } else if (i == numberOfPoints - 2 - 1) {
                    onEdgeDetectMask = 0x3; // 0011
                }
                checkVal = checkSegmentIntersection(testPoint, polygon[0], polygon[i + 1], polygon[i + 2], flag, onSet);
                if (checkVal) {
                    // inside the polygon
                    return true;
                }
                // A single hit that involves an outline side returns false at once, with onSet at
                // that crossing. Two or more hits record a corner. Example: the first triangle
                // with flag 0x5 passes mask 0x5, cases[5] = 2, so polygon[1] is recorded.
                if ((flag[0] & onEdgeDetectMask) > 0) {
                    // on a line of polygon
                    if (cases[flag[0]] < 2) // outside
                        return false;
                    // Copied, because the next triangle's tests overwrite onSet.
                    onEdges[numberOfOnEdges].x = onSet.x;
                    onEdges[numberOfOnEdges].y = onSet.y;
                    numberOfOnEdges++;
                }
            }
            // Picks the recorded corner closest to testPoint; on a tie the earliest one stays,
            // since only a strictly smaller distance replaces it. With nothing recorded, onSet
            // keeps whatever the last hit wrote.
            if (numberOfOnEdges > 0 && onSet != null) {
                PointF minPoint = null;
                float minValue = 0.0f;
                for (int i = 0; i < numberOfOnEdges; i++) {
                    float d = distance(testPoint, onEdges[i]);
                    if (i == 0) {
                        minValue = d;
                        minPoint = onEdges[i];
                    } else {
                        if (d < minValue) {
                            minValue = d;
                            minPoint = onEdges[i];
                        }
                    }
                }
                onSet.x = minPoint.x;
                onSet.y = minPoint.y;
            }
        } else {
            // With fewer than four points nothing is tested, onSet is untouched and false is
            // returned.
            Log2.trace(TAG, "## Use isIncludeTriangle");
        }
        // ret is never set here, so reaching this line always yields false.
        return ret;
    }
}
