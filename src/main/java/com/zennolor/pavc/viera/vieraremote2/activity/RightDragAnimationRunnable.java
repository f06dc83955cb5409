/*
 * Posted to the UI thread by FlickTransmitRunnable on a drag's first pass, it swaps the right
 * line's background for the drag animation and starts it through startTapAnimation.
 */
package com.zennolor.pavc.viera.vieraremote2.activity;

import android.graphics.drawable.AnimationDrawable;

import com.zennolor.pavc.viera.vieraremote2.R;

class RightDragAnimationRunnable implements Runnable {

  final FlickTransmitRunnable transmitter;
  
  RightDragAnimationRunnable(FlickTransmitRunnable trans) {
    this.transmitter = trans;
  }

  @Override
  public void run() {
    // Any current animation on the line is stopped before its background is replaced.
    if (transmitter.boardFragment.rightLineAnimation != null) {
      transmitter.boardFragment.rightLineAnimation.stop();
    }
    
    transmitter.boardFragment.rightLine.setBackgroundResource(R.drawable.animation_right_drag);
    transmitter.boardFragment.rightLineAnimation = (AnimationDrawable) transmitter.boardFragment.rightLine.getBackground();
    transmitter.boardFragment.startTapAnimation(transmitter.boardFragment.rightLineAnimation);
  }
}
