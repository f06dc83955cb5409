/*
 * Holds one process-wide instance, created when the class loads and reached through getInstance,
 * that carries a public mutable counter starting at 0.
 */
package com.zennolor.pavc.viera.vieraremote2.activity.smartcalibration14;

public class CalibrationState {

  final static String TAG = CalibrationState.class.getSimpleName();

  private static CalibrationState instance = new CalibrationState();

  private CalibrationState() {
  }

  public static CalibrationState getInstance() {
    assert instance != null;
    return instance;
  }

  public int counter;
}
