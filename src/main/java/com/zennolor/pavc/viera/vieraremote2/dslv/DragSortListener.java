package com.zennolor.pavc.viera.vieraremote2.dslv;

/**
 * Told where a dragged item of a {@link DragSortListView} was dropped.
 */
public interface DragSortListener {

    /**
     * @param from adapter position the item was dragged from
     * @param to adapter position it was dropped at
     */
    void drop(int from, int to);

}
