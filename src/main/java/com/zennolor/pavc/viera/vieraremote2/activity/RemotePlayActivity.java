/*
 * Lets the user browse media on a connected TV: it binds to the DLNA service on resume, and once
 * the service reports RUNNING it requests the first drives, the TV information and, for NRC
 * version 4.0 or later, starts a paired application. Service callbacks arrive through the
 * ServiceListener methods and are handed to the main thread through Handler posts to runnables
 * such as DriveListUpdater and RemotePlayUpdater. The chosen drive, content type and view flag are
 * fields that onResume loads from the "RemotePlay" preferences and onPause writes back before
 * disconnecting and unbinding. The content menu's subtitle and value columns supply the UPnP class
 * and filter that the tablet content list reloads with.
 */
package com.zennolor.pavc.viera.vieraremote2.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Xml;
import android.view.Display;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.zennolor.pavc.viera.log.Log2;
import com.zennolor.pavc.viera.service.DeviceType;
import com.zennolor.pavc.viera.service.DlnaCommand;
import com.zennolor.pavc.viera.service.MessageType;
import com.zennolor.pavc.viera.service.NetworkType;
import com.zennolor.pavc.viera.service.ServiceController;
import com.zennolor.pavc.viera.service.ServiceListener;
import com.zennolor.pavc.viera.service.ServiceState;
import com.zennolor.pavc.viera.service.connect.ConnectionManager;
import com.zennolor.pavc.viera.service.data.DmsSubscribeData;
import com.zennolor.pavc.viera.service.data.DriveListInformation;
import com.zennolor.pavc.viera.service.data.NrcCommand;
import com.zennolor.pavc.viera.service.data.NrcSubscribeData;
import com.zennolor.pavc.viera.service.data.SubscribeData;
import com.zennolor.pavc.viera.service.data.SubscribeStatusDefine;
import com.zennolor.pavc.viera.service.data.UpnpCommand;
import com.zennolor.pavc.viera.service.data.VieraInformationData;
import com.zennolor.pavc.viera.vieraremote2.R;
import com.zennolor.pavc.viera.vieraremote2.VieraRemoteApplication;
import com.zennolor.pavc.viera.vieraremote2.common.ActionCallback;
import com.zennolor.pavc.viera.vieraremote2.common.MediaType;
import com.zennolor.pavc.viera.vieraremote2.common.RemoteMode;
import com.zennolor.pavc.viera.vieraremote2.view.TipHelpView;

