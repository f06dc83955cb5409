/*
 * Two ways to lay out contents: as a list or as a grid.
 */
package com.zennolor.pavc.viera.vieraremote2.activity.swipeshare;

public enum LayoutMode {
	LIST, GRID
}
