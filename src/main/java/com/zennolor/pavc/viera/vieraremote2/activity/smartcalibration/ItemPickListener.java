/*
 * Callback that receives the name of the item picked in ItemPickerDialog.
 */
package com.zennolor.pavc.viera.vieraremote2.activity.smartcalibration;

public interface ItemPickListener {
    void onItemPicked(String string);
}
