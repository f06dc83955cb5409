package com.zennolor.pavc.viera.vieraremote2.activity;

import android.os.Handler;
import android.view.MotionEvent;

import com.zennolor.pavc.viera.vieraremote2.common.VectorMath;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeSet;

/**
 * This class can be used to recognize various gestures for multi touch sensitive devices like multi
 * touch pads and touch screens.
 */
public class TouchGestureRecognizer {

    /**
     * Handler(Callback) binds to the looper of the constructing thread, so the recognizer must be
     * created on a thread with a Looper. Message 1 is the tap timeout.
     */
    private Handler handler = new Handler(new MessageHandlerCallback(this));

    private TouchState state;
    /**
     * Both maps are keyed by pointer id. Start points are reset whenever a pointer goes down or
     * up, so movement is measured from the latest change in pointer count.
     */
    private Map startPoints;
    private Map currentPoints;
    /**
     * Scales the swipe and pinch thresholds in pixels. At 1, a swipe needs more than 100 px and a
     * pinch a spacing change beyond 150 px.
     */
    private float scaleFactor = 1;
    private TreeSet pointerIds = new TreeSet();

    /**
     * Counts taps in a row with the same pointer count; a tap with a different count reports the
     * earlier run first.
     */
    private int tapCount;
    private int tapPointerCount;

    private GestureListener listener;

    /**
     * Constructs a new instance of a touch gesture recognizer, based on the given listener.
     * 
     * @param listener gesture listener that will be notified when gestures are detected
     */

    public TouchGestureRecognizer(final GestureListener listener) {
        super();

        this.listener = listener;

        this.state = TouchState.NONE;

        this.startPoints = new HashMap();
        this.currentPoints = new HashMap();
    }

    /*
     * This method is being called to recognize swipe gesture
     */
    private GestureType classifySwipe(final float[] startPoint, final float[] currentPoint) {
        // The test is strictly greater: from (0, 0) to (60, 80) is exactly 100 px, which stays
        // NONE at scale 1.
        if (VectorMath.distance(startPoint, currentPoint) > (100 * scaleFactor)) {
            return GestureType.SWIPE;
        } else {
            return GestureType.NONE;
        }
    }

    // This method is being called to recognize PINCH gestures
    private GestureType classifyPinch(final float[][] startPoints, final float[][] currentPoints) {
        // Only the first two entries are used, so both arrays need at least two points. Spreading
        // and squeezing both give PINCH: spacing from 200 to 400 px is +200, beyond 150.
        float startDistance = VectorMath.distance(startPoints[0], startPoints[1]);
        float endDistance = VectorMath.distance(currentPoints[0], currentPoints[1]);
        float distanceDiff = endDistance - startDistance;

        if (distanceDiff > 150 * scaleFactor) {
            return GestureType.PINCH;
        } else if (distanceDiff < -(150 * scaleFactor)) {
            return GestureType.PINCH;
        } else {
            return GestureType.NONE;
        }
    }

    // This method is being called to recognize TWO FINGER SWIPE gestures
    private GestureType classifyTwoFingerSwipe(final float[][] startPoints, final float[][] currentPoints) {
        // Compares the midpoints of the two fingers. Moving (0,0)/(100,0) to (0,120)/(100,120)
        // shifts the midpoint from (50,0) to (50,120), which is 120 px and a SWIPE.
        float[] startPoint = VectorMath.vectorOf(
                (startPoints[0][0] + startPoints[1][0]) / 2,
                (startPoints[0][1] + startPoints[1][1]) / 2);
        float[] currentPoint = VectorMath.vectorOf(
                (currentPoints[0][0] + currentPoints[1][0]) / 2,
                (currentPoints[0][1] + currentPoints[1][1]) / 2);
        if (VectorMath.distance(startPoint, currentPoint) > (100 * scaleFactor)) {
            VectorMath.subtract(VectorMath.createVector(), currentPoint, startPoint);
            return GestureType.SWIPE;
        } else {
            return GestureType.NONE;
        }
    }

    /**
     * Cancels any pending tap timeout message.
     */

    public void cancelTapTimeout() {
        // Only the queued message is removed; state, tap counters and pointer maps stay as they
        // are.
        this.handler.removeMessages(1);
    }

    /**
     * This method SHOULD be called for all touch events that occur on a view to allow gesture
     * recognition processing to take place.
     * 
     * @param event the motion event that occurred on the view
     */

