package com.zennolor.pavc.viera.vieraremote2.view;

/**
 * {@code PanelVisibility} describes the current visibility of the
 * {@code FlickPanelView}.
 */
public enum PanelVisibility {
    /**
     * Panel is visible.
     */
    VISIBLE,

    /**
     * Panel is NOT visible.
     */
    INVISIBLE
}
