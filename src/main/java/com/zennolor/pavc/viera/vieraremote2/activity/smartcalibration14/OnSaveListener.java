/*
 * A callback that SaveDialog calls with the current field text when its save button is pressed.
 */
package com.zennolor.pavc.viera.vieraremote2.activity.smartcalibration14;

public interface OnSaveListener {

    void onSave(String fileName);
}
