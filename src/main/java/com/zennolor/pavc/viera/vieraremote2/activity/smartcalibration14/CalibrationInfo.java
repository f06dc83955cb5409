/*
 * Holds texts, indexes, alternative strings and codes for one SmartCalibration14Fragment, with no
 * logic; its package-private fields have no setters, so same-package code reads and writes them
 * directly.
 */
package com.zennolor.pavc.viera.vieraremote2.activity.smartcalibration14;

public class CalibrationInfo {
    String primaryText;
    String secondaryText;
    String tertiaryText;
    int primaryIndex;
    int secondaryIndex;
    String primaryAlt;
    String secondaryAlt;
    int primaryCode;
    int secondaryCode;
    final SmartCalibration14Fragment fragment;

    public CalibrationInfo(SmartCalibration14Fragment fragment) {
        this.fragment = fragment;
    }

}
