package com.zennolor.pavc.viera.vieraremote2.dslv;

import android.os.SystemClock;

/**
 * A Runnable that runs an animation over a fixed duration on a DragSortListView. Each frame it
 * reports the elapsed fraction and its eased value to onMove, and calls onStop when the duration
 * has passed. Override onStart, onMove and onStop to perform any required actions.
 */
class DragSortAnimator implements Runnable {
	
    final DragSortListView listView;

	protected long startTime;
	private float duration;
	private boolean cancelled;
	
	private float smoothing;

	private float accelCoeff;
	private float accelCoeffStart;
	private float linearOffset;
	private float linearScale;

	/**
	 * The curve has three sections: quadratic acceleration on [0, s), linear on [s, 1 - s),
	 * mirrored deceleration on [1 - s, 1]. The coefficients make the sections meet: at frac == s
	 * both give s / (2(1 - s)). They join only while smoothing is at most 0.5. Example: s = 0.5
	 * gives accelCoeff 2, no linear section, 0.25 -> 0.125 and 0.75 -> 0.875.
	 */
	public DragSortAnimator(DragSortListView listView, float smoothing, int animDurationMillis) {
		this.listView = listView;
		this.smoothing = smoothing;
		duration = (float) animDurationMillis;
		
		// accel portion is first section from time == 0 to time == s
		// linear portion is second section from time == s to time == 1 - s
		// decel portion is third section from time == 1 - s to time == 1
		
		float acell = 1f / (2f*smoothing*(1f-smoothing));
		accelCoeff = acell;
		accelCoeffStart = acell;
		// offset on linear portion
		linearOffset = smoothing / (2f*(smoothing - 1f));
		linearScale = 1f / (1f - smoothing);
	}
	
	/**
	 * Maps the elapsed fraction to the eased value, starting at 0 and ending at 1.
	 */
	public float interpolate(float frac) {
		if (frac < smoothing) {
			return accelCoeffStart * frac * frac;
		} else if (frac < 1.0f - smoothing) {
			return linearOffset + linearScale * frac;
		} else {
			return 1.0f - accelCoeff * (frac - 1.0f) * (frac - 1.0f);
		}
	}
	
	public void onStart() {
	
	}

	public void onMove(float fraction, float interpolation) {
	
	}
	
	public void onStop() {
	
	}
	
	public void start() {
		// startTime is taken before onStart so the first frame measures from this call.
		startTime = SystemClock.uptimeMillis();
		cancelled = false;
		onStart();
		listView.post(this);
	}
	
	public void cancel() {
		cancelled = true;
	}
	
	/**
	 * Reposts itself every frame through the list's message queue, so frames run on the list's
	 * thread. A cancelled animator stops at its next frame without calling onStop.
	 */
	public void run() {
		if (cancelled) {
			return;
		}
		
		float fraction = (float) (SystemClock.uptimeMillis() - startTime) / duration;
		
		// The last frame always reports exactly (1, 1), so onMove ends on the final values even if
		// time overshot the duration.
		if (fraction >= 1.0f) {
			onMove(1.0f, 1.0f);
			onStop();
		} else {
			onMove(fraction, interpolate(fraction));
			listView.post(this);
		}
	}

}
