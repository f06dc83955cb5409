package com.zennolor.pavc.viera.vieraremote2.view;

/**
 * {@code PanelPosition} represents the possible resting position, {@code TOP}
 * for top and {@code BOTTOM} for bottom of the {@code FlickPanelView}.
 */
public enum PanelPosition {
    /**
     * Top position.
     */
    TOP,
    /**
     * Bottom position.
     */
    BOTTOM
}
