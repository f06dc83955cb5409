/*
 * Tests whether a point lies inside a polygon described as a triangle fan and, when it does not,
 * finds a crossing point on the polygon's outline; it also holds fixed tables of point sets with
 * coordinates between 0 and 1. isIncludeTriangle walks the fan triangles (mTarget[0],
 * mTarget[i+1], mTarget[i+2]) and calls intersectTriangleEdges for each one.
 * intersectTriangleEdges calls intersectSegments three times to test the segments from the point
 * to each vertex against the opposite edge lines. distance then ranks the corner points that were
 * recorded. afterGazePos is shared scratch output across all of these calls and also carries the
 * final result. The point sets are gathered into pointSetGrid, and pointCountGrid mirrors their
 * lengths.
 */
package com.zennolor.pavc.viera.vieraremote2.activity.smartcalibration;

import android.graphics.PointF;

import com.zennolor.pavc.viera.log.Log2;

/**
 * Utility class for inclusion test between triangles and segments. All functions are static, so
 * can't be instantiated.
 * 
 */
public class CalibrationGeometry {

    /**
     * Log tag for the trace that isIncludeTriangle writes when it is given fewer than four
     * targets.
     */
    final static String TAG = CalibrationGeometry.class.getSimpleName();

    // //////////////////////////////////////////////////////////////////////////////
    // Constructor
    // //////////////////////////////////////////////////////////////////////////////
    private CalibrationGeometry() {
    }

    // //////////////////////////////////////////////////////////////////////////////////
    // Private methods
    // //////////////////////////////////////////////////////////////////////////////////

    /**
     * Calculate the distance between two PointF.
     * @param p1 First Point.
     * @param p2 Second Point.
     * @return Distance between first and second point.
     */
    private static float distance(PointF p1, PointF p2) {
        // Euclidean distance computed in double and narrowed to float; for (0,0) and (3,4) it
        // returns 5. Its only use is to rank the corner candidates in isIncludeTriangle.
        return (float) (Math.sqrt(Math.pow((p1.x - p2.x), 2) + Math.pow((p1.y - p2.y), 2)));
    }

    /**
     * Check if the first segment crosses the line through the second segment and, if true,
     * returns the crossing point.
     * 
     * @param aa Start point of first segment.
     * @param ab Stop point of first segment.
     * @param ca Start point of second segment.
     * @param cb Stop point of second segment.
     * @param result Intersection point, may be null.
     * @return boolean - Return true if the first segment crosses the line.
     */
    private static boolean intersectSegments(PointF aa, PointF ab, PointF ca, PointF cb,
            PointF result) {
        // a is the direction of the first segment, so aa + u*a with u in [0, 1] runs from aa to
        // ab.
        double ax = ab.x - aa.x;
        double ay = ab.y - aa.y;

        // c is the direction of the second segment. Only the line through it matters, because its
        // own parameter is never range-checked.
        double cx = cb.x - ca.x;
        double cy = cb.y - ca.y;
        // d is a 2D cross product of the two directions and the denominator for u. It is zero when
        // the lines are parallel or when either direction has zero length.
        double d = (cx * ay) - (ax * cy);

        // Parallel lines have no single crossing, so they count as no intersection even when they
        // overlap.
        if (d == 0)
            return false;

        // Offset from the first segment's start to the second segment's start, used to solve aa +
        // u*a = ca + t*c for u.
        double dx = ca.x - aa.x;
        double dy = ca.y - aa.y;
        // u is where the crossing falls along the first segment, 0 at aa and 1 at ab. Example: aa
        // (0,0), ab (2,0), ca (1,-1), cb (1,1) give a=(2,0), c=(0,2), d=-4 and offset (1,-1), so u
        // = (0*-1 - 2*1) / -4 = 0.5.
        double u = ((cx * dy) - (cy * dx)) / d;
        // Only u is bounded, so a crossing beyond the ends of the second segment still counts.
        // Both ends are inclusive: when aa lies on the second line, u is 0 and that counts as a
        // crossing.
        if (u < 0 || u > 1)
            return false;

        // result is optional. When it is given, it is overwritten with aa + u*a, which is (1,0) in
        // the example above.
        if (result != null) {
            result.x = (float) (aa.x + (u * ax));
            result.y = (float) (aa.y + (u * ay));
        }

        return true;
    }

