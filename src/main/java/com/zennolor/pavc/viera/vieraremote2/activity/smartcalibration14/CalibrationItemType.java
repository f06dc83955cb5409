/*
 * Separates items shown as an on/off check box from items shown as a drop-down of options.
 */
package com.zennolor.pavc.viera.vieraremote2.activity.smartcalibration14;

public enum CalibrationItemType {
  SWITCH,
  SELECTOR
}
