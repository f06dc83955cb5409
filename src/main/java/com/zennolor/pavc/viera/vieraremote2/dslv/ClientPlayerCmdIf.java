package com.zennolor.pavc.viera.vieraremote2.dslv;

import android.graphics.Point;
import android.view.View;

/**
 * Supplies the floating view that a {@link DragSortListView} draws under the finger while an item
 * is dragged.
 */
public interface ClientPlayerCmdIf {

    /** The view to float for the item at this adapter position, or null to not drag. */
    View onCreateFloatView(int position);

    /** Called as the floating view moves; position is its top-left, touch the finger. */
    void onDragFloatView(View floatView, Point position, Point touch);

    /** Called when the drag ends and the floating view is no longer drawn. */
    void onDestroyFloatView(View floatView);

}
