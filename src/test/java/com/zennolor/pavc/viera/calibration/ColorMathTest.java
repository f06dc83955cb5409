/*
 * Calls private static methods of the two ColorCalibrator classes by reflection and compares their
 * results with hand-worked colour values. The 14 class supplies chromaticityToTristimulus,
 * tristimulusToHsv and hsvToTristimulus; the other supplies xyyToRgb, rgbToHsv and hsvToRgb. Each
 * test first checks the 14 class against the expected numbers, then checks the other class against
 * the same cases.
 */
package com.zennolor.pavc.viera.calibration;

import static org.junit.Assert.assertEquals;

import com.zennolor.pavc.viera.vieraremote2.activity.smartcalibration.Rgb;
import com.zennolor.pavc.viera.vieraremote2.activity.smartcalibration.Xyy;
import com.zennolor.pavc.viera.vieraremote2.activity.smartcalibration14.Chromaticity;
import com.zennolor.pavc.viera.vieraremote2.activity.smartcalibration14.ColorValue;
import com.zennolor.pavc.viera.vieraremote2.activity.smartcalibration14.Tristimulus;

import java.lang.reflect.Method;

import org.junit.Test;

/**
 * The colour conversions both calibration screens move the chart's points with, against known
 * colourimetry: the Rec.709 gamut's XYZ-to-RGB matrix takes the Rec.709 primaries to pure channels
 * and D65 white to equal channels; HSV follows the usual sectors with the code's +0.1 degree hue.
 */
public class ColorMathTest {
	private static final int REC709 = 1;
	/**
	 * Tolerance for channels expected to be zero and for white; a primary's own full channel is
	 * checked with a looser 0.01.
	 */
	private static final double E = 0.005;

	/**
	 * getDeclaredMethod finds only methods declared on c itself with exactly these parameter
	 * types, and invoke gets a null receiver, so the target must be static; any exception it
	 * throws reaches JUnit wrapped in InvocationTargetException and fails the test.
	 */
	private static Object call(Class<?> c, String name, Class<?>[] types, Object... args) throws Exception {
		Method m = c.getDeclaredMethod(name, types);
		m.setAccessible(true);
		return m.invoke(null, args);
	}

	private static final Class<?> CAL14 = com.zennolor.pavc.viera.vieraremote2.activity.smartcalibration14.ColorCalibrator.class;
	private static final Class<?> CAL1 = com.zennolor.pavc.viera.vieraremote2.activity.smartcalibration.ColorCalibrator.class;

	/**
	 * Packs x, y and luminance into a Chromaticity and passes REC709 with a 0 for the last int;
	 * the returned Tristimulus holds red, green and blue in x, y and z.
	 */
	private static Tristimulus xyToRgb14(double x, double y, double lum) throws Exception {
		return (Tristimulus) call(CAL14, "chromaticityToTristimulus", new Class<?>[] {Chromaticity.class, int.class, int.class},
				new Chromaticity(x, y, lum), REC709, 0);
	}

	private static Rgb xyToRgb1(double x, double y, double lum) throws Exception {
		return (Rgb) call(CAL1, "xyyToRgb", new Class<?>[] {Xyy.class, int.class, int.class}, new Xyy(x, y, lum), REC709, 0);
	}

	@Test
	public void xyYToRgbMapsRec709PrimariesAndWhite() throws Exception {
		// Y = 0.2126 / 0.7152 / 0.0722 are the Rec.709 primaries' luminances at unit white.
		Tristimulus r = xyToRgb14(0.64, 0.33, 0.2126), g = xyToRgb14(0.30, 0.60, 0.7152), b = xyToRgb14(0.15, 0.06, 0.0722);
		Tristimulus w = xyToRgb14(0.3127, 0.3290, 1.0);
		assertEquals(1, r.x, 0.01); assertEquals(0, r.y, E); assertEquals(0, r.z, E);
		assertEquals(0, g.x, E); assertEquals(1, g.y, 0.01); assertEquals(0, g.z, E);
		assertEquals(0, b.x, E); assertEquals(1, b.z, 0.01);
		assertEquals(1, w.x, E); assertEquals(1, w.y, E); assertEquals(1, w.z, E);
		// y = 0 is black, not a division by zero
		Tristimulus k = xyToRgb14(0.3, 0, 1);
		// Tolerance 0: the three channels must sum to exactly zero.
		assertEquals(0, k.x + k.y + k.z, 0);

		// The older screen's copy agrees.
		Rgb r1 = xyToRgb1(0.64, 0.33, 0.2126), w1 = xyToRgb1(0.3127, 0.3290, 1.0);
		// The 1e-6 tolerance compares the two classes with each other, not with the expected
		// value, so their results must match closely.
		assertEquals(r.x, r1.red, 1e-6); assertEquals(r.y, r1.green, 1e-6); assertEquals(r.z, r1.blue, 1e-6);
		assertEquals(1, w1.red, E); assertEquals(1, w1.green, E); assertEquals(1, w1.blue, E);
	}

