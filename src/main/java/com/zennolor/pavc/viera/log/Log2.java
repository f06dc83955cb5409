/*
 * Static logging entry points taking a tag and a message, some also a Throwable; every body is
 * empty, so each call returns at once and records nothing.
 */
package com.zennolor.pavc.viera.log;

public final class Log2 {

    public static void trace(String TAG, String msg) {
    }

    public static void traceWithThrowable(String TAG, String msg, Throwable tr) {
    }

    public static void info(String TAG, String msg) {
    }

    public static void infoWithThrowable(String TAG, String msg, Throwable tr) {
    }

    public static void warn(String TAG, String msg) {
    }

    public static void debug(String TAG, String msg) {
    }

    public static void error(String TAG, String msg) {
    }
}
