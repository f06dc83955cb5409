package com.zennolor.pavc.viera.vieraremote2.common;

/**
 * Implemented by the activity passed to PinPairingController. It is called on the UI thread after
 * every pairing dialog has been dismissed.
 */
public interface PairingResultListener {

    /**
     * Report back to the activity owning the pairing controller the result
     * of requesting or sending a PIN code.
     *
     * @param result Integer with result value: 0 on success, 1 on error, 2 if cancelled
     * @param data Serializable (or not) object, may be null
     */
    public void onPinResult(int result, Object data);
}
