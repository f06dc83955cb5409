/*
 * A key and string value queued on PacFragment for PacWorker to send with sendSyncCommand.
 */
package com.zennolor.pavc.viera.vieraremote2.activity.smartcalibration14;

class PacCommand {
    final PacFragment pacFragment;
    int key;
    String value;

    public PacCommand(PacFragment pacfragment, int i, String s) {
        super();
        pacFragment = pacfragment;
        key = i;
        value = s;
    }

    public int getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }
}
