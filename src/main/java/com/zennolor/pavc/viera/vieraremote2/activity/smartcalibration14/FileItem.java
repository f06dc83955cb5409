/*
 * One row of the load list: a file name plus a checked flag that starts false and is set by the
 * row checkbox while delete mode is on.
 */
package com.zennolor.pavc.viera.vieraremote2.activity.smartcalibration14;

public class FileItem {

    public FileItem() {
        checked = false;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String s) {
        fileName = s;
    }

    public void setChecked(boolean flag) {
        checked = flag;
    }

    public boolean isChecked() {
        return checked;
    }

    static final String TAG = FileItem.class.getSimpleName();
    private String fileName;
    private boolean checked;
}
