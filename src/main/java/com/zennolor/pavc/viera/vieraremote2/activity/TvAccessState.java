package com.zennolor.pavc.viera.vieraremote2.activity;

/**
 *  Indicate the logical access state to the TV.
 */
enum TvAccessState
{
    /** No access to the TV */
    NO_ACCESS,
    /** The TV is on */
    TV_ON,
    /** The TV is off */
    TV_OFF;
}