    public void onTouchEvent(final MotionEvent event) {
        TouchState previous = this.state;
        GestureEvent gesture = null;

        // go through all touched pointers and remember the data of them
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
        case MotionEvent.ACTION_DOWN:
        case MotionEvent.ACTION_POINTER_DOWN:
            // first pointer down or additional pointer goes down
            this.pointerIds.clear();
            this.startPoints.clear();
            this.currentPoints.clear();

            // get index of the pointer that changed
            int changedIndex = event.getActionIndex();
            int changedId = event.getPointerId(changedIndex);

            for (int i = 0; i < event.getPointerCount(); i++) {
                // all pointers down need to be recognized
                int pointerId = event.getPointerId(i);
                this.pointerIds.add(pointerId);
                this.startPoints.put(pointerId, VectorMath.vectorOf(event.getX(i), event.getY(i)));
                this.currentPoints.put(pointerId, VectorMath.vectorOf(event.getX(i), event.getY(i)));

                if (pointerId == changedId) {
                    // generate a down event for the pointer that changed
                    if (event.getPointerCount() == 1) {
                        gesture = new GestureEvent(GestureType.SWIPE, event.getX(i), event.getY(i), 1);
                    }
                }
            }

            // decide state following matrix of existing state and current event
            switch (this.state) {
            case NONE:
                // down confirmed
                this.state = TouchState.DOWN;
                break;
            case DOWN:
                // no change
                this.state = TouchState.DOWN;
                break;
            case UP:
                // return down again if up was received before
                this.state = TouchState.DOWN;
                break;
            case SWIPE:
                // keep swiping mode
                this.state = TouchState.SWIPE;
                break;
            default:
                // for all other states handle changes of pointers with careful measures
                if (this.pointerIds.size() == 0) {
                    this.state = TouchState.NONE;
                } else {
                    this.state = TouchState.WAITING_RELEASE;
                }
            }
            break;
        case MotionEvent.ACTION_UP:
        case MotionEvent.ACTION_POINTER_UP:
            // last pointer goes up or one of multiple pointers
            this.pointerIds.clear();
            this.startPoints.clear();
            this.currentPoints.clear();

            // get index of the pointer that changed
            int pointerIndex = event.getActionIndex();
            int pointerId = event.getPointerId(pointerIndex);

            for (int i = 0; i < event.getPointerCount(); i++) {
                // all pointers still down need to be recognized
                int id = event.getPointerId(i);
                if (id != pointerId) {
                    this.pointerIds.add(id);
                    this.startPoints.put(id, VectorMath.vectorOf(event.getX(i), event.getY(i)));
                    this.currentPoints.put(id, VectorMath.vectorOf(event.getX(i), event.getY(i)));
                } else {
                    // generate an up event for the pointer that released
                    if (event.getPointerCount() == 1) {
                        gesture = new GestureEvent(GestureType.SWIPE, event.getX(i), event.getY(i), event.getPointerCount() - 1);
                    }
                }
            }

            // decide state following matrix of existing state and current event
            switch (this.state) {
            case NONE:
                // no action
                this.state = TouchState.NONE;
                // A release with no prior down clears any tap run.
                this.tapCount = 0;
                this.tapPointerCount = 0;
                break;
            case DOWN:
                // Adds back the released pointer to give the number of fingers down before this
                // release, e.g. 2 for a two-finger tap.
                int currentPointerCount = this.pointerIds.size() + 1;
                this.state = TouchState.UP;

                // For example, two one-finger taps and then a two-finger tap report TAP(1 pointer,
                // 2 taps) and start a run of (2 pointers, 1 tap).
                if (this.tapPointerCount == 0 || this.tapPointerCount == currentPointerCount) {
                    this.tapPointerCount = currentPointerCount;
                    this.tapCount++;
                } else {
                    gesture = new GestureEvent(GestureType.TAP, tapPointerCount, tapCount);
                    this.tapPointerCount = currentPointerCount;
                    this.tapCount = 1;
                }
                break;
            case UP:
                // no action
                this.state = TouchState.UP;
                break;
            default:
                // for all other states handle changes of pointers with careful measures
                if (this.pointerIds.size() == 0) {
                    this.state = TouchState.NONE;
                } else {
                    this.state = TouchState.WAITING_RELEASE;
                }
            }
            break;
        case MotionEvent.ACTION_MOVE:
            // track records of all pointers
            for (int i = 0; i < event.getPointerCount(); i++) {
                int id = event.getPointerId(i);
                // Pointers missing from startPoints still get a current position but are left out
                // of the arrays below.
                this.currentPoints.put(id, VectorMath.vectorOf(event.getX(i), event.getY(i)));
            }

            // s and c are paired by pointer id in the map's iteration order, so s[i] and c[i]
            // belong to the same finger.
            float[][] s = new float[this.startPoints.size()][];
            float[][] c = new float[this.startPoints.size()][];

            int i = 0;
            for (Iterator positions = this.startPoints.entrySet().iterator(); positions.hasNext(); i++) {
                Map.Entry e = (Map.Entry) positions.next();
                s[i] = (float[]) e.getValue();
                c[i] = (float[]) this.currentPoints.get(e.getKey());
            }

            // Other states, WAITING_RELEASE among them, ignore movement.
            switch (this.state) {
            case DOWN:
            case PRESSED:
                // Three or more fingers are never classified. Classifying only changes the state;
                // the first SWIPE or PINCH event comes with the next move.
                if (this.pointerIds.size() == 2) {
                    // two pointer movement will be interpreted as PINCH if it is following a
                    // certain motion profile
                    GestureType pinchEvent = classifyPinch(s, c);
                    // Pinch is tried first, so a move that is both a pinch and a midpoint swipe
                    // becomes PINCH.
                    if (pinchEvent != GestureType.NONE) {
                        this.state = TouchState.PINCH;
                    }

                    if (pinchEvent == GestureType.NONE) {
                        GestureType swipeEvent = classifyTwoFingerSwipe(s, c);
                        if (swipeEvent != GestureType.NONE) {
                            this.state = TouchState.SWIPE;
                        }
                    }
                } else if (this.pointerIds.size() == 1) {
                    // single finger movements will be interpreted as SWIPE if it is following a
                    // certain motion profile
                    GestureType swipeGesture = classifySwipe(s[0], c[0]);
                    if (swipeGesture != GestureType.NONE) {
                        this.state = TouchState.SWIPE;
                    }
                }
                break;
            case SWIPE:
                // follow all swipe movements as long as there is at least one pointer
                float[] sum = VectorMath.createVector();
                VectorMath.average(sum, c);
                gesture = new GestureEvent(GestureType.SWIPE, sum[0], sum[1], this.pointerIds.size());
                this.state = TouchState.SWIPE;
                break;
            case PINCH:
                // follow pinch motions as the ratio of the current to the starting distance
                float startDistance = VectorMath.distance(s[0], s[1]);
                float currentDistance = VectorMath.distance(c[0], c[1]);

                // For example, a spacing of 200 px at the start and 300 px now gives 1.5, while a
                // value below 1 means squeezing. A zero start spacing gives Infinity or NaN, not
                // an exception.
                float value = currentDistance / startDistance;

                gesture = new GestureEvent(GestureType.PINCH, value);
                this.state = TouchState.PINCH;
                break;
            }

            break;
        }

