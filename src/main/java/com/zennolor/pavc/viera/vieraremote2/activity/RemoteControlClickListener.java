/*
 * Turns a tap on a remote-control button of RemoteControllerFragment into a key name and sends it.
 * onClick switches on the view id, traces the button in Log2 under the fragment's TAG, and fetches
 * a name by index from one of two sources. The fragment's keyModeManager supplies the name, panel,
 * command, sub and plain keys; the DestinationManager singleton supplies the media-player and
 * ten-key names. After the switch, the single name s goes to fragment.sendRemoteControlCommand.
 * The listener keeps no state of its own, so one instance can serve every button it is set on.
 */
package com.zennolor.pavc.viera.vieraremote2.activity;

import android.view.View;

import com.zennolor.pavc.viera.log.Log2;
import com.zennolor.pavc.viera.vieraremote2.DestinationManager;
import com.zennolor.pavc.viera.vieraremote2.R;

/**
 * Each case maps one layout id to a fixed index in a getter's own numbering. If a getter's
 * numbering changes, what a button sends changes without any edit here.
 */
class RemoteControlClickListener implements View.OnClickListener
{
	/**
	 * Supplies keyModeManager for most lookups and receives the finished name through
	 * sendRemoteControlCommand.
	 */
	final RemoteControllerFragment fragment;
	
	RemoteControlClickListener(RemoteControllerFragment anObject)
	{
		super();
		fragment = anObject;
	}
	
