/*
 * Callbacks from LoadDialogHelper: checked names on leaving check mode, or a tapped row.
 */
package com.zennolor.pavc.viera.vieraremote2.activity.smartcalibration;

public interface LoadSelectionListener {
    void onNameSelected(String name);

    void onItemSelected(LoadFileItem item);
}
