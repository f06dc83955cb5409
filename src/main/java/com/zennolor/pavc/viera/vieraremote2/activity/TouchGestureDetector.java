/*
 * Turns raw Android touch events into remote-control gestures through a state machine keyed on how
 * many pointers are down. Each processTouchEvent call rebuilds or updates per-pointer start and
 * current positions, moves the state, and on movement runs only the classifier the current state
 * allows; a non-NONE result is returned and also kept as the last gesture. Long presses are not
 * timed here: a caller must invoke detectLongPress while three or more pointers are held. Once a
 * gesture is recognised the state stays on that gesture kind or WAITING_RELEASE until every
 * pointer is lifted.
 */
package com.zennolor.pavc.viera.vieraremote2.activity;

import android.content.Context;
import android.view.Display;
import android.view.MotionEvent;
import android.view.WindowManager;

import com.zennolor.pavc.viera.vieraremote2.common.VectorMath;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeSet;

public class TouchGestureDetector {
	
	// sensitivity of the detector, higher value reduces sensitivity
	private float sensitivity = 1.0f;
	
	/**
	 * Holds the ids of pointers still down; only its size is read, to pick the one-, two-, three-
	 * or four-plus-pointer state.
	 */
	private TreeSet activePointers = new TreeSet(); // active pointers
	
	private GestureState state = GestureState.NONE; // current state of the detector
	
	/**
	 * Both maps are keyed by pointer id and refilled together on every down or up event; start
	 * vectors are the origin each movement is measured from.
	 */
	private Map startPoints = new HashMap();   // starting coordinates of the active pointers
	private Map currentPoints = new HashMap(); // current coordinates of the active pointers
	
	/**
	 * Event time of the down that entered SINGLE_DOWN; a release within 1000 ms of it counts as a
	 * tap.
	 */
	private long singleDownTime;
	
	/**
	 * Stays null until the first gesture, then holds the latest non-NONE result from either public
	 * detector method.
	 */
	private GestureResult lastGesture;
	
	private Display display;
	
	/**
	 * Caches the default display so swipe thresholds scale with its width in pixels.
	 */
	public TouchGestureDetector(Context context) {
		WindowManager wm = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
        display = wm.getDefaultDisplay();
	}

	// compute gesture for single swipe
	private GestureResult classifySingleSwipe(float[] startPos, float[] finishPos, int swipeSensitivity) {
		// The minimum travel shrinks as swipeSensitivity grows: a 1080-pixel-wide display gives
		// 1080/6 = 180 at sensitivity 2, and 540 at 0.
		float minDist = ((float)display.getWidth())/((swipeSensitivity+1)*2);
		float[] vec;
		if(VectorMath.distance(startPos, finishPos) > minDist) {
			vec = VectorMath.createVector();
			VectorMath.subtract(vec, finishPos, startPos);
			
			// Screen y grows downward, so two diagonal tests split the plane into quarters: (30,
			// -100) fails dy >= dx and fails dy >= -dx, giving up; exact diagonals go to down,
			// left or right, never up.
			if(vec[1] >= vec[0]) { // down or left
				if(vec[1] >= -vec[0]) { // down
					return GestureResult.SINGLE_SWIPE_DOWN;
				} else { // left
					return GestureResult.SINGLE_SWIPE_LEFT;
				}
			} else { // up or right
				if(vec[1] >= -vec[0]) { // right
					return GestureResult.SINGLE_SWIPE_RIGHT;
				} else { // up
					return GestureResult.SINGLE_SWIPE_UP;
				}
			}
		} else {
			return GestureResult.NONE;
		}
	}
	
	// compute gesture for two finger pinch
	private GestureResult classifyPinch(float[][] startPos, float[][] finishPos) {
		// Compares pointer spacing before and after: spacing 200 growing to 380 gives dif 180 >
		// 150, a pinch out at the field's sensitivity of 1.0.
		float dist1 = VectorMath.distance(startPos[0], startPos[1]);
		float dist2 = VectorMath.distance(finishPos[0], finishPos[1]);
		
		float dif = dist2 - dist1;
		
		if(dif  > 150f*sensitivity) {
			return GestureResult.DOUBLE_PINCH_OUT;
		} else if(dif < -150f*sensitivity) {
			return GestureResult.DOUBLE_PINCH_IN;
		} else {
			return GestureResult.NONE;
		}
	}
	
