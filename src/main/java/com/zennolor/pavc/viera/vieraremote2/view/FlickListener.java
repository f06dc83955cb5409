package com.zennolor.pavc.viera.vieraremote2.view;

import java.util.EventListener;

/**
 * The <code>FlickListener</code> class is the callback interface of a listener to notify
 * events on the {@code FlickPanelView}.
 */
public interface FlickListener extends EventListener {

    /**
     * Called when a flick action occurs.
     * 
     * @param flickEvent
     *            One of the enumerated {@code FlickAction}s.
     * @param touchMode
     *            Current touch mode happened with the last gesture.
     */
    void onFlick(FlickAction flickEvent, TouchMode touchMode);

}
