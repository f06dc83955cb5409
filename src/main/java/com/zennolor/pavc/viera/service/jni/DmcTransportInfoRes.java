/*
 * Holds a transport info result as three strings: state, status and speed. The class has no
 * setters or constructor logic, so the getters return null unless the fields are set externally.
 */
package com.zennolor.pavc.viera.service.jni;

public class DmcTransportInfoRes {
	private String mCurrentTransportState;
    private String mCurrentTransportStatus;
    private String mCurrentSpeed;
    
    public String getCurrentSpeed() {
        return mCurrentSpeed;
    }
    
    public String getCurrentTransportState() {
        return mCurrentTransportState;
    }
    
    public String getCurrentTransportStatus() {
        return mCurrentTransportStatus;
    }

}
