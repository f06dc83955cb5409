/*
 * Turns pinch gestures into zoom changes on a ColorSpaceView. Each scale step multiplies the
 * view's current scale by the detector's per-step factor and stores whatever applyZoom returns, so
 * applyZoom has the final say on the value. When the gesture ends, the last factor is applied once
 * more before the default handler runs.
 */
package com.zennolor.pavc.viera.vieraremote2.activity.smartcalibration;

import android.view.ScaleGestureDetector;

/**
 * Applies pinch zoom to the view, passing each result through applyZoom.
 */
class ColorSpaceScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {

    // ===========================================================
    // Fields
    // ===========================================================

    final ColorSpaceView view;

    // ===========================================================
    // Constructors
    // ===========================================================

    ColorSpaceScaleListener(ColorSpaceView view) {
        super();
        this.view = view;
    }

    // ===========================================================
    // Methods for/from SuperClass/Interfaces
    // ===========================================================

    @Override
    public boolean onScale(ScaleGestureDetector detector) {
        // Locks this listener, so scale updates from onScale and onScaleEnd on the same listener
        // do not interleave.
        synchronized (this) {
            float zoomDelta = detector.getScaleFactor();
            // Example: a scale of 2.0 and a factor of 1.1 give a tentative 2.2, which goes through
            // applyZoom before becoming the new scale.
            float zoomTentative = view.scale * zoomDelta;
            view.scale = view.applyZoom(zoomTentative, zoomDelta);
            return true;
        }
    }

    @Override
    public boolean onScaleBegin(ScaleGestureDetector detector) {
        return super.onScaleBegin(detector);
    }

    @Override
    public void onScaleEnd(ScaleGestureDetector detector) {
        synchronized (this) {
            float zoomDelta = detector.getScaleFactor();
            float zoomTentative = view.scale * zoomDelta;
            view.scale = view.applyZoom(zoomTentative, zoomDelta);
            super.onScaleEnd(detector);
        }
    }

}