	@Test
	public void rgbHsvFollowTheSectors() throws Exception {
		Class<?>[] tri = {Tristimulus.class}, hsv = {ColorValue.class};
		ColorValue orange = (ColorValue) call(CAL14, "tristimulusToHsv", tri, new Tristimulus(1, 0.5, 0));
		// (1, 0.5, 0): max is red, min 0, delta 1, so the usual hue is 60 × (G − B) / delta = 30,
		// asserted as 30.1; saturation is delta / max = 1 and value is max = 1.
		assertEquals(30.1, orange.hue, 1e-9);
		assertEquals(1, orange.saturation, 1e-9);
		assertEquals(1, orange.value, 1e-9);
		ColorValue azure = (ColorValue) call(CAL14, "tristimulusToHsv", tri, new Tristimulus(0, 0.5, 1));
		// (0, 0.5, 1): max is blue, so hue = 60 × (4 + (R − G) / delta) = 60 × 3.5 = 210, plus
		// 0.1.
		assertEquals(210.1, azure.hue, 1e-9);
		ColorValue rose = (ColorValue) call(CAL14, "tristimulusToHsv", tri, new Tristimulus(1, 0, 0.5));
		// (1, 0, 0.5): max is red and (G − B) / delta = −0.5, giving −30, wrapped by +360 to 330,
		// plus 0.1.
		assertEquals(330.1, rose.hue, 1e-9);
		ColorValue grey = (ColorValue) call(CAL14, "tristimulusToHsv", tri, new Tristimulus(0.4, 0.4, 0.4));
		// Equal channels make delta 0, so there is no hue: −1 is asserted with zero tolerance, and
		// saturation is 0.
		assertEquals(-1, grey.hue, 0);
		assertEquals(0, grey.saturation, 0);
		ColorValue black = (ColorValue) call(CAL14, "tristimulusToHsv", tri, new Tristimulus(0, 0, 0));
		// All-zero input reports saturation −1, unlike grey's 0.
		assertEquals(-1, black.saturation, 0);

		Tristimulus back = (Tristimulus) call(CAL14, "hsvToTristimulus", hsv, new ColorValue(210, 1, 1));
		// 210 / 60 = 3.5, so sector 3 with f = 0.5: p = 0, q = 1 − 0.5 = 0.5, v = 1, giving (p, q,
		// v) = (0, 0.5, 1). The hue goes in without the 0.1 offset.
		assertEquals(0, back.x, 1e-9); assertEquals(0.5, back.y, 1e-9); assertEquals(1, back.z, 1e-9);
		back = (Tristimulus) call(CAL14, "hsvToTristimulus", hsv, new ColorValue(300, 0.5, 0.8));
		// 300 / 60 = 5, so f = 0: p = 0.8 × 0.5 = 0.4 and q = 0.8, giving (v, p, q) = (0.8, 0.4,
		// 0.8).
		assertEquals(0.8, back.x, 1e-9); assertEquals(0.4, back.y, 1e-9); assertEquals(0.8, back.z, 1e-9);

		// the older screen's copy
		com.zennolor.pavc.viera.vieraremote2.activity.smartcalibration.ColorSpace o1 =
				(com.zennolor.pavc.viera.vieraremote2.activity.smartcalibration.ColorSpace) call(CAL1, "rgbToHsv",
						new Class<?>[] {Rgb.class}, new Rgb(1, 0.5, 0));
		assertEquals(30.1, o1.hue, 1e-9);
		Rgb b1 = (Rgb) call(CAL1, "hsvToRgb", new Class<?>[] {com.zennolor.pavc.viera.vieraremote2.activity.smartcalibration.ColorSpace.class},
				new com.zennolor.pavc.viera.vieraremote2.activity.smartcalibration.ColorSpace(210, 1, 1));
		assertEquals(0, b1.red, 1e-9); assertEquals(0.5, b1.green, 1e-9); assertEquals(1, b1.blue, 1e-9);
	}
}
