/*
 * Runs remote-control commands against a TV connection. execute switches on the command's numeric
 * type, calls the shared ConnectionManager, stores the outcome on the command with setSuccess, and
 * then reports it through CallbackManager: an event on success, an error code on failure. The
 * single instance owns a daemon Timer. Command 0 creates the timer and schedules a SearchTask, and
 * each task schedules the next one through scheduleSearch until command 1 or stop cancels the
 * timer and sets it to null. The device-information and device-access commands retry connect and
 * subscription, and on success copy the TV information into the command.
 */
package com.zennolor.pavc.viera.service.controller;

import com.zennolor.pavc.viera.log.Log2;
import com.zennolor.pavc.viera.service.CallbackManager;
import com.zennolor.pavc.viera.service.connect.ConnectionManager;
import com.zennolor.pavc.viera.service.data.DriveListInformation;
import com.zennolor.pavc.viera.service.data.UpnpCommand;
import com.zennolor.pavc.viera.service.data.VieraData;
import com.zennolor.pavc.viera.service.jni.DmpContentsResponse;

import java.util.ArrayList;
import java.util.Timer;

/**
 * Singleton that turns each UpnpCommand type into a ConnectionManager call and reports the outcome
 * once through CallbackManager: notifyEvent on success, notifyError on failure.
 */
public class CommandDispatcher2 {
  /**
   * Log tag. SearchTask also uses it, and it is the source passed to notifyError.
   */
  final static String TAG = CommandDispatcher2.class.getSimpleName();

  /**
   * Created when the class loads, so getInstance needs no locking and never returns null.
   */
  private static CommandDispatcher2 INSTANCE = new CommandDispatcher2();

  private CommandDispatcher2() {
  }

  public static CommandDispatcher2 getInstance() {
    return INSTANCE;
  }

  /**
   * Null while no search is running and non-null between startTimer and stopTimer; scheduleSearch
   * checks it, so a SearchTask finishing after a stop schedules nothing.
   */
  private Timer timer = null;

  /**
   * Shared with SearchTask, which reaches it through its owner reference.
   */
  ConnectionManager connection = ConnectionManager.getInstance();
  /**
   * 指定したUUIDからVieraDataを取得する
   *
   * @param strUuid UUID
   * @return VieraData
   */
  private VieraData findVieraData(String strUuid) {
    // When searchUuid does not know the UUID, this returns null without loading anything, and case
    // 3 counts that as a failed attempt.
    if (!this.connection.searchUuid(strUuid)) {
      return null;
    }
    return this.connection.loadVieraData(strUuid);
  }

  /**
   * 指定間隔後にサーチを実行する
   *
   * @param isAlive サーチに渡すフラグ
   */
  void scheduleSearch(boolean isAlive) {
    if (this.timer != null) {
      // Each call schedules a single run 7000 ms later; repetition comes from every SearchTask
      // calling this again when it ends, with true only for the first run from startTimer.
      this.timer.schedule(new SearchTask(this, isAlive), 7000);
    }
  }


  /**
   * サーチを繰り返し実行する
   *
   * @return 成功した場合 true
   */
  private boolean startTimer() {
    boolean ret = true;
    // A start while a timer already exists returns false, which execute reports as error 2, so a
    // second search loop is not started.
    if (this.timer == null) {
      // The true argument makes the timer thread a daemon, so it does not keep the JVM alive on
      // its own.
      this.timer = new Timer(true);// Daemon Thread
      scheduleSearch(true);
    } else {
      ret = false;
    }

    return ret;
  }

  /**
   * サーチ処理を停止する
   *
   * @return 成功した場合 true
   */
  private boolean stopTimer() {
    if (this.timer != null) {
      // Cancelling discards any pending SearchTask. A cancelled Timer cannot take new tasks, so
      // the field is cleared and the next startTimer creates a fresh one.
      this.timer.cancel();
    }
    this.timer = null;
    // Always true, even when no search was running, so command 1 is always reported as an event.
    return true;
  }

  /**
   * デバイスリストを取得する
   *
   * @return デバイスリスト
   */
  private ArrayList getDeviceList() {
    ArrayList deviceList = this.connection.getInformationList();
    return deviceList;
  }

