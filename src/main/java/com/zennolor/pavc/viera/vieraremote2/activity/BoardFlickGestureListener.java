/*
 * Turns one fling on the controller board into a single directional remote command and plays the
 * matching line animation. The axis with the larger travel wins, and that travel must exceed
 * swipeLength converted through dpToPx. Any exception in onFling is logged and dropped.
 */
package com.zennolor.pavc.viera.vieraremote2.activity;

import android.graphics.drawable.AnimationDrawable;
import android.view.GestureDetector;
import android.view.MotionEvent;

import com.zennolor.pavc.viera.log.Log2;
import com.zennolor.pavc.viera.vieraremote2.R;

/**
 * Checks for swipe gesture direction and initializes transmitting of according command.
 */
class BoardFlickGestureListener extends GestureDetector.SimpleOnGestureListener {

  final SimpleModeControllerBoardFragment boardFragment;
  
  BoardFlickGestureListener(SimpleModeControllerBoardFragment frag) {
    this.boardFragment = frag;
  }

  @Override
  public boolean onDown(MotionEvent e) {
    // Consuming the down event lets GestureDetector go on to report a fling for this gesture.
    return true;
  }

  @Override
  public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
    try {
      final int distance = (int) boardFragment.getSimpleActivity().dpToPx(boardFragment.swipeLength);
      final float yDiff = Math.abs(e2.getY() - e1.getY());
      final float xDiff = Math.abs(e2.getX() - e1.getX());

      // For example, dx = -120, dy = 30 and distance 100: horizontal wins, 120 exceeds 100 and dx
      // is negative, so LEFT is sent. Equal travel falls to the vertical branch.
      if (xDiff > yDiff) {
        if (xDiff > distance) {
          if ((e2.getX() - e1.getX()) < 0) {
        	  boardFragment.sendCommandWithPattern("NRC_LEFT-ONOFF");

        	  // A running left-line animation is stopped before the background is swapped; the new
        	  // AnimationDrawable is then read back from the view and started.
        	  if (boardFragment.leftLineAnimation != null) {
        	    boardFragment.leftLineAnimation.stop();
        	  }
        	  
              boardFragment.leftLine.setBackgroundResource(R.drawable.animation_left_flick);
              // The cast needs the drawable resource to be an animation list; otherwise it throws
              // into the catch below.
              boardFragment.leftLineAnimation = (AnimationDrawable) boardFragment.leftLine.getBackground();
              boardFragment.leftLineAnimation.start();
          } else {
        	  boardFragment.sendCommandWithPattern("NRC_RIGHT-ONOFF");
        	  
              if (boardFragment.rightLineAnimation != null) {
                boardFragment.rightLineAnimation.stop();
              }

        	  boardFragment.rightLine.setBackgroundResource(R.drawable.animation_right_flick);
        	  boardFragment.rightLineAnimation = (AnimationDrawable) boardFragment.rightLine.getBackground();
        	  boardFragment.rightLineAnimation.start();
          }
        }
      } else {
        if (yDiff > distance) {
          // Screen y grows downward, so negative travel is an upward flick.
          if ((e2.getY() - e1.getY()) < 0) {
        	  boardFragment.sendCommandWithPattern("NRC_UP-ONOFF");
        	  
              if (boardFragment.upLineAnimation != null) {
                boardFragment.upLineAnimation.stop();
              }
        	  
        	  boardFragment.upLine.setBackgroundResource(R.drawable.animation_up_flick);
        	  boardFragment.upLineAnimation = (AnimationDrawable) boardFragment.upLine.getBackground();
        	  boardFragment.upLineAnimation.start();
          } else {
        	  boardFragment.sendCommandWithPattern("NRC_DOWN-ONOFF");
        	  
              if (boardFragment.downLineAnimation != null) {
                boardFragment.downLineAnimation.stop();
              }

        	  boardFragment.downLine.setBackgroundResource(R.drawable.animation_down_flick);
        	  boardFragment.downLineAnimation = (AnimationDrawable) boardFragment.downLine.getBackground();
        	  boardFragment.downLineAnimation.start();
          }
        }
      }
    } catch (Exception e) {
      Log2.error(SimpleModeControllerBoardFragment.TAG, "Exception at onFling:" + e);
    }
    // Returns false even when a command was sent.
    return false;
  }

  @Override
  public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
      float distanceY) {
    // Scrolls are reported as consumed but trigger nothing.
    return true;
  }

  @Override
  public void onLongPress(MotionEvent e) {
  }

  @Override
  public void onShowPress(MotionEvent e) {
  }
}
