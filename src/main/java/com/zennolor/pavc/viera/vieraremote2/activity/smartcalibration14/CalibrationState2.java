/*
 * Holds one calibration snapshot: flags, level, mode, pattern, and one PanelBounds per
 * ColorComponent. The constructor fills an entry for every component, so copyFrom can look up each
 * one from either state.
 */
package com.zennolor.pavc.viera.vieraremote2.activity.smartcalibration14;

import java.util.EnumMap;

public class CalibrationState2 {

    public boolean modified;
    public int level;
    public boolean locked;
    public int mode, pattern;
    final ColorSpacePaneFragment owner;
    /**
     * After construction, this map has an entry for every ColorComponent value. copyFrom changes
     * those entries in place rather than replacing them.
     */
    public EnumMap<ColorComponent, PanelBounds> channelSettings;

    public CalibrationState2(ColorSpacePaneFragment owner) {
        this.owner = owner;
        this.modified = false;
        this.level = 0;
        this.locked = false;
        this.mode = (0);
        this.pattern = 0;
        this.channelSettings = new EnumMap<ColorComponent, PanelBounds>(ColorComponent.class);
        for (ColorComponent cc : ColorComponent.values()) {
            this.channelSettings.put(cc, new PanelBounds(owner, 0, 0, 0));
        }
    }

    /**
     * Copies pattern, level, mode and each component's left, top and size from other, leaving
     * modified and locked as they are. A null other changes nothing.
     */
    public void copyFrom(CalibrationState2 other) {
        if (other != null) {
            this.pattern = other.pattern;
            this.level = other.level;
            this.mode = other.mode;
            // Copies field by field into this state's own PanelBounds objects, so the two states
            // do not end up sharing bounds instances.
            for (ColorComponent cc : ColorComponent.values()) {
                ((PanelBounds) this.channelSettings.get(cc)).left = ((PanelBounds) other.channelSettings.get(cc)).left;
                ((PanelBounds) this.channelSettings.get(cc)).top = ((PanelBounds) other.channelSettings.get(cc)).top;
                ((PanelBounds) this.channelSettings.get(cc)).size = ((PanelBounds) other.channelSettings.get(cc)).size;
            }
        }
    }
}
