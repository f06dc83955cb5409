package com.zennolor.pavc.viera.vieraremote2.activity;

/**
 * States of transmitting.
 */
enum TransmitState {
    INIT, START, TRANSMIT, WAIT_H, WAIT_V
}
