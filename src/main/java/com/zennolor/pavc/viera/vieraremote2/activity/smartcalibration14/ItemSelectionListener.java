/*
 * Callback that receives the label chosen in ItemPickerDialog.
 */
package com.zennolor.pavc.viera.vieraremote2.activity.smartcalibration14;

public interface ItemSelectionListener {
    void onItemSelected(String selectedItem);
}
