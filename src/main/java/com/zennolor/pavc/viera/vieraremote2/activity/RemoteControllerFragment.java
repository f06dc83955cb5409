/*
 * Hosts the remote control key pages in a ViewPager and turns button presses into key commands
 * sent through ServiceController. onAttach keeps the VieraRemoteActivity, onCreate fetches the
 * service controller, onCreateView inflates the layout, and onActivityCreated builds the pages and
 * wires the click and page-change listeners, so pager and pageIndicator exist only after that last
 * step. The activity's current index is shared state between lifecycle steps: onPause writes
 * pageIndex into it, and onResume or restorePendingPage read it, move the pager and reset it to
 * -1. setPageIndicator picks a dot image for five- or six-page sets only.
 */
package com.zennolor.pavc.viera.vieraremote2.activity;

import android.app.Activity;
import android.app.Fragment;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;

import com.zennolor.pavc.viera.log.Log2;
import com.zennolor.pavc.viera.service.ServiceController;
import com.zennolor.pavc.viera.service.data.NrcCommand;
import com.zennolor.pavc.viera.vieraremote2.DestinationManager;
import com.zennolor.pavc.viera.vieraremote2.R;
import com.zennolor.pavc.viera.vieraremote2.VieraRemoteApplication;
import com.zennolor.pavc.viera.vieraremote2.view.InflatedLayoutView;

public class RemoteControllerFragment extends Fragment
{
  static final String       TAG               = RemoteControllerFragment.class.getSimpleName();
  /**
   * Index handed to setPageIndicator and saved into the activity on pause; it is package-visible,
   * so the page change listener, which receives this fragment, can reach it.
   */
  int                       pageIndex         = 0;
  int                       pageCount         = 0;
  private VieraRemoteActivity     activity;
  DestinationManager        keyModeManager    = DestinationManager.getInstance();
  private ViewPager         pager;
  private ViewGroupPagerAdapter adapter;
  private ImageView         pageIndicator;
  ServiceController         serviceManager;
  /**
   * Both listeners are built with this fragment so they can call back into it, for example into
   * sendRemoteControlCommand.
   */
  private ViewPager.OnPageChangeListener pageChangeListener = new PageChangeListener(this);
  private View.OnClickListener   buttonClickListener       = new RemoteControlClickListener(this);

  /**
   * getView() is null before onCreateView and after onDestroyView, so this helper may only be used
   * while the fragment's view exists.
   */
  private View findView(int resId)
  {
    return getView().findViewById(resId);
  }

  /**
   * Wraps the key name in an NrcCommand of command type 0; the result of sendCommand is not
   * checked, and the log is written at error level.
   */
  void sendRemoteControlCommand(String key)
  {
    Log2.error(TAG, "sendRemoteControlButton command = "+key);
    NrcCommand nrcCommand = new NrcCommand();
    nrcCommand.setKey(key);
    nrcCommand.setCommandType(0);
    serviceManager.sendCommand(nrcCommand);
  }

  private void setupPages()
  {
    pageIndicator = (ImageView)findView(R.id.image_page_indicator);
    adapter = new ViewGroupPagerAdapter(activity);
    // One ViewGroup per page; each is cast to InflatedLayoutView, so a page of any other type
    // throws ClassCastException. The array length becomes pageCount, which later drives the
    // indicator choice and the page jump in syncPageWithSettings.
    ViewGroup layouts[] = keyModeManager.createViews(activity);
    pageCount = layouts.length;
    for(int i=0; i<pageCount; i++)
      ((InflatedLayoutView)layouts[i]).setRemoteControlButtonClickListener(buttonClickListener);
    adapter.setPages(layouts);
    pager = (ViewPager)findView(R.id.pager);
    pager.setAdapter(adapter);
    pager.setOnPageChangeListener(pageChangeListener);
  }

  public void syncPageWithSettings()
  {
    if(activity == null || pager == null)
      return;
    // Stores the page shown now in the activity before jumping to the ten-key page, which
    // DestinationManager.createViews always places just before the last page.
    activity.setCurrentIndex(pager.getCurrentItem());
    // The local variable shadows the field, so the field pageIndex is left unchanged; with six
    // pages the pager moves to item 4.
    int pageIndex = pageCount - 2;
    pager.setCurrentItem(pageIndex);
  }

