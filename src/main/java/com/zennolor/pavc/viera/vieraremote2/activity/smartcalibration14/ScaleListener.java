/*
 * Turns pinch gestures into zoom changes on a ColorSpaceView. On each scale step and at the
 * gesture's end, it multiplies the current zoom by the detector's factor and stores what setZoom
 * returns.
 */
package com.zennolor.pavc.viera.vieraremote2.activity.smartcalibration14;

import android.view.ScaleGestureDetector;

class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {

    final ColorSpaceView view;

    ScaleListener(ColorSpaceView view) {
        this.view = view;
    }

    @Override
    public synchronized boolean onScale(ScaleGestureDetector detector) {
        float factor = detector.getScaleFactor();
        float newZoom = view.zoom * factor;
        // The zoom is set to whatever setZoom returns, not the raw product. For example, zoom 2.0
        // with factor 1.1 requests 2.2.
        view.zoom = view.setZoom(newZoom, factor);
        return true;
    }

    @Override
    public boolean onScaleBegin(ScaleGestureDetector detector) {
        return super.onScaleBegin(detector);
    }

    @Override
    public synchronized void onScaleEnd(ScaleGestureDetector detector) {
        float factor = detector.getScaleFactor();
        float newZoom = view.zoom * factor;
        view.zoom = view.setZoom(newZoom, factor);
        super.onScaleEnd(detector);
    }
}
