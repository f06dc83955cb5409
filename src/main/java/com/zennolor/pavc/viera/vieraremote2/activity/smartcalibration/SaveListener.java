package com.zennolor.pavc.viera.vieraremote2.activity.smartcalibration;

/**
 * Listener for the save confirmation.
 * 
 */
public interface SaveListener {
    /**
     * Save clicked with the entered file name.
     */
    public void onSave(String fileName);
}
