package com.zennolor.pavc.viera.vieraremote2.view;

/**
 * {@code FlickAction} describes the possible flick actions.
 */
public enum FlickAction {
    /**
     * Cancel action.
     */
    CANCEL,
    /**
     * Flick up action.
     */
    FLICK_UP,
    /**
     * Flick down action.
     */
    FLICK_DOWN,
    /**
     * Drop up action.
     */
    DROP_UP,
    /**
     * Drop down action.
     */
    DROP_DOWN
}
