/*
 * Declares an empty package-private class with no members.
 */
package com.zennolor.pavc.viera.vieraremote2.activity.smartcalibration;

class Placeholder {
}
