/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.zennolor.pavc.viera.vieraremote2.activity.smartcalibration14;

class CalibrationItemSwitchMap {
}
