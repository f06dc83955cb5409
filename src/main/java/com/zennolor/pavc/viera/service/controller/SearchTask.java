/*
 * Performs one device search on the Timer thread and reports the devices found as a type-6
 * UpnpCommand event through CallbackManager. It then asks its owner to schedule the next search.
 * For each UUID it fetches and parses the device XML, and it keeps only devices with a non-empty
 * friendly name. A failed search still sends a successful event with an empty list.
 */
package com.zennolor.pavc.viera.service.controller;

import com.zennolor.pavc.viera.log.Log2;
import com.zennolor.pavc.viera.service.CallbackManager;
import com.zennolor.pavc.viera.service.data.UpnpCommand;
import com.zennolor.pavc.viera.service.jni.VieraDeviceData;
import com.zennolor.pavc.viera.service.xml.VieraDeviceDataParser;

import java.util.ArrayList;
import java.util.TimerTask;

/**
 * サーチ処理実行用TimerTask
 */
class SearchTask extends TimerTask {

  final private CommandDispatcher2 owner;

  /**
   * Passed to searchDevice; true only for the first run, the one scheduled by startTimer.
   */
  final boolean repeat;

  SearchTask(CommandDispatcher2 owner, boolean repeat) {
    this.owner = owner;
    this.repeat = repeat;
  }

  @Override
  public void run() {
    Log2.debug(CommandDispatcher2.TAG, "Search START");
    final int count = this.owner.connection.searchDevice("urn:panasonic-com:device:p00RemoteController:1", 1, this.repeat);
    Log2.debug(CommandDispatcher2.TAG, "Search END");
    // A negative count means the search failed; zero gives an empty list through the normal path.
    if (count >= 0) {
      final String[] udns = new String[count];
      this.owner.connection.getUuidData(count, udns);
      final UpnpCommand uc = new UpnpCommand();
      uc.setCommandType(6); // サーチ結果

      ArrayList devices = new ArrayList();
      for (int i = 0; i < count; i++) {
        final String xml = this.owner.connection.fetchVenderProtocol(udns[i]);
        VieraDeviceData vieraDeviceData = VieraDeviceDataParser.parse(xml);
        // Devices that fail to parse or whose parsed friendly name is missing or empty are not reported.
        if (vieraDeviceData != null && vieraDeviceData.getFriendlyName() != null && !vieraDeviceData.getFriendlyName().equals("")) {
          devices.add(vieraDeviceData);
        }
      }

      uc.setSuccess(true);
      CallbackManager.getInstance().notifyEvent(uc, devices);
    } else {
      // サーチ失敗時は空のリストを通知する
      final ArrayList devices = new ArrayList();
      final UpnpCommand uc = new UpnpCommand();
      uc.setCommandType(6); // サーチ結果
      uc.setSuccess(true);
      CallbackManager.getInstance().notifyEvent(uc, devices);
    }

    // Runs after both branches, so searching continues after failures and stops only once the
    // owner's timer is null.
    this.owner.scheduleSearch(false);

    return;
  }
}
