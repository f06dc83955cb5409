/*
 * Lists the three regions in ordinal order JP, EU, US.
 */
package com.zennolor.pavc.viera.vieraremote2.activity.smartcalibration14;

public enum Region {
    JP,
    EU,
    US
}
