package com.zennolor.pavc.viera.vieraremote2.activity.swipeshare;

/**
 * An interface used to check whether an action can be executed.
 *
 */
interface ActionGate {

    /**
     * Determines if the action to be executed is valid.
     *
     * @return {@code true} if the action to be executed is valid, {@code false} otherwise.
     */
    boolean isReady();
}
