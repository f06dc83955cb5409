/*
 * One-method callback that hands a single result string to its implementer.
 */
package com.zennolor.pavc.viera.vieraremote2.activity.mhcc;

public interface MhccResultCallback {
    public void onResult(String jsonString);
}
