/*
 * A callback that ResetDialog calls when its positive button confirms the reset.
 */
package com.zennolor.pavc.viera.vieraremote2.activity.smartcalibration14;

public interface OnResetListener {

    void onResetConfirmed();
}
