/*
 * One row of the load list: a file name and a checked flag that starts false and changes through
 * the row checkbox via CheckChangeListener.
 */
package com.zennolor.pavc.viera.vieraremote2.activity.smartcalibration;

public class LoadFileItem {
    static final String TAG = LoadFileItem.class.getSimpleName();
    private String fileName;
    private boolean checked = false;

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setChecked(final boolean checked) {
        this.checked = checked;
    }

    public boolean isChecked() {
        return this.checked;
    }

}
