/*
 * Empty class with no fields, methods or behavior of its own.
 */
package com.zennolor.pavc.viera.vieraremote2.common;

public class Placeholder
{
}
