/*
 * Posted to the UI thread by FlickTransmitRunnable on a drag's first pass, it swaps the up line's
 * background for the drag animation and starts it through startTapAnimation.
 */
package com.zennolor.pavc.viera.vieraremote2.activity;

import android.graphics.drawable.AnimationDrawable;

import com.zennolor.pavc.viera.vieraremote2.R;

class UpDragAnimationRunnable implements Runnable {

  final FlickTransmitRunnable transmitter;
  
  UpDragAnimationRunnable(FlickTransmitRunnable trans) {
    this.transmitter = trans;
  }

  @Override
  public void run() {
    // Any current animation on the line is stopped before its background is replaced.
    if (transmitter.boardFragment.upLineAnimation != null) {
      transmitter.boardFragment.upLineAnimation.stop();
    }
    
    transmitter.boardFragment.upLine.setBackgroundResource(R.drawable.animation_up_drag);
    transmitter.boardFragment.upLineAnimation = (AnimationDrawable) transmitter.boardFragment.upLine.getBackground();
    transmitter.boardFragment.startTapAnimation(transmitter.boardFragment.upLineAnimation);
  }
}
