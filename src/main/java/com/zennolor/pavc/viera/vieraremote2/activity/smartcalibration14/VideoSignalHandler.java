/*
 * Runs two repeating jobs for the video signal analyzer pane by re-posting messages to itself
 * through the fragment's signalHandler. Message 1 sends settings.type with CMD_VSC_709 every
 * timeoutMs while active is true. Message 2 reads signal info every hideDelayMs, and redraws and
 * fades in only when the settings changed.
 */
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
      // Sends the current cliper value, then re-posts itself while active is true, so clearing
      // active ends the loop after one more send.
      case 1: {
        Log2.trace(VideoSignalAnalyzerPaneFragment.TAG, "handleMessage MSG_NOTIFY_CLIPER_VALUE");
        this.fragment.sendSyncCommand(PAC.CMD_VSC_709, Integer.toString(fragment.settings.type));
        if (this.fragment.active) {
          this.fragment.signalHandler.sendEmptyMessageDelayed(1, VideoSignalAnalyzerPaneFragment.timeoutMs);
        }
        break;
      }

      // altSettings is filled before readSignalInfo, so it holds the earlier values, and matches
      // then tells whether the settings differ afterwards. Unlike message 1, this loop re-posts
      // itself without checking active.
      case 2: {
        Log2.trace(VideoSignalAnalyzerPaneFragment.TAG, "handleMessage MSG_UPDATE_VALUE");
        this.fragment.altSettings.copyFrom(this.fragment.settings);
        this.fragment.readSignalInfo();

        if (!this.fragment.settings.matches(this.fragment.altSettings)) {
          this.fragment.refreshDisplay();
          this.fragment.startFadeIn();
        }
        this.fragment.signalHandler.sendEmptyMessageDelayed(2, VideoSignalAnalyzerPaneFragment.hideDelayMs);
        break;
      }
    }
  }
}
