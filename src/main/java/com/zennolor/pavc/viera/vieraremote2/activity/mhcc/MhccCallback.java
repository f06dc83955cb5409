/*
 * Completion callback with three outcomes: done, warning with message, or error.
 */
package com.zennolor.pavc.viera.vieraremote2.activity.mhcc;

public interface MhccCallback {

    void onDone();

    void onWarning(String message);

    void onError(String message);
}