    /**
     * Check the segments from the start point to each triangle vertex against the opposite
     * edges of the triangle.
     * 
     * @param aa Start point.
     * @param ab First vertex of the triangle.
     * @param ca Second vertex of the triangle.
     * @param cb Third vertex of the triangle.
     * @param result result[0] receives a bit per crossing found (bit 0, 1, 2).
     * @param outArg Crossing point.
     * @return boolean - Return true if no crossing was found.
     */
    private static boolean intersectTriangleEdges(PointF aa, PointF ab, PointF ca, PointF cb,
            int result[], PointF outArg) {

        // Bit 0 tests the segment from aa to ab against the line ca-cb. A segment to a vertex
        // crosses the opposite edge line only when aa and that vertex lie on opposite sides of it,
        // so a set bit means aa is beyond that edge. outArg is shared by all three calls, so
        // afterwards it holds the crossing found by the last call that found one.
        boolean bln1 = intersectSegments(aa, ab, ca, cb, outArg);
        // Bit 1 tests the segment from aa to ca against the line ab-cb.
        boolean bln2 = intersectSegments(aa, ca, ab, cb, outArg);
        // Bit 2 tests the segment from aa to cb against the line ab-ca. All three calls always
        // run, because the mask needs every result.
        boolean bln3 = intersectSegments(aa, cb, ca, ab, outArg);

        if (bln1 || bln2 || bln3) {

            // Two crossings mean aa is past two edges at once, beyond a corner. The crossing point
            // is then replaced by the vertex the two edges share: edges ca-cb and ab-cb meet at
            // cb. The first pair that matches, in this order, decides.
            if (bln1 && bln2) {
                outArg.x = cb.x;
                outArg.y = cb.y;
            } else if (bln1 && bln3) {
                outArg.x = ca.x;
                // Edges ca-cb and ab-ca meet at ca.
                outArg.y = ca.y;
            } else if (bln2 && bln3) {
                // Edges ab-cb and ab-ca meet at ab.
                outArg.x = ab.x;
                outArg.y = ab.y;
            }

            // Packs the three results into a mask from 1 to 7. result[0] is written only on this
            // path, so callers read it only after a false return.
            result[0] = (bln1 ? 0x01 : 0) | // bit 0
                    (bln2 ? 0x02 : 0) | // bit 1
                    (bln3 ? 0x04 : 0); // bit 2

            // false means aa is outside this triangle or lies on the line of one of its edges.
            return false;
        }

        // Nothing crossed, so aa is on the inner side of all three edges and therefore inside the
        // triangle; this call leaves outArg unchanged.
        return true;
    }

