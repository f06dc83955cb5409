package com.zennolor.pavc.viera.calibration;

import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;

import com.zennolor.pavc.viera.TvHost;
import com.zennolor.pavc.viera.service.data.PAC;
import com.zennolor.pavc.viera.vieraremote2.R;
import com.zennolor.pavc.viera.vieraremote2.activity.smartcalibration.SmartCalibrationFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * A slider dragged quickly: the pane's worker sends the moves with repeats collapsed, and the
 * bar's last position is the last value to reach the TV. In a class of its own, so that no
 * earlier test's screens share the JVM and the service while the worker is timed.
 */
@RunWith(RobolectricTestRunner.class)
public class SliderQueueTest {
	private final CalibrationScreen s = new CalibrationScreen();

	private static View row(ListView list, String title) {
		for (int i = 0; i < list.getChildCount(); i++)
			if (TvHost.visibleTexts(list.getChildAt(i)).contains(title)) return list.getChildAt(i);
		return null;
	}

	private View open() {
		return s.openLoaded("Bedroom TV", SmartCalibrationFragment.class);
	}

	@Test
	public void quickMovesOfASliderReachTheTvCollapsedToTheLatest() {
		View screen = open();
		s.page(screen, R.id.pager, 3);
		ListView sliders = screen.findViewById(R.id.slider_list_view);
		android.widget.SeekBar contrast = row(sliders, s.remote.getString(R.string.sc_contrast))
				.findViewById(R.id.slider_layout_list_bar).findViewById(R.id.sc_seekbar);
		android.widget.SeekBar.OnSeekBarChangeListener l = org.robolectric.Shadows.shadowOf(contrast).getOnSeekBarChangeListener();
		s.mark();
		l.onStartTrackingTouch(contrast);
		for (int p = 10; p <= 40; p++) {
			contrast.setProgress(p);
			l.onProgressChanged(contrast, p, true);
		}
		l.onStopTrackingTouch(contrast);
		assertTrue(s.waitTv(PAC.CMD_VPC_CON, "40", 20000));
		s.settle(300);
		java.util.List<String> sent = s.sentSinceMark(PAC.CMD_VPC_CON);
		// however many were collapsed, the last value to reach the TV is the bar's last position
		assertTrue(sent.toString(), sent.size() <= 31);
		assertTrue(sent.toString(), sent.get(sent.size() - 1).contains("param=40 "));
	}

}