import java.io.IOException;
import java.io.StringReader;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class RemotePlayActivity extends Activity implements ServiceListener
{
  private String                 logTag                  = "RemotePlayActivity";
  private boolean                isTablet                = false;
  private VieraInformationData   informationData;
  private ServiceController      serviceManager          = ServiceController.getInstance();
  /**
   * Created on the thread that builds the activity, so posts from service callbacks run on the
   * main thread.
   */
  private Handler                mainHandler             = new Handler();
  ContentMenuFragment            menuFragment            = null;
  ContentListFragment            contentListFragment     = null;
  // Tips Help
  private static Handler delayedHandler         = new RemotePlayHandler();
  TipHelpView                    tipHelpView;
  private boolean                contentListActive       = false;
  FrameLayout                    remotePlayLayout;
  boolean                        dmsSubscribed           = false;
  /**
   * Holds the latest instance weakly, so a static reference does not keep a finished activity
   * alive.
   */
  static WeakReference           activityRef;
  // Event listener:
  ActionCallback                 eventListener           = new RemotePlayCallback(this);

  /**
   * An empty string means no drive is chosen; refreshContent skips loading in that case.
   */
  String                         driveId                 = "";
  int                            listIndex;
  /**
   * Raw list of DriveListItem objects, recreated empty on every resume.
   */
  ArrayList                      driveList;
  private int                    selectedIndex           = 0;
  /**
   * Stores the flag passed as isViewMode to setSelectedContent; getViewFlag turns it into "1" or
   * "0".
   */
  private boolean                notViewMode             = false;

  private boolean                hybridCastReceived      = false;
  private boolean                hbbtvReceived           = false;
  /**
   * finishWithResult calls setResult with 0, then 10, then 11 on the same intent; each call
   * replaces the last, so code 11 is returned carrying both extras.
   */
  private void setResultWithHybridCast(Intent intent)
  {
    if(intent == null) intent = new Intent();
    intent.putExtra("EXTRA_IS_RECEIVED_HYBRIDCAST", hybridCastReceived);
    setResult(10, intent);
  }

  /**
   * Adds only entries past the spinner's current count, so calls with a growing list append just
   * the new drives; with 20 items shown and 25 in the list, indexes 20 to 24 are added. The saved
   * driveId is matched only among those new entries, and item 0 is selected when none matches.
   */
  void setDriveSpinner(ArrayList driveList)
  {
    Log2.info(logTag, "setDriveSpinner from " + menuFragment.getSpinnerCount() + " to " + driveList.size());
    int selection = 0;
    for(int i = menuFragment.getSpinnerCount(); i < driveList.size(); i++)
    {
      String title = ((DriveListItem)driveList.get(i)).getName();
      String driveId = ((DriveListItem)driveList.get(i)).getDriveId();
      menuFragment.addSpinnerItem(title);
      if(this.driveId.equalsIgnoreCase(driveId))
      {
        selection = i;
      }
    }
    // Update the spinner selection:
    menuFragment.selectSpinnerItem(selection);
  }

  /**
   * Each container start tag begins a new item with its id attribute, a title tag sets its name
   * from the element text, and the container end tag appends it. A parse error in the loop is only
   * logged and true is still returned, keeping items appended before the error; a failure setting
   * the input or an IOException returns false.
   */
  boolean parseDriveList(ArrayList driveList, String xmlMessage)
  {
    boolean result = true;
    XmlPullParser xpp = Xml.newPullParser();
    try
    {
      xpp.setInput(new StringReader(xmlMessage));
    }
    catch(XmlPullParserException e)
    {
      Log2.debug(logTag, "Parse Error:" + xmlMessage);
      return false;
    }
    try
    {
      int eventType = xpp.getEventType();
      DriveListItem item = null;
      while(eventType != XmlPullParser.END_DOCUMENT)
      {
        if(eventType == XmlPullParser.START_TAG)
        {
          String name = xpp.getName();
          if(name.equalsIgnoreCase("container"))
          {
            // Create drive list item:
            String driveId = xpp.getAttributeValue(null, "id");
            item = new DriveListItem(this);
            item.setDriveId(driveId);
            Log2.info(logTag, "Drive id = " + item.getDriveId());
          }
          else if(name.equalsIgnoreCase("title"))
          {
            item.setName(xpp.nextText());
            Log2.info(logTag, "Drive name = " + item.getName());
          }
        }
        else if(eventType == XmlPullParser.END_TAG)
        {
          if(xpp.getName().equalsIgnoreCase("container"))
          {
            driveList.add(item);
          }
        }
        eventType = xpp.next();
      }
    }
    catch(XmlPullParserException e)
    {
      Log2.debug(logTag, "XmlPullParserException text is empty?" + e);
    }
    catch(IOException e)
    {
      Log2.debug(logTag, "IOException");
      return false;
    }
    return result;
  }

  /**
   * The reply comes back through notifyEvent as UPnP command type 9.
   */
  void requestDriveList(int index, int count)
  {
    UpnpCommand upnpCommand = new UpnpCommand();
    DriveListInformation driveListInformation = upnpCommand.getDriveListInformation();
    driveListInformation.setRequestStart(index);
    driveListInformation.setRequestCount(count);
    upnpCommand.setCommandType(UpnpCommand.UPNP_COMMAND_TYPE_GET_DRIVE_LIST);
    serviceManager.sendCommand(upnpCommand);
  }

  private void setResultWithHbbtv(Intent intent)
  {
    if(intent == null) intent = new Intent();
    intent.putExtra("EXTRA_IS_RECEIVED_HBBTV", hbbtvReceived);
    setResult(11, intent);
  }

  /**
   * Each entry carries a title, a flag, a subtitle holding the UPnP class ("0" for all) and a
   * value used as filter; getContentClass and getContentFilter read these by selectedIndex.
   */
  private void setupContentMenu()
  {
    menuFragment.resetItems();

    String item = getString(R.string.text_remote_play_content_all);
    menuFragment.addItem(item, false, "0", "0");

    item = getString(R.string.text_remote_play_class_video);
    menuFragment.addItem(item, false, "object.item.videoItem", "media");
    item = getString(R.string.text_remote_play_class_image);
    menuFragment.addItem(item, false, "object.item.imageItem", "media");
    item = getString(R.string.text_remote_play_class_audio);
    menuFragment.addItem(item, false, "object.item.audioItem", "media");

    menuFragment.refresh();
  }

  // REC DMSが発見された場合にメニューにTV録画内容を表示する
  final void addRecMenuItem()
  {
    String recText = getString(R.string.text_remote_play_class_rec);
    if(recText.equalsIgnoreCase(menuFragment.getItemTitle(1)) == false)
    {
      menuFragment.insertItem(recText, true, "object.item.videoItem", "rec", 1);
      menuFragment.refresh();
    }
  }

  private void postErrorHandling()
  {
    // Bound to the main looper so the error dialog runs on the UI thread whichever thread reports
    // the error.
    Handler handler = new Handler(Looper.getMainLooper());
    handler.post(new RemotePlayErrorDialog(this));
  }

  /**
   * Does nothing before the TV information has arrived; otherwise it drops the stored pin data for
   * this TV's uuid, disconnects, opens the device search screen and finishes.
   */
  final void returnToSearchDevice()
  {
    if(informationData == null)
      return;
    String uuid = informationData.getUuid();
    ((VieraRemoteApplication)getApplication()).removePinData(uuid);
    disconnectService();
    Intent intent = new Intent(this, SearchDeviceListActivity.class);
    startActivity(intent);
    overridePendingTransition(R.anim.simple_mode_in_alpha, R.anim.simple_mode_out_right);
    finish();
  }

  /**
   * Returns false when the TV information is missing or the stored application id or keyword is
   * empty, true without sending anything for NRC versions below 4.0, and otherwise the result of
   * sendCommand.
   */
  private boolean startRemoteApplication()
  {
    if(informationData == null)
    {
      return false;
    }
    VieraRemoteApplication appc = (VieraRemoteApplication)getApplication();
    float nrcVersion = informationData.getNrcVersion();
    if(nrcVersion < 4.0F)
      return true;

    String targetUuid = informationData.getUuid();
    String appId = appc.getPinAppId(targetUuid);
    String keyWord = appc.getPinKeyWord(targetUuid);
    if(appc.areBothNonEmpty(appId, keyWord))
    {
      NrcCommand request = new NrcCommand();
      request.setCommandType(20);
      request.setApplicationId(appId);
      request.setKeyWord(keyWord);
      return serviceManager.sendCommand(request);
    }
    return false;
  }

  private boolean disconnectService()
  {
    ConnectionManager manager = ConnectionManager.getInstance();
    manager.disconnect();
    return true;
  }
  
  /**
   * Case-insensitive match on drive id; returns null when none matches. driveList is set in
   * onResume, so this is only usable after it.
   */
  public String getDriveNameById(String id)
  {
    DriveListItem item;
    Iterator iter = driveList.iterator();
    while(iter.hasNext())
    {
      item = (DriveListItem)iter.next();
      if(id.equalsIgnoreCase(item.getDriveId()))
        return (item.getName());
    }
    return null;
  }

  /**
   * Only tablets have the content list; the running list load is stopped before a new one starts
   * with the current drive, class, filter and view flag.
   */
  public void refreshContent()
  {
    if(driveId.equals("") == false && isTablet)
    {
      // The right hand list will get a fresh update
      contentListFragment.stopContentsList();
      contentListFragment.loadContents(driveId, "", getContentClass(), getContentFilter(), getViewFlag());
    }
  }

  /**
   * id is a position in driveList; returns true only when the drive actually changes, so callers
   * can skip a reload otherwise.
   */
  public boolean selectDrive(int id)
  {
    if(driveId.equals(((DriveListItem)driveList.get(id)).driveId) == false)
    {
      driveId = ((DriveListItem)driveList.get(id)).driveId;
      return true;
    }
    return false;
  }

  // -------------------------------------------------------------------------
  // ServiceListener overrides:
  // -------------------------------------------------------------------------
  @Override
  public boolean notifyError(int errorType, int errorCode)
  {
    // Only error type 22 with code 606 shows the error dialog; every case returns false.
    switch(errorType)
    {
      case 22:
      {
        switch(errorCode)
        {
          case 606:
          {
            postErrorHandling(); 
            break;
          }
          default: // ignore the rest
            break;
        }
        break;
      }
      default: // ignore the rest
        break;
    }
    return false;
  }

  @Override
  public boolean notifyEvent(DlnaCommand command, Object data)
  {
    Log2.info(logTag, "onServiceResponse: ");
    // Only successful UPnP commands are handled. For type 5 the first element of a non-empty list
    // becomes the TV information, and RemotePlayUpdater is posted when no drive is saved yet and
    // the TV reports a recording media server.
    if(command instanceof UpnpCommand && ((UpnpCommand)command).isSuccess())
    {
      // Check command result
      switch(((UpnpCommand)command).getCommandType())
      {
        case 5: // VieraInformation
          if(data == null)
            break;
          ArrayList list = (ArrayList)data;
          if(list.isEmpty() == false)
          {
            informationData = (VieraInformationData)list.get(0);
            if(hasSavedDrive() == false && informationData.isRecDms() == true)
            {
              mainHandler.post(new RemotePlayUpdater(this));
            }
            return true;
          }
          break;
        case 9: // drive list
          DriveListInformation driveListInformation = ((UpnpCommand)command).getDriveListInformation();
          // The drive list data is handed to the main thread, where the spinner and list are
          // updated.
          mainHandler.post(new DriveListUpdater(this, driveListInformation));
          return true;
        default: // ignore the rest
          break;
      }
    }
    else if (command instanceof NrcCommand)
    {
      NrcCommand nrc = (NrcCommand) command;
      switch(nrc.getCommandType())
      {
        // An NRC type 20 reply with result 606 leads to the same error dialog as notifyError.
        case 20:
          switch(nrc.getEncResult())
          {
            case 606:
              postErrorHandling();
              break;
            default: // ignore the rest
              break;
          }
          break;
        default: // ignore the rest
          break;
      }
    }
    return false;
  }

  @Override
  public boolean notifyMessage(int messageId, MessageType messageType, DeviceType deviceType, int errorCode, String deviceName)
  {
    return false;
  }

  @Override
  public boolean notifyNetworkChange(NetworkType networkType)
  {
    return false;
  }

  @Override
  public boolean notifyStateChange(ServiceState state)
  {
    Log2.info(logTag, "onServiceStatus = " + state);
    // Returns true for every state; only RUNNING triggers the requests for the first 20 drives,
    // the TV information (type 5) and the paired application.
    if(state == ServiceState.RUNNING)
    {
      requestDriveList(0, 20);
      UpnpCommand upnpCommand = new UpnpCommand();
      upnpCommand.setCommandType(5);
      serviceManager.sendCommand(upnpCommand);
      startRemoteApplication();
    }
    return true;
  }

  @Override
  public boolean notifySubscribe(SubscribeData event)
  {
    if(event instanceof DmsSubscribeData)
    {
      DmsSubscribeData dmsEvent = (DmsSubscribeData)event;
      // The first DMS event schedules message 1 on the static handler after 1000 ms; later events
      // skip this while the flag stays true.
      if(dmsSubscribed == false)
      {
        delayedHandler.sendEmptyMessageDelayed(1, 1000L);
        dmsSubscribed = true;
      }
    }
    if(event instanceof NrcSubscribeData)
    {
      NrcSubscribeData nrcEvent = (NrcSubscribeData)event;
      // Any application other than HC clears the stored hybridcast data, and any other than HBB_TV
      // clears the HbbTV map, so an event naming neither clears both.
      if(nrcEvent.getAppInfo() == SubscribeStatusDefine.Nrc.ApplicationInfo.HC)
      {
        hybridCastReceived = true;
      }
      else
      {
        hybridCastReceived = false;
        ((VieraRemoteApplication)getApplication()).clearHybridcastData();
        ((VieraRemoteApplication)getApplication()).clearHybridCastIds();
        ((VieraRemoteApplication)getApplication()).clearPendingUuid();
      }

      if(nrcEvent.getAppInfo() == SubscribeStatusDefine.Nrc.ApplicationInfo.HBB_TV)
      {
        hbbtvReceived = true;
      }
      else
      {
        hbbtvReceived = false;
        ((VieraRemoteApplication)getApplication()).clearHbbTvDataMap();
      }
    }

    return false;
  }

  @Override
  public boolean notifyConnection(boolean connected)
  {
    // Retries the paired application start whenever the connection comes back.
    if(connected)
    {
      startRemoteApplication();
    }
    return false;
  }
  
  // -------------------------------------------------------------------------
  // Public interface functions:
  // -------------------------------------------------------------------------
  public String getDriveId()
  {
    return driveId;
  }

  public void setSelectedContent(int id, boolean isViewMode)
  {
    selectedIndex = id;
    notViewMode = isViewMode;
    refreshContent();
  }

  public boolean isContentType(int id)
  {
    return selectedIndex == id;
  }

  /**
   * Returns "0" while the menu is empty. After setupContentMenu index 2 gives
   * "object.item.imageItem", but once the recording entry is inserted at 1, index 2 gives
   * "object.item.videoItem".
   */
  public String getContentClass()
  {
    if(menuFragment.getItemCount() > 0)
    {
      return menuFragment.getItemSubtitle(selectedIndex);
    }
    return "0";
  }

  public String getContentFilter()
  {
    if(menuFragment.getItemCount() > 0)
    {
      return menuFragment.getItemValue(selectedIndex);
    }
    return "0";
  }
  
  /**
   * True only when both the content index and the view flag match the stored selection.
   */
  public boolean matchesSelection(int contentType, boolean isViewMode)
  {
    return selectedIndex == contentType && notViewMode == isViewMode;
  }

  @Override
  public boolean dispatchKeyEvent(KeyEvent e)
  {
    // Back first closes an open tip help view and is consumed; only otherwise does the normal
    // dispatch run.
    boolean consumed = false;
    if(KeyEvent.KEYCODE_BACK == e.getKeyCode())
    {
      if(tipHelpView.isShowing())
      {
        tipHelpView.hide();
        consumed = true;
      }
    }

    if(consumed == false)
    {
      consumed = super.dispatchKeyEvent(e);
    }

    return consumed;
  }

  @Override
  public boolean dispatchTouchEvent(MotionEvent ev)
  {
    // MotionEvent.obtain copies the event, since the framework may recycle the original after
    // dispatch.
    contentListFragment.setLastTouchEvent(MotionEvent.obtain(ev));
    return super.dispatchTouchEvent(ev);
  }
  
  public String getViewFlag()
  {
    return notViewMode ? "1" : "0";
  }
  
  public void lockContentList()
  {
    contentListActive = true;
  }

  public void unlockContentList()
  {
    contentListActive = false;
  }

  /**
   * Matched by the entry's subtitle: the "0" entry gives UNKNOWN, and the recording entry, whose
   * class is a video item, gives VIDEO.
   */
  public MediaType getContentType()
  {
    if(menuFragment.getItemCount() == 0)
      return MediaType.UNKNOWN;
    String itemType = menuFragment.getItemSubtitle(selectedIndex);
    if(itemType.equalsIgnoreCase("object.item.videoItem"))
    {
      return MediaType.VIDEO;
    }
    else if(itemType.equalsIgnoreCase("object.item.imageItem"))
    {
      return MediaType.IMAGE;
    }
    else if(itemType.equalsIgnoreCase("object.item.audioItem"))
    {
      return MediaType.AUDIO;
    }
    return MediaType.UNKNOWN;
  }

  /**
   * True once onPause has saved a drive entry, which happens only after the TV information
   * arrived.
   */
  public boolean hasSavedDrive()
  {
    SharedPreferences storage = getSharedPreferences("RemotePlay", MODE_PRIVATE);
    return storage.contains("drive");
  }

  public void finishWithResult()
  {
    Intent result = new Intent();
    // The running load is stopped only while the list is marked active through lockContentList.
    if(contentListFragment != null && contentListActive)
      contentListFragment.stopContentsList();
    setResult(0, result);
    setResultWithHybridCast(result);
    setResultWithHbbtv(result);
    finish();
  }

  // Handle the tools tip help views
  public void updateTipHelpSize()
  {
    // The full display size in pixels is passed so the tip view can lay itself out for this
    // screen.
    WindowManager manager = ((WindowManager)getSystemService(Context.WINDOW_SERVICE));
    Display display = manager.getDefaultDisplay();
    Point dpoint = new Point();
    display.getSize(dpoint);
    int screenWidth = dpoint.x;
    int screenHeight = dpoint.y;
    RemoteMode mode = RemoteMode.REMOTE_PLAY;
    tipHelpView.show(mode, screenWidth, screenHeight);
  }

  public void loadDriveList()
  {
    new HelpDisplayTask2(this).execute(new String[0]);
  }

  //--------------------------------------------------------
  // Overriden Activity classes:
  //--------------------------------------------------------
  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    // Request full screen view:
    super.onCreate(savedInstanceState);
    // requestWindowFeature has to come before setContentView, otherwise Android throws.
    requestWindowFeature(Window.FEATURE_NO_TITLE);
    getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    setContentView(R.layout.remote_play);
    // Tablets lock to landscape and get the content list fragment; phones lock to portrait and
    // contentListFragment stays null.
    if(((VieraRemoteApplication)getApplication()).isTablet())
    {
      setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
      isTablet = true;
    }
    else
    {
      setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }
    menuFragment = (ContentMenuFragment)getFragmentManager().findFragmentById(R.id.fragment_content_menu);
    if(isTablet)
    {
      contentListFragment = (ContentListFragment)getFragmentManager().findFragmentById(R.id.fragment_content_list);
    }
    activityRef = new WeakReference(this);
    tipHelpView = (TipHelpView)findViewById(R.id.tip_help_view);
    remotePlayLayout = (FrameLayout)findViewById(R.id.layout_remote_play);

    VieraRemoteApplication.getInstance().onScreenCreated();
  }

  @Override
  public void onDestroy()
  {
    // Released before super.onDestroy while the view is still held.
    tipHelpView.recycleBitmap();
    super.onDestroy();
  }

  @Override
  public void onPause()
  {
    super.onPause();
    // Settings are saved only once the TV information is known; commit writes them synchronously.
    if(informationData != null)
    {
      SharedPreferences.Editor editor = getSharedPreferences("RemotePlay", MODE_PRIVATE).edit();
      editor.putString("drive", driveId);
      editor.putInt("type", selectedIndex);
      editor.putBoolean("notView", notViewMode);
      editor.putBoolean("recDms", informationData.isRecDms());
      editor.putString("currentContentId", contentListFragment.getPlayingContentId());
      editor.commit();
    }
    // Clears keep-screen-on set in onResume, then disconnects and removes this listener before
    // unbinding.
    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    disconnectService();
    serviceManager.removeListener(this);
    serviceManager.unbindDlnaService(true);
  }

  @Override
  public void onResume()
  {
    super.onResume();
    // Binding and listening start here; on a first resume startRemoteApplication returns false,
    // since the TV information is not known yet.
    serviceManager.bindDlnaService(this);
    serviceManager.addListener(this);
    startRemoteApplication();

    SharedPreferences storage = getSharedPreferences("RemotePlay", MODE_PRIVATE);
    driveId = storage.getString("drive", "");
    selectedIndex = storage.getInt("type", 0);
    notViewMode = storage.getBoolean("notView", false);

    contentListFragment.setPlayingContentId(storage.getString("currentContentId", null));
    // setupContentMenu resets the menu, so the recording entry is re-added from the saved flag
    // rather than kept from before.
    setupContentMenu();
    if(storage.getBoolean("recDms", false) == true)
    {
      addRecMenuItem();
    }
    getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    // The drive list and spinner start empty on each resume before loadDriveList fetches them
    // again.
    listIndex = 0;
    driveList = new ArrayList();
    menuFragment.initSpinner();

    loadDriveList();
    
    VieraRemoteApplication.getInstance().updateAnalyticsUser("Remote Play");
  }
}
