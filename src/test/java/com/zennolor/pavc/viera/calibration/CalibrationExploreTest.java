package com.zennolor.pavc.viera.calibration;

import com.zennolor.pavc.viera.TvHost;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CalibrationExploreTest {
	@Test
	public void explore() throws Exception {
		CalibrationScreen s = new CalibrationScreen();
		System.out.println("FRAG " + s.open(System.getProperty("tvname", "Study TV")));
		s.settle(8000);
		System.out.println("FRAG " + s.function());
		System.out.println("TEXTS2 " + s.texts());
		for (String l : TvHost.tvLog()) System.out.println("TV " + l);
	}
}
