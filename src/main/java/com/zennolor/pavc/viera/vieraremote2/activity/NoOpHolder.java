/*
 * Declares an empty class with no fields or methods.
 */
package com.zennolor.pavc.viera.vieraremote2.activity;

class NoOpHolder {
}
