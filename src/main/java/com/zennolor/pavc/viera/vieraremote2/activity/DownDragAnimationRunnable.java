/*
 * Posted to the UI thread by FlickTransmitRunnable on a drag's first pass, it swaps the down
 * line's background for the drag animation and starts it through startTapAnimation.
 */
package com.zennolor.pavc.viera.vieraremote2.activity;

import android.graphics.drawable.AnimationDrawable;

import com.zennolor.pavc.viera.vieraremote2.R;

class DownDragAnimationRunnable implements Runnable {

  final FlickTransmitRunnable transmitter;
  
  DownDragAnimationRunnable(FlickTransmitRunnable trans) {
    this.transmitter = trans;
  }

  @Override
  public void run() {
    // Any current animation on the line is stopped before its background is replaced.
    if (transmitter.boardFragment.downLineAnimation != null) {
      transmitter.boardFragment.downLineAnimation.stop();
    }
    
    transmitter.boardFragment.downLine.setBackgroundResource(R.drawable.animation_down_drag);
    transmitter.boardFragment.downLineAnimation = (AnimationDrawable) transmitter.boardFragment.downLine.getBackground();
    transmitter.boardFragment.startTapAnimation(transmitter.boardFragment.downLineAnimation);
  }

}