  /**
   * Execute Command.
   *
   * @param uc UPnP Command
   * @return 成功した場合 true
   */
  public boolean execute(UpnpCommand uc) {
    // ret and errorId carry the outcome to the single notify step after the switch; errorId is
    // read only when ret is false.
    boolean ret = false;
    int errorId = 2;
    // A null command or type -1 returns false at once without any callback, unlike the other
    // failures, which all reach notifyError.
    if ((uc == null) || (uc.getCommandType() == -1)) {
      Log2.warn(TAG, "[CommandError] no Object");
      return ret;
    }

    ArrayList deviceList = null;
    switch (uc.getCommandType()) {
      case 0: // サーチ開始
        ret = startTimer();
        if (ret) {
          errorId = 0;
        } else {
          errorId = 2;
        }
        break;
      case 1: // サーチ停止
        ret = stopTimer();
        if (ret) {
          errorId = 0;
        } else {
          errorId = 2;
        }
        break;
      case 2: // デバイス情報取得
        // When the connection is unavailable, ret stays false with errorId 0, so notifyError is
        // sent with code 0.
        if (this.connection.isAvailable()) {
          ret = false;
          // Up to 10 attempts. The first loads the stored data directly; later ones call
          // findVieraData first, ignoring its result, and then load again.
          for (int retry = 0; retry < 10; retry++) {
            if (retry != 0) {
              findVieraData(uc.getUuid());
            }
            final VieraData vd = this.connection.loadVieraData(uc.getUuid());
            if (vd != null) {
              this.connection.connect(vd);
              // An attempt succeeds only once subscribing to all events succeeds; the TV
              // information is then stored in the command for the event receiver.
              if (CallbackManager.getInstance().startSubscribeAll()) {
                ret = true;
                uc.setVieraInformationData(this.connection.getTvInformation());
                break;
              } else {
                Log2.debug(TAG, "Subscribe regist failed Retry: " + retry);
              }
            } else {
              Log2.debug(TAG, "not found TV Retry: " + retry);
            }
          }
          if (!ret) {
            // Error 9 means all 10 attempts failed.
            errorId = 9;
          } else {
            errorId = 0;
          }
        } else {
          errorId = 0;
        }
        break;
      case 3: // デバイスへのアクセス
        if (this.connection.isAvailable()) {
          ret = false;
          // The attempt count comes from the command, so a retry count of 0 or less skips the loop
          // and the case fails with error 8.
          for (int retry = 0; retry < uc.getRetryCount(); retry++) {
            final VieraData vd = findVieraData(uc.getUuid());
            if (vd != null) {
              this.connection.connect(vd);
              if (CallbackManager.getInstance().startSubscribeAll()) {
                ret = true;
                uc.setVieraInformationData(this.connection.getTvInformation());
                break;
              } else {
                Log2.debug(TAG, "Retry: " + retry);
              }
            } else {
              Log2.debug(TAG, "Retry: " + retry);
            }
          }
          if (!ret) {
            // Before error 8 is reported, the TV data is cleared and the UUID is removed from the
            // device list.
            this.connection.clearTvData();
            this.connection.removeDevice(uc.getUuid());
            errorId = 8;
          } else {
            errorId = 0;
          }
        } else {
          errorId = 0;
        }
        break;
      case 4: // 切断
        ret = this.connection.disconnect();
        if (ret) {
          errorId = 0;
        } else {
          errorId = 2;
        }
        break;
      case 5: // デバイスリスト取得
        // Only this command passes a non-null device list to notifyEvent.
        deviceList = getDeviceList();
        errorId = 0;
        ret = true;
        break;
      case 7: // キー送信
        // Sends the button and hat values from the command; a false result is reported as error 1.
        ret = this.connection.sendGamepad(uc.getBtnCommand(), uc.getHatCommand());
        if (!ret) {
          errorId = 1;
        } else {
          errorId = 0;
        }
        break;
      case 9: // ドライブリスト取得
        // The paging start and count are read from the command's DriveListInformation, and the
        // response fields are written back into that same object, so the event receiver reads them
        // from uc.
        DriveListInformation information = uc.getDriveListInformation();
        final int DRM_START_INDEX = information.getRequestStart();    //開始
        final int DRM_BROWSE_COUNT = information.getRequestCount(); //一度に取得する数
        DmpContentsResponse response = this.connection.getDriveList(DRM_START_INDEX, DRM_BROWSE_COUNT);
        // A null response is the only failure here, and it is reported with error code 0.
        ret = response != null;
        if (response != null) {
          Log2.debug(TAG, "result = " + response.getResult() + ", number = " + response.getNumberReturned() + "/" + response.getTotalMatches()  + ", update = " + response.getUpdateID());
          information.setResDriveList(response.getResult());
          information.setNumberReturned(response.getNumberReturned());
          information.setTotalMatches(response.getTotalMatches());
          information.setUpdateID(response.getUpdateID());
          errorId = 0;
        } else {
          errorId = 0;
        }
        break;
      default:
        // Types without a case, such as 6 (which SearchTask uses for its results) and 8, are
        // reported as an error with code 0.
        Log2.warn(TAG, "[CommandError] undefine command");
        errorId = 0;
        ret = false;
        break;
    }

    // The success flag is set before either notification, so callbacks see the final value.
    uc.setSuccess(ret);
    if (!ret) {
      CallbackManager.getInstance().notifyError(TAG, errorId, 0);
    } else {
      CallbackManager.getInstance().notifyEvent(uc, deviceList);
      ret = true;
    }

    return ret;
  }

  /**
   * Stops any search loop; with no search running it only leaves the timer null.
   */
  public void stop() {
    stopTimer();
    return;
  }
}
