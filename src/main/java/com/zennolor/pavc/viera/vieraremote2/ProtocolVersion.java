/*
 * Defines three protocol version constants: NONE, VER_1 and VER_2, in that order.
 */
package com.zennolor.pavc.viera.vieraremote2;

public enum ProtocolVersion {
    NONE,
    VER_1,
    VER_2
}
