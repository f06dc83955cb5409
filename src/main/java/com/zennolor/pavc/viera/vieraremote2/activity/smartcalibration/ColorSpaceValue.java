package com.zennolor.pavc.viera.vieraremote2.activity.smartcalibration;

/**
 * Three component value used by the color space pane.
 */
public class ColorSpaceValue {

    public int firstComponent;
    public int secondComponent;
    public int thirdComponent;
    final ColorSpacePaneFragment fragment;

    public ColorSpaceValue(ColorSpacePaneFragment fragment, int firstComponent, int secondComponent, int thirdComponent) {
        this.fragment = fragment;
        this.firstComponent = firstComponent;
        this.secondComponent = secondComponent;
        this.thirdComponent = thirdComponent;
    }

    // check if other values are same as the ones in this class
    public boolean matches(ColorSpaceValue csValue) {
        return csValue.firstComponent == this.firstComponent && csValue.secondComponent ==
                this.secondComponent && csValue.thirdComponent == this.thirdComponent;
    }

}
