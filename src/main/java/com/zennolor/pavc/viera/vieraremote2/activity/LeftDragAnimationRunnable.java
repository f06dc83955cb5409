/*
 * Posted to the UI thread by FlickTransmitRunnable on a drag's first pass, it swaps the left
 * line's background for the drag animation and starts it through startTapAnimation.
 */
package com.zennolor.pavc.viera.vieraremote2.activity;

import android.graphics.drawable.AnimationDrawable;

import com.zennolor.pavc.viera.vieraremote2.R;

class LeftDragAnimationRunnable implements Runnable {

  final FlickTransmitRunnable transmitter;
  
  LeftDragAnimationRunnable(FlickTransmitRunnable trans) {
    this.transmitter = trans;
  }

  @Override
  public void run() {
    // Any current animation on the line is stopped before its background is replaced.
    if (transmitter.boardFragment.leftLineAnimation != null) {
      transmitter.boardFragment.leftLineAnimation.stop();
    }
    
    transmitter.boardFragment.leftLine.setBackgroundResource(R.drawable.animation_left_drag);
    transmitter.boardFragment.leftLineAnimation = (AnimationDrawable) transmitter.boardFragment.leftLine.getBackground();
    transmitter.boardFragment.startTapAnimation(transmitter.boardFragment.leftLineAnimation);
  }
}