        // restart the tap timeout while a tap is in progress
        if (previous == TouchState.DOWN || previous == TouchState.UP) {
            // Every event while DOWN or UP, moves included, restarts the 300 ms timer, so the
            // timeout counts from the last event.
            this.handler.removeMessages(1);
        }

        // Re-armed only while a tap may still be in progress; other states leave no timeout
        // queued.
        if (this.state == TouchState.DOWN || this.state == TouchState.UP) {
            this.handler.sendEmptyMessageDelayed(1, 300L);
        }

        // At most one event is sent per touch event, after the state and tap counters are updated.
        if (gesture != null && this.listener != null) {
            this.listener.onGesture(gesture);
        }
    }

    /**
     * Handles the tap timeout: a held touch becomes PRESSED, released taps are reported.
     */

    public void onTapTimeout() {
        GestureEvent gesture = null;

        // Only DOWN and UP react; a timeout in any other state is ignored.
        switch (this.state) {
        case DOWN:
            // tap too long to be an event, will classified as PRESSED now
            this.state = TouchState.PRESSED;
            if (this.tapCount > 0) {
                gesture = new GestureEvent(GestureType.TAP, this.tapPointerCount, this.tapCount);
            }
            this.tapCount = 0;
            this.tapPointerCount = 0;
            break;
        case UP:
            // tap too long to be another tap that will make this a double tap, will be submitted to
            // event system and reset
            this.state = TouchState.NONE;
            gesture = new GestureEvent(GestureType.TAP, this.tapPointerCount, this.tapCount);
            // Clearing the counters after the report means the next tap starts a new run.
            this.tapCount = 0;
            this.tapPointerCount = 0;
            break;
        }

        if (gesture != null && this.listener != null) {
            this.listener.onGesture(gesture);
        }
    }

}
