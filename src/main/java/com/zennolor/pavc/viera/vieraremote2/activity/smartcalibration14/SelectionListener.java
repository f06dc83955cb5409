/*
 * Receives the label string picked in a SelectListDialog.
 */
package com.zennolor.pavc.viera.vieraremote2.activity.smartcalibration14;

public interface SelectionListener {
    void onItemPicked(String s);
}