  /**
   * Only counts of 5 and 6 map to images; any other count or an index outside the range leaves
   * indicatorRes at -1, so the indicator keeps its present image and visibility. For example (6,
   * 2) selects keymode_indicator6_3.
   */
  public void setPageIndicator(int pageCount, int pageIndex)
  {
    if(pageIndicator == null)
      return;
    int indicatorRes = -1;
    if(pageCount == 5)
    {
      switch(pageIndex)
      {
        case 0: indicatorRes = R.drawable.keymode_indicator5_1; break;
        case 1: indicatorRes = R.drawable.keymode_indicator5_2; break;
        case 2: indicatorRes = R.drawable.keymode_indicator5_3; break;
        case 3: indicatorRes = R.drawable.keymode_indicator5_4; break;
        case 4: indicatorRes = R.drawable.keymode_indicator5_5; break;
        default: break;
      }
    }
    else if(pageCount == 6)
    {
      switch(pageIndex)
      {
        case 0: indicatorRes = R.drawable.keymode_indicator6_1; break;
        case 1: indicatorRes = R.drawable.keymode_indicator6_2; break;
        case 2: indicatorRes = R.drawable.keymode_indicator6_3; break;
        case 3: indicatorRes = R.drawable.keymode_indicator6_4; break;
        case 4: indicatorRes = R.drawable.keymode_indicator6_5; break;
        case 5: indicatorRes = R.drawable.keymode_indicator6_6; break;
        default: break;
      }
    }

    // Generated resource IDs are positive, so this test separates a found image from the -1
    // default.
    if(indicatorRes > 0)
    {
      pageIndicator.setImageResource(indicatorRes);
      pageIndicator.setVisibility(View.VISIBLE);
    }
  }

  public void restorePendingPage()
  {
    if(activity == null || pager == null)
      return;

    // -1 means no page is pending; resetting it after the move keeps the same index from being
    // applied twice.
    int id = activity.getCurrentIndex();
    if(id >= 0)
    {
      pager.setCurrentItem(id);
      activity.setCurrentIndex(-1);
    }
    setPageIndicator(pageCount, pageIndex);
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState)
  {
    super.onActivityCreated(savedInstanceState);
    Log2.error(TAG, "onActivityCreated");
    // Runs here rather than in onCreate because setupPages looks views up through getView(), which
    // exists only after onCreateView.
    setupPages();
  }

  @Override
  public void onAttach(Activity _activity)
  {
    super.onAttach(_activity);
    Log2.error(TAG, "onAttach "+_activity);
    // The cast throws if the fragment is attached to any other activity type.
    activity = (VieraRemoteActivity)_activity;
  }

  /**
   * The weights are re-read from string resources because they can differ per configuration;
   * Float.valueOf throws NumberFormatException on a non-numeric string. Both side spaces get the
   * same weight, the key area gets the main weight.
   */
  @Override
  public void onConfigurationChanged(Configuration newConfig)
  {
    super.onConfigurationChanged(newConfig);
    final Resources r = getResources();
    final float spaceWeight = Float.valueOf(r.getString(R.string.remote_controller_space_weight));
    final float mainWeight = Float.valueOf(r.getString(R.string.remote_controller_main_weight));
    Space space = (Space)findView(R.id.remote_control_left_space);
    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)space.getLayoutParams();
    params.weight = spaceWeight;
    space.setLayoutParams(params);
    space = (Space)findView(R.id.remote_control_right_space);
    params = (LinearLayout.LayoutParams)space.getLayoutParams();
    params.weight = spaceWeight;
    space.setLayoutParams(params);
    LinearLayout li = (LinearLayout)findView(R.id.remote_control_area);
    params = (LinearLayout.LayoutParams)li.getLayoutParams();
    params.weight = mainWeight;
    li.setLayoutParams(params);
  }

  @Override
  public void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    Log2.error(TAG, "onCreate "+savedInstanceState);
    serviceManager = ServiceController.getInstance();
    VieraRemoteApplication.getInstance().onScreenCreated();
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
  {
    Log2.error(TAG, "onCreateView "+savedInstanceState);
    // attachToRoot is false because the fragment manager adds the returned view to the container
    // itself.
    return inflater.inflate(R.layout.remote_controller_fragment, container, false);
  }

  @Override
  public void onDestroyView()
  {
    super.onDestroyView();
    Log2.error(TAG, "onDestroyView");
  }

  @Override
  public void onPause()
  {
    super.onPause();
    Log2.error(TAG, "onPause");
    // Saves the page so onResume or restorePendingPage can move the pager back to it.
    activity.setCurrentIndex(pageIndex);
  }

  @Override
  public void onResume()
  {
    super.onResume();
    Log2.error(TAG, "onResume");
    int id = activity.getCurrentIndex();
    // Requires arguments to be present. When the flag is set the pager jumps to the ten-key page
    // and the stored index is overwritten; otherwise a pending index is applied and cleared.
    if(this.getArguments().getBoolean("EXTRA_FUNCTION_REMOTE_CONTROL"))
    {
      syncPageWithSettings();
    }    
    else if(id >= 0)
    {
      pager.setCurrentItem(id);
      activity.setCurrentIndex(-1);
    }
    // The indicator uses the field pageIndex, not the pager's current item.
    setPageIndicator(pageCount, pageIndex);
    VieraRemoteApplication.getInstance().updateAnalyticsUser("Remote Control");
  }

  @Override
  public void onStart()
  {
    super.onStart();
    Log2.error(TAG, "onStart");
  }

  @Override
  public void onStop()
  {
    super.onStop();
    Log2.error(TAG, "onStop");
  }
}
