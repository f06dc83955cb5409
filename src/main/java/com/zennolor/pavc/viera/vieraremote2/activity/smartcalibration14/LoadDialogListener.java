/*
 * Receives LoadDialog's chosen file and each name checked for deletion.
 */
package com.zennolor.pavc.viera.vieraremote2.activity.smartcalibration14;

public interface LoadDialogListener {
    void onFileChosen(FileItem fileitem);
    void onFileDeleted(String s);
}