    /**
     * Check the point against the triangle fan built from the targets. When it is not inside,
     * afterGazePos receives the closest crossing point found.
     */
    public static boolean isIncludeTriangle(PointF beforeGazePos, PointF mTarget[],
            int number_target, PointF afterGazePos) {

        // Number of set bits of each flag value
        final int numIntersectToCountArray[] =
                new int[] {
                        0,
                        1,
                        1,
                        2,
                        1,
                        2,
                        2,
                        3,
                };

        // The table above maps each 3-bit mask to its number of crossings, for example 0x05 to 2.
        // The fan has number_target - 2 triangles and each stores at most one corner, so
        // number_target slots are always enough.
        PointF tmpPoints[] = new PointF[number_target];

        for (int i = 0; i < number_target; i++) {
            tmpPoints[i] = new PointF();
        }

        // Four targets give at least two fan triangles, so the first-triangle mask (0x05) and the
        // last-triangle mask (0x03) fall on different triangles.
        if (number_target >= 4) {

            // Number of corner points stored in tmpPoints so far.
            int intersectCount = 0;
            // One-element array through which intersectTriangleEdges returns its mask. It is
            // reused for every triangle and is read only right after a false return, when it has
            // just been written.
            int tmpFlags[] = new int[1];

            // Visits i from 0 to number_target - 3. With six targets this makes four triangles
            // that all share the apex mTarget[0].
            for (int i = 0; i < number_target - 2; i++) {

                // The essential mask keeps crossings of edges on the polygon's outline and ignores
                // the inner diagonals from mTarget[0]. Bit 0, the edge mTarget[i+1]-mTarget[i+2],
                // is on the outline for every triangle.
                int chkEssentialFlag = 0x01;

                if (i == 0) {
                    // The first triangle also keeps bit 2, its edge mTarget[0]-mTarget[1], which
                    // is on the outline as well.
                    chkEssentialFlag = 0x05;
                } else if (i == number_target - 2 - 1) {
                    // The last triangle also keeps bit 1, its edge
                    // mTarget[0]-mTarget[number_target-1], which closes the outline. For six
                    // targets the masks are 0x05, 0x01, 0x01 and 0x03.
                    chkEssentialFlag = 0x03;
                }

                // Being inside any one fan triangle is enough, so the first hit returns true.
                // afterGazePos is passed as scratch output, so by then it may already hold a
                // crossing written while testing an earlier triangle.
                if (intersectTriangleEdges(beforeGazePos, mTarget[0], mTarget[i + 1],
                        mTarget[i + 2], tmpFlags, afterGazePos)) {
                    // No edge crossed: done
                    return true;
                } else {

                    // A crossing of an inner diagonal alone means the point may lie in another fan
                    // triangle, so the loop moves on. Example for a convex fan: with the point
                    // inside the second triangle, the first triangle reports only bit 1 (diagonal
                    // mTarget[0]-mTarget[2]), and 0x05 masks it out.
                    if ((tmpFlags[0] & chkEssentialFlag) > 0) {
                        // A single crossing on an essential edge means the point left through that
                        // edge. afterGazePos already holds that crossing, so it is returned at
                        // once without checking the remaining triangles.
                        if (numIntersectToCountArray[tmpFlags[0]] < 2) {
                            return false;
                        }

                        // Two or more crossings mean the point is beyond a corner, and
                        // afterGazePos holds that vertex. It is copied here because the next
                        // triangle's test overwrites afterGazePos.
                        tmpPoints[intersectCount].x = afterGazePos.x;
                        tmpPoints[intersectCount].y = afterGazePos.y;

                        intersectCount++;
                    }
                }
            }

            // Find closest point, if intersectCount > 0
            if (intersectCount > 0) {

                // Only corner candidates reach this point, since a single-edge exit has already
                // returned. The candidate nearest beforeGazePos becomes the result.
                if (afterGazePos != null) {
                    // find closest point and move result into theArg
                    int i = 0;
                    // Linear scan that starts from the first candidate. The strict < keeps the
                    // earliest of equally distant points: distances 0.2, 0.1, 0.1 select the
                    // second one.
                    float tmpMinDistance =
                            CalibrationGeometry.distance(beforeGazePos, tmpPoints[i]);

                    PointF tmpClosestPoint = tmpPoints[i];
                    for (i++; i < intersectCount; i++) {
                        // check if is closer than the previous minimum
                        float tmpDist =
                                CalibrationGeometry.distance(beforeGazePos,
                                        tmpPoints[i]);

                        if (tmpDist < tmpMinDistance) {
                            tmpClosestPoint = tmpPoints[i];
                            tmpMinDistance = tmpDist;
                        }
                    }

                    // Return point with the closest intersection found
                    afterGazePos.x = tmpClosestPoint.x;
                    afterGazePos.y = tmpClosestPoint.y;
                }
            }

            // Every path that reaches here is outside. When no corner was recorded, afterGazePos
            // keeps whatever crossing was last written during the loop.
            return false;

        } else {
            // With fewer than four targets nothing is tested: only a trace is logged, the result
            // is false, and afterGazePos is not touched.
            Log2.trace(TAG, "## Use isIncludeTriangle");
        }

        return false;
    }

