package com.zennolor.pavc.viera.vieraremote2.activity.smartcalibration14;

import android.os.Handler;
import android.os.Message;

import com.zennolor.pavc.viera.log.Log2;
import com.zennolor.pavc.viera.service.data.PAC;

class VideoSignalHandler extends Handler {

  final VideoSignalAnalyzerPaneFragment fragment;

  VideoSignalHandler(VideoSignalAnalyzerPaneFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void handleMessage(Message msg) {

    switch (msg.what) {
      // Sends the current cliper value, then re-posts itself while running is true, so clearing
      // running ends the loop after one more send.
      case 1: {
        Log2.trace(VideoSignalAnalyzerPaneFragment.TAG, "handleMessage MSG_NOTIFY_CLIPER_VALUE");
        this.fragment.sendSyncCommand(PAC.CMD_VSC_709, Integer.toString(fragment.currentValues.cliperValue));
        if (this.fragment.running) {
          this.fragment.handler.sendEmptyMessageDelayed(1, VideoSignalAnalyzerPaneFragment.CLIPER_INTERVAL_MILLIS);
        }
        break;
      }

      case 2: {
        Log2.trace(VideoSignalAnalyzerPaneFragment.TAG, "handleMessage MSG_UPDATE_VALUE");
        this.fragment.lastValues.copyFrom(this.fragment.currentValues);
        this.fragment.updateDisplay();

        if (!this.fragment.currentValues.equalsValues(this.fragment.lastValues)) {
          this.fragment.restartAnalysis();
          this.fragment.stopAnalysis();
        }
        // Unlike message 1, this re-posts unconditionally, so the loop continues until the message
        // is removed from the handler's queue.
        this.fragment.handler.sendEmptyMessageDelayed(2, VideoSignalAnalyzerPaneFragment.UPDATE_INTERVAL_MILLIS);
        break;
      }
    }
  }
}
