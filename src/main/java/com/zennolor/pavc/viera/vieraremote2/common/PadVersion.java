/*
 * Pad version constants, with NONE declared first as ordinal zero.
 */
package com.zennolor.pavc.viera.vieraremote2.common;

public enum PadVersion
{
    NONE, 
    PAD14_1, 
    PAD14_2, 
    PAD15_1;
}
