package com.zennolor.pavc.viera.vieraremote2.view;

/**
 * {@code TouchMode} describes the possible modes for the {@code touch} operation.
 */
public enum TouchMode {
    /**
     * Single touch operation.
     */
    SINGLE,

    /**
     * Multi touch operation.
     */
    MULTI
}
