/*
 * Declares three package-private service state constants, ordered NOT_INITIALIZED, STOP, RUNNING.
 */
package com.zennolor.pavc.viera.vieraremote2;

enum ServiceState {
    NOT_INITIALIZED,
    STOP,
    RUNNING,
}
