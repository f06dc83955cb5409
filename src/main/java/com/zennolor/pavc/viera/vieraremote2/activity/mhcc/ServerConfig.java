/*
 * Static, process-wide server selection state: a mode number and a custom-server flag, set by the
 * login screen's server choice and read when the base URL is built. getServerUrl maps modes 1 and
 * 2 to the two staging constants and every other mode, including 0 and 3, to null. The debug and
 * mock checks return false in every case.
 */
package com.zennolor.pavc.viera.vieraremote2.activity.mhcc;

public class ServerConfig {

    static final String stagingUrl1 = null;
    static final String stagingUrl2 = null;

    /**
     * 0 on start; ServerSelectListener sets it to 1, 2 or 3.
     */
    static int serverMode = 0;

    static boolean customServerEnabled = false;


    static void setServerMode(int mode) {
        serverMode = mode;
    }

    static void setCustomServerEnabled(boolean value) {
        customServerEnabled = value;
    }

    public static boolean isDebugEnabled() {
        return false;
    }

    public static boolean isMockEnabled() {
        return false;
    }

    static int getServerMode() {
        return serverMode;
    }

    static String getServerUrl() {
        String url = null;
        switch (serverMode) {
            case 1:
                url = stagingUrl1;
                break;
            case 2:
                url = stagingUrl2;
                break;
            default:
                break;
        }
        return url;
    }

    /**
     * サーバが切り替わっているかチェックします。
     * @return true サーバが切り替わっている時
     */
    public static boolean isCustomServerEnabled() {
        return customServerEnabled;
    }



}
