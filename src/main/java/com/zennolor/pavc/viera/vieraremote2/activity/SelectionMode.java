package com.zennolor.pavc.viera.vieraremote2.activity;

/**
 * Possible select modes
 *
 */
public enum SelectionMode
{
    /** Select only one item at once */
    SINGLE_SELECT_MODE, 
    /** Multiple items can be selected */
    MULTI_SELECT_MODE;
}
