/*
 * Bundles a page index, step, revision and four texts for one fragment; StartCallback reads step,
 * pageIndex and revision.
 */
package com.zennolor.pavc.viera.vieraremote2.activity.smartcalibration;

public class PaneState {
    final SmartCalibrationFragment fragment;
    int pageIndex;
    int step;
    int revision;
    String title;
    String label;
    String status;
    String message;

    public PaneState(SmartCalibrationFragment fragment) {
        this.fragment = fragment;
    }
}