    // //////////////////////////////////////////////////////////////////////////////////
    // Static members: Point set and grid
    // //////////////////////////////////////////////////////////////////////////////////

    // Point sets for the triangle areas

    static PointF pointSetB3[] = new PointF[] {

            new PointF(0.6672f, 0.3112f),
            new PointF(0.6068f, 0.3642f),
            new PointF(0.5672f, 0.3578f),
            new PointF(0.6103f, 0.3141f),
            new PointF(0.5680f, 0.2908f),
            new PointF(0.6096f, 0.2834f)
    };

    /**
     * If a set is passed to isIncludeTriangle as mTarget, index 0 is the shared apex. A six-point
     * set then forms four fan triangles and a four-point set forms two.
     */
    static PointF pointSetC[] = new PointF[] {
            new PointF(0.2657f, 0.6637f),
            new PointF(0.2517f, 0.5812f),
            new PointF(0.2616f, 0.5475f),
            new PointF(0.2744f, 0.6022f),
            new PointF(0.3245f, 0.5651f),
            new PointF(0.3296f, 0.6076f)
    };

    /**
     * The first point (0.1470, 0.0598) also appears in pointSetP, pointSetV, pointSetUpperN and
     * pointSetUpperT. Each array holds its own PointF objects, so changing the point in one array
     * leaves the others as they are.
     */
    static PointF pointSetD[] = new PointF[] {
            new PointF(0.1470f, 0.0598f),
            new PointF(0.2009f, 0.0858f),
            new PointF(0.2170f, 0.1255f),
            new PointF(0.1744f, 0.1091f),
            new PointF(0.1832f, 0.1453f),
            new PointF(0.1578f, 0.1122f)
    };

    /**
     * Four points, matching the 4 in this set's column of pointCountGrid. Any change to the length
     * must be made there too.
     */
    static PointF pointSetE[] = new PointF[] {
            new PointF(0.2143f, 0.4023f),
            new PointF(0.1896f, 0.2767f),
            new PointF(0.2291f, 0.3157f),
            new PointF(0.2369f, 0.3527f)
    };

    static PointF pointSetF[] = new PointF[] {
            new PointF(0.2808f, 0.1245f),
            new PointF(0.3840f, 0.1744f),
            new PointF(0.3568f, 0.1848f),
            new PointF(0.3064f, 0.1598f)
    };

    static PointF pointSetG[] = new PointF[] {
            new PointF(0.4724f, 0.4822f),
            new PointF(0.3882f, 0.5561f),
            new PointF(0.3962f, 0.5240f),
            new PointF(0.4432f, 0.4819f)
    };

    /**
     * pointSetUpperF holds the same values in a separate array, so an edit here does not carry
     * over to it.
     */
    static PointF pointSetH[] = new PointF[] {
            new PointF(0.6672f, 0.3112f),
            new PointF(0.5987f, 0.3714f),
            new PointF(0.5385f, 0.3747f),
            new PointF(0.5805f, 0.3302f),
            new PointF(0.5369f, 0.3030f),
            new PointF(0.6221f, 0.2902f)
    };

    static PointF pointSetI[] = new PointF[] {
            new PointF(0.2906f, 0.6419f),
            new PointF(0.2755f, 0.5810f),
            new PointF(0.2887f, 0.5109f),
            new PointF(0.3025f, 0.5550f),
            new PointF(0.3389f, 0.5370f),
            new PointF(0.3473f, 0.5921f)
    };

    static PointF pointSetJ[] = new PointF[] {
            new PointF(0.1504f, 0.0614f),
            new PointF(0.2080f, 0.0930f),
            new PointF(0.2219f, 0.1283f),
            new PointF(0.1813f, 0.1116f),
            new PointF(0.1870f, 0.1491f),
            new PointF(0.1604f, 0.1135f)
    };

    static PointF pointSetK[] = new PointF[] {
            new PointF(0.2658f, 0.3389f),
            new PointF(0.2100f, 0.3599f),
            new PointF(0.1977f, 0.2968f),
            new PointF(0.2626f, 0.3204f)
    };

