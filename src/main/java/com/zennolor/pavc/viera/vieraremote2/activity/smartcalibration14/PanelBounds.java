/*
 * Holds a left position, a top position and one size value as public mutable fields, together with
 * the ColorSpacePaneFragment passed in.
 */
package com.zennolor.pavc.viera.vieraremote2.activity.smartcalibration14;

public class PanelBounds {

    final ColorSpacePaneFragment fragment;

    public int left;
    public int top;
    public int size;

    public PanelBounds(ColorSpacePaneFragment fragment, int left, int top, int size){
        this.fragment = fragment;
        this.left = left;
        this.top = top;
        this.size = size;
    }
}
