/*
 * Declares an empty final class with no members or behavior.
 */
package com.zennolor.pavc.viera.vieraremote2;

public final class Placeholder {
}