    static PointF pointSetL[] = new PointF[] {
            new PointF(0.2764f, 0.1223f),
            new PointF(0.3470f, 0.1565f),
            new PointF(0.3366f, 0.1963f),
            new PointF(0.3008f, 0.1820f)
    };

    static PointF pointSetM[] = new PointF[] {
            new PointF(0.4583f, 0.4931f),
            new PointF(0.3971f, 0.5468f),
            new PointF(0.3816f, 0.4834f),
            new PointF(0.4132f, 0.4545f)
    };
    static PointF pointSetN[] = new PointF[] {
            new PointF(0.6672f, 0.3112f),
            new PointF(0.5819f, 0.3818f),
            new PointF(0.5420f, 0.3731f),
            new PointF(0.5831f, 0.3300f),
            new PointF(0.5406f, 0.3036f),
            new PointF(0.6227f, 0.2922f)
    };

    static PointF pointSetO[] = new PointF[] {
            new PointF(0.2801f, 0.6510f),
            new PointF(0.2646f, 0.5821f),
            new PointF(0.2810f, 0.5108f),
            new PointF(0.2940f, 0.5544f),
            new PointF(0.3330f, 0.5290f),
            new PointF(0.3441f, 0.5949f)
    };

    static PointF pointSetP[] = new PointF[] {
            new PointF(0.1470f, 0.0598f),
            new PointF(0.1946f, 0.0828f),
            new PointF(0.2226f, 0.1289f),
            new PointF(0.1816f, 0.1121f),
            new PointF(0.1874f, 0.1500f),
            new PointF(0.1605f, 0.1141f)
    };

    static PointF pointSetQ[] = new PointF[] {
            new PointF(0.2080f, 0.3631f),
            new PointF(0.1945f, 0.2938f),
            new PointF(0.2586f, 0.3196f),
            new PointF(0.2623f, 0.3400f)
    };

    static PointF pointSetR[] = new PointF[] {
            new PointF(0.2832f, 0.1256f),
            new PointF(0.3566f, 0.1611f),
            new PointF(0.3406f, 0.2014f),
            new PointF(0.3046f, 0.1855f)
    };

    static PointF pointSetS[] = new PointF[] {
            new PointF(0.4562f, 0.4930f),
            new PointF(0.3974f, 0.5447f),
            new PointF(0.3798f, 0.4788f),
            new PointF(0.4100f, 0.4511f)
    };

    /**
     * pointSetUpperR repeats this set, except that its second point has x 0.5705 instead of
     * 0.5704.
     */
    static PointF pointSetT[] = new PointF[] {
            new PointF(0.6643f, 0.3137f),
            new PointF(0.5704f, 0.3927f),
            new PointF(0.5298f, 0.3820f),
            new PointF(0.5709f, 0.3381f),
            new PointF(0.5272f, 0.3094f),
            new PointF(0.6301f, 0.2969f)
    };

    static PointF pointSetU[] = new PointF[] {
            new PointF(0.3010f, 0.6327f),
            new PointF(0.2857f, 0.5756f),
            new PointF(0.2960f, 0.5061f),
            new PointF(0.3108f, 0.5502f),
            new PointF(0.3454f, 0.5270f),
            new PointF(0.3454f, 0.5858f)
    };
    static PointF pointSetV[] = new PointF[] {
            new PointF(0.1470f, 0.0598f),
            new PointF(0.1966f, 0.0838f),
            new PointF(0.2236f, 0.1341f),
            new PointF(0.1845f, 0.1185f),
            new PointF(0.1898f, 0.1544f),
            new PointF(0.1574f, 0.1112f)
    };
    static PointF pointSetW[] = new PointF[] {
            new PointF(0.2182f, 0.3519f),
            new PointF(0.2024f, 0.2967f),
            new PointF(0.2663f, 0.3200f),
            new PointF(0.2686f, 0.3366f)
    };

