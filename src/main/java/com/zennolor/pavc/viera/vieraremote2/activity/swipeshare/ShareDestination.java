/*
 * Where shared content plays: on this device or on the TV.
 */
package com.zennolor.pavc.viera.vieraremote2.activity.swipeshare;

public enum ShareDestination
{
	LOCAL,
	TV
}
