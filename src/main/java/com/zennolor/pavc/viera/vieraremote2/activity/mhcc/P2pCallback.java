/*
 * Result callback for the token request: success with two strings, error, or cancellation.
 */
package com.zennolor.pavc.viera.vieraremote2.activity.mhcc;

public interface P2pCallback {

    public void onSuccess(String ownerId, String pinCode);
    public void onError(String message);
    public void onCancelled();
}
