/*
 * Three lock states: not yet decided, locked, or never locked.
 */
package com.zennolor.pavc.viera.vieraremote2.activity;

enum Pad15LockState {
    UNDECIDED,
    LOCKED,
    NEVER_LOCKED
}
