/*
 * Snapshot of a colour-space setting: a level, an index and a three-component ColorSpaceValue for
 * every ColorAdjustment constant. The constructor fills every channel with zeros, so copyFrom and
 * matches can look up any channel of this state without a null check. copyFrom overwrites
 * components in place rather than replacing the value objects. matches requires level, index and
 * all channels to agree.
 */
package com.zennolor.pavc.viera.vieraremote2.activity.smartcalibration;

import java.util.EnumMap;

/**
 * Holds a level, an index and one ColorSpaceValue per ColorAdjustment. Copying and comparing go field
 * by field.
 */
public class ColorSpaceState {

    // ===========================================================
    // Fields
    // ===========================================================

    final ColorSpacePaneFragment fragment;

    // ===========================================================
    // Constructors
    // ===========================================================

    public ColorSpaceState(ColorSpacePaneFragment fragment) {
        super();
        this.fragment = fragment;
        level = 0;
        index = 0;
        channels = new EnumMap<ColorAdjustment, ColorSpaceValue>(ColorAdjustment.class);
        for (ColorAdjustment channel : ColorAdjustment.values()) {
            // Each channel gets its own value object, so in-place writes to one channel never
            // affect another.
            channels.put(channel, new ColorSpaceValue(fragment, 0, 0, 0));
        }
    }

    // ===========================================================
    // Methods
    // ===========================================================

    public void copyFrom(ColorSpaceState state) {
        // A null source leaves this state unchanged.
        if (state != null) {
            level = state.level;
            index = state.index;
            for (ColorAdjustment channel : ColorAdjustment.values()) {
                // Components are written into the existing objects, so other holders of these
                // value references see the new numbers.
                ColorSpaceValue value = channels.get(channel);
                value.firstComponent = state.channels.get(channel).firstComponent;
                value.secondComponent = state.channels.get(channel).secondComponent;
                value.thirdComponent = state.channels.get(channel).thirdComponent;
            }
        }
    }

    public boolean matches(ColorSpaceState state) {
        // Null never matches. Level and index are checked before the per-channel comparison, which
        // stops at the first channel that differs.
        if ((state == null) || (state.index != index) || (state.level != level)) {
            return false;
        }
        for (ColorAdjustment channel : ColorAdjustment.values()) {
            if (!channels.get(channel).matches(state.channels.get(channel))) {
                return false;
            }
        }
        return true;
    }

    // ===========================================================
    // Fields
    // ===========================================================

    public int level;
    public int index;
    public EnumMap<ColorAdjustment, ColorSpaceValue> channels;

}
