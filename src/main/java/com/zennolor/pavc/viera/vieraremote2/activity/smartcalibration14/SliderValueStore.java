package com.zennolor.pavc.viera.vieraremote2.activity.smartcalibration14;

import java.util.EnumMap;
import java.util.Set;

/**
 * Holds a value for each calibration item.
 */
public class SliderValueStore {
    final SliderPaneFragment fragment;

    /**
     * Maps each CalibrationItem to its real value, not its bar position.
     */
    public EnumMap values = null;

    public SliderValueStore(SliderPaneFragment fragment) {
        this.fragment = fragment;
        this.values = new EnumMap<CalibrationItem, Integer>(CalibrationItem.class);
    }

    /**
     * Copies the values of the items held by the fragment's store from the given store.
     *
     * @param store Store to copy from; nothing is copied when it is null.
     */
    public void copyValuesFrom(SliderValueStore store) {
        if (store != null) {
            // Iterates the keys of the fragment's settings store, not the source's keys. An item
            // missing from the source is stored as null.
            for (CalibrationItem item : (Set<CalibrationItem>) fragment.settings.values.keySet()) {
                values.put(item, store.values.get(item));
            }
        }
    }
}