    static PointF pointSetX[] = new PointF[] {
            new PointF(0.2748f, 0.1235f),
            new PointF(0.3353f, 0.1525f),
            new PointF(0.3296f, 0.2016f),
            new PointF(0.2984f, 0.1915f)
    };

    static PointF pointSetY[] = new PointF[] {
            new PointF(0.4600f, 0.4923f),
            new PointF(0.3972f, 0.5476f),
            new PointF(0.3829f, 0.4860f),
            new PointF(0.4153f, 0.4560f)
    };

    /**
     * Opens the second and third groups of pointSetGrid. Both groups reference these same arrays,
     * so a PointF changed through one group changes in the other.
     */
    static PointF pointSetZ[] = new PointF[] {
            new PointF(0.6500f, 0.3310f),
            new PointF(0.5845f, 0.3852f),
            new PointF(0.5429f, 0.3749f),
            new PointF(0.5862f, 0.3306f),
            new PointF(0.5401f, 0.3026f),
            new PointF(0.6201f, 0.3151f)
    };

    static PointF pointSetUpperA[] = new PointF[] {
            new PointF(0.315f, 0.608f),
            new PointF(0.296f, 0.5453f),
            new PointF(0.2996f, 0.5157f),
            new PointF(0.3147f, 0.5615f),
            new PointF(0.3476f, 0.5389f),
            new PointF(0.3497f, 0.5793f)
    };

    static PointF pointSetUpperB[] = new PointF[] {
            new PointF(0.151f, 0.066f),
            new PointF(0.1941f, 0.0889f),
            new PointF(0.2122f, 0.1287f),
            new PointF(0.1807f, 0.1142f),
            new PointF(0.1905f, 0.1502f),
            new PointF(0.1555f, 0.081f)
    };
    static PointF pointSetUpperC[] = new PointF[] {
            new PointF(0.2487f, 0.3889f),
            new PointF(0.2585f, 0.3466f),
            new PointF(0.248f, 0.3126f),
            new PointF(0.2144f, 0.2755f)
    };
    static PointF pointSetUpperD[] = new PointF[] {
            new PointF(0.3539f, 0.1738f),
            new PointF(0.3316f, 0.1856f),
            new PointF(0.2866f, 0.1606f),
            new PointF(0.2613f, 0.1246f)
    };
    static PointF pointSetUpperE[] = new PointF[] {
            new PointF(0.3962f, 0.5409f),
            new PointF(0.3997f, 0.5143f),
            new PointF(0.4354f, 0.4831f),
            new PointF(0.4610f, 0.4873f)
    };

    /**
     * Starts the rows of the second and third groups that repeat the values of pointSetH through
     * pointSetY in separate arrays; only pointSetUpperR differs, by one coordinate.
     */
    static PointF pointSetUpperF[] = new PointF[] {
            new PointF(0.6672f, 0.3112f),
            new PointF(0.5987f, 0.3714f),
            new PointF(0.5385f, 0.3747f),
            new PointF(0.5805f, 0.3302f),
            new PointF(0.5369f, 0.3030f),
            new PointF(0.6221f, 0.2902f)
    };

    static PointF pointSetUpperG[] = new PointF[] {
            new PointF(0.2906f, 0.6419f),
            new PointF(0.2755f, 0.5810f),
            new PointF(0.2887f, 0.5109f),
            new PointF(0.3025f, 0.5550f),
            new PointF(0.3389f, 0.5370f),
            new PointF(0.3473f, 0.5921f)
    };
    static PointF pointSetUpperH[] = new PointF[] {
            new PointF(0.1504f, 0.0614f),
            new PointF(0.2080f, 0.0930f),
            new PointF(0.2219f, 0.1283f),
            new PointF(0.1813f, 0.1116f),
            new PointF(0.1870f, 0.1491f),
            new PointF(0.1604f, 0.1135f)
    };
    static PointF pointSetUpperI[] = new PointF[] {
            new PointF(0.2658f, 0.3389f),
            new PointF(0.2100f, 0.3599f),
            new PointF(0.1977f, 0.2968f),
            new PointF(0.2626f, 0.3204f)
    };

