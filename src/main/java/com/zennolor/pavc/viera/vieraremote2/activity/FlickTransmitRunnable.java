/*
 * Runs the repeat-send loop for a held drag: while the fragment's gestureThread is set, it sends
 * the command for swipeDirection, then sleeps repeatTime ms. spareCounter, shared with the
 * fragment, counts passes; pass 0 posts the direction's drag animation to the UI thread and sends
 * without vibration.
 */
package com.zennolor.pavc.viera.vieraremote2.activity;

import com.zennolor.pavc.viera.log.Log2;

/**
 * Repeatedly transmits the command for the current swipe direction while the gesture thread is set.
 */
class FlickTransmitRunnable implements Runnable {
  
  final SimpleModeControllerBoardFragment boardFragment;
  
  FlickTransmitRunnable(SimpleModeControllerBoardFragment frag) {
    boardFragment = frag;
  }

  @Override
  public void run() {

    boardFragment.spareCounter = 0;

    // gestureThread is checked once per pass, so clearing it ends the loop after the current
    // sleep.
    while (boardFragment.gestureThread != null) {
      String code;
      switch (boardFragment.swipeDirection) {

      case UP:
        code = "NRC_UP-ONOFF";
        if (boardFragment.spareCounter == 0) {
          boardFragment.getActivity().runOnUiThread(new UpDragAnimationRunnable(this));
        }
        break;
        
      case DOWN:
        code = "NRC_DOWN-ONOFF";
        if (boardFragment.spareCounter == 0) {
          boardFragment.getActivity().runOnUiThread(new DownDragAnimationRunnable(this));
        }
        break;
        
      case LEFT:
        code = "NRC_LEFT-ONOFF";
        if (boardFragment.spareCounter == 0) {
          boardFragment.getActivity().runOnUiThread(new LeftDragAnimationRunnable(this));
        }
        break;
        
      case RIGHT:
        code = "NRC_RIGHT-ONOFF";
        if (boardFragment.spareCounter == 0) {
          boardFragment.getActivity().runOnUiThread(new RightDragAnimationRunnable(this));
        }
        break;
        
      default:
        return;
      }

      if (boardFragment.spareCounter == 0) {
        boardFragment.sendCommandWithPattern(code);
      } else {
        // From pass 1 on, vibrationTime below 4 sends without vibration; for example,
        // vibrationTime 5 vibrates on every repeat.
        if (boardFragment.vibrationTime < 4) {
          boardFragment.sendCommandWithPattern(code);
        } else {
          boardFragment.vibrateAndSendCommand(code);
        }
      }

      boardFragment.spareCounter++;
      try {
        // An interrupt is only logged and the loop continues; stopping relies on gestureThread
        // being cleared.
        Thread.sleep(boardFragment.repeatTime);
      } catch (InterruptedException e) {
        Log2.error(SimpleModeControllerBoardFragment.TAG, "Exception at mTransmitAnimation:" + e);
      }
    }
  }
}
