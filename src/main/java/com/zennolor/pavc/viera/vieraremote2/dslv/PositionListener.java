/*
 * Callback interface that receives a single vertical position, positionY.
 */
package com.zennolor.pavc.viera.vieraremote2.dslv;

public interface PositionListener {

    void onPosition(int positionY);

}