	// compute gesture for two finger rotation
	private static GestureResult classifyRotate(float[][] startPos, float[][] finishPos, double sensitivity) {
		float[] v1 = VectorMath.createVector();
		float[] v2 = VectorMath.createVector();
		
		// Both vectors are built from the two pointers in the same order, so the angle between
		// them measures how the pair turned; its sign from angleBetween picks left or right.
		VectorMath.subtract(v1, startPos[0], startPos[1]);
		VectorMath.subtract(v2, finishPos[0], finishPos[1]);
		
		double angle = VectorMath.angleBetween(v1, v2);
		
		if(angle < -sensitivity) {
			return GestureResult.DOUBLE_ROTATE_LEFT;
		} else if(angle > sensitivity) {
			return GestureResult.DOUBLE_ROTATE_RIGHT;
		} else {
			return GestureResult.NONE;
		}
	}
	
	// compute gesture for  two finger swipe
	private GestureResult classifyDoubleSwipe(float[][] startPos, float[][] finishPos, int swipeSensitivity) {
		// Follows the midpoint of the two pointers, e.g. (100,200) and (300,400) give (200,300),
		// then applies the single-swipe distance and direction rules to it.
		float[] start = VectorMath.vectorOf((startPos[0][0] + startPos[1][0])/2f, (startPos[0][1] + startPos[1][1])/2f);
		float[] finish = VectorMath.vectorOf((finishPos[0][0] + finishPos[1][0])/2f, (finishPos[0][1] + finishPos[1][1])/2f);
		
		float minDist = ((float)display.getWidth())/((swipeSensitivity+1)*2);
		float[] vec;
		if(VectorMath.distance(start, finish) > minDist) {
			vec = VectorMath.createVector();
			VectorMath.subtract(vec, finish, start);
			
			if(vec[1] >= vec[0]) { // down or left
				if(vec[1] >= -vec[0]) { // down
					return GestureResult.DOUBLE_SWIPE_DOWN;
				} else { // left
					return GestureResult.DOUBLE_SWIPE_LEFT;
				}
			} else { // up or right
				if(vec[1] >= -vec[0]) { // right
					return GestureResult.DOUBLE_SWIPE_RIGHT;
				} else { // up
					return GestureResult.DOUBLE_SWIPE_UP;
				}
			}
		} else {
			return GestureResult.NONE;
		}
	}

	// compute gesture for long press
	public GestureResult detectLongPress() {
		GestureResult gesture = GestureResult.NONE;
		// Only a held three- or four-plus-pointer touch becomes a long press; the new state makes
		// later calls and moves report nothing more until release.
		switch(state) {
		case TRIPLE_DOWN:
			state = GestureState.TRIPLE_LONG_PRESS;
			gesture = GestureResult.TRIPLE_LONGPRESS;
			break;
		case QUAD_DOWN:
			state = GestureState.QUAD_LONG_PRESS;
			gesture = GestureResult.QUAD_LONGPRESS;
			break;
		default:
			break;
		}
		
		if(gesture != GestureResult.NONE) {
			lastGesture = gesture;
		}
		
		return gesture;
	}
	
