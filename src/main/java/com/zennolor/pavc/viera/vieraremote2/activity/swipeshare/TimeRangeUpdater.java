/*
 * Records the start and end time texts in positionText and durationText, which
 * ControlClickListener later parses to compare position with duration, then displays them through
 * updatePlayPosition.
 */
package com.zennolor.pavc.viera.vieraremote2.activity.swipeshare;

class TimeRangeUpdater implements Runnable {
	final PlayerFragment fragment;
	final String startTime;
	final String endTime;

	TimeRangeUpdater(final PlayerFragment fragment, final String startTime, final String endTime) {
		this.fragment = fragment;
		this.startTime = startTime;
		this.endTime = endTime;
	}

	@Override
	public void run() {
		fragment.positionText = startTime;
		fragment.durationText = endTime;
		fragment.updatePlayPosition(startTime, endTime);
	}
}
