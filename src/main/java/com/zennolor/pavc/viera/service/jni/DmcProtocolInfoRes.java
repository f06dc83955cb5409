/*
 * Holds a sink and source pair, which the class itself never assigns.
 */
package com.zennolor.pavc.viera.service.jni;

public class DmcProtocolInfoRes {
    private String sink;
    private String source;
    public String getSink() {
        return sink;
    }
    public String getSource() {
        return source;
    }
}