	public GestureResult processTouchEvent(MotionEvent event, int swipeSensitivity) {
		int pointerCount;
		int pointerIndex;
		int pointerId;
		GestureResult gesture = GestureResult.NONE;
		
		// Masking with 0xff drops the pointer-index bits that pointer-down and pointer-up actions
		// carry, leaving the bare action.
		switch(event.getAction()&0xff) {
			case MotionEvent.ACTION_POINTER_DOWN:
			case MotionEvent.ACTION_DOWN:
				// Every new finger resets the start points to where all pointers are now, so
				// movement before it no longer counts toward a swipe, pinch or rotation.
				activePointers.clear();
				startPoints.clear();
				currentPoints.clear();
				for(int i = 0; i < event.getPointerCount(); i++) {
					pointerId = event.getPointerId(i);
					activePointers.add(pointerId);
					startPoints.put(pointerId, VectorMath.vectorOf(event.getX(i), event.getY(i)));
					currentPoints.put(pointerId, VectorMath.vectorOf(event.getX(i), event.getY(i)));
				}
				
				// Before any gesture the state simply follows the pointer count; after one, extra
				// fingers only lead to WAITING_RELEASE.
				switch(this.state) {
				case NONE:
				case SINGLE_DOWN:
				case DOUBLE_DOWN:
				case TRIPLE_DOWN:
				case QUAD_DOWN:
					if(activePointers.size() == 0) {
						this.state = GestureState.NONE;
					} else if(activePointers.size() == 1) {
						this.state = GestureState.SINGLE_DOWN;
						// Only this branch sets the tap clock.
						this.singleDownTime = event.getEventTime();
					} else if(activePointers.size() == 2) {
						this.state = GestureState.DOUBLE_DOWN;
					} else if(activePointers.size() == 3) {
						this.state = GestureState.TRIPLE_DOWN;
					} else if(activePointers.size() >= 4) {
						this.state = GestureState.QUAD_DOWN;
					}
					break;
				default:
					// a gesture was already recognized; wait until all pointers are released
					if(activePointers.size() == 0) {
						this.state = GestureState.NONE;
					} else {
						this.state = GestureState.WAITING_RELEASE;
					}
				}
				break;
		
			case MotionEvent.ACTION_POINTER_UP:
			case MotionEvent.ACTION_UP:
				activePointers.clear();
				startPoints.clear();
				currentPoints.clear();
				
				pointerCount = event.getPointerCount();
				// The event still lists the lifting pointer, so it is skipped by id and the rest
				// restart from their current positions.
				pointerId = event.getPointerId(event.getActionIndex());
				for(int i = 0; i < pointerCount; i++) {
					if(event.getPointerId(i) != pointerId) {
						activePointers.add(event.getPointerId(i));
						startPoints.put(event.getPointerId(i), VectorMath.vectorOf(event.getX(i), event.getY(i)));
						currentPoints.put(event.getPointerId(i), VectorMath.vectorOf(event.getX(i), event.getY(i)));
					}
				}
				
				switch(this.state) {
				case NONE:
				case SINGLE_DOWN:
				case DOUBLE_DOWN:
				case TRIPLE_DOWN:
				case QUAD_DOWN:
					if(activePointers.size() == 0) {
						// A tap needs one pointer throughout: down at 5000 ms and up at 5800 ms
						// gives 800 <= 1000; a second finger on the way moves the state off
						// SINGLE_DOWN.
						if(this.state == GestureState.SINGLE_DOWN && event.getEventTime() - this.singleDownTime <= 1000l) {
							gesture = GestureResult.SINGLE_TAP;
						}
						this.state = GestureState.NONE;
					} else if(activePointers.size() == 1) {
						// Dropping to one pointer waits for release instead of restarting
						// single-finger detection, so a leftover finger cannot produce a tap or
						// swipe.
						this.state = GestureState.WAITING_RELEASE;
					} else if(activePointers.size() == 2) {
						this.state = GestureState.DOUBLE_DOWN;
					} else if(activePointers.size() == 3) {
						this.state = GestureState.TRIPLE_DOWN;
					} else if(activePointers.size() >= 4) {
						this.state = GestureState.QUAD_DOWN;
					}
					break;
				default:
					// a gesture was already recognized; wait until all pointers are released
					if(activePointers.size() == 0) {
						this.state = GestureState.NONE;
					} else {
						this.state = GestureState.WAITING_RELEASE;
					}
				}
				break;
				
			case MotionEvent.ACTION_MOVE:
				pointerCount = event.getPointerCount();
				
				for(int i = 0; i < pointerCount; i++) {
					pointerId = event.getPointerId(i);
					currentPoints.put(pointerId, VectorMath.vectorOf(event.getX(i), event.getY(i)));
				}
				
				boolean update = false;
				// The arrays follow startPoints iteration order, pairing each start with that
				// pointer's current vector; indices 0 and 1 are whichever pointers the map yields
				// first.
				float[][] startPosArray = new float[startPoints.size()][];
				float[][] finishPosArray = new float[startPoints.size()][];
				
				pointerIndex = 0;
				for(Iterator i = startPoints.entrySet().iterator(); i.hasNext();){
					Map.Entry entry = (Map.Entry)i.next();
					startPosArray[pointerIndex] = (float[])entry.getValue();
					finishPosArray[pointerIndex] = (float[])currentPoints.get(entry.getKey());
					pointerIndex++;
				}
				
				switch(this.state) {
				// SINGLE_DOWN and SINGLE_SWIPE run the same test, so a continuing drag can report
				// further swipes in any direction.
				case SINGLE_DOWN:
					gesture = classifySingleSwipe(startPosArray[0], finishPosArray[0], swipeSensitivity);
					if(gesture != GestureResult.NONE) {
						this.state = GestureState.SINGLE_SWIPE;
						update = true;
					}
					break;
					
				case SINGLE_SWIPE:
					gesture = classifySingleSwipe(startPosArray[0], finishPosArray[0], swipeSensitivity);
					if(gesture != GestureResult.NONE) {
						this.state = GestureState.SINGLE_SWIPE;
						update = true;
					}
					break;
					
				// Tried in order pinch, rotate, swipe; the first match fixes the state, and from
				// then on only that classifier runs for this touch.
				case DOUBLE_DOWN:
					gesture = classifyPinch(startPosArray, finishPosArray);
					if(gesture != GestureResult.NONE) {
						this.state = GestureState.DOUBLE_PINCH;
						update = true;
					}
					
					if(gesture == GestureResult.NONE) {
						// The same literal threshold is passed again in the DOUBLE_ROTATE case.
						gesture = classifyRotate(startPosArray, finishPosArray, 0.241660973353061);
						if(gesture != GestureResult.NONE) {
							this.state = GestureState.DOUBLE_ROTATE;
							update = true;
						}
					}
					
					if(gesture == GestureResult.NONE) {
						gesture = classifyDoubleSwipe(startPosArray, finishPosArray, swipeSensitivity);
						if(gesture != GestureResult.NONE) {
							this.state = GestureState.DOUBLE_SWIPE;
							update = true;
						}
					}
					break;
				
				case DOUBLE_SWIPE:
					gesture = classifyDoubleSwipe(startPosArray, finishPosArray, swipeSensitivity);
					if(gesture != GestureResult.NONE) {
						this.state = GestureState.DOUBLE_SWIPE;
						update = true;
					}
					break;
					
				case DOUBLE_PINCH:
					gesture = classifyPinch(startPosArray, finishPosArray);
					if(gesture != GestureResult.NONE) {
						this.state = GestureState.DOUBLE_PINCH;
						update = true;
					}
					break;
					
				case DOUBLE_ROTATE:
					gesture = classifyRotate(startPosArray, finishPosArray, 0.241660973353061);
					if(gesture != GestureResult.NONE) {
						this.state = GestureState.DOUBLE_ROTATE;
						update = true;
					}
					break;
					
				// Moves with three pointers, and in any state without a case here, leave the
				// gesture NONE.
				case TRIPLE_DOWN:
					// no move gesture for three pointers
					break;
				}
				
				// The arrays hold the very vectors stored in the maps, so copying between each
				// pair changes the stored points; this runs only when this move reported a
				// gesture.
				if(update) {
					for(int i = 0; i < startPosArray.length; i++) {
						VectorMath.copy(startPosArray[i], finishPosArray[i]);
					}
				}
				break;
		}
		
		
		// NONE never overwrites the last gesture.
		if(gesture != GestureResult.NONE) {
			lastGesture = gesture;
		}
		
		return gesture;
	}
	
	public GestureState getState() {
		return state;
	}
	
	public GestureResult getLastGesture() {
		return lastGesture;
	}
}