    static PointF pointSetUpperJ[] = new PointF[] {
            new PointF(0.2764f, 0.1223f),
            new PointF(0.3470f, 0.1565f),
            new PointF(0.3366f, 0.1963f),
            new PointF(0.3008f, 0.1820f)
    };

    static PointF pointSetUpperK[] = new PointF[] {
            new PointF(0.4583f, 0.4931f),
            new PointF(0.3971f, 0.5468f),
            new PointF(0.3816f, 0.4834f),
            new PointF(0.4132f, 0.4545f)
    };

    static PointF pointSetUpperL[] = new PointF[] {
            new PointF(0.6672f, 0.3112f),
            new PointF(0.5819f, 0.3818f),
            new PointF(0.5420f, 0.3731f),
            new PointF(0.5831f, 0.3300f),
            new PointF(0.5406f, 0.3036f),
            new PointF(0.6227f, 0.2922f)
    };

    static PointF pointSetUpperM[] = new PointF[] {
            new PointF(0.2801f, 0.6510f),
            new PointF(0.2646f, 0.5821f),
            new PointF(0.2810f, 0.5108f),
            new PointF(0.2940f, 0.5544f),
            new PointF(0.3330f, 0.5290f),
            new PointF(0.3441f, 0.5949f)
    };

    static PointF pointSetUpperN[] = new PointF[] {
            new PointF(0.1470f, 0.0598f),
            new PointF(0.1946f, 0.0828f),
            new PointF(0.2226f, 0.1289f),
            new PointF(0.1816f, 0.1121f),
            new PointF(0.1874f, 0.1500f),
            new PointF(0.1605f, 0.1141f)
    };

    static PointF pointSetUpperO[] = new PointF[] {
            new PointF(0.2080f, 0.3631f),
            new PointF(0.1945f, 0.2938f),
            new PointF(0.2586f, 0.3196f),
            new PointF(0.2623f, 0.3400f)
    };

    static PointF pointSetUpperP[] = new PointF[] {
            new PointF(0.2832f, 0.1256f),
            new PointF(0.3566f, 0.1611f),
            new PointF(0.3406f, 0.2014f),
            new PointF(0.3046f, 0.1855f)
    };

    static PointF pointSetUpperQ[] = new PointF[] {
            new PointF(0.4562f, 0.4930f),
            new PointF(0.3974f, 0.5447f),
            new PointF(0.3798f, 0.4788f),
            new PointF(0.4100f, 0.4511f)
    };

    static PointF pointSetUpperR[] = new PointF[] {
            new PointF(0.6643f, 0.3137f),
            new PointF(0.5705f, 0.3927f),
            new PointF(0.5298f, 0.3820f),
            new PointF(0.5709f, 0.3381f),
            new PointF(0.5272f, 0.3094f),
            new PointF(0.6301f, 0.2969f)
    };

    static PointF pointSetUpperS[] = new PointF[] {
            new PointF(0.3010f, 0.6327f),
            new PointF(0.2857f, 0.5756f),
            new PointF(0.2960f, 0.5061f),
            new PointF(0.3108f, 0.5502f),
            new PointF(0.3454f, 0.5270f),
            new PointF(0.3454f, 0.5858f)
    };
    static PointF pointSetUpperT[] = new PointF[] {
            new PointF(0.1470f, 0.0598f),
            new PointF(0.1966f, 0.0838f),
            new PointF(0.2236f, 0.1341f),
            new PointF(0.1845f, 0.1185f),
            new PointF(0.1898f, 0.1544f),
            new PointF(0.1574f, 0.1112f)
    };

    static PointF pointSetUpperU[] = new PointF[] {
            new PointF(0.2182f, 0.3519f),
            new PointF(0.2024f, 0.2967f),
            new PointF(0.2663f, 0.3200f),
            new PointF(0.2686f, 0.3366f)
    };

