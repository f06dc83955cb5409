/*
 * Enumerates three regions: JP, EU and US.
 */
package com.zennolor.pavc.viera.vieraremote2.activity.smartcalibration;

public enum Region {
    JP, EU, US;
}
