/*
 * Provides one process-wide instance that holds the current page number.
 */
package com.zennolor.pavc.viera.vieraremote2.activity.smartcalibration;

public class SmartCalibrationState {
    /**
     * Eager initialization means getInstance never returns null; the assert only runs when
     * assertions are enabled.
     */
    private static SmartCalibrationState instance = new SmartCalibrationState();
    public int currentPage;

    private SmartCalibrationState() {
    }

    public static SmartCalibrationState getInstance() {
        assert (instance != null);
        return instance;
    }

    static final String TAG = SmartCalibrationState.class.getSimpleName();
}