	/**
	 * Only one case runs per tap, and s starts null, so the value sent is either the tapped
	 * button's name or null for an id the switch does not list.
	 */
	@Override
	public void onClick(View view)
	{
		String s = null;
		switch (view.getId())
        {
            // The name-key group uses indexes 13 to 18 of getNameKeyName rather than starting at
            // 0. The tools, exit, sub menu and return buttons take 13, 14, 15 and 16 in that
            // order.
            case R.id.btn_viera_tools:
                Log2.trace(RemoteControllerFragment.TAG, "VIERA tools");
                s = fragment.keyModeManager.getNameKeyName(13);
                break;

            case R.id.btn_exit:
                Log2.trace(RemoteControllerFragment.TAG, "\u7D42\u4E86");
                s = fragment.keyModeManager.getNameKeyName(14);
                break;

            case R.id.btn_sub_menu:
                Log2.trace(RemoteControllerFragment.TAG, "\u30B5\u30D6\u30E1\u30CB\u30E5\u30FC");
                s = fragment.keyModeManager.getNameKeyName(15);
                break;

            case R.id.btn_return:
                Log2.trace(RemoteControllerFragment.TAG, "\u623B\u308B");
                s = fragment.keyModeManager.getNameKeyName(16);
                break;

            // Apps takes 18 and home takes 17, so these indexes run opposite to the case order.
            // Swapping the cases would change nothing; swapping the numbers would swap what the
            // two buttons send.
            case R.id.btn_apps:
                Log2.trace(RemoteControllerFragment.TAG, "apps");
                s = fragment.keyModeManager.getNameKeyName(18);
                break;

            case R.id.btn_home:
                Log2.trace(RemoteControllerFragment.TAG, "home");
                s = fragment.keyModeManager.getNameKeyName(17);
                break;

            // The five direction buttons share getPanelKeyName as up 0, down 1, left 2, right 3
            // and enter 4. That numbering differs from the case order here, which is up, left,
            // enter, right, down.
            case R.id.btn_direction_up:
                Log2.trace(RemoteControllerFragment.TAG, "\u4E0A\u30DC\u30BF\u30F3");
                s = fragment.keyModeManager.getPanelKeyName(0);
                break;

            case R.id.btn_direction_left:
                Log2.trace(RemoteControllerFragment.TAG, "\u5DE6\u30DC\u30BF\u30F3");
                s = fragment.keyModeManager.getPanelKeyName(2);
                break;

            case R.id.btn_direction_enter:
                Log2.trace(RemoteControllerFragment.TAG, "\u6C7A\u5B9A\u30DC\u30BF\u30F3");
                s = fragment.keyModeManager.getPanelKeyName(4);
                break;

            case R.id.btn_direction_right:
                Log2.trace(RemoteControllerFragment.TAG, "\u53F3\u30DC\u30BF\u30F3");
                s = fragment.keyModeManager.getPanelKeyName(3);
                break;

            case R.id.btn_direction_down:
                Log2.trace(RemoteControllerFragment.TAG, "\u4E0B\u30DC\u30BF\u30F3");
                s = fragment.keyModeManager.getPanelKeyName(1);
                break;

            // The twelve function1 buttons map to getCommandKeyName with an offset of one:
            // btn_function1_01 asks for index 0 and btn_function1_12 for index 11. The log label
            // keeps the button's one-based number.
            case R.id.btn_function1_01:
                Log2.trace(RemoteControllerFragment.TAG, "func1_1");
                s = fragment.keyModeManager.getCommandKeyName(0);
                break;

            case R.id.btn_function1_02:
                Log2.trace(RemoteControllerFragment.TAG, "func1_2");
                s = fragment.keyModeManager.getCommandKeyName(1);
                break;

            case R.id.btn_function1_03:
                Log2.trace(RemoteControllerFragment.TAG, "func1_3");
                s = fragment.keyModeManager.getCommandKeyName(2);
                break;

            case R.id.btn_function1_04:
                Log2.trace(RemoteControllerFragment.TAG, "func1_4");
                s = fragment.keyModeManager.getCommandKeyName(3);
                break;

            case R.id.btn_function1_05:
                Log2.trace(RemoteControllerFragment.TAG, "func1_5");
                s = fragment.keyModeManager.getCommandKeyName(4);
                break;

            case R.id.btn_function1_06:
                Log2.trace(RemoteControllerFragment.TAG, "func1_6");
                s = fragment.keyModeManager.getCommandKeyName(5);
                break;

            case R.id.btn_function1_07:
                Log2.trace(RemoteControllerFragment.TAG, "func1_7");
                s = fragment.keyModeManager.getCommandKeyName(6);
                break;

            case R.id.btn_function1_08:
                Log2.trace(RemoteControllerFragment.TAG, "func1_8");
                s = fragment.keyModeManager.getCommandKeyName(7);
                break;

            case R.id.btn_function1_09:
                Log2.trace(RemoteControllerFragment.TAG, "func1_9");
                s = fragment.keyModeManager.getCommandKeyName(8);
                break;

            case R.id.btn_function1_10:
                Log2.trace(RemoteControllerFragment.TAG, "func1_10");
                s = fragment.keyModeManager.getCommandKeyName(9);
                break;

            case R.id.btn_function1_11:
                Log2.trace(RemoteControllerFragment.TAG, "func1_11");
                s = fragment.keyModeManager.getCommandKeyName(10);
                break;

            case R.id.btn_function1_12:
                Log2.trace(RemoteControllerFragment.TAG, "func1_12");
                s = fragment.keyModeManager.getCommandKeyName(11);
                break;

            // The eight function2 buttons use the same offset on getSubKeyName, indexes 0 to 7.
            case R.id.btn_function2_01:
                Log2.trace(RemoteControllerFragment.TAG, "func2_1");
                s = fragment.keyModeManager.getSubKeyName(0);
                break;

            case R.id.btn_function2_02:
                Log2.trace(RemoteControllerFragment.TAG, "func2_2");
                s = fragment.keyModeManager.getSubKeyName(1);
                break;

            case R.id.btn_function2_03:
                Log2.trace(RemoteControllerFragment.TAG, "func2_3");
                s = fragment.keyModeManager.getSubKeyName(2);
                break;

            case R.id.btn_function2_04:
                Log2.trace(RemoteControllerFragment.TAG, "func2_4");
                s = fragment.keyModeManager.getSubKeyName(3);
                break;

            case R.id.btn_function2_05:
                Log2.trace(RemoteControllerFragment.TAG, "func2_5");
                s = fragment.keyModeManager.getSubKeyName(4);
                break;

            case R.id.btn_function2_06:
                Log2.trace(RemoteControllerFragment.TAG, "func2_6");
                s = fragment.keyModeManager.getSubKeyName(5);
                break;

            case R.id.btn_function2_07:
                Log2.trace(RemoteControllerFragment.TAG, "func2_7");
                s = fragment.keyModeManager.getSubKeyName(6);
                break;

            case R.id.btn_function2_08:
                Log2.trace(RemoteControllerFragment.TAG, "func2_8");
                s = fragment.keyModeManager.getSubKeyName(7);
                break;

            // Media-player buttons read from DestinationManager.getInstance() rather than the
            // fragment, so their names come from that singleton whatever keyModeManager holds.
            // Each log label shows the index passed, from 0 for fast rewind to 8 for the 30-second
            // button.
            case R.id.btn_mediaplayer_fast_rewind:
                Log2.trace(RemoteControllerFragment.TAG, "MediaPlayer ID:0");
                s = DestinationManager.getInstance().getAltKeyName(0);
                break;

            case R.id.btn_mediaplayer_play:
                Log2.trace(RemoteControllerFragment.TAG, "MediaPlayer ID:1");
                s = DestinationManager.getInstance().getAltKeyName(1);
                break;

            case R.id.btn_mediaplayer_fast_forward:
                Log2.trace(RemoteControllerFragment.TAG, "MediaPlayer ID:2");
                s = DestinationManager.getInstance().getAltKeyName(2);
                break;

            case R.id.btn_mediaplayer_back:
                Log2.trace(RemoteControllerFragment.TAG, "MediaPlayer ID:3");
                s = DestinationManager.getInstance().getAltKeyName(3);
                break;

            case R.id.btn_mediaplayer_pause:
                Log2.trace(RemoteControllerFragment.TAG, "MediaPlayer ID:4");
                s = DestinationManager.getInstance().getAltKeyName(4);
                break;

            case R.id.btn_mediaplayer_skip:
                Log2.trace(RemoteControllerFragment.TAG, "MediaPlayer ID:5");
                s = DestinationManager.getInstance().getAltKeyName(5);
                break;

            case R.id.btn_mediaplayer_record:
                Log2.trace(RemoteControllerFragment.TAG, "MediaPlayer ID:6");
                s = DestinationManager.getInstance().getAltKeyName(6);
                break;

            case R.id.btn_mediaplayer_stop:
                Log2.trace(RemoteControllerFragment.TAG, "MediaPlayer ID:7");
                s = DestinationManager.getInstance().getAltKeyName(7);
                break;

            case R.id.btn_mediaplayer_30sec:
                Log2.trace(RemoteControllerFragment.TAG, "MediaPlayer ID:8");
                s = DestinationManager.getInstance().getAltKeyName(8);
                break;

            // Ten-key buttons also use DestinationManager, through getRemoteKeyName. btn_tenkey_01
            // to btn_tenkey_12 take indexes 0 to 11, one below their number, and each log label
            // shows the index.
            case R.id.btn_tenkey_01:
                Log2.trace(RemoteControllerFragment.TAG, "Tenkey ID:0");
                s = DestinationManager.getInstance().getRemoteKeyName(0);
                break;

            case R.id.btn_tenkey_02:
                Log2.trace(RemoteControllerFragment.TAG, "Tenkey ID:1");
                s = DestinationManager.getInstance().getRemoteKeyName(1);
                break;

            case R.id.btn_tenkey_03:
                Log2.trace(RemoteControllerFragment.TAG, "Tenkey ID:2");
                s = DestinationManager.getInstance().getRemoteKeyName(2);
                break;

            case R.id.btn_tenkey_04:
                Log2.trace(RemoteControllerFragment.TAG, "Tenkey ID:3");
                s = DestinationManager.getInstance().getRemoteKeyName(3);
                break;

            case R.id.btn_tenkey_05:
                Log2.trace(RemoteControllerFragment.TAG, "Tenkey ID:4");
                s = DestinationManager.getInstance().getRemoteKeyName(4);
                break;

            case R.id.btn_tenkey_06:
                Log2.trace(RemoteControllerFragment.TAG, "Tenkey ID:5");
                s = DestinationManager.getInstance().getRemoteKeyName(5);
                break;

            case R.id.btn_tenkey_07:
                Log2.trace(RemoteControllerFragment.TAG, "Tenkey ID:6");
                s = DestinationManager.getInstance().getRemoteKeyName(6);
                break;

            case R.id.btn_tenkey_08:
                Log2.trace(RemoteControllerFragment.TAG, "Tenkey ID:7");
                s = DestinationManager.getInstance().getRemoteKeyName(7);
                break;

            case R.id.btn_tenkey_09:
                Log2.trace(RemoteControllerFragment.TAG, "Tenkey ID:8");
                s = DestinationManager.getInstance().getRemoteKeyName(8);
                break;

            case R.id.btn_tenkey_10:
                Log2.trace(RemoteControllerFragment.TAG, "Tenkey ID:9");
                s = DestinationManager.getInstance().getRemoteKeyName(9);
                break;

            case R.id.btn_tenkey_11:
                Log2.trace(RemoteControllerFragment.TAG, "Tenkey ID:10");
                s = DestinationManager.getInstance().getRemoteKeyName(10);
                break;

            case R.id.btn_tenkey_12:
                Log2.trace(RemoteControllerFragment.TAG, "Tenkey ID:11");
                s = DestinationManager.getInstance().getRemoteKeyName(11);
                break;

            // btn_tenkey_00 sends index 10, the same name as btn_tenkey_11. Its log label reads
            // Tenkey ID:0, like btn_tenkey_01, so a trace line alone does not tell these two taps
            // apart.
            case R.id.btn_tenkey_00:
                Log2.trace(RemoteControllerFragment.TAG, "Tenkey ID:0");
                s = DestinationManager.getInstance().getRemoteKeyName(10);
                break;

            // btn_tenkey_last sends index 9, the same name as btn_tenkey_10.
            case R.id.btn_tenkey_last:
                Log2.trace(RemoteControllerFragment.TAG, "Tenkey ID:last");
                s = DestinationManager.getInstance().getRemoteKeyName(9);
                break;

            // btn_tenkey_minus sends index 11, the same name as btn_tenkey_12. With the two cases
            // above, three layout ids reuse existing ten-key names instead of adding indexes.
            case R.id.btn_tenkey_minus:
                Log2.trace(RemoteControllerFragment.TAG, "Tenkey ID:-");
                s = DestinationManager.getInstance().getRemoteKeyName(11);
                break;

            // The remaining buttons use getKeyName indexes 0 to 9: channel up 0, channel down 1,
            // volume up 2, volume down 3, input 4, mute 5, network 6, then btn_net_td 7,
            // btn_net_bs 8 and btn_net_cs 9. The cases are not written in index order.
            case R.id.btn_mute:
                Log2.trace(RemoteControllerFragment.TAG, "\u6d88\u97f3");
                s = fragment.keyModeManager.getKeyName(5);
                break;

            case R.id.btn_network:
                Log2.trace(RemoteControllerFragment.TAG, "\u30CD\u30C3\u30C8\u30EF\u30FC\u30AF");
                s = fragment.keyModeManager.getKeyName(6);
                break;

            case R.id.btn_input:
            	Log2.trace(RemoteControllerFragment.TAG, "\u5916\u90E8\u5165\u529B");
            	s = fragment.keyModeManager.getKeyName(4);
                break;

            // The channel and volume cases alternate up, up, down, down, but the indexes pair
            // channel as 0 and 1 and volume as 2 and 3.
            case R.id.btn_channel_up:
                Log2.trace(RemoteControllerFragment.TAG, "\u30C1\u30E3\u30F3\u30CD\u30EB\u5909\u66F4(\u4E0A)");
                s = fragment.keyModeManager.getKeyName(0);
                break;

            case R.id.btn_volume_up:
                Log2.trace(RemoteControllerFragment.TAG, "\u97f3\u91cf\u5909\u66f4(\u4e0a)");
                s = fragment.keyModeManager.getKeyName(2);
                break;

            case R.id.btn_channel_down:
                Log2.trace(RemoteControllerFragment.TAG, "\u30C1\u30E3\u30F3\u30CD\u30EB\u5909\u66F4(\u4E0B)");
                s = fragment.keyModeManager.getKeyName(1);
                break;

            case R.id.btn_volume_down:
                Log2.trace(RemoteControllerFragment.TAG, "\u97f3\u91cf\u5909\u66f4(\u4e0b)");
                s = fragment.keyModeManager.getKeyName(3);
                break;

            case R.id.btn_net_td:
                Log2.trace(RemoteControllerFragment.TAG, "\u5730\u4e0a");
                s = fragment.keyModeManager.getKeyName(7);
                break;

            case R.id.btn_net_bs:
                Log2.trace(RemoteControllerFragment.TAG, "BS");
                s = fragment.keyModeManager.getKeyName(8);
                break;

            case R.id.btn_net_cs:
                Log2.trace(RemoteControllerFragment.TAG, "CS");
                s = fragment.keyModeManager.getKeyName(9);
                break;

            // An unlisted id is only logged as a warning. s is still null when the send after the
            // switch runs, so sendRemoteControlCommand receives null for such a view.
            default:
                Log2.warn(RemoteControllerFragment.TAG, (new StringBuilder()).append("unknown button id = ").append(view.getId()).toString());
                break;
        }
        // The send sits outside the switch, so every path, including default, makes exactly one
        // call with whatever s holds.
        fragment.sendRemoteControlCommand(s);
	}
	
}
