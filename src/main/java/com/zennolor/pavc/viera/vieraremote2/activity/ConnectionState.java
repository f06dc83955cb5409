/*
 * Public enum of seven constants for the loading, connecting, search, error, notification-dialog
 * and login phases.
 */
package com.zennolor.pavc.viera.vieraremote2.activity;

public enum ConnectionState {
    REMOTE_CONTENTS_LOADING,
    LIST_LOADING,
    CONNECTING,
    DEVICE_SEARCH,
    CONNECTION_ERROR,
    NOTIFICATION_DIALOG,
    PROCESS_OF_LOGIN
}