    static PointF pointSetUpperV[] = new PointF[] {
            new PointF(0.2748f, 0.1235f),
            new PointF(0.3353f, 0.1525f),
            new PointF(0.3296f, 0.2016f),
            new PointF(0.2984f, 0.1915f)
    };

    /**
     * Last set of the grid. pointSetGrid is indexed as [group 0-2][row 0-3][column 0-5], and
     * pointCountGrid uses the same first three indexes to give each set's point count.
     */
    static PointF pointSetUpperW[] = new PointF[] {
            new PointF(0.4600f, 0.4923f),
            new PointF(0.3972f, 0.5476f),
            new PointF(0.3829f, 0.4860f),
            new PointF(0.4153f, 0.4560f)
    };

    /**
     * Grid of the point sets, three groups of four rows with six sets each.
     */
    static PointF pointSetGrid[][][][] = new PointF[][][][] {
            {
                    {
                            pointSetB3,
                            pointSetC,
                            pointSetD,
                            pointSetE,
                            pointSetF,
                            pointSetG
                    },
                    {
                            pointSetH,
                            pointSetI,
                            pointSetJ,
                            pointSetK,
                            pointSetL,
                            pointSetM
                    },
                    {
                            pointSetN,
                            pointSetO,
                            pointSetP,
                            pointSetQ,
                            pointSetR,
                            pointSetS
                    },
                    {
                            pointSetT,
                            pointSetU,
                            pointSetV,
                            pointSetW,
                            pointSetX,
                            pointSetY
                    }
            },

            {
                    {
                            pointSetZ,
                            pointSetUpperA,
                            pointSetUpperB,
                            pointSetUpperC,
                            pointSetUpperD,
                            pointSetUpperE
                    },
                    {
                            pointSetUpperF,
                            pointSetUpperG,
                            pointSetUpperH,
                            pointSetUpperI,
                            pointSetUpperJ,
                            pointSetUpperK
                    },
                    {
                            pointSetUpperL,
                            pointSetUpperM,
                            pointSetUpperN,
                            pointSetUpperO,
                            pointSetUpperP,
                            pointSetUpperQ
                    },
                    {
                            pointSetUpperR,
                            pointSetUpperS,
                            pointSetUpperT,
                            pointSetUpperU,
                            pointSetUpperV,
                            pointSetUpperW
                    }
            },
            {
                    {
                            pointSetZ,
                            pointSetUpperA,
                            pointSetUpperB,
                            pointSetUpperC,
                            pointSetUpperD,
                            pointSetUpperE
                    },
                    {
                            pointSetUpperF,
                            pointSetUpperG,
                            pointSetUpperH,
                            pointSetUpperI,
                            pointSetUpperJ,
                            pointSetUpperK
                    },
                    {
                            pointSetUpperL,
                            pointSetUpperM,
                            pointSetUpperN,
                            pointSetUpperO,
                            pointSetUpperP,
                            pointSetUpperQ
                    },
                    {
                            pointSetUpperR,
                            pointSetUpperS,
                            pointSetUpperT,
                            pointSetUpperU,
                            pointSetUpperV,
                            pointSetUpperW
                    }
            }
    };

    /** Number of points of each set in pointSetGrid, with the same indexes. */
    static int pointCountGrid[][][] = new int[][][] {
            {
                    {
                            6, 6, 6, 4, 4, 4
                    },
                    {
                            6, 6, 6, 4, 4, 4
                    },
                    {
                            6, 6, 6, 4, 4, 4
                    },
                    {
                            6, 6, 6, 4, 4, 4
                    }
            },
            {
                    {
                            6, 6, 6, 4, 4, 4
                    },
                    {
                            6, 6, 6, 4, 4, 4
                    },
                    {
                            6, 6, 6, 4, 4, 4
                    },
                    {
                            6, 6, 6, 4, 4, 4
                    }
            },
            {
                    {
                            6, 6, 6, 4, 4, 4
                    },
                    {
                            6, 6, 6, 4, 4, 4
                    },
                    {
                            6, 6, 6, 4, 4, 4
                    },
                    {
                            6, 6, 6, 4, 4, 4
                    }
            }
    };

}
