/*
 * An empty package-private class with no fields, methods or behaviour.
 */
package com.zennolor.pavc.viera.vieraremote2.view;

class TipsBalloonPlaceholder {}
