/*
 * Adds no members to IInterface, so an implementer only has to supply asBinder().
 */
package com.zennolor.pavc.viera.service.player;

import android.os.IInterface;

public interface PlayerBaseInterface extends IInterface {
}
