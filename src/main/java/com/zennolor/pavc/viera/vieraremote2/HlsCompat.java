/*
 * Supplies fixed HLS settings and chooses a stream method string from the device maker and Android
 * version. The temp file extension follows that choice, so both calls always agree on the method.
 */
package com.zennolor.pavc.viera.vieraremote2;

import android.os.Build;

/**
 * HLS Compatible Utility Methods
 */
public class HlsCompat {
    public static String getTempFileName() {
        return "METHOD1".equals(getStreamMethod()) ? "temp.m3u8" : "temp.ts";
    }

    public static int getMaxConnections() {

        return 6;
    }

    public static int getRetryCount() {

        return 2;
    }

    /**
     * Picks the stream method from the device maker and the Android version.
     */
    public static String getStreamMethod() {
        // Non-Nexus Samsung devices get METHOD1 whatever their SDK level.
        if (Build.MANUFACTURER.equals("samsung") && !Build.MODEL.startsWith("Nexus")) {
            return "METHOD1";
        } else if (Build.VERSION.SDK_INT > 19) {
            return "METHOD2";
        } else if (Build.VERSION.SDK_INT == 19) {

            // On API 19 only a three-part release like "4.4.3" qualifies; "4.4.2" yields METHOD2
            // on NEC or KYOCERA but METHOD1 elsewhere.
            String[] versions = Build.VERSION.RELEASE.split("\\.");
            if (versions.length == 3 &&
                    versions[0].equals("4") &&
                    versions[1].equals("4")) {
                // A non-numeric patch part throws NumberFormatException here.
                int ver = Integer.valueOf(versions[2]);
                if (Build.MANUFACTURER.equals("NEC") || Build.MANUFACTURER.equals("KYOCERA")) {
                    if (ver >= 2) {
                        return "METHOD2";
                    }
                } else if (ver >= 3) {
                    return "METHOD2";
                }
            }
        }
        // Reached below API 19 and for unmatched API 19 releases.
        return "METHOD1";
    }
}
