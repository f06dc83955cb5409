package com.zennolor.pavc.viera.vieraremote2.view;

import android.view.MotionEvent;

/**
 * {@code FlickGestureDetector} evaluates {@code touch} events in order to determine a
 * {@code FlickAction}.
 */
public class FlickGestureDetector {
    /**
     * Per-gesture state, reset on ACTION_DOWN.
     */
    private float currentY;
    private float lastY;
    private boolean flickingUp;
    private boolean flickingDown;

    final FlickPanelView panel;

    /**
     * {@code FlickGestureDetector} evaluates user touch events in order to determine
     * the flick action of the panel.
     * 
     * @param panel
     *            panel that receives the detected flick action
     */
    public FlickGestureDetector(FlickPanelView panel) {
        this.panel = panel;
        flickingUp = false;
        flickingDown = false;
    }

    /**
     * Detects flicking gesture based on motion events.
     * 
     * @param event
     *            touch event
     * @return Returns true if the gesture has ended and a flick action was set.
     */
    public boolean handleTouch(final MotionEvent event) {
        // True only for UP, POINTER_UP and CANCEL, after panel.flickEvent has been set. Other
        // actions leave flickEvent unchanged.
        boolean handled = false;
        switch (event.getAction()) {
        case MotionEvent.ACTION_DOWN:
            // Reset private values.
            flickingUp = false;
            flickingDown = false;

            // Record the last position of the touch.
            lastY = event.getY();
            break;
        // Each MOVE is compared with the previous MOVE, not the DOWN point, so only the last step
        // before release counts. A final step under 10 px clears both flags. Example: lastY 300 to
        // currentY 285 is 15 px up, a flick up.
        case MotionEvent.ACTION_MOVE:
            // Record the current position of the touch.
            currentY = event.getY();

            // Movements smaller than 10 pixels are not treated as a flick.
            if (Math.abs(lastY - currentY) < 10.0f) {
                flickingUp = false;
                flickingDown = false;
                // If the current Y value is bigger than the last, the touch is
                // going down.
            } else if (lastY < currentY) {
                flickingUp = false;
                flickingDown = true;
                // If the current Y value is smaller than the last, the touch is
                // going up.
            } else if (lastY > currentY) {
                flickingUp = true;
                flickingDown = false;
            }

            // Update the last Y value to the current one.
            lastY = currentY;
            break;
        // A second finger lifting or a cancelled gesture also ends the gesture.
        case MotionEvent.ACTION_CANCEL:
        case MotionEvent.ACTION_POINTER_UP:
        case MotionEvent.ACTION_UP:
            // With no flick direction, the release point is resolved by the panel at x, y.
            if (flickingUp) {
                panel.flickEvent = FlickAction.FLICK_UP;
            } else if (flickingDown) {
                panel.flickEvent = FlickAction.FLICK_DOWN;
            } else {
                // Point in local coordinate system.
                int x = (int) event.getX();
                int y = (int) event.getY();
                FlickAction resolvedFlickEvent = panel.resolveEventAt(x, y);
                panel.flickEvent = resolvedFlickEvent;
            }
            handled = true;
            break;
        default: // do nothing.
            break;
        }
        return handled;
    }
}
