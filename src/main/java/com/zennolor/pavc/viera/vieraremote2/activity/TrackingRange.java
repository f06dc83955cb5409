/*
 * Holder for a tracking view and an integer range split into thirds, with start and end bounds
 * stored alongside.
 */
package com.zennolor.pavc.viera.vieraremote2.activity;

import com.zennolor.pavc.viera.vieraremote2.view.TrackingView;

public class TrackingRange {
    private int endValue = 0;
    private int startValue = 0;
    private int range = 0;
    private TrackingView trackingView = null;
    private int firstThird;
    private int secondThird;

    public int getRange() {
        return range;
    }

    public void setRange(int range) {
        this.range = range;
        // The thirds are truncated toward zero when the range is set: range 100 gives 33 and 66,
        // and range 10 gives 3 and 6. Both stay 0 until setRange is called.
        this.firstThird = (int) (range * 0.3333333333333333);
        this.secondThird = (int) (range * 0.6666666666666666);
    }

    public void setBounds(int start, int end) {
        this.startValue = start;
        this.endValue = end;
    }

    public void setTrackingView(TrackingView view) {
        this.trackingView = view;
    }

    public TrackingView getTrackingView() {
        return trackingView;
    }

    public int getFirstThird() {
        return firstThird;
    }

    public int getSecondThird() {
        return secondThird;
    }
}
