/*
 * Resolves, for the TV destination code in use (such as "JP-4", "US-1" or "PAL-23"), which
 * remote-control command strings, page layout and string-array resource ids, page views, color-key
 * header layout, EULA resource and span count the app should use. One shared instance from
 * getInstance holds the state: a destination string set by setDestinationFromList,
 * setJapanDestination or setRegion, a Region kept beside it, and a pad version set separately by
 * setPadVersionFromList. A setter has to run before the lookups give destination-specific answers;
 * until then the destination is "NONE" and every lookup returns its default. Each lookup runs a
 * chain of case-sensitive equals checks on the destination and indexes a fixed per-destination
 * table. Most key-name lookups index a default table first, so an index must fit both that default
 * and the chosen table.
 */
package com.zennolor.pavc.viera.vieraremote2;

import android.content.Context;
import android.view.ViewGroup;

import com.zennolor.pavc.viera.log.Log2;
import com.zennolor.pavc.viera.vieraremote2.common.PadVersion;
import com.zennolor.pavc.viera.vieraremote2.view.DirectionKeyView;
import com.zennolor.pavc.viera.vieraremote2.view.RemoteControlButtonsView;
import com.zennolor.pavc.viera.vieraremote2.view.TenKeyView;
import com.zennolor.pavc.viera.vieraremote2.view.FunctionMenu1View;
import com.zennolor.pavc.viera.vieraremote2.view.FunctionMenu2View;
import com.zennolor.pavc.viera.vieraremote2.view.VolumeChannelView;

import java.util.ArrayList;

/**
 * @class DestinationManager
 * <p>
 * This class manages differences in UI and key command which depend on
 * destination.
 * </p>
 */
public class DestinationManager {

    /**
     * Log tag for every Log2.trace call in this class. It holds the simple class name, so renaming
     * the class changes the tag shown in the log output.
     */
    static private String TAG = DestinationManager.class.getSimpleName();
    public static String DESTINATION = "DESTINATION";

    /**
     * Channel-row key table for every PAL destination from PAL-11 on. getKeyName indexes it with
     * the same ten positions as keysUs and keysPal1: index 6 holds the AD change key here, and
     * indexes 7 to 9 hold the literal "NONE". Its length of 10 matches keysUs, which getKeyName
     * reads on every call before it picks a branch, so indexes 0 to 9 are valid for these
     * destinations.
     */
    private static final String[] palKeys11 = {
        "NRC_CH_UP-ONOFF",
        "NRC_CH_DOWN-ONOFF",
        "NRC_VOLUP-ONOFF",
        "NRC_VOLDOWN-ONOFF",
        "NRC_CHG_INPUT-ONOFF",
        "NRC_MUTE-ONOFF",
        "NRC_AD_CHANGE-ONOFF",
        "NONE",
        "NONE",
        "NONE"
    };

    /**
     * Each palKeysNN field points at the very same array object as palKeys11, not at a copy, so
     * PAL-11 through PAL-46 all answer getKeyName identically. To give one of these destinations
     * its own keys, assign it a new array literal here; changing an element of the shared array
     * would change every one of them at once.
     */
    private static final String[] palKeys12 = palKeys11;
    private static final String[] palKeys13 = palKeys11;
    private static final String[] palKeys14 = palKeys11;
    private static final String[] palKeys15 = palKeys11;
    private static final String[] palKeys16 = palKeys11;
    private static final String[] palKeys17 = palKeys11;
    private static final String[] palKeys18 = palKeys11;
    private static final String[] palKeys20 = palKeys11;
    private static final String[] palKeys21 = palKeys11;
    private static final String[] palKeys22 = palKeys11;
    private static final String[] palKeys23 = palKeys11;
    private static final String[] palKeys25 = palKeys11;
    private static final String[] palKeys26 = palKeys11;
    private static final String[] palKeys28 = palKeys11;
    private static final String[] palKeys35 = palKeys11;
    private static final String[] palKeys36 = palKeys11;
    private static final String[] palKeys38 = palKeys11;
    private static final String[] palKeys41 = palKeys11;
    private static final String[] palKeys43 = palKeys11;
    private static final String[] palKeys45 = palKeys11;
    private static final String[] palKeys46 = palKeys11;


    /**
     * Function-key command strings for JP-1, read by getCommandKeyName. The JP command tables
     * differ in length (JP-1 to JP-3 and JP-8 have 12, JP-4 has 11, JP-5 to JP-7 have 10).
     * getCommandKeyName reads commandKeysUs1, with 12 entries, before branching, so for JP-5 an
     * index of 10 passes that first read and then throws ArrayIndexOutOfBoundsException on this
     * destination's own table.
     */
    private static final String[] commandKeysJp1 = {
        "NRC_3D-ONOFF",
        "NRC_CC-ONOFF",
        "NRC_SAP-ONOFF",
        "NRC_MENU-ONOFF",
        "NRC_INTERNET-ONOFF",
        "NRC_VIERA_LINK-ONOFF",
        "NRC_RECLIST-ONOFF",
        "NRC_EPG-ONOFF",
        "NRC_DRIVE-ONOFF",
        "NRC_HOLD-ONOFF",
        "NRC_DATA-ONOFF",
        "NRC_INFO-ONOFF",
    };
    //JP2
    private static final String[] commandKeysJp2 = {
        "NRC_BD-ONOFF",
        "NRC_CC-ONOFF",
        "NRC_SAP-ONOFF",
        "NRC_MENU-ONOFF",
        "NRC_INTERNET-ONOFF",
        "NRC_VIERA_LINK-ONOFF",
        "NRC_RECLIST-ONOFF",
        "NRC_EPG-ONOFF",
        "NRC_FAVORITE-ONOFF",
        "NRC_HOLD-ONOFF",
        "NRC_DATA-ONOFF",
        "NRC_INFO-ONOFF",
    };
    //JP3
    private static final String[] commandKeysJp3 = {
        "NRC_3D-ONOFF",
        "NRC_DATA-ONOFF",
        "NRC_RECLIST-ONOFF",
        "NRC_DIGA_CTL-ONOFF",
        "NRC_HOLD-ONOFF",
        "NRC_MENU-ONOFF",
        "NRC_ECO-ONOFF",
        "NRC_INFO-ONOFF",
        "NRC_INTERNET-ONOFF",
        "NRC_EPG-ONOFF",
        "NRC_VOD-ONOFF",
        "NRC_INFO-ONOFF"
    };

    //JP4
    private static final String[] commandKeysJp4 = {
        "NRC_DATA-ONOFF",
        "NRC_RECLIST-ONOFF",
        "NRC_MENU-ONOFF",
        "NRC_INFO-ONOFF",
        "NRC_EPG-ONOFF",
        "NRC_SAP-ONOFF",
        "NRC_CC-ONOFF",
        "NRC_OFFTIMER-ONOFF",
        "NRC_GUIDE-ONOFF",
        "NRC_TMODE-ONOFF",
        "NRC_MEDIA_SERVER"
    };

    //JP5
    private static final String[] commandKeysJp5 = {
        "NRC_3D-ONOFF",
        "NRC_DATA-ONOFF",
        "NRC_RECLIST-ONOFF",
        "NRC_TMODE-ONOFF",
        "NRC_HOLD-ONOFF",
        "NRC_MENU-ONOFF",
        "NRC_ECO-ONOFF",
        "NRC_INFO-ONOFF",
        "NRC_EPG-ONOFF",
        "NRC_VOD-ONOFF"
    };

    //JP6
    private static final String[] commandKeysJp6 = {
        "NRC_DATA-ONOFF",
        "NRC_RECLIST-ONOFF",
        "NRC_TMODE-ONOFF",
        "NRC_HOLD-ONOFF",
        "NRC_MENU-ONOFF",
        "NRC_ECO-ONOFF",
        "NRC_INFO-ONOFF",
        "NRC_EPG-ONOFF",
        "NRC_VOD-ONOFF",
        "NRC_OFFTIMER-ONOFF"
    };

    //JP7

    private static final String[] commandKeysJp7 = {
        "NRC_DATA-ONOFF",
        "NRC_RECLIST-ONOFF",
        "NRC_TMODE-ONOFF",
        "NRC_HOLD-ONOFF",
        "NRC_MENU-ONOFF",
        "NRC_ECO-ONOFF",
        "NRC_INFO-ONOFF",
        "NRC_EPG-ONOFF",
        "NRC_VOD-ONOFF",
        "NRC_OFFTIMER-ONOFF"
    };

    //JP8

    private static final String[] commandKeysJp8 = {
        "NRC_DATA-ONOFF",
        "NRC_RECLIST-ONOFF",
        "NRC_TMODE-ONOFF",
        "NRC_HOLD-ONOFF",
        "NRC_MENU-ONOFF",
        "NRC_ECO-ONOFF",
        "NRC_INFO-ONOFF",
        "NRC_EPG-ONOFF",
        "NRC_OFFTIMER-ONOFF",
        "NRC_MPX-ONOFF",
        "NRC_DIGA_CTL-ONOFF",
        "NRC_CC-ONOFF"
    };
    /**
     * Command string for the power key, in the same NRC_...-ONOFF form as the table entries; it
     * does not depend on the destination.
     */
    public static String POWER_KEY = "NRC_POWER-ONOFF";
    /**
     * Command string for the microphone key; like the power key it is the same for every
     * destination.
     */
    public static String MIC_KEY = "NRC_MIC_NRC-ONOFF";
    /**
     * The single instance handed out by getInstance. It is built during class initialization,
     * which runs static initializers in textual order, so TV_MUTE_KEYS and DMS_CH_KEYS below are
     * still null while the constructor runs; the constructor must not read them. The instance
     * tables and the region field get their values from field initializers before the constructor
     * body runs, so those are ready.
     */
    private static DestinationManager INSTANCE = new DestinationManager();
    /**
     * TV mute command strings. Index 0 is mute-off and index 1 is mute-on, returned by
     * getTvMuteKey and, through it, by getSkipKey. Any other index throws
     * ArrayIndexOutOfBoundsException.
     */
    private static String[] TV_MUTE_KEYS = {
        "NRC_TV_MUTE_OFF-ONOFF",
        "NRC_TV_MUTE_ON-ONOFF"
    };
    /**
     * Channel up (index 0) and channel down (index 1) commands handed out by getPlayKey. Unlike
     * most tables in this class they are the same for every destination.
     */
    private static final String[] DMS_CH_KEYS = {
        "NRC_DMS_CH_UP-ONOFF",
        "NRC_DMS_CH_DOWN-ONOFF"
    };
    /**
     * Region written by setDestinationFromList when the list is non-null, by setJapanDestination
     * and by setRegion. Only getRegion reads it; every lookup method branches on the destination
     * string instead. It starts as Region.NONE until one of those setters runs.
     */
    private Region region = Region.NONE;

    //JP1
    private int[] jp1Layouts = {
        0,
        0,
        0,
        R.layout.phone_page_volme_channel_jp,
        R.layout.phone_page_direction_key_jp,
        R.layout.phone_page_function1_key_jp1,
        R.layout.phone_page_tenkey_jp,
        R.layout.phone_page_media_player_jp,
        R.layout.phone_page_function2_key_jp1,
        0,
        0
    };
    //JP2
    private int[] jp2Layouts = {
        0,
        0,
        0,
        R.layout.phone_page_volme_channel_jp,
        R.layout.phone_page_direction_key_jp,
        R.layout.phone_page_function1_key_jp2,
        R.layout.phone_page_tenkey_jp,
        R.layout.phone_page_media_player_jp,
        R.layout.phone_page_function2_key_jp2,
        0,
        0
    };
    //JP3
    private int[] jp3Layouts = {
        0,
        0,
        0,
        R.layout.phone_page_volme_channel_jp,
        R.layout.phone_page_direction_key_jp,
        R.layout.phone_page_function1_key_jp3,
        R.layout.phone_page_tenkey_jp,
        R.layout.phone_page_media_player_jp,
        R.layout.phone_page_function2_key_jp3,
        0,
        0
    };
    //JP4
    private int[] jp4Layouts = {
        0,
        0,
        0,
        R.layout.phone_page_volme_channel_jp4,
        R.layout.phone_page_direction_key_jp,
        R.layout.phone_page_function1_key_jp4,
        R.layout.phone_page_tenkey_jp,
        R.layout.phone_page_media_player_jp,
        0,
        0,
        0
    };

    //JP5
    private int[] jp5Layouts = {
        0,
        0,
        0,
        R.layout.phone_page_volme_channel_jp4,
        R.layout.phone_page_direction_key_jp5,
        R.layout.phone_page_function1_key_jp5,
        R.layout.phone_page_tenkey_jp,
        R.layout.phone_page_media_player_jp5,
        R.layout.phone_page_function2_key_jp5,
        0,
        0
    };

    //JP6
    private int[] jp6Layouts = {
        0,
        0,
        0,
        R.layout.phone_page_volme_channel_jp4,
        R.layout.phone_page_direction_key_jp5,
        R.layout.phone_page_function1_key_jp6,
        R.layout.phone_page_tenkey_jp,
        R.layout.phone_page_media_player_jp6,
        R.layout.phone_page_function2_key_jp6,
        0,
        0
    };

    //JP7
    private int[] jp7Layouts = {
        0,
        0,
        0,
        R.layout.phone_page_volme_channel_jp4,
        R.layout.phone_page_direction_key_jp5,
        R.layout.phone_page_function1_key_jp6,
        R.layout.phone_page_tenkey_jp,
        R.layout.phone_page_media_player_jp6,
        R.layout.phone_page_function2_key_jp7,
        0,
        0
    };

    //JP8
    private int[] jp8Layouts = {
        0,
        0,
        0,
        R.layout.phone_page_volme_channel_jp4,
        R.layout.phone_page_direction_key_jp5,
        R.layout.phone_page_function1_key_jp8,
        R.layout.phone_page_tenkey_jp,
        R.layout.phone_page_media_player_jp6,
        R.layout.phone_page_function2_key_jp8,
        0,
        0
    };

    //US1
    private int[] us1Layouts = {
        0,
        0,
        0,
        R.layout.phone_page_volme_channel_us,
        R.layout.phone_page_direction_key_us,
        R.layout.phone_page_function1_key_us,
        R.layout.phone_page_tenkey_us,
        R.layout.phone_page_media_player_us,
        0,
        0,
        0
    };

    //US2
    private int[] us2Layouts = {
        0,
        0,
        0,
        R.layout.phone_page_volme_channel_us,
        R.layout.phone_page_direction_key_us2,
        R.layout.phone_page_function1_key_us2,
        R.layout.phone_page_tenkey_us,
        R.layout.phone_page_media_player_us,
        0,
        0,
        0
    };

    //US3
    private int[] us3Layouts = {
        0,
        0,
        0,
        R.layout.phone_page_volme_channel_us,
        R.layout.phone_page_direction_key_us2,
        R.layout.phone_page_function1_key_us3,
        R.layout.phone_page_tenkey_us,
        R.layout.phone_page_media_player_us,
        0,
        0,
        0
    };

    //US4
    private int[] us4Layouts = {
        0,
        0,
        0,
        R.layout.phone_page_volme_channel_us,
        R.layout.phone_page_direction_key_us2,
        R.layout.phone_page_function1_key_us4,
        R.layout.phone_page_tenkey_us4,
        R.layout.phone_page_media_player_us,
        0,
        0,
        0
    };

    //US5
    private int[] us5Layouts = {
        0,
        0,
        0,
        R.layout.phone_page_volme_channel_us,
        R.layout.phone_page_direction_key_us5,
        R.layout.phone_page_function1_key_us5,
        R.layout.phone_page_tenkey_us4,
        R.layout.phone_page_media_player_us,
        0,
        0,
        0
    };

    //US6
    private int[] us6Layouts = {
        0,
        0,
        0,
        R.layout.phone_page_volme_channel_us,
        R.layout.phone_page_direction_key_us5,
        R.layout.phone_page_function1_key_us6,
        R.layout.phone_page_tenkey_us4,
        R.layout.phone_page_media_player_us,
        0,
        0,
        0
    };

    //US7
    private int[] us7Layouts = {
        0,
        0,
        0,
        R.layout.phone_page_volme_channel_us,
        R.layout.phone_page_direction_key_us5,
        R.layout.phone_page_function1_key_us7,
        R.layout.phone_page_tenkey_us4,
        R.layout.phone_page_media_player_us,
        0,
        0,
        0
    };

    //US8

    private int[] us8Layouts = {
        0,
        0,
        0,
        R.layout.phone_page_volme_channel_us,
        R.layout.phone_page_direction_key_us5,
        R.layout.phone_page_function1_key_us8,
        R.layout.phone_page_tenkey_us4,
        R.layout.phone_page_media_player_us,
        0,
        0,
        0
    };

    //PAL1

    private int[] pal1Layouts = {
        0,
        0,
        0,
        R.layout.phone_page_volme_channel_pal1,
        R.layout.phone_page_direction_key_pal1,
        R.layout.phone_page_function1_key_pal1,
        R.layout.phone_page_tenkey_pal1,
        R.layout.phone_page_media_player_pal1,
        0,
        0,
        0
    };

    //pal2

    private int[] pal2Layouts = {
        0,
        0,
        0,
        R.layout.phone_page_volme_channel_pal2,
        R.layout.phone_page_direction_key_pal2,
        R.layout.phone_page_function1_key_pal2,
        R.layout.phone_page_tenkey_pal2,
        R.layout.phone_page_media_player_pal2,
        0,
        0,
        0
    };

    //pal3
    private int[] pal3Layouts = {
        0,
        0,
        0,
        R.layout.phone_page_volme_channel_pal3,
        R.layout.phone_page_direction_key_pal3,
        R.layout.phone_page_function1_key_pal3,
        R.layout.phone_page_tenkey_pal3,
        R.layout.phone_page_media_player_pal3,
        0,
        0,
        0
    };

    //pal4

    private int[] pal4Layouts = {
        0,
        0,
        0,
        R.layout.phone_page_volme_channel_pal4,
        R.layout.phone_page_direction_key_pal4,
        R.layout.phone_page_function1_key_pal4,
        R.layout.phone_page_tenkey_pal4,
        R.layout.phone_page_media_player_pal4,
        0,
        0,
        0
    };

    //pal5

    private int[] pal5Layouts = {
        0,
        0,
        0,
        R.layout.phone_page_volme_channel_pal5,
        R.layout.phone_page_direction_key_pal5,
        R.layout.phone_page_function1_key_pal5,
        R.layout.phone_page_tenkey_pal5,
        R.layout.phone_page_media_player_pal5,
        0,
        0,
        0
    };

    //pal6

    private int[] pal6Layouts = {
        0,
        0,
        0,
        R.layout.phone_page_volme_channel_pal1,
        R.layout.phone_page_direction_key_pal1,
        R.layout.phone_page_function1_key_pal6,
        R.layout.phone_page_tenkey_pal1,
        R.layout.phone_page_media_player_pal1,
        0,
        0,
        0
    };

    //pal7
    private int[] pal7Layouts = {
        0,
        0,
        0,
        R.layout.phone_page_volme_channel_pal2,
        R.layout.phone_page_direction_key_pal2,
        R.layout.phone_page_function1_key_pal7,
        R.layout.phone_page_tenkey_pal2,
        R.layout.phone_page_media_player_pal2,
        0,
        0,
        0
    };

    //pal8

    private int[] pal8Layouts = {
        0,
        0,
        0,
        R.layout.phone_page_volme_channel_pal3,
        R.layout.phone_page_direction_key_pal3,
        R.layout.phone_page_function1_key_pal8,
        R.layout.phone_page_tenkey_pal3,
        R.layout.phone_page_media_player_pal3,
        0,
        0,
        0
    };

    //pal9
    private int[] pal9Layouts = {
        0,
        0,
        0,
        R.layout.phone_page_volme_channel_pal4,
        R.layout.phone_page_direction_key_pal4,
        R.layout.phone_page_function1_key_pal9,
        R.layout.phone_page_tenkey_pal4,
        R.layout.phone_page_media_player_pal4,
        0,
        0,
        0
    };

    //pal10

    private int[] pal10Layouts = {
        0,
        0,
        0,
        R.layout.phone_page_volme_channel_pal5,
        R.layout.phone_page_direction_key_pal5,
        R.layout.phone_page_function1_key_pal10,
        R.layout.phone_page_tenkey_pal5,
        R.layout.phone_page_media_player_pal5,
        0,
        0,
        0
    };

    //pal11

    private int[] pal11Layouts = {
        0,
        0,
        0,
        R.layout.phone_page_volme_channel_pal1,
        R.layout.phone_page_direction_key_pal1,
        R.layout.phone_page_function1_key_pal11,
        R.layout.phone_page_tenkey_pal1,
        R.layout.phone_page_media_player_us,
        0,
        0,
        0
    };

    //pal12

    private int[] pal12Layouts = {
        0,
        0,
        0,
        R.layout.phone_page_volme_channel_pal2,
        R.layout.phone_page_direction_key_pal2,
        R.layout.phone_page_function1_key_pal12,
        R.layout.phone_page_tenkey_pal2,
        R.layout.phone_page_media_player_us,
        0,
        0,
        0
    };

    //pal13

    private int[] pal13Layouts = {
        0,
        0,
        0,
        R.layout.phone_page_volme_channel_pal3,
        R.layout.phone_page_direction_key_pal3,
        R.layout.phone_page_function1_key_pal13,
        R.layout.phone_page_tenkey_pal3,
        R.layout.phone_page_media_player_us,
        0,
        0,
        0
    };

    //pal14
    private int[] pal14Layouts = {
        0,
        0,
        0,
        R.layout.phone_page_volme_channel_pal4,
        R.layout.phone_page_direction_key_pal4,
        R.layout.phone_page_function1_key_pal14,
        R.layout.phone_page_tenkey_pal4,
        R.layout.phone_page_media_player_us,
        0,
        0,
        0
    };

    //pal15

    private int[] pal15Layouts = {
        0,
        0,
        0,
        R.layout.phone_page_volme_channel_pal5,
        R.layout.phone_page_direction_key_pal5,
        R.layout.phone_page_function1_key_pal15,
        R.layout.phone_page_tenkey_pal5,
        R.layout.phone_page_media_player_pal5,
        0,
        0,
        0
    };

    //pal16
    private int[] pal16Layouts = {
        0,
        0,
        0,
        R.layout.phone_page_volme_channel_pal1,
        R.layout.phone_page_direction_key_us5,
        R.layout.phone_page_function1_key_pal16,
        R.layout.phone_page_tenkey_pal1,
        R.layout.phone_page_media_player_pal1,
        0,
        0,
        0
    };

    //pal17

    private int[] pal17Layouts = {
        0,
        0,
        0,
        R.layout.phone_page_volme_channel_pal2,
        R.layout.phone_page_direction_key_pal17,
        R.layout.phone_page_function1_key_pal17,
        R.layout.phone_page_tenkey_pal2,
        R.layout.phone_page_media_player_pal1,
        0,
        0,
        0
    };

    //pal18
    private int[] pal18Layouts = {
        0,
        0,
        0,
        R.layout.phone_page_volme_channel_pal3,
        R.layout.phone_page_direction_key_pal18,
        R.layout.phone_page_function1_key_pal18,
        R.layout.phone_page_tenkey_pal3,
        R.layout.phone_page_media_player_pal3,
        0,
        0,
        0
    };

    //pal20
    private int[] pal20Layouts = {
        0,
        0,
        0,
        R.layout.phone_page_volme_channel_pal5,
        R.layout.phone_page_direction_key_pal20,
        R.layout.phone_page_function1_key_pal20,
        R.layout.phone_page_tenkey_pal5,
        R.layout.phone_page_media_player_pal3,
        0,
        0,
        0
    };

    //pal21
    private int[] pal21Layouts = {
        0,
        0,
        0,
        R.layout.phone_page_volme_channel_pal1,
        R.layout.phone_page_direction_key_us5,
        R.layout.phone_page_function1_key_pal21,
        R.layout.phone_page_tenkey_pal1,
        R.layout.phone_page_media_player_pal1,
        0,
        0,
        0
    };
    //pal22
    private int[] pal22Layouts = {
        0,
        0,
        0,
        R.layout.phone_page_volme_channel_pal2,
        R.layout.phone_page_direction_key_pal17,
        R.layout.phone_page_function1_key_pal22,
        R.layout.phone_page_tenkey_pal2,
        R.layout.phone_page_media_player_pal1,
        0,
        0,
        0
    };
    //pal23
    private int[] pal23Layouts = {
        0,
        0,
        0,
        R.layout.phone_page_volme_channel_pal3,
        R.layout.phone_page_direction_key_pal18,
        R.layout.phone_page_function1_key_pal23,
        R.layout.phone_page_tenkey_pal3,
        R.layout.phone_page_media_player_pal3,
        0,
        0,
        0
    };
    //pal25
    private int[] pal25Layouts = {
        0,
        0,
        0,
        R.layout.phone_page_volme_channel_pal25,
        R.layout.phone_page_direction_key_pal20,
        R.layout.phone_page_function1_key_pal25,
        R.layout.phone_page_tenkey_pal5,
        R.layout.phone_page_media_player_pal3,
        0,
        0,
        0
    };
    //pal26
    private int[] pal26Layouts = {
        0,
        0,
        0,
        R.layout.phone_page_volme_channel_pal1,
        R.layout.phone_page_direction_key_us5,
        R.layout.phone_page_function1_key_pal26,
        R.layout.phone_page_tenkey_pal1,
        R.layout.phone_page_media_player_pal1,
        0,
        0,
        0
    };
    //pal28
    private int[] pal28Layouts = {
        0,
        0,
        0,
        R.layout.phone_page_volme_channel_pal3,
        R.layout.phone_page_direction_key_pal18,
        R.layout.phone_page_function1_key_pal28,
        R.layout.phone_page_tenkey_pal3,
        R.layout.phone_page_media_player_pal3,
        0,
        0,
        0
    };
    //35
    private int[] pal35Layouts = {
        0,
        0,
        0,
        R.layout.phone_page_volme_channel_pal25,
        R.layout.phone_page_direction_key_pal20,
        R.layout.phone_page_function1_key_pal35,
        R.layout.phone_page_tenkey_pal5,
        R.layout.phone_page_media_player_pal3,
        0,
        0,
        0
    };
    //36
    private int[] pal36Layouts = {
        0,
        0,
        0,
        R.layout.phone_page_volme_channel_pal1,
        R.layout.phone_page_direction_key_us5,
        R.layout.phone_page_function1_key_pal36,
        R.layout.phone_page_tenkey_pal1,
        R.layout.phone_page_media_player_pal1,
        0,
        0,
        0
    };
    //38
    private int[] pal38Layouts = {
        0,
        0,
        0,
        R.layout.phone_page_volme_channel_pal3,
        R.layout.phone_page_direction_key_pal18,
        R.layout.phone_page_function1_key_pal38,
        R.layout.phone_page_tenkey_pal3,
        R.layout.phone_page_media_player_pal3,
        0,
        0,
        0
    };
    //41
    private int[] pal41Layouts = {
        0,
        0,
        0,
        R.layout.phone_page_volme_channel_pal1,
        R.layout.phone_page_direction_key_us5,
        R.layout.phone_page_function1_key_pal41,
        R.layout.phone_page_tenkey_pal1,
        R.layout.phone_page_media_player_pal1,
        0,
        0,
        0
    };
    //43
    private int[] pal43Layouts = {
        0,
        0,
        0,
        R.layout.phone_page_volme_channel_pal3,
        R.layout.phone_page_direction_key_pal18,
        R.layout.phone_page_function1_key_pal43,
        R.layout.phone_page_tenkey_pal3,
        R.layout.phone_page_media_player_pal3,
        0,
        0,
        0
    };
    //46
    private int[] pal46Layouts = {
        0,
        0,
        0,
        R.layout.phone_page_volme_channel_pal1,
        R.layout.phone_page_direction_key_us5,
        R.layout.phone_page_function1_key_pal46,
        R.layout.phone_page_tenkey_pal1,
        R.layout.phone_page_media_player_pal1,
        0,
        0,
        0
    };
    //45
    private int[] pal45Layouts = {
        0,
        0,
        0,
        R.layout.phone_page_volme_channel_pal25,
        R.layout.phone_page_direction_key_pal20,
        R.layout.phone_page_function1_key_pal45,
        R.layout.phone_page_tenkey_pal5,
        R.layout.phone_page_media_player_pal3,
        0,
        0,
        0
    };
    ////For Array Resource id
    private int[] jp1ArrayIds = {
        R.array.volume_channel,
        R.array.direction_key,
        R.array.function1,
        R.array.ten_key,
        R.array.mediaplayer,
        R.array.function2,
    };
    /**
     * Array resource ids for JP-2, the same six as JP-1. Every ...ArrayIds table has six slots in
     * the page order volume/channel, direction key, function 1, ten key, media player, function 2,
     * the same page names the layout tables carry in slots 3 to 8. A 0 in the last slot, as for
     * JP-4 and every US and PAL destination, goes with a 0 in slot 8 of that destination's layout
     * table and with no FunctionMenu2View in createViews.
     */
    private int[] jp2ArrayIds = {
        R.array.volume_channel,
        R.array.direction_key,
        R.array.function1,
        R.array.ten_key,
        R.array.mediaplayer,
        R.array.function2,
    };
    /**
     * JP-3 is the first JP destination whose arrays carry their own suffix (_jp3); JP-1 and JP-2
     * point at the unsuffixed arrays.
     */
    private int[] jp3ArrayIds = {
        R.array.volume_channel_jp3,
        R.array.direction_key_jp3,
        R.array.function1_jp3,
        R.array.ten_key_jp3,
        R.array.mediaplayer_jp3,
        R.array.function2_jp3,
    };
    /**
     * JP-4 has no function-2 array, so slot 5 holds 0, and getArrayResId returns that 0 unchanged
     * for index 5.
     */
    private int[] jp4ArrayIds = {
        R.array.volume_channel_jp4,
        R.array.direction_key_jp4,
        R.array.function1_jp4,
        R.array.ten_key_jp4,
        R.array.mediaplayer_jp4,
        0
    };
    /**
     * JP-5 has its own array for every slot, including function 2. JP-6 has its own set as well;
     * JP-7 reuses all the JP-6 arrays except function 2, and JP-8 reuses them except function 1
     * and function 2.
     */
    private int[] jp5ArrayIds = {
        R.array.volume_channel_jp5,
        R.array.direction_key_jp5,
        R.array.function1_jp5,
        R.array.ten_key_jp5,
        R.array.mediaplayer_jp5,
        R.array.function2_jp5
    };
    //JP6
    private int[] jp6ArrayIds = {
        R.array.volume_channel_jp6,
        R.array.direction_key_jp6,
        R.array.function1_jp6,
        R.array.ten_key_jp6,
        R.array.mediaplayer_jp6,
        R.array.function2_jp6
    };

    //JP7
    private int[] jp7ArrayIds = {
        R.array.volume_channel_jp6,
        R.array.direction_key_jp6,
        R.array.function1_jp6,
        R.array.ten_key_jp6,
        R.array.mediaplayer_jp6,
        R.array.function2_jp7
    };
    //JP8
    private int[] jp8ArrayIds = {
        R.array.volume_channel_jp6,
        R.array.direction_key_jp6,
        R.array.function1_jp8,
        R.array.ten_key_jp6,
        R.array.mediaplayer_jp6,
        R.array.function2_jp8
    };

    //US1
    private int[] us1ArrayIds = {
        R.array.volume_channel_us,
        R.array.direction_key_us,
        R.array.function1_us,
        R.array.ten_key_us,
        R.array.mediaplayer_us,
        0
    };
    //US2
    private int[] us2ArrayIds = {
        R.array.volume_channel_us2,
        R.array.direction_key_us2,
        R.array.function1_us2,
        R.array.ten_key_us2,
        R.array.mediaplayer_us2,
        0
    };
    //US3
    private int[] us3ArrayIds = {
        R.array.volume_channel_us3,
        R.array.direction_key_us3,
        R.array.function1_us3,
        R.array.ten_key_us3,
        R.array.mediaplayer_us3,
        0
    };
    //US4
    private int[] us4ArrayIds = {
        R.array.volume_channel_us4,
        R.array.direction_key_us4,
        R.array.function1_us4,
        R.array.ten_key_us4,
        R.array.mediaplayer_us4,
        0
    };
    //US5
    private int[] us5ArrayIds = {
        R.array.volume_channel_us5,
        R.array.direction_key_us5,
        R.array.function1_us5,
        R.array.ten_key_us5,
        R.array.mediaplayer_us5,
        0
    };
    //US6
    private int[] us6ArrayIds = {
        R.array.volume_channel_us6,
        R.array.direction_key_us6,
        R.array.function1_us6,
        R.array.ten_key_us6,
        R.array.mediaplayer_us6,
        0
    };
    //US7
    private int[] us7ArrayIds = {
        R.array.volume_channel_us7,
        R.array.direction_key_us7,
        R.array.function1_us7,
        R.array.ten_key_us7,
        R.array.mediaplayer_us7,
        0
    };
    //US8
    private int[] us8ArrayIds = {
        R.array.volume_channel_us8,
        R.array.direction_key_us8,
        R.array.function1_us8,
        R.array.ten_key_us8,
        R.array.mediaplayer_us8,
        0
    };
    //PAL1
    private int[] pal1ArrayIds = {
        R.array.volume_channel_pal1,
        R.array.direction_key_pal1,
        R.array.function1_pal1,
        R.array.ten_key_pal1,
        R.array.mediaplayer_pal1,
        0,
    };
    //PAL2
    private int[] pal2ArrayIds = {
        R.array.volume_channel_pal2,
        R.array.direction_key_pal2,
        R.array.function1_pal2,
        R.array.ten_key_pal2,
        R.array.mediaplayer_pal2,
        0
    };
    //PAL3
    private int[] pal3ArrayIds = {
        R.array.volume_channel_pal3,
        R.array.direction_key_pal3,
        R.array.function1_pal3,
        R.array.ten_key_pal3,
        R.array.mediaplayer_pal3,
        0,
    };
    //PAL4
    private int[] pal4ArrayIds = {
        R.array.volume_channel_pal4,
        R.array.direction_key_pal4,
        R.array.function1_pal4,
        R.array.ten_key_pal4,
        R.array.mediaplayer_pal4,
        0,
    };
    //PAl5
    private int[] pal5ArrayIds = {
        R.array.volume_channel_pal5,
        R.array.direction_key_pal5,
        R.array.function1_pal5,
        R.array.ten_key_pal5,
        R.array.mediaplayer_pal5,
        0
    };
    //PAL6
    private int[] pal6ArrayIds = {
        R.array.volume_channel_pal6,
        R.array.direction_key_pal6,
        R.array.function1_pal6,
        R.array.ten_key_pal6,
        R.array.mediaplayer_pal6,
        0
    };
    //PAL7
    private int[] pal7ArrayIds = {
        R.array.volume_channel_pal7,
        R.array.direction_key_pal7,
        R.array.function1_pal7,
        R.array.ten_key_pal7,
        R.array.mediaplayer_pal7,
        0
    };
    //PAL8
    private int[] pal8ArrayIds = {
        R.array.volume_channel_pal8,
        R.array.direction_key_pal8,
        R.array.function1_pal8,
        R.array.ten_key_pal8,
        R.array.mediaplayer_pal8,
        0
    };
    //PAL9
    private int[] pal9ArrayIds = {
        R.array.volume_channel_pal9,
        R.array.direction_key_pal9,
        R.array.function1_pal9,
        R.array.ten_key_pal9,
        R.array.mediaplayer_pal9,
        0
    };
    //PAL10
    private int[] pal10ArrayIds = {
        R.array.volume_channel_pal10,
        R.array.direction_key_pal10,
        R.array.function1_pal10,
        R.array.ten_key_pal10,
        R.array.mediaplayer_pal10,
        0
    };
    //PAL11
    private int[] pal11ArrayIds = {
        R.array.volume_channel_pal11,
        R.array.direction_key_pal11,
        R.array.function1_pal11,
        R.array.ten_key_pal11,
        R.array.mediaplayer_pal11,
        0
    };
    //PAL12
    private int[] pal12ArrayIds = {
        R.array.volume_channel_pal12,
        R.array.direction_key_pal12,
        R.array.function1_pal12,
        R.array.ten_key_pal12,
        R.array.mediaplayer_pal12,
        0
    };
    //PAL13
    private int[] pal13ArrayIds = {
        R.array.volume_channel_pal13,
        R.array.direction_key_pal13,
        R.array.function1_pal13,
        R.array.ten_key_pal13,
        R.array.mediaplayer_pal13,
        0
    };
    //PAL14
    private int[] pal14ArrayIds = {
        R.array.volume_channel_pal14,
        R.array.direction_key_pal14,
        R.array.function1_pal14,
        R.array.ten_key_pal14,
        R.array.mediaplayer_pal14,
        0
    };
    //PAL15
    private int[] pal15ArrayIds = {
        R.array.volume_channel_pal15,
        R.array.direction_key_pal15,
        R.array.function1_pal15,
        R.array.ten_key_pal15,
        R.array.mediaplayer_pal15,
        0
    };
    //PAL16
    private int[] pal16ArrayIds = {
        R.array.volume_channel_pal16,
        R.array.direction_key_pal16,
        R.array.function1_pal16,
        R.array.ten_key_pal16,
        R.array.mediaplayer_pal16,
        0
    };
    //PAL17
    private int[] pal17ArrayIds = {
        R.array.volume_channel_pal17,
        R.array.direction_key_pal17,
        R.array.function1_pal17,
        R.array.ten_key_pal17,
        R.array.mediaplayer_pal17,
        0,
    };
    //PAL18
    private int[] pal18ArrayIds = {
        R.array.volume_channel_pal18,
        R.array.direction_key_pal18,
        R.array.function1_pal18,
        R.array.ten_key_pal18,
        R.array.mediaplayer_pal18,
        0
    };
    //pal20
    private int[] pal20ArrayIds = {
        R.array.volume_channel_pal20,
        R.array.direction_key_pal20,
        R.array.function1_pal20,
        R.array.ten_key_pal20,
        R.array.mediaplayer_pal20,
        0
    };
    //pal21
    private int[] pal21ArrayIds = {
        R.array.volume_channel_pal21,
        R.array.direction_key_pal21,
        R.array.function1_pal21,
        R.array.ten_key_pal21,
        R.array.mediaplayer_pal21,
        0
    };
    //pal22
    private int[] pal22ArrayIds = {
        R.array.volume_channel_pal22,
        R.array.direction_key_pal22,
        R.array.function1_pal22,
        R.array.ten_key_pal22,
        R.array.mediaplayer_pal22,
        0
    };
    //pal23
    private int[] pal23ArrayIds = {
        R.array.volume_channel_pal23,
        R.array.direction_key_pal23,
        R.array.function1_pal23,
        R.array.ten_key_pal23,
        R.array.mediaplayer_pal23,
        0
    };
    //pal25
    private int[] pal25ArrayIds = {
        R.array.volume_channel_pal25,
        R.array.direction_key_pal25,
        R.array.function1_pal25,
        R.array.ten_key_pal25,
        R.array.mediaplayer_pal25,
        0
    };
    //pal26
    private int[] pal26ArrayIds = {
        R.array.volume_channel_pal26,
        R.array.direction_key_pal26,
        R.array.function1_pal26,
        R.array.ten_key_pal26,
        R.array.mediaplayer_pal26,
        0
    };
    //pal28
    private int[] pal28ArrayIds = {
        R.array.volume_channel_pal28,
        R.array.direction_key_pal28,
        R.array.function1_pal28,
        R.array.ten_key_pal28,
        R.array.mediaplayer_pal28,
        0
    };

    //pal35
    private int[] pal35ArrayIds = {
        R.array.volume_channel_pal35,
        R.array.direction_key_pal35,
        R.array.function1_pal35,
        R.array.ten_key_pal35,
        R.array.mediaplayer_pal35,
        0
    };

    //pal36
    private int[] pal36ArrayIds = {
        R.array.volume_channel_pal36,
        R.array.direction_key_pal36,
        R.array.function1_pal36,
        R.array.ten_key_pal36,
        R.array.mediaplayer_pal36,
        0
    };

    //pal38
    private int[] pal38ArrayIds = {
        R.array.volume_channel_pal38,
        R.array.direction_key_pal38,
        R.array.function1_pal38,
        R.array.ten_key_pal38,
        R.array.mediaplayer_pal38,
        0
    };

    //pal41
    private int[] pal41ArrayIds = {
        R.array.volume_channel_pal41,
        R.array.direction_key_pal41,
        R.array.function1_pal41,
        R.array.ten_key_pal41,
        R.array.mediaplayer_pal41,
        0
    };

    //pal43
    private int[] pal43ArrayIds = {
        R.array.volume_channel_pal23,
        R.array.direction_key_pal23,
        R.array.function1_pal23,
        R.array.ten_key_pal23,
        R.array.mediaplayer_pal23,
        0
    };
    ////PAL 45

    private int[] pal45ArrayIds = {
        R.array.volume_channel_pal45,
        R.array.direction_key_pal45,
        R.array.function1_pal45,
        R.array.ten_key_pal45,
        R.array.mediaplayer_pal45,
        0
    };

    ////PAL46
    private int[] pal46ArrayIds = {
        R.array.volume_channel_pal46,
        R.array.direction_key_pal46,
        R.array.function1_pal46,
        R.array.ten_key_pal46,
        R.array.mediaplayer_pal46,
        0
    };

    /**
     * Direction-pad and confirm keys for JP-1, returned by getPanelKeyName. All the panelKeys
     * tables hold the same seven strings in the same order (up, down, left, right, enter, submenu,
     * return), so the destination does not change that method's result today; editing one table
     * changes only the destinations routed to it.
     */
    private String[] panelKeysJp1 = {
        "NRC_UP-ONOFF",
        "NRC_DOWN-ONOFF",
        "NRC_LEFT-ONOFF",
        "NRC_RIGHT-ONOFF",
        "NRC_ENTER-ONOFF",
        "NRC_SUBMENU-ONOFF",
        "NRC_RETURN-ONOFF"
    };
    /**
     * Read by getPanelKeyName for both JP-2 and JP-3.
     */
    private String[] panelKeysJp2 = {
        "NRC_UP-ONOFF",
        "NRC_DOWN-ONOFF",
        "NRC_LEFT-ONOFF",
        "NRC_RIGHT-ONOFF",
        "NRC_ENTER-ONOFF",
        "NRC_SUBMENU-ONOFF",
        "NRC_RETURN-ONOFF"
    };
    private String[] panelKeysJp3 = {
        "NRC_UP-ONOFF",
        "NRC_DOWN-ONOFF",
        "NRC_LEFT-ONOFF",
        "NRC_RIGHT-ONOFF",
        "NRC_ENTER-ONOFF",
        "NRC_SUBMENU-ONOFF",
        "NRC_RETURN-ONOFF"
    };
    /**
     * Read first by getPanelKeyName on every call, so its length of 7 bounds the index for all
     * destinations. It is also the result for every destination other than JP-1 to JP-3.
     */
    private String[] panelKeysDefault = {
        "NRC_UP-ONOFF",
        "NRC_DOWN-ONOFF",
        "NRC_LEFT-ONOFF",
        "NRC_RIGHT-ONOFF",
        "NRC_ENTER-ONOFF",
        "NRC_SUBMENU-ONOFF",
        "NRC_RETURN-ONOFF"
    };
    /**
     * Channel, volume and input row for JP-1, read by getKeyName. Index 6 holds the network change
     * key here, where keysUs has "NONE" and keysPal1 has the TV key; indexes 7 to 9 are "NONE".
     */
    private String[] keysJp1 = {
        "NRC_CH_UP-ONOFF",
        "NRC_CH_DOWN-ONOFF",
        "NRC_VOLUP-ONOFF",
        "NRC_VOLDOWN-ONOFF",
        "NRC_CHG_INPUT-ONOFF",
        "NRC_MUTE-ONOFF",
        "NRC_CHG_NETWORK-ONOFF",
        "NONE",
        "NONE",
        "NONE"
    };
    /**
     * Same ten entries as keysJp1; getKeyName uses it for both JP-2 and JP-3.
     */
    private String[] keysJp2 = {
        "NRC_CH_UP-ONOFF",
        "NRC_CH_DOWN-ONOFF",
        "NRC_VOLUP-ONOFF",
        "NRC_VOLDOWN-ONOFF",
        "NRC_CHG_INPUT-ONOFF",
        "NRC_MUTE-ONOFF",
        "NRC_CHG_NETWORK-ONOFF",
        "NONE",
        "NONE",
        "NONE"
    };

    /**
     * Read by getKeyName for JP-4 through JP-8. It is the only channel-row table whose indexes 7
     * to 9 carry commands (three network keys) rather than "NONE", so a view showing ten buttons
     * gets real commands for all of them only on these destinations.
     */
    private String[] keysJp4 = {
        "NRC_CH_UP-ONOFF",
        "NRC_CH_DOWN-ONOFF",
        "NRC_VOLUP-ONOFF",
        "NRC_VOLDOWN-ONOFF",
        "NRC_CHG_INPUT-ONOFF",
        "NRC_MUTE-ONOFF",
        "NRC_CHG_NETWORK-ONOFF",
        "NRC_NET_TD-ONOFF",
        "NRC_NET_BS-ONOFF",
        "NRC_NET_CS-ONOFF"
    };
    /**
     * Default channel-row table. getKeyName reads it before comparing destinations, so it is the
     * answer for every code with no branch (US-2, the initial "NONE", "PAL-19") as well as for
     * US-1 and US-3 to US-8. Every channel-row table has ten entries, so indexes 0 to 9 are valid
     * for all destinations and 10 or more throws on this first read.
     */
    private String[] keysUs = {
        "NRC_CH_UP-ONOFF",
        "NRC_CH_DOWN-ONOFF",
        "NRC_VOLUP-ONOFF",
        "NRC_VOLDOWN-ONOFF",
        "NRC_CHG_INPUT-ONOFF",
        "NRC_MUTE-ONOFF",
        "NONE",
        "NONE",
        "NONE",
        "NONE"
    };
    /**
     * Channel row for PAL-1 and PAL-6, with the TV key at index 6. keysPal2 to keysPal5 hold the
     * same ten strings and serve PAL-2 and PAL-7, PAL-3 and PAL-8, PAL-4 and PAL-9, PAL-5 and
     * PAL-10 in getKeyName.
     */
    private String[] keysPal1 = {
        "NRC_CH_UP-ONOFF",
        "NRC_CH_DOWN-ONOFF",
        "NRC_VOLUP-ONOFF",
        "NRC_VOLDOWN-ONOFF",
        "NRC_CHG_INPUT-ONOFF",
        "NRC_MUTE-ONOFF",
        "NRC_TV-ONOFF",
        "NONE",
        "NONE",
        "NONE"
    };

    //PAL 2
    private String[] keysPal2 = {
        "NRC_CH_UP-ONOFF",
        "NRC_CH_DOWN-ONOFF",
        "NRC_VOLUP-ONOFF",
        "NRC_VOLDOWN-ONOFF",
        "NRC_CHG_INPUT-ONOFF",
        "NRC_MUTE-ONOFF",
        "NRC_TV-ONOFF",
        "NONE",
        "NONE",
        "NONE"
    };
    //PAL3
    private String[] keysPal3 = {
        "NRC_CH_UP-ONOFF",
        "NRC_CH_DOWN-ONOFF",
        "NRC_VOLUP-ONOFF",
        "NRC_VOLDOWN-ONOFF",
        "NRC_CHG_INPUT-ONOFF",
        "NRC_MUTE-ONOFF",
        "NRC_TV-ONOFF",
        "NONE",
        "NONE",
        "NONE"
    };
    //PAL4
    private String[] keysPal4 = {
        "NRC_CH_UP-ONOFF",
        "NRC_CH_DOWN-ONOFF",
        "NRC_VOLUP-ONOFF",
        "NRC_VOLDOWN-ONOFF",
        "NRC_CHG_INPUT-ONOFF",
        "NRC_MUTE-ONOFF",
        "NRC_TV-ONOFF",
        "NONE",
        "NONE",
        "NONE"
    };
    //PAL5
    private String[] keysPal5 = {
        "NRC_CH_UP-ONOFF",
        "NRC_CH_DOWN-ONOFF",
        "NRC_VOLUP-ONOFF",
        "NRC_VOLDOWN-ONOFF",
        "NRC_CHG_INPUT-ONOFF",
        "NRC_MUTE-ONOFF",
        "NRC_TV-ONOFF",
        "NONE",
        "NONE",
        "NONE"
    };

    /**
     * Sub keys for JP-8; with four entries it is the shortest sub-key table. getSubKeyName first
     * reads subKeysJp3, which has eight, so for JP-8 an index of 4 to 7 passes that read and then
     * throws here.
     */
    private String[] subKeysJp8 = {
        "NRC_GUIDE-ONOFF",
        "NRC_DISP_MODE-ONOFF",
        "NRC_VIERA_LINK-ONOFF",
        "NRC_SPLIT-ONOFF"

    };

    /**
     * Command keys for US-1 and the fallback of getCommandKeyName, read on every call before the
     * destination is compared. With 12 entries it is as long as the longest command table, so
     * indexes 0 to 11 never fail on this read; destinations with shorter tables, such as PAL-16
     * with 8 or PAL-45 with 7, fail on their own table instead.
     */
    private String[] commandKeysUs1 = {
        "NRC_3D-ONOFF",
        "NRC_CC-ONOFF",
        "NRC_SAP-ONOFF",
        "NRC_MENU-ONOFF",
        "NRC_INTERNET-ONOFF",
        "NRC_SD_CARD-ONOFF",
        "NRC_OFFTIMER-ONOFF",
        "NRC_GAME-ONOFF",
        "NRC_EZ_SYNC-ONOFF",
        "NRC_FAVORITE-ONOFF",
        "NRC_ASPECT-ONOFF",
        "NRC_INFO-ONOFF",
    };
    /**
     * Twelve entries holding US-1's set with the game key dropped and the guide key added, in a
     * different order. Positions matter: index 5 sends the SD card key on US-1 but the info key on
     * US-2.
     */
    private String[] commandKeysUs2 = {
        "NRC_3D-ONOFF",
        "NRC_CC-ONOFF",
        "NRC_SAP-ONOFF",
        "NRC_MENU-ONOFF",
        "NRC_INTERNET-ONOFF",
        "NRC_INFO-ONOFF",
        "NRC_ASPECT-ONOFF",
        "NRC_SD_CARD-ONOFF",
        "NRC_FAVORITE-ONOFF",
        "NRC_OFFTIMER-ONOFF",
        "NRC_EZ_SYNC-ONOFF",
        "NRC_GUIDE-ONOFF"
    };
    /**
     * Eleven keys plus a trailing "NONE" that keeps the table at 12 entries, so for US-3 index 11
     * resolves to the string "NONE" instead of throwing.
     */
    private String[] commandKeysUs3 = {
        "NRC_3D-ONOFF",
        "NRC_CC-ONOFF",
        "NRC_SAP-ONOFF",
        "NRC_MENU-ONOFF",
        "NRC_INTERNET-ONOFF",
        "NRC_INFO-ONOFF",
        "NRC_ASPECT-ONOFF",
        "NRC_SD_CARD-ONOFF",
        "NRC_FAVORITE-ONOFF",
        "NRC_EZ_SYNC-ONOFF",
        "NRC_GUIDE-ONOFF",
        "NONE",

    };

    /**
     * Ten keys and two "NONE" placeholders. The 3D key at the head of the US-1 to US-3 tables is
     * absent, so each shared key sits one index earlier than in US-3: the CC key is index 0 here
     * and index 1 there.
     */
    private String[] commandKeysUs4 = {
        "NRC_CC-ONOFF",
        "NRC_SAP-ONOFF",
        "NRC_MENU-ONOFF",
        "NRC_INTERNET-ONOFF",
        "NRC_INFO-ONOFF",
        "NRC_ASPECT-ONOFF",
        "NRC_SD_CARD-ONOFF",
        "NRC_FAVORITE-ONOFF",
        "NRC_SURROUND-ONOFF",
        "NRC_GUIDE-ONOFF",
        "NONE",
        "NONE"
    };

    /**
     * Eleven entries, so for US-5 index 11 passes the commandKeysUs1 read and then throws here.
     */
    private String[] commandKeysUs5 = {
        "NRC_3D-ONOFF",
        "NRC_CC-ONOFF",
        "NRC_SAP-ONOFF",
        "NRC_MENU-ONOFF",
        "NRC_INFO-ONOFF",
        "NRC_ASPECT-ONOFF",
        "NRC_SD_CARD-ONOFF",
        "NRC_FAVORITE-ONOFF",
        "NRC_SURROUND-ONOFF",
        "NRC_GUIDE-ONOFF",
        "NONE",
    };

    /**
     * US-5's keys without 3D and with the off-timer key at index 3; also 11 entries, so index 11
     * throws for US-6 as well.
     */
    private String[] commandKeysUs6 = {
        "NRC_CC-ONOFF",
        "NRC_SAP-ONOFF",
        "NRC_MENU-ONOFF",
        "NRC_OFFTIMER-ONOFF",
        "NRC_INFO-ONOFF",
        "NRC_ASPECT-ONOFF",
        "NRC_SD_CARD-ONOFF",
        "NRC_FAVORITE-ONOFF",
        "NRC_SURROUND-ONOFF",
        "NRC_GUIDE-ONOFF",
        "NONE"
    };
    /**
     * Ten entries and no placeholder; compared with US-6 the MPX key takes the SAP slot and the
     * display-mode key takes the aspect slot, and the off-timer key moves to the end.
     */
    private String[] commandKeysUs7 = {
        "NRC_CC-ONOFF",
        "NRC_MPX-ONOFF",
        "NRC_MENU-ONOFF",
        "NRC_INFO-ONOFF",
        "NRC_DISP_MODE-ONOFF",
        "NRC_SD_CARD-ONOFF",
        "NRC_FAVORITE-ONOFF",
        "NRC_SURROUND-ONOFF",
        "NRC_GUIDE-ONOFF",
        "NRC_OFFTIMER-ONOFF"
    };

    /**
     * US-7's keys with the ultra-vivid key inserted at index 9, which pushes the off-timer key to
     * index 10; 11 entries in all.
     */
    private String[] commandKeysUs8 = {
        "NRC_CC-ONOFF",
        "NRC_MPX-ONOFF",
        "NRC_MENU-ONOFF",
        "NRC_INFO-ONOFF",
        "NRC_DISP_MODE-ONOFF",
        "NRC_SD_CARD-ONOFF",
        "NRC_FAVORITE-ONOFF",
        "NRC_SURROUND-ONOFF",
        "NRC_GUIDE-ONOFF",
        "NRC_ULTRA_VIVID-ONOFF",
        "NRC_OFFTIMER-ONOFF"
    };
    ////pal
    private String[] commandKeysPal1 = {
        "NRC_3D-ONOFF",
        "NRC_SD_CARD-ONOFF",
        "NRC_DISP_MODE-ONOFF",
        "NRC_MENU-ONOFF",
        "NRC_INTERNET-ONOFF",
        "NRC_VIERA_LINK-ONOFF",
        "NRC_EPG-ONOFF",
        "NRC_TEXT-ONOFF",
        "NRC_STTL-ONOFF",
        "NRC_INFO-ONOFF",
        "NRC_INDEX-ONOFF",
        "NRC_HOLD-ONOFF"
    };
    /**
     * PAL-2 command keys, 12 entries. PAL-5, PAL-7 and PAL-10 hold these same strings in the same
     * order, but each has its own array, so their getCommandKeyName results stay equal only while
     * the copies are edited together.
     */
    private String[] commandKeysPal2 = {
        "NRC_3D-ONOFF",
        "NRC_SD_CARD-ONOFF",
        "NRC_DISP_MODE-ONOFF",
        "NRC_MENU-ONOFF",
        "NRC_INTERNET-ONOFF",
        "NRC_VIERA_LINK-ONOFF",
        "NRC_EPG-ONOFF",
        "NRC_PICTAI-ONOFF",
        "NRC_MPX-ONOFF",
        "NRC_INFO-ONOFF",
        "NRC_OFFTIMER-ONOFF",
        "NRC_HOLD-ONOFF"
    };
    /**
     * Same as PAL-2's table except that indexes 7 and 8 hold MPX and P_NR instead of PICTAI and
     * MPX; PAL-8 repeats this table exactly.
     */
    private String[] commandKeysPal3 = {
        "NRC_3D-ONOFF",
        "NRC_SD_CARD-ONOFF",
        "NRC_DISP_MODE-ONOFF",
        "NRC_MENU-ONOFF",
        "NRC_INTERNET-ONOFF",
        "NRC_VIERA_LINK-ONOFF",
        "NRC_EPG-ONOFF",
        "NRC_MPX-ONOFF",
        "NRC_P_NR-ONOFF",
        "NRC_INFO-ONOFF",
        "NRC_OFFTIMER-ONOFF",
        "NRC_HOLD-ONOFF"
    };

    /**
     * Same as PAL-1's table except that index 4 holds MPX instead of the internet key; PAL-9
     * repeats it exactly.
     */
    private String[] commandKeysPal4 = {
        "NRC_3D-ONOFF",
        "NRC_SD_CARD-ONOFF",
        "NRC_DISP_MODE-ONOFF",
        "NRC_MENU-ONOFF",
        "NRC_MPX-ONOFF",
        "NRC_VIERA_LINK-ONOFF",
        "NRC_EPG-ONOFF",
        "NRC_TEXT-ONOFF",
        "NRC_STTL-ONOFF",
        "NRC_INFO-ONOFF",
        "NRC_INDEX-ONOFF",
        "NRC_HOLD-ONOFF"
    };
    /**
     * Identical in content and order to PAL-2's table.
     */
    private String[] commandKeysPal5 = {
        "NRC_3D-ONOFF",
        "NRC_SD_CARD-ONOFF",
        "NRC_DISP_MODE-ONOFF",
        "NRC_MENU-ONOFF",
        "NRC_INTERNET-ONOFF",
        "NRC_VIERA_LINK-ONOFF",
        "NRC_EPG-ONOFF",
        "NRC_PICTAI-ONOFF",
        "NRC_MPX-ONOFF",
        "NRC_INFO-ONOFF",
        "NRC_OFFTIMER-ONOFF",
        "NRC_HOLD-ONOFF"
    };
    /**
     * Identical to PAL-1's table, which carries TEXT, STTL and INDEX at indexes 7, 8 and 10.
     */
    private String[] commandKeysPal6 = {
        "NRC_3D-ONOFF",
        "NRC_SD_CARD-ONOFF",
        "NRC_DISP_MODE-ONOFF",
        "NRC_MENU-ONOFF",
        "NRC_INTERNET-ONOFF",
        "NRC_VIERA_LINK-ONOFF",
        "NRC_EPG-ONOFF",
        "NRC_TEXT-ONOFF",
        "NRC_STTL-ONOFF",
        "NRC_INFO-ONOFF",
        "NRC_INDEX-ONOFF",
        "NRC_HOLD-ONOFF"
    };

    /**
     * Identical in content and order to PAL-2's table.
     */
    private String[] commandKeysPal7 = {
        "NRC_3D-ONOFF",
        "NRC_SD_CARD-ONOFF",
        "NRC_DISP_MODE-ONOFF",
        "NRC_MENU-ONOFF",
        "NRC_INTERNET-ONOFF",
        "NRC_VIERA_LINK-ONOFF",
        "NRC_EPG-ONOFF",
        "NRC_PICTAI-ONOFF",
        "NRC_MPX-ONOFF",
        "NRC_INFO-ONOFF",
        "NRC_OFFTIMER-ONOFF",
        "NRC_HOLD-ONOFF"
    };

    /**
     * Identical in content and order to PAL-3's table.
     */
    private String[] commandKeysPal8 = {
        "NRC_3D-ONOFF",
        "NRC_SD_CARD-ONOFF",
        "NRC_DISP_MODE-ONOFF",
        "NRC_MENU-ONOFF",
        "NRC_INTERNET-ONOFF",
        "NRC_VIERA_LINK-ONOFF",
        "NRC_EPG-ONOFF",
        "NRC_MPX-ONOFF",
        "NRC_P_NR-ONOFF",
        "NRC_INFO-ONOFF",
        "NRC_OFFTIMER-ONOFF",
        "NRC_HOLD-ONOFF"
    };

    /**
     * Identical in content and order to PAL-4's table.
     */
    private String[] commandKeysPal9 = {
        "NRC_3D-ONOFF",
        "NRC_SD_CARD-ONOFF",
        "NRC_DISP_MODE-ONOFF",
        "NRC_MENU-ONOFF",
        "NRC_MPX-ONOFF",
        "NRC_VIERA_LINK-ONOFF",
        "NRC_EPG-ONOFF",
        "NRC_TEXT-ONOFF",
        "NRC_STTL-ONOFF",
        "NRC_INFO-ONOFF",
        "NRC_INDEX-ONOFF",
        "NRC_HOLD-ONOFF"
    };
    /**
     * Identical in content and order to PAL-2's table.
     */
    private String[] commandKeysPal10 = {
        "NRC_3D-ONOFF",
        "NRC_SD_CARD-ONOFF",
        "NRC_DISP_MODE-ONOFF",
        "NRC_MENU-ONOFF",
        "NRC_INTERNET-ONOFF",
        "NRC_VIERA_LINK-ONOFF",
        "NRC_EPG-ONOFF",
        "NRC_PICTAI-ONOFF",
        "NRC_MPX-ONOFF",
        "NRC_INFO-ONOFF",
        "NRC_OFFTIMER-ONOFF",
        "NRC_HOLD-ONOFF"
    };

    /**
     * PAL-6's table without the 3D key (index 0) and the internet key (index 4), leaving 10
     * entries. Later keys shift: the link key moves from index 5 to 3, and for PAL-11 indexes 10
     * and 11 throw.
     */
    private String[] commandKeysPal11 = {
        "NRC_SD_CARD-ONOFF",
        "NRC_DISP_MODE-ONOFF",
        "NRC_MENU-ONOFF",
        "NRC_VIERA_LINK-ONOFF",
        "NRC_EPG-ONOFF",
        "NRC_TEXT-ONOFF",
        "NRC_STTL-ONOFF",
        "NRC_INFO-ONOFF",
        "NRC_INDEX-ONOFF",
        "NRC_HOLD-ONOFF"
    };

    /**
     * PAL-7's table without the 3D and internet keys, 10 entries; PAL-15 holds the same strings.
     */
    private String[] commandKeysPal12 = {
        "NRC_SD_CARD-ONOFF",
        "NRC_DISP_MODE-ONOFF",
        "NRC_MENU-ONOFF",
        "NRC_VIERA_LINK-ONOFF",
        "NRC_EPG-ONOFF",
        "NRC_PICTAI-ONOFF",
        "NRC_MPX-ONOFF",
        "NRC_INFO-ONOFF",
        "NRC_OFFTIMER-ONOFF",
        "NRC_HOLD-ONOFF"
    };
    /**
     * PAL-8's table without the 3D, internet and P_NR keys, padded with three "NONE" entries back
     * to 12, so for PAL-13 indexes 9 to 11 give "NONE" instead of throwing.
     */
    private String[] commandKeysPal13 = {
        "NRC_SD_CARD-ONOFF",
        "NRC_DISP_MODE-ONOFF",
        "NRC_MENU-ONOFF",
        "NRC_VIERA_LINK-ONOFF",
        "NRC_EPG-ONOFF",
        "NRC_MPX-ONOFF",
        "NRC_INFO-ONOFF",
        "NRC_OFFTIMER-ONOFF",
        "NRC_HOLD-ONOFF",
        "NONE",
        "NONE",
        "NONE"
    };
    /**
     * PAL-9's table without the 3D key: 11 entries, with MPX now at index 3, so index 11 throws
     * for PAL-14.
     */
    private String[] commandKeysPal14 = {
        "NRC_SD_CARD-ONOFF",
        "NRC_DISP_MODE-ONOFF",
        "NRC_MENU-ONOFF",
        "NRC_MPX-ONOFF",
        "NRC_VIERA_LINK-ONOFF",
        "NRC_EPG-ONOFF",
        "NRC_TEXT-ONOFF",
        "NRC_STTL-ONOFF",
        "NRC_INFO-ONOFF",
        "NRC_INDEX-ONOFF",
        "NRC_HOLD-ONOFF"
    };
    /**
     * Same ten strings in the same order as PAL-12's table.
     */
    private String[] commandKeysPal15 = {
        "NRC_SD_CARD-ONOFF",
        "NRC_DISP_MODE-ONOFF",
        "NRC_MENU-ONOFF",
        "NRC_VIERA_LINK-ONOFF",
        "NRC_EPG-ONOFF",
        "NRC_PICTAI-ONOFF",
        "NRC_MPX-ONOFF",
        "NRC_INFO-ONOFF",
        "NRC_OFFTIMER-ONOFF",
        "NRC_HOLD-ONOFF"
    };

    /**
     * Eight entries ending with the guide key; the SD card, internet, link, index and hold keys
     * are not present. For PAL-16 getCommandKeyName throws from index 8 on, although the
     * commandKeysUs1 read allows up to 11. PAL-36 holds the same eight strings.
     */
    private String[] commandKeysPal16 = {
        "NRC_3D-ONOFF",
        "NRC_DISP_MODE-ONOFF",
        "NRC_MENU-ONOFF",
        "NRC_EPG-ONOFF",
        "NRC_TEXT-ONOFF",
        "NRC_STTL-ONOFF",
        "NRC_INFO-ONOFF",
        "NRC_GUIDE-ONOFF"
    };

    /**
     * Eight entries; like PAL-16's table but with PICTAI and hold in place of TEXT and STTL.
     */
    private String[] commandKeysPal17 = {
        "NRC_3D-ONOFF",
        "NRC_DISP_MODE-ONOFF",
        "NRC_MENU-ONOFF",
        "NRC_EPG-ONOFF",
        "NRC_PICTAI-ONOFF",
        "NRC_INFO-ONOFF",
        "NRC_HOLD-ONOFF",
        "NRC_GUIDE-ONOFF"
    };
    /**
     * Ten entries including a trailing "NONE", so for PAL-18 index 9 gives "NONE" and index 10
     * throws.
     */
    private String[] commandKeysPal18 = {
        "NRC_3D-ONOFF",
        "NRC_SD_CARD-ONOFF",
        "NRC_DISP_MODE-ONOFF",
        "NRC_MENU-ONOFF",
        "NRC_EPG-ONOFF",
        "NRC_MPX-ONOFF",
        "NRC_INFO-ONOFF",
        "NRC_HOLD-ONOFF",
        "NRC_GUIDE-ONOFF",
        "NONE"
    };

    /**
     * Eight entries; PAL-35 holds the same strings in the same order.
     */
    private String[] commandKeysPal20 = {
        "NRC_3D-ONOFF",
        "NRC_DISP_MODE-ONOFF",
        "NRC_MENU-ONOFF",
        "NRC_EPG-ONOFF",
        "NRC_PICTAI-ONOFF",
        "NRC_MPX-ONOFF",
        "NRC_INFO-ONOFF",
        "NRC_GUIDE-ONOFF"
    };
    /**
     * PAL-16's keys without 3D and with the off-timer key at index 6; eight entries, the same as
     * PAL-26's table.
     */
    private String[] commandKeysPal21 = {
        "NRC_DISP_MODE-ONOFF",
        "NRC_MENU-ONOFF",
        "NRC_EPG-ONOFF",
        "NRC_TEXT-ONOFF",
        "NRC_STTL-ONOFF",
        "NRC_INFO-ONOFF",
        "NRC_OFFTIMER-ONOFF",
        "NRC_GUIDE-ONOFF"
    };

    /**
     * PAL-17's keys without 3D and with the off-timer key at index 5; eight entries.
     */
    private String[] commandKeysPal22 = {
        "NRC_DISP_MODE-ONOFF",
        "NRC_MENU-ONOFF",
        "NRC_EPG-ONOFF",
        "NRC_PICTAI-ONOFF",
        "NRC_INFO-ONOFF",
        "NRC_OFFTIMER-ONOFF",
        "NRC_HOLD-ONOFF",
        "NRC_GUIDE-ONOFF"
    };
    /**
     * PAL-18's keys without 3D and with the off-timer key at index 6, still padded with "NONE" to
     * ten entries.
     */
    private String[] commandKeysPal23 = {
        "NRC_SD_CARD-ONOFF",
        "NRC_DISP_MODE-ONOFF",
        "NRC_MENU-ONOFF",
        "NRC_EPG-ONOFF",
        "NRC_MPX-ONOFF",
        "NRC_INFO-ONOFF",
        "NRC_OFFTIMER-ONOFF",
        "NRC_HOLD-ONOFF",
        "NRC_GUIDE-ONOFF",
        "NONE"
    };

    /**
     * PAL-20's keys without 3D and with the hold key at index 6; eight entries.
     */
    private String[] commandKeysPal25 = {
        "NRC_DISP_MODE-ONOFF",
        "NRC_MENU-ONOFF",
        "NRC_EPG-ONOFF",
        "NRC_PICTAI-ONOFF",
        "NRC_MPX-ONOFF",
        "NRC_INFO-ONOFF",
        "NRC_HOLD-ONOFF",
        "NRC_GUIDE-ONOFF"
    };
    /**
     * Same eight strings in the same order as PAL-21's table.
     */
    private String[] commandKeysPal26 = {
        "NRC_DISP_MODE-ONOFF",
        "NRC_MENU-ONOFF",
        "NRC_EPG-ONOFF",
        "NRC_TEXT-ONOFF",
        "NRC_STTL-ONOFF",
        "NRC_INFO-ONOFF",
        "NRC_OFFTIMER-ONOFF",
        "NRC_GUIDE-ONOFF"
    };
    /**
     * PAL-23's table with the chat-mode key at index 7 where PAL-23 has hold; ten entries with a
     * trailing "NONE".
     */
    private String[] commandKeysPal28 = {
        "NRC_SD_CARD-ONOFF",
        "NRC_DISP_MODE-ONOFF",
        "NRC_MENU-ONOFF",
        "NRC_EPG-ONOFF",
        "NRC_MPX-ONOFF",
        "NRC_INFO-ONOFF",
        "NRC_OFFTIMER-ONOFF",
        "NRC_CHAT_MODE-ONOFF",
        "NRC_GUIDE-ONOFF",
        "NONE"
    };
    /**
     * Same eight strings in the same order as PAL-20's table.
     */
    private String[] commandKeysPal35 = {
        "NRC_3D-ONOFF",
        "NRC_DISP_MODE-ONOFF",
        "NRC_MENU-ONOFF",
        "NRC_EPG-ONOFF",
        "NRC_PICTAI-ONOFF",
        "NRC_MPX-ONOFF",
        "NRC_INFO-ONOFF",
        "NRC_GUIDE-ONOFF"
    };
    /**
     * Same eight strings in the same order as PAL-16's table.
     */
    private String[] commandKeysPal36 = {
        "NRC_3D-ONOFF",
        "NRC_DISP_MODE-ONOFF",
        "NRC_MENU-ONOFF",
        "NRC_EPG-ONOFF",
        "NRC_TEXT-ONOFF",
        "NRC_STTL-ONOFF",
        "NRC_INFO-ONOFF",
        "NRC_GUIDE-ONOFF"
    };

    /**
     * PAL-18's table with the chat-mode key at index 7 where PAL-18 has hold; ten entries with a
     * trailing "NONE".
     */
    private String[] commandKeysPal38 = {
        "NRC_3D-ONOFF",
        "NRC_SD_CARD-ONOFF",
        "NRC_DISP_MODE-ONOFF",
        "NRC_MENU-ONOFF",
        "NRC_EPG-ONOFF",
        "NRC_MPX-ONOFF",
        "NRC_INFO-ONOFF",
        "NRC_CHAT_MODE-ONOFF",
        "NRC_GUIDE-ONOFF",
        "NONE"
    };
    /**
     * Ten entries; the guide key sits at index 6 and the SD card and surround keys come last, so
     * index 8 is the SD card key here.
     */
    private String[] commandKeysPal41 = {
        "NRC_DISP_MODE-ONOFF",
        "NRC_MENU-ONOFF",
        "NRC_EPG-ONOFF",
        "NRC_TEXT-ONOFF",
        "NRC_STTL-ONOFF",
        "NRC_INFO-ONOFF",
        "NRC_GUIDE-ONOFF",
        "NRC_OFFTIMER-ONOFF",
        "NRC_SD_CARD-ONOFF",
        "NRC_SURROUND-ONOFF"
    };

    /**
     * Eleven entries, the last three being ultra-vivid, hold and surround; index 11 throws for
     * PAL-43.
     */
    private String[] commandKeysPal43 = {
        "NRC_SD_CARD-ONOFF",
        "NRC_DISP_MODE-ONOFF",
        "NRC_MENU-ONOFF",
        "NRC_EPG-ONOFF",
        "NRC_MPX-ONOFF",
        "NRC_INFO-ONOFF",
        "NRC_OFFTIMER-ONOFF",
        "NRC_GUIDE-ONOFF",
        "NRC_ULTRA_VIVID-ONOFF",
        "NRC_HOLD-ONOFF",
        "NRC_SURROUND-ONOFF"
    };
    /**
     * Seven entries, the shortest command table: for PAL-45 index 6 gives "NRC_GUIDE-ONOFF" and
     * index 7 throws.
     */
    private String[] commandKeysPal45 = {
        "NRC_DISP_MODE-ONOFF",
        "NRC_MENU-ONOFF",
        "NRC_EPG-ONOFF",
        "NRC_MPX-ONOFF",
        "NRC_INFO-ONOFF",
        "NRC_HOLD-ONOFF",
        "NRC_GUIDE-ONOFF"
    };
    /**
     * PAL-41's table with the hold key inserted before surround, 11 entries.
     */
    private String[] commandKeysPal46 = {
        "NRC_DISP_MODE-ONOFF",
        "NRC_MENU-ONOFF",
        "NRC_EPG-ONOFF",
        "NRC_TEXT-ONOFF",
        "NRC_STTL-ONOFF",
        "NRC_INFO-ONOFF",
        "NRC_GUIDE-ONOFF",
        "NRC_OFFTIMER-ONOFF",
        "NRC_SD_CARD-ONOFF",
        "NRC_HOLD-ONOFF",
        "NRC_SURROUND-ONOFF"
    };

    /**
     * JP-1 sub keys, six entries. getSubKeyName indexes it only after reading subKeysJp3 (eight
     * entries), so for JP-1 indexes 6 and 7 throw here.
     */
    private String[] subKeysJp1 = {
        "NRC_FAVORITE-ONOFF",
        "NRC_GUIDE-ONOFF",
        "NRC_OFFTIMER-ONOFF",
        "NRC_SPLIT-ONOFF",
        "NRC_SWAP-ONOFF",
        "NRC_R_SCREEN-ONOFF"
    };

    /**
     * JP-2 sub keys, five entries. The split, swap and screen keys come first here but after the
     * favorite, guide and off-timer keys in subKeysJp1, so index 0 names the favorite key on JP-1
     * and the split key on JP-2.
     */
    private String[] subKeysJp2 = {
        "NRC_SPLIT-ONOFF",
        "NRC_SWAP-ONOFF",
        "NRC_R_SCREEN-ONOFF",
        "NRC_GUIDE-ONOFF",
        "NRC_OFFTIMER-ONOFF"
    };

    //JP3
    private String[] subKeysJp3 = {
        "NRC_SAP-ONOFF",
        "NRC_FAVORITE-ONOFF",
        "NRC_CC-ONOFF",
        "NRC_OFFTIMER-ONOFF",
        "NRC_GUIDE-ONOFF",
        "NRC_SPLIT-ONOFF",
        "NRC_SWAP-ONOFF",
        "NRC_R_SCREEN-ONOFF"
    };

    //JP5
    private String[] subKeysJp5 = {
        "NRC_SAP-ONOFF",
        "NRC_DIGA_CTL-ONOFF",
        "NRC_CC-ONOFF",
        "NRC_OFFTIMER-ONOFF",
        "NRC_GUIDE-ONOFF",
        "NRC_SPLIT-ONOFF",
        "NRC_DISP_MODE-ONOFF",
        "NRC_VIERA_LINK-ONOFF"
    };

    //JP6
    private String[] subKeysJp6 = {
        "NRC_SAP-ONOFF",
        "NRC_DIGA_CTL-ONOFF",
        "NRC_CC-ONOFF",
        "NRC_GUIDE-ONOFF",
        "NRC_DISP_MODE-ONOFF",
        "NRC_VIERA_LINK-ONOFF",
    };
    //JP7
    private String[] subKeysJp7 = {
        "NRC_SAP-ONOFF",
        "NRC_DIGA_CTL-ONOFF",
        "NRC_CC-ONOFF",
        "NRC_GUIDE-ONOFF",
        "NRC_DISP_MODE-ONOFF",
        "NRC_VIERA_LINK-ONOFF",
        "NRC_SPLIT-ONOFF",
    };

    //altkey
    private String[] altKeysJp1 = {
        "NRC_REW-ONOFF",
        "NRC_PLAY-ONOFF",
        "NRC_FF-ONOFF",
        "NRC_SKIP_PREV-ONOFF",
        "NRC_PAUSE-ONOFF",
        "NRC_SKIP_NEXT-ONOFF",
        "NRC_REC-ONOFF",
        "NRC_STOP-ONOFF",
        "NRC_30S_SKIP-ONOFF"
    };
    /**
     * Default of getAltKeyName, read before branching, and the table for JP-2, JP-3 and every code
     * with no branch (JP-4, US-2 to US-8, every PAL code). Nine entries; index 8 is the 30-second
     * skip key.
     */
    private String[] altKeysJp2 = {
        "NRC_REW-ONOFF",
        "NRC_PLAY-ONOFF",
        "NRC_FF-ONOFF",
        "NRC_SKIP_PREV-ONOFF",
        "NRC_PAUSE-ONOFF",
        "NRC_SKIP_NEXT-ONOFF",
        "NRC_REC-ONOFF",
        "NRC_STOP-ONOFF",
        "NRC_30S_SKIP-ONOFF"
    };
    //JP5
    private String[] altKeysJp5 = {
        "NRC_REW-ONOFF",
        "NRC_PLAY-ONOFF",
        "NRC_FF-ONOFF",
        "NRC_SKIP_PREV-ONOFF",
        "NRC_PAUSE-ONOFF",
        "NRC_SKIP_NEXT-ONOFF",
        "NRC_REC-ONOFF",
        "NRC_STOP-ONOFF",
    };

    /**
     * altKeysJp6, altKeysJp7 and altKeysJp8 are separate arrays with the same nine entries as
     * altKeysJp2; each is read only for its own destination by getAltKeyName.
     */
    private String[] altKeysJp6 = {
        "NRC_REW-ONOFF",
        "NRC_PLAY-ONOFF",
        "NRC_FF-ONOFF",
        "NRC_SKIP_PREV-ONOFF",
        "NRC_PAUSE-ONOFF",
        "NRC_SKIP_NEXT-ONOFF",
        "NRC_REC-ONOFF",
        "NRC_STOP-ONOFF",
        "NRC_30S_SKIP-ONOFF"
    };
    private String[] altKeysJp7 = {
        "NRC_REW-ONOFF",
        "NRC_PLAY-ONOFF",
        "NRC_FF-ONOFF",
        "NRC_SKIP_PREV-ONOFF",
        "NRC_PAUSE-ONOFF",
        "NRC_SKIP_NEXT-ONOFF",
        "NRC_REC-ONOFF",
        "NRC_STOP-ONOFF",
        "NRC_30S_SKIP-ONOFF"
    };

    private String[] altKeysJp8 = {
        "NRC_REW-ONOFF",
        "NRC_PLAY-ONOFF",
        "NRC_FF-ONOFF",
        "NRC_SKIP_PREV-ONOFF",
        "NRC_PAUSE-ONOFF",
        "NRC_SKIP_NEXT-ONOFF",
        "NRC_REC-ONOFF",
        "NRC_STOP-ONOFF",
        "NRC_30S_SKIP-ONOFF"
    };
    /**
     * Read only for US-1. Its first eight entries match altKeysJp2; only index 8 differs.
     */
    private String[] altKeysUs1 = {
        "NRC_REW-ONOFF",
        "NRC_PLAY-ONOFF",
        "NRC_FF-ONOFF",
        "NRC_SKIP_PREV-ONOFF",
        "NRC_PAUSE-ONOFF",
        "NRC_SKIP_NEXT-ONOFF",
        "NRC_REC-ONOFF",
        "NRC_STOP-ONOFF",
        ""

    };
    /**
     * Ten-key command strings for JP-1. In the JP tables index 9 is digit 0 and indexes 10 and 11
     * are D11 and D12; in the US tables index 9 is the R_TUNE key, 10 is digit 0 and 11 the PROG
     * key, so the same button position sends different commands per destination.
     */
    private String[] remoteKeysJp1 = {
        "NRC_D1-ONOFF",
        "NRC_D2-ONOFF",
        "NRC_D3-ONOFF",
        "NRC_D4-ONOFF",
        "NRC_D5-ONOFF",
        "NRC_D6-ONOFF",
        "NRC_D7-ONOFF",
        "NRC_D8-ONOFF",
        "NRC_D9-ONOFF",
        "NRC_D0-ONOFF",
        "NRC_D11-ONOFF",
        "NRC_D12-ONOFF"
    };

    /**
     * Shared by JP-2 through JP-8 in getRemoteKeyName; same twelve entries as remoteKeysJp1.
     */
    private String[] remoteKeysJp2 = {
        "NRC_D1-ONOFF",
        "NRC_D2-ONOFF",
        "NRC_D3-ONOFF",
        "NRC_D4-ONOFF",
        "NRC_D5-ONOFF",
        "NRC_D6-ONOFF",
        "NRC_D7-ONOFF",
        "NRC_D8-ONOFF",
        "NRC_D9-ONOFF",
        "NRC_D0-ONOFF",
        "NRC_D11-ONOFF",
        "NRC_D12-ONOFF"
    };
    /**
     * Read first on every getRemoteKeyName call. Besides US-1 and US-3 it is the result for US-2,
     * every PAL code and the initial "NONE", which have no branch there.
     */
    private String[] remoteKeysUs1 = {
        "NRC_D1-ONOFF",
        "NRC_D2-ONOFF",
        "NRC_D3-ONOFF",
        "NRC_D4-ONOFF",
        "NRC_D5-ONOFF",
        "NRC_D6-ONOFF",
        "NRC_D7-ONOFF",
        "NRC_D8-ONOFF",
        "NRC_D9-ONOFF",
        "NRC_R_TUNE-ONOFF",
        "NRC_D0-ONOFF",
        "NRC_PROG-ONOFF"
    };

    /**
     * Same twelve strings as remoteKeysUs1, selected for US-4 to US-8.
     */
    private String[] remoteKeysUs4 = {
        "NRC_D1-ONOFF",
        "NRC_D2-ONOFF",
        "NRC_D3-ONOFF",
        "NRC_D4-ONOFF",
        "NRC_D5-ONOFF",
        "NRC_D6-ONOFF",
        "NRC_D7-ONOFF",
        "NRC_D8-ONOFF",
        "NRC_D9-ONOFF",
        "NRC_R_TUNE-ONOFF",
        "NRC_D0-ONOFF",
        "NRC_PROG-ONOFF"
    };
    /**
     * Keys addressed by fixed position through getNameKeyName. Every nameKeys table has 19 entries
     * in one order: arrows at 0 to 3, channel 4 and 5, volume 6 and 7, mute 8, input 9, a
     * destination-dependent key at 10, then enter, yellow, tools, cancel, submenu and return at 11
     * to 16, and two slots 17 and 18 that hold "NONE" here and the home and apps keys in other
     * tables.
     */
    private String[] nameKeysJp1 = {
        "NRC_LEFT-ONOFF",
        "NRC_RIGHT-ONOFF",
        "NRC_UP-ONOFF",
        "NRC_DOWN-ONOFF",
        "NRC_CH_UP-ONOFF",
        "NRC_CH_DOWN-ONOFF",
        "NRC_VOLUP-ONOFF",
        "NRC_VOLDOWN-ONOFF",
        "NRC_MUTE-ONOFF",
        "NRC_CHG_INPUT-ONOFF",
        "NRC_CHG_NETWORK-ONOFF",
        "NRC_ENTER-ONOFF",
        "NRC_YELLOW-ONOFF",
        "NRC_VTOOLS-ONOFF",
        "NRC_CANCEL-ONOFF",
        "NRC_SUBMENU-ONOFF",
        "NRC_RETURN-ONOFF",
        "NONE",
        "NONE"
    };

    /**
     * Read for JP-2 and JP-3; the same strings as nameKeysJp1, with the network change key at
     * index 10.
     */
    private String[] nameKeysJp2 = {
        "NRC_LEFT-ONOFF",
        "NRC_RIGHT-ONOFF",
        "NRC_UP-ONOFF",
        "NRC_DOWN-ONOFF",
        "NRC_CH_UP-ONOFF",
        "NRC_CH_DOWN-ONOFF",
        "NRC_VOLUP-ONOFF",
        "NRC_VOLDOWN-ONOFF",
        "NRC_MUTE-ONOFF",
        "NRC_CHG_INPUT-ONOFF",
        "NRC_CHG_NETWORK-ONOFF",
        "NRC_ENTER-ONOFF",
        "NRC_YELLOW-ONOFF",
        "NRC_VTOOLS-ONOFF",
        "NRC_CANCEL-ONOFF",
        "NRC_SUBMENU-ONOFF",
        "NRC_RETURN-ONOFF",
        "NONE",
        "NONE"
    };
    // JP5
    private String[] nameKeysJp5 = {
        "NRC_LEFT-ONOFF",
        "NRC_RIGHT-ONOFF",
        "NRC_UP-ONOFF",
        "NRC_DOWN-ONOFF",
        "NRC_CH_UP-ONOFF",
        "NRC_CH_DOWN-ONOFF",
        "NRC_VOLUP-ONOFF",
        "NRC_VOLDOWN-ONOFF",
        "NRC_MUTE-ONOFF",
        "NRC_CHG_INPUT-ONOFF",
        "NRC_CHG_NETWORK-ONOFF",
        "NRC_ENTER-ONOFF",
        "NRC_YELLOW-ONOFF",
        "NRC_VTOOLS-ONOFF",
        "NRC_CANCEL-ONOFF",
        "NRC_SUBMENU-ONOFF",
        "NRC_RETURN-ONOFF",
        "NRC_HOME-ONOFF",
        "NRC_APPS-ONOFF"
    };

    //JP6
    private String[] nameKeysJp6 = {
        "NRC_LEFT-ONOFF",
        "NRC_RIGHT-ONOFF",
        "NRC_UP-ONOFF",
        "NRC_DOWN-ONOFF",
        "NRC_CH_UP-ONOFF",
        "NRC_CH_DOWN-ONOFF",
        "NRC_VOLUP-ONOFF",
        "NRC_VOLDOWN-ONOFF",
        "NRC_MUTE-ONOFF",
        "NRC_CHG_INPUT-ONOFF",
        "NRC_CHG_NETWORK-ONOFF",
        "NRC_ENTER-ONOFF",
        "NRC_YELLOW-ONOFF",
        "NRC_VTOOLS-ONOFF",
        "NRC_CANCEL-ONOFF",
        "NRC_SUBMENU-ONOFF",
        "NRC_RETURN-ONOFF",
        "NRC_HOME-ONOFF",
        "NRC_APPS-ONOFF"
    };

    //JP7
    private String[] nameKeysJp7 = {
        "NRC_LEFT-ONOFF",
        "NRC_RIGHT-ONOFF",
        "NRC_UP-ONOFF",
        "NRC_DOWN-ONOFF",
        "NRC_CH_UP-ONOFF",
        "NRC_CH_DOWN-ONOFF",
        "NRC_VOLUP-ONOFF",
        "NRC_VOLDOWN-ONOFF",
        "NRC_MUTE-ONOFF",
        "NRC_CHG_INPUT-ONOFF",
        "NRC_CHG_NETWORK-ONOFF",
        "NRC_ENTER-ONOFF",
        "NRC_YELLOW-ONOFF",
        "NRC_VTOOLS-ONOFF",
        "NRC_CANCEL-ONOFF",
        "NRC_SUBMENU-ONOFF",
        "NRC_RETURN-ONOFF",
        "NRC_HOME-ONOFF",
        "NRC_APPS-ONOFF"
    };

    //US1
    private String[] nameKeysUs1 = {
        "NRC_LEFT-ONOFF",
        "NRC_RIGHT-ONOFF",
        "NRC_UP-ONOFF",
        "NRC_DOWN-ONOFF",
        "NRC_CH_UP-ONOFF",
        "NRC_CH_DOWN-ONOFF",
        "NRC_VOLUP-ONOFF",
        "NRC_VOLDOWN-ONOFF",
        "NRC_MUTE-ONOFF",
        "NRC_CHG_INPUT-ONOFF",
        "NRC_CHG_INPUT-ONOFF",
        "NRC_ENTER-ONOFF",
        "NRC_YELLOW-ONOFF",
        "NRC_VTOOLS-ONOFF",
        "NRC_CANCEL-ONOFF",
        "NRC_SUBMENU-ONOFF",
        "NRC_RETURN-ONOFF",
        "NONE",
        "NONE"
    };

    ////US5
    private String[] nameKeysUs5 = {
        "NRC_LEFT-ONOFF",
        "NRC_RIGHT-ONOFF",
        "NRC_UP-ONOFF",
        "NRC_DOWN-ONOFF",
        "NRC_CH_UP-ONOFF",
        "NRC_CH_DOWN-ONOFF",
        "NRC_VOLUP-ONOFF",
        "NRC_VOLDOWN-ONOFF",
        "NRC_MUTE-ONOFF",
        "NRC_CHG_INPUT-ONOFF",
        "NRC_CHG_INPUT-ONOFF",
        "NRC_ENTER-ONOFF",
        "NRC_YELLOW-ONOFF",
        "NRC_VTOOLS-ONOFF",
        "NRC_CANCEL-ONOFF",
        "NRC_SUBMENU-ONOFF",
        "NRC_RETURN-ONOFF",
        "NRC_HOME-ONOFF",
        "NRC_APPS-ONOFF"
    };

    //US6
    private String[] nameKeysUs6 = {
        "NRC_LEFT-ONOFF",
        "NRC_RIGHT-ONOFF",
        "NRC_UP-ONOFF",
        "NRC_DOWN-ONOFF",
        "NRC_CH_UP-ONOFF",
        "NRC_CH_DOWN-ONOFF",
        "NRC_VOLUP-ONOFF",
        "NRC_VOLDOWN-ONOFF",
        "NRC_MUTE-ONOFF",
        "NRC_CHG_INPUT-ONOFF",
        "NRC_CHG_INPUT-ONOFF",
        "NRC_ENTER-ONOFF",
        "NRC_YELLOW-ONOFF",
        "NRC_VTOOLS-ONOFF",
        "NRC_CANCEL-ONOFF",
        "NRC_SUBMENU-ONOFF",
        "NRC_RETURN-ONOFF",
        "NRC_HOME-ONOFF",
        "NRC_APPS-ONOFF"
    };
    //Default
    private String[] nameKeysDefault = {
        "NRC_LEFT-ONOFF",
        "NRC_RIGHT-ONOFF",
        "NRC_UP-ONOFF",
        "NRC_DOWN-ONOFF",
        "NRC_CH_UP-ONOFF",
        "NRC_CH_DOWN-ONOFF",
        "NRC_VOLUP-ONOFF",
        "NRC_VOLDOWN-ONOFF",
        "NRC_MUTE-ONOFF",
        "NRC_CHG_INPUT-ONOFF",
        "NRC_TV-ONOFF",
        "NRC_ENTER-ONOFF",
        "NRC_YELLOW-ONOFF",
        "NRC_VTOOLS-ONOFF",
        "NRC_CANCEL-ONOFF",
        "NRC_SUBMENU-ONOFF",
        "NRC_RETURN-ONOFF",
        "NONE",
        "NONE"
    };
    //PAL16 and later

    private String[] nameKeysPal16Plus = {
        "NRC_LEFT-ONOFF",
        "NRC_RIGHT-ONOFF",
        "NRC_UP-ONOFF",
        "NRC_DOWN-ONOFF",
        "NRC_CH_UP-ONOFF",
        "NRC_CH_DOWN-ONOFF",
        "NRC_VOLUP-ONOFF",
        "NRC_VOLDOWN-ONOFF",
        "NRC_MUTE-ONOFF",
        "NRC_CHG_INPUT-ONOFF",
        "NRC_TV-ONOFF",
        "NRC_ENTER-ONOFF",
        "NRC_YELLOW-ONOFF",
        "NRC_VTOOLS-ONOFF",
        "NRC_CANCEL-ONOFF",
        "NRC_SUBMENU-ONOFF",
        "NRC_RETURN-ONOFF",
        "NRC_HOME-ONOFF",
        "NRC_APPS-ONOFF"

    };

    private String[] nameKeysUnused1 = {
        "NRC_LEFT-ONOFF",
        "NRC_RIGHT-ONOFF",
        "NRC_UP-ONOFF",
        "NRC_DOWN-ONOFF",
        "NRC_CH_UP-ONOFF",
        "NRC_CH_DOWN-ONOFF",
        "NRC_VOLUP-ONOFF",
        "NRC_VOLDOWN-ONOFF",
        "NRC_MUTE-ONOFF",
        "NRC_CHG_INPUT-ONOFF",
        "NRC_TV-ONOFF",
        "NRC_ENTER-ONOFF",
        "NRC_YELLOW-ONOFF",
        "NRC_VTOOLS-ONOFF",
        "NRC_CANCEL-ONOFF",
        "NRC_SUBMENU-ONOFF",
        "NRC_RETURN-ONOFF",
        "NRC_HOME-ONOFF",
        "NRC_APPS-ONOFF"
    };
    private String[] nameKeysUnused2 = {
        "NRC_LEFT-ONOFF",
        "NRC_RIGHT-ONOFF",
        "NRC_UP-ONOFF",
        "NRC_DOWN-ONOFF",
        "NRC_CH_UP-ONOFF",
        "NRC_CH_DOWN-ONOFF",
        "NRC_VOLUP-ONOFF",
        "NRC_VOLDOWN-ONOFF",
        "NRC_MUTE-ONOFF",
        "NRC_CHG_INPUT-ONOFF",
        "NRC_TV-ONOFF",
        "NRC_ENTER-ONOFF",
        "NRC_YELLOW-ONOFF",
        "NRC_VTOOLS-ONOFF",
        "NRC_CANCEL-ONOFF",
        "NRC_SUBMENU-ONOFF",
        "NRC_RETURN-ONOFF",
        "NRC_HOME-ONOFF",
        "NRC_APPS-ONOFF"
    };

    private String[] nameKeysUnused3 = {
        "NRC_LEFT-ONOFF",
        "NRC_RIGHT-ONOFF",
        "NRC_UP-ONOFF",
        "NRC_DOWN-ONOFF",
        "NRC_CH_UP-ONOFF",
        "NRC_CH_DOWN-ONOFF",
        "NRC_VOLUP-ONOFF",
        "NRC_VOLDOWN-ONOFF",
        "NRC_MUTE-ONOFF",
        "NRC_CHG_INPUT-ONOFF",
        "NRC_TV-ONOFF",
        "NRC_ENTER-ONOFF",
        "NRC_YELLOW-ONOFF",
        "NRC_VTOOLS-ONOFF",
        "NRC_CANCEL-ONOFF",
        "NRC_SUBMENU-ONOFF",
        "NRC_RETURN-ONOFF",
        "NRC_HOME-ONOFF",
        "NRC_APPS-ONOFF"
    };

    private String[] nameKeysUnused4 = {
        "NRC_LEFT-ONOFF",
        "NRC_RIGHT-ONOFF",
        "NRC_UP-ONOFF",
        "NRC_DOWN-ONOFF",
        "NRC_CH_UP-ONOFF",
        "NRC_CH_DOWN-ONOFF",
        "NRC_VOLUP-ONOFF",
        "NRC_VOLDOWN-ONOFF",
        "NRC_MUTE-ONOFF",
        "NRC_CHG_INPUT-ONOFF",
        "NRC_TV-ONOFF",
        "NRC_ENTER-ONOFF",
        "NRC_YELLOW-ONOFF",
        "NRC_VTOOLS-ONOFF",
        "NRC_CANCEL-ONOFF",
        "NRC_SUBMENU-ONOFF",
        "NRC_RETURN-ONOFF",
        "NRC_HOME-ONOFF",
        "NRC_APPS-ONOFF"
    };

    /**
     * Four color keys in blue, red, green, yellow order. All three colorKeys tables hold the same
     * strings, so getColorKeyName returns the same name for a given index whatever the
     * destination.
     */
    private String[] colorKeysJp1 = {
        "NRC_BLUE-ONOFF",
        "NRC_RED-ONOFF",
        "NRC_GREEN-ONOFF",
        "NRC_YELLOW-ONOFF"
    };

    private String[] colorKeysJp2 = {
        "NRC_BLUE-ONOFF",
        "NRC_RED-ONOFF",
        "NRC_GREEN-ONOFF",
        "NRC_YELLOW-ONOFF"
    };
    /**
     * Read first by getColorKeyName; its four entries bound the valid index range to 0 to 3 for
     * every destination.
     */
    private String[] colorKeysDefault = {
        "NRC_BLUE-ONOFF",
        "NRC_RED-ONOFF",
        "NRC_GREEN-ONOFF",
        "NRC_YELLOW-ONOFF"
    };

    /**
     * Destination code that every lookup compares with case-sensitive String.equals, e.g.
     * "PAL-23". It starts as "NONE", which matches no branch and so gives each lookup its default.
     * The setters store either an upper-case constant or, in setDestinationFromList, the list
     * entry exactly as spelled.
     */
    private String destination;
    /**
     * Pad version chosen by setPadVersionFromList; it is independent of the destination and only
     * read back through getPadVersion.
     */
    private PadVersion padVersion;

    /////Constructor
    private DestinationManager() {
        // Private construction keeps INSTANCE the only object; the starting code "NONE" matches no
        // lookup branch, so every getter returns its default until a setter runs.
        this.destination = "NONE";
        this.padVersion = PadVersion.NONE;
    }

    /**
     * Returns the eagerly built single instance. Every caller shares its destination, region and
     * pad version, so a setter call made anywhere changes what every later lookup returns.
     */
    public static DestinationManager getInstance() {
        return INSTANCE;
    }

    /**
     * Maps a destination code to its Region, ignoring case, so "pal-23" gives PAL23. Any string
     * without a branch returns Region.NONE, and a null argument throws NullPointerException at the
     * first equalsIgnoreCase. The accepted codes are the same 48 that setDestinationFromList
     * accepts, and this private method is called only from there, so it never returns NONE for a
     * code that method selected.
     */
    private Region parseRegion(String regionStr) {
        Region region = Region.NONE;
        if (regionStr.equalsIgnoreCase("JP-1")) {
            region = Region.JP1;
        } else if (regionStr.equalsIgnoreCase("JP-2")) {
            region = Region.JP2;
        } else if (regionStr.equalsIgnoreCase("JP-3")) {
            region = Region.JP3;
        } else if (regionStr.equalsIgnoreCase("JP-4")) {
            region = Region.JP4;
        } else if (regionStr.equalsIgnoreCase("JP-5")) {
            region = Region.JP5;
        } else if (regionStr.equalsIgnoreCase("JP-6")) {
            region = Region.JP6;
        } else if (regionStr.equalsIgnoreCase("JP-7")) {
            region = Region.JP7;
        } else if (regionStr.equalsIgnoreCase("JP-8")) {
            region = Region.JP8;
        } else if (regionStr.equalsIgnoreCase("US-1")) {
            region = Region.US1;
        } else if (regionStr.equalsIgnoreCase("US-2")) {
            region = Region.US2;
        } else if (regionStr.equalsIgnoreCase("US-3")) {
            region = Region.US3;
        } else if (regionStr.equalsIgnoreCase("US-4")) {
            region = Region.US4;
        } else if (regionStr.equalsIgnoreCase("US-5")) {
            region = Region.US5;
        } else if (regionStr.equalsIgnoreCase("US-6")) {
            region = Region.US6;
        } else if (regionStr.equalsIgnoreCase("US-7")) {
            region = Region.US7;
        } else if (regionStr.equalsIgnoreCase("US-8")) {
            region = Region.US8;
        } else if (regionStr.equalsIgnoreCase("PAL-1")) {
            region = Region.PAL1;
        } else if (regionStr.equalsIgnoreCase("PAL-2")) {
            region = Region.PAL2;
        } else if (regionStr.equalsIgnoreCase("PAL-3")) {
            region = Region.PAL3;
        } else if (regionStr.equalsIgnoreCase("PAL-4")) {
            region = Region.PAL4;
        } else if (regionStr.equalsIgnoreCase("PAL-5")) {
            region = Region.PAL5;
        } else if (regionStr.equalsIgnoreCase("PAL-6")) {
            region = Region.PAL6;
        } else if (regionStr.equalsIgnoreCase("PAL-7")) {
            region = Region.PAL7;
        } else if (regionStr.equalsIgnoreCase("PAL-8")) {
            region = Region.PAL8;
        } else if (regionStr.equalsIgnoreCase("PAL-9")) {
            region = Region.PAL9;
        } else if (regionStr.equalsIgnoreCase("PAL-10")) {
            region = Region.PAL10;
        } else if (regionStr.equalsIgnoreCase("PAL-11")) {
            region = Region.PAL11;
        } else if (regionStr.equalsIgnoreCase("PAL-12")) {
            region = Region.PAL12;
        } else if (regionStr.equalsIgnoreCase("PAL-13")) {
            region = Region.PAL13;
        } else if (regionStr.equalsIgnoreCase("PAL-14")) {
            region = Region.PAL14;
        } else if (regionStr.equalsIgnoreCase("PAL-15")) {
            region = Region.PAL15;
        } else if (regionStr.equalsIgnoreCase("PAL-16")) {
            region = Region.PAL16;
        } else if (regionStr.equalsIgnoreCase("PAL-17")) {
            region = Region.PAL17;
        } else if (regionStr.equalsIgnoreCase("PAL-18")) {
            region = Region.PAL18;
        } else if (regionStr.equalsIgnoreCase("PAL-20")) {
            region = Region.PAL20;
        } else if (regionStr.equalsIgnoreCase("PAL-21")) {
            region = Region.PAL21;
        } else if (regionStr.equalsIgnoreCase("PAL-22")) {
            region = Region.PAL22;
        } else if (regionStr.equalsIgnoreCase("PAL-23")) {
            region = Region.PAL23;
        } else if (regionStr.equalsIgnoreCase("PAL-25")) {
            region = Region.PAL25;
        } else if (regionStr.equalsIgnoreCase("PAL-26")) {
            region = Region.PAL26;
        } else if (regionStr.equalsIgnoreCase("PAL-28")) {
            region = Region.PAL28;
        } else if (regionStr.equalsIgnoreCase("PAL-35")) {
            region = Region.PAL35;
        } else if (regionStr.equalsIgnoreCase("PAL-36")) {
            region = Region.PAL36;
        } else if (regionStr.equalsIgnoreCase("PAL-38")) {
            region = Region.PAL38;
        } else if (regionStr.equalsIgnoreCase("PAL-41")) {
            region = Region.PAL41;
        } else if (regionStr.equalsIgnoreCase("PAL-43")) {
            region = Region.PAL43;
        } else if (regionStr.equalsIgnoreCase("PAL-45")) {
            region = Region.PAL45;
        } else if (regionStr.equalsIgnoreCase("PAL-46")) {
            region = Region.PAL46;
        }
        return region;

    }

   /**
    * Reads the default table first, so an index outside 0 to 6 throws before the destination is
    * checked. JP-1 reads panelKeysJp1, JP-2 and JP-3 read panelKeysJp2, and every other code keeps
    * the default; because all tables hold the same seven keys, index 4 is "NRC_ENTER-ONOFF" for
    * any destination.
    */
   public String getPanelKeyName(int index) {
      String keyName =  panelKeysDefault[index];
      if (destination.equals("JP-1")) {
            keyName = panelKeysJp1[index];
        } else if (destination.equals("JP-2")) {
          keyName = panelKeysJp2[index];
        } else if (destination.equals("JP-3")) {
          keyName = panelKeysJp2[index];
        } else if (destination.equals("US-1")) {
          keyName = panelKeysDefault[index];
      }
       return keyName;
   }

    /**
     * Turns a Region into the upper-case code that the lookup methods compare against, the reverse
     * direction of parseRegion. setRegion relies on it to keep destination consistent with region,
     * so a new Region value needs a case here or its lookups fall back to the US-1 tables.
     */
    public String toDestinationString(Region region) {
        String destString = "US-1";
        switch (region) {
            case US1:
                destString = "US-1";
                break;
            case US2:
                destString = "US-2";
                break;
            case US3:
                destString = "US-3";
                break;
            case US4:
                destString = "US-4";
                break;
            case US5:
                destString = "US-5";
                break;
            case US6:
                destString = "US-6";
                break;
            case US7:
                destString = "US-7";
                break;
            case US8:
                destString = "US-8";
                break;
            case JP1:
                destString = "JP-1";
                break;
            case JP2:
                destString = "JP-2";
                break;
            case JP3:
                destString = "JP-3";
                break;
            case JP4:
                destString = "JP-4";
                break;
            case JP5:
                destString = "JP-5";
                break;
            case JP6:
                destString = "JP-6";
                break;
            case JP7:
                destString = "JP-7";
                break;
            case JP8:
                destString = "JP-8";
                break;
            case PAL1:
                destString = "PAL-1";
                break;
            case PAL2:
                destString = "PAL-2";
                break;
            case PAL3:
                destString = "PAL-3";
                break;
            case PAL4:
                destString = "PAL-4";
                break;
            case PAL5:
                destString = "PAL-5";
                break;
            case PAL6:
                destString = "PAL-6";
                break;
            case PAL7:
                destString = "PAL-7";
                break;
            case PAL8:
                destString = "PAL-8";
                break;
            case PAL9:
                destString = "PAL-9";
                break;
            case PAL10:
                destString = "PAL-10";
                break;
            case PAL11:
                destString = "PAL-11";
                break;
            case PAL12:
                destString = "PAL-12";
                break;
            case PAL13:
                destString = "PAL-13";
                break;
            case PAL14:
                destString = "PAL-14";
                break;
            case PAL15:
                destString = "PAL-15";
                break;
            case PAL16:
                destString = "PAL-16";
                break;
            case PAL17:
                destString = "PAL-17";
                break;
            case PAL18:
                destString = "PAL-18";
                break;
            // PAL19 gets the code "PAL-19", which parseRegion and setDestinationFromList do not
            // accept. Among the lookups only getNameKeyName and getColorKeyLayout name that code;
            // the others answer with their default tables.
            case PAL19:
                destString = "PAL-19";
                break;
            case PAL20:
                destString = "PAL-20";
                break;
            case PAL21:
                destString = "PAL-21";
                break;
            case PAL22:
                destString = "PAL-22";
                break;
            case PAL23:
                destString = "PAL-23";
                break;
            case PAL25:
                destString = "PAL-25";
                break;
            case PAL26:
                destString = "PAL-26";
                break;
            case PAL28:
                destString = "PAL-28";
                break;
            case PAL35:
                destString = "PAL-35";
                break;
            case PAL36:
                destString = "PAL-36";
                break;
            case PAL38:
                destString = "PAL-38";
                break;
            case PAL41:
                destString = "PAL-41";
                break;
            case PAL43:
                destString = "PAL-43";
                break;
            case PAL45:
                destString = "PAL-45";
                break;
            case PAL46:
                destString = "PAL-46";
                break;
            // Reached for Region.NONE and any value without a case; destString keeps its "US-1"
            // start value, so setRegion(Region.NONE) leaves the lookups on the US-1 tables while
            // getRegion still answers NONE.
            default: {
                break;
            }
        }
        return destString;
    }

    /**
     * Scans the list in order and takes the first entry that is one of the 48 supported
     * destination codes, compared ignoring case. For example ["14-1", "PAL-3", "JP-1"] sets
     * destination "PAL-3" and region PAL3; setPadVersionFromList on that same list would pick
     * PAD14_1. Each entry is cast to String, so a non-String element throws ClassCastException and
     * a null element throws NullPointerException.
     */
    public void setDestinationFromList(ArrayList layoutArrayList) {
        // A null list sets destination to "US-1" and leaves region at whatever value it already
        // had, NONE on a fresh instance.
        if (null != layoutArrayList) {
            String layout = null;
            for (Object layoutObject : layoutArrayList) {
                String candidate = (String) layoutObject;
                // The accepted set matches parseRegion's branches one for one; "PAL-19", "PAL-24"
                // and any other string are skipped like unknown entries.
                if (candidate.equalsIgnoreCase("JP-1")
                        || candidate.equalsIgnoreCase("JP-2")
                        || candidate.equalsIgnoreCase("JP-3")
                        || candidate.equalsIgnoreCase("JP-4")
                        || candidate.equalsIgnoreCase("JP-5")
                        || candidate.equalsIgnoreCase("JP-6")
                        || candidate.equalsIgnoreCase("JP-7")
                        || candidate.equalsIgnoreCase("JP-8")
                        || candidate.equalsIgnoreCase("US-1")
                        || candidate.equalsIgnoreCase("US-2")
                        || candidate.equalsIgnoreCase("US-3")
                        || candidate.equalsIgnoreCase("US-4")
                        || candidate.equalsIgnoreCase("US-5")
                        || candidate.equalsIgnoreCase("US-6")
                        || candidate.equalsIgnoreCase("US-7")
                        || candidate.equalsIgnoreCase("US-8")
                        || candidate.equalsIgnoreCase("PAL-1")
                        || candidate.equalsIgnoreCase("PAL-2")
                        || candidate.equalsIgnoreCase("PAL-3")
                        || candidate.equalsIgnoreCase("PAL-4")
                        || candidate.equalsIgnoreCase("PAL-5")
                        || candidate.equalsIgnoreCase("PAL-6")
                        || candidate.equalsIgnoreCase("PAL-7")
                        || candidate.equalsIgnoreCase("PAL-8")
                        || candidate.equalsIgnoreCase("PAL-9")
                        || candidate.equalsIgnoreCase("PAL-10")
                        || candidate.equalsIgnoreCase("PAL-11")
                        || candidate.equalsIgnoreCase("PAL-12")
                        || candidate.equalsIgnoreCase("PAL-13")
                        || candidate.equalsIgnoreCase("PAL-14")
                        || candidate.equalsIgnoreCase("PAL-15")
                        || candidate.equalsIgnoreCase("PAL-16")
                        || candidate.equalsIgnoreCase("PAL-17")
                        || candidate.equalsIgnoreCase("PAL-18")
                        || candidate.equalsIgnoreCase("PAL-20")
                        || candidate.equalsIgnoreCase("PAL-21")
                        || candidate.equalsIgnoreCase("PAL-22")
                        || candidate.equalsIgnoreCase("PAL-23")
                        || candidate.equalsIgnoreCase("PAL-25")
                        || candidate.equalsIgnoreCase("PAL-26")
                        || candidate.equalsIgnoreCase("PAL-28")
                        || candidate.equalsIgnoreCase("PAL-35")
                        || candidate.equalsIgnoreCase("PAL-36")
                        || candidate.equalsIgnoreCase("PAL-38")
                        || candidate.equalsIgnoreCase("PAL-41")
                        || candidate.equalsIgnoreCase("PAL-43")
                        || candidate.equalsIgnoreCase("PAL-45")
                        || candidate.equalsIgnoreCase("PAL-46")
                        ) {
                    Log2.trace(TAG, "setDestitination : " + candidate);
                    layout = candidate;
                    // Stops at the first supported code, so the list order decides between several
                    // codes.
                    break;
                }
            }
            // No supported entry, which includes an empty list, falls back to US-1, and
            // parseRegion then turns that into Region.US1.
            if (layout == null) {
                Log2.trace(TAG, "setDestitination : not found layout. force set DESTINATION_US1");
                layout = "US-1";
            }
            // destination keeps the entry's original spelling while region is parsed ignoring
            // case, so "jp-1" sets region JP1 but leaves destination "jp-1", which the
            // case-sensitive lookups match nowhere and answer with their defaults.
            destination = layout;
            this.region = parseRegion(layout);
        } else {
            destination = "US-1";
        }
    }

    /**
     * Chooses between exactly two destinations, JP-1 and US-1, setting destination and region
     * together; any more specific destination set earlier is replaced.
     */
    public void setJapanDestination(boolean isJapan) {
        if (isJapan) {
            destination = "JP-1";
            this.region = Region.JP1;
        } else {
            destination = "US-1";
            this.region = Region.US1;
        }
    }

    /**
     * Builds a fresh set of page views on every call, each constructed with the given context.
     * JP-1, JP-2, JP-3 and JP-5 to JP-8 get six pages with FunctionMenu2View at position 3; JP-4,
     * every US and PAL code and the initial "NONE" get five, so callers must size anything built
     * from the result by its length. The US-1 branch builds the same five views as the final else.
     */
    public ViewGroup[] createViews(Context context) {
        ViewGroup[] allPageViews = null;
        if (destination.equals("JP-1")) {
            allPageViews = new ViewGroup[]{
                        new VolumeChannelView(context),
                        new DirectionKeyView(context),
                        new FunctionMenu1View(context),
                        new FunctionMenu2View(context),
                        new TenKeyView(context),
                        new RemoteControlButtonsView(context)
                    };
        } else if (destination.equals("JP-2")) {
            allPageViews = new ViewGroup[]{
                        new VolumeChannelView(context),
                        new DirectionKeyView(context),
                        new FunctionMenu1View(context),
                        new FunctionMenu2View(context),
                        new TenKeyView(context),
                        new RemoteControlButtonsView(context)
                    };
        } else if (destination.equals("JP-3")) {
            allPageViews = new ViewGroup[]{
                        new VolumeChannelView(context),
                        new DirectionKeyView(context),
                        new FunctionMenu1View(context),
                        new FunctionMenu2View(context),
                        new TenKeyView(context),
                        new RemoteControlButtonsView(context)
                    };
        } else if (destination.equals("JP-5")) {
            allPageViews = new ViewGroup[]{
                        new VolumeChannelView(context),
                        new DirectionKeyView(context),
                        new FunctionMenu1View(context),
                        new FunctionMenu2View(context),
                        new TenKeyView(context),
                        new RemoteControlButtonsView(context)
                    };
        } else if (destination.equals("JP-6")) {
            allPageViews = new ViewGroup[]{
                        new VolumeChannelView(context),
                        new DirectionKeyView(context),
                        new FunctionMenu1View(context),
                        new FunctionMenu2View(context),
                        new TenKeyView(context),
                        new RemoteControlButtonsView(context)
                    };

        } else if (destination.equals("JP-7")
                || destination.equals("JP-8")) {
            allPageViews = new ViewGroup[]{
                        new VolumeChannelView(context),
                        new DirectionKeyView(context),
                        new FunctionMenu1View(context),
                        new FunctionMenu2View(context),
                        new TenKeyView(context),
                        new RemoteControlButtonsView(context)
                    };

        } else if (destination.equals("US-1")) {

            allPageViews = new ViewGroup[]{
                        new VolumeChannelView(context),
                        new DirectionKeyView(context),
                        new FunctionMenu1View(context),
                        new TenKeyView(context),
                        new RemoteControlButtonsView(context)
                    };
        } else {
            allPageViews = new ViewGroup[]{
                        new VolumeChannelView(context),
                        new DirectionKeyView(context),
                        new FunctionMenu1View(context),
                        new TenKeyView(context),
                        new RemoteControlButtonsView(context)
                         };
        }

        return allPageViews;
    }

    /**
     * Returns the stored code as spelled: "NONE" before any setter runs, or a lower-case spelling
     * if setDestinationFromList received one.
     */
    public String getDestination() {
        return destination;
    }

    /**
     * Reads keysUs first, so indexes outside 0 to 9 throw before any comparison. JP-1 reads
     * keysJp1, JP-2 and JP-3 keysJp2, JP-4 to JP-8 keysJp4; US codes keep keysUs; PAL-1 to PAL-10
     * use keysPal1 to keysPal5 in a five-step cycle, and PAL-11 on read the shared palKeys11
     * array. Index 6 gives "NRC_CHG_NETWORK-ONOFF" on JP-4, "NONE" on US-1, "NRC_TV-ONOFF" on
     * PAL-7 and "NRC_AD_CHANGE-ONOFF" on PAL-23.
     */
    public String getKeyName(int keyIndex) {
        String keyName = keysUs[keyIndex];
        if (destination.equals("JP-1")) {
            keyName = keysJp1[keyIndex];
        } else if (destination.equals("JP-2")) {
            keyName = keysJp2[keyIndex];
        } else if (destination.equals("JP-3")) {
            // JP-3 shares JP-2's channel row, as it does in the panel, name, color, alt and remote
            // key lookups.
            keyName = keysJp2[keyIndex];
        } else if (destination.equals("JP-4")) {
            keyName = keysJp4[keyIndex];
        } else if (destination.equals("JP-5")) {
            keyName = keysJp4[keyIndex];
        } else if (destination.equals("JP-6")) {
            keyName = keysJp4[keyIndex];
        } else if (destination.equals("JP-7")) {
            keyName = keysJp4[keyIndex];
        } else if (destination.equals("JP-8")) {
            keyName = keysJp4[keyIndex];
        } else if (destination.equals("US-1")) {
            keyName = keysUs[keyIndex];
        } else if (destination.equals("US-3")) {
            keyName = keysUs[keyIndex];
        }else if (destination.equals("US-4")) {
            keyName = keysUs[keyIndex];
        }else if (destination.equals("US-5")) {
            keyName = keysUs[keyIndex];
        }else if (destination.equals("US-6")
                || destination.equals("US-7")
                || destination.equals("US-8")) {
            keyName = keysUs[keyIndex];
        } else if (destination.equals("PAL-1")) {
            // From here PAL-1 to PAL-10 map onto five tables by ((n - 1) mod 5) + 1: PAL-8 gives 7
            // mod 5 = 2, so keysPal3.
            keyName = keysPal1[keyIndex];
        } else if (destination.equals("PAL-2")) {
            keyName = keysPal2[keyIndex];
        } else if (destination.equals("PAL-3")) {
            keyName = keysPal3[keyIndex];
        } else if (destination.equals("PAL-4")) {
            keyName = keysPal4[keyIndex];
        } else if (destination.equals("PAL-5")) {
            keyName = keysPal5[keyIndex];
        } else if (destination.equals("PAL-6")) {
            keyName = keysPal1[keyIndex];
        } else if (destination.equals("PAL-7")) {
            keyName = keysPal2[keyIndex];
        } else if (destination.equals("PAL-8")) {
            keyName = keysPal3[keyIndex];
        } else if (destination.equals("PAL-9")) {
            keyName = keysPal4[keyIndex];
        } else if (destination.equals("PAL-10")) {
            keyName = keysPal5[keyIndex];
        } else if (destination.equals("PAL-11")) {
            keyName = palKeys11[keyIndex];
        } else if (destination.equals("PAL-12")) {
            keyName = palKeys12[keyIndex];
        } else if (destination.equals("PAL-13")) {
            keyName = palKeys13[keyIndex];
        } else if (destination.equals("PAL-14")) {
          keyName = palKeys14[keyIndex];
        } else if (destination.equals("PAL-15")) {
            keyName = palKeys15[keyIndex];
        } else if (destination.equals("PAL-16")) {
            keyName = palKeys16[keyIndex];
        } else if (destination.equals("PAL-17")) {
            keyName = palKeys17[keyIndex];
        } else if (destination.equals("PAL-18")) {
            keyName = palKeys18[keyIndex];
        } else if (destination.equals("PAL-20")) {
            keyName = palKeys20[keyIndex];
        } else if (destination.equals("PAL-21")) {
            keyName = palKeys21[keyIndex];
        } else if (destination.equals("PAL-22")) {
            keyName = palKeys22[keyIndex];
        } else if (destination.equals("PAL-23")) {
            keyName = palKeys23[keyIndex];
        } else if (destination.equals("PAL-25")) {
            keyName = palKeys25[keyIndex];
        } else if (destination.equals("PAL-26")) {
            keyName = palKeys26[keyIndex];
        } else if (destination.equals("PAL-28")) {
            keyName = palKeys28[keyIndex];
        } else if (destination.equals("PAL-35")) {
            keyName = palKeys35[keyIndex];
        } else if (destination.equals("PAL-36")) {
            keyName = palKeys36[keyIndex];
        } else if (destination.equals("PAL-38")) {
            keyName = palKeys38[keyIndex];
        } else if (destination.equals("PAL-41")) {
            keyName = palKeys41[keyIndex];
        } else if (destination.equals("PAL-43")) {
            keyName = palKeys43[keyIndex];
        } else if (destination.equals("PAL-45")) {
            keyName = palKeys45[keyIndex];
        } else if (destination.equals("PAL-46")) {
            keyName = palKeys46[keyIndex];
        }
        return keyName;
    }

    /**
     * Sets region and derives destination from it through toDestinationString, so every supported
     * Region leaves both fields consistent; Region.NONE becomes destination "US-1".
     */
    public void setRegion(Region region) {
        this.region = region;
        this.destination = toDestinationString(region);
    }

    /**
     * Sets the pad version from the first matching entry of the layout list.
     *
     * @param layoutArrayList
     */
    public void setPadVersionFromList(ArrayList layoutArrayList) {
        // Resetting to NONE first means a null list, or one without "14-1", "14-2" or "15-1",
        // clears any earlier pad version instead of keeping it.
        this.padVersion = PadVersion.NONE;
        if (null != layoutArrayList) {
            for (Object layoutObject : layoutArrayList) {
                String layout = (String) layoutObject;

                // Matches ignore case and return at the first hit, so ["15-1", "14-1"] gives
                // PAD15_1. Destination codes such as "US-1" in the same list are skipped; a
                // non-String element throws ClassCastException at the cast.
                if (layout.equalsIgnoreCase("14-1")) {
                    this.padVersion = PadVersion.PAD14_1;
                    return;
                } else if (layout.equalsIgnoreCase("14-2")) {
                    this.padVersion = PadVersion.PAD14_2;
                    return;
                } else if (layout.equalsIgnoreCase("15-1")) {
                    this.padVersion = PadVersion.PAD15_1;
                    return;
                }
            }
        }
    }

    /**
     * Returns the Region kept beside destination; no lookup in this class reads it, so changing it
     * alone would not change any key or layout answer.
     */
    public Region getRegion() {
        return region;
    }

    /**
     * Every supported destination has its own branch; only codes with none (the initial "NONE",
     * "PAL-19", lower-case spellings) keep commandKeysUs1. That first read runs on every call and
     * then the destination's own table is indexed, so the shorter of the two bounds the index: on
     * PAL-45, whose table has 7 entries, index 6 gives "NRC_GUIDE-ONOFF" and index 7 throws.
     */
    public String getCommandKeyName(int keyIndex) {
        String keyName = commandKeysUs1[keyIndex];
        if (destination.equals("JP-1")) {
            keyName = commandKeysJp1[keyIndex];
        } else if (destination.equals("JP-2")) {
            keyName = commandKeysJp2[keyIndex];
        } else if (destination.equals("JP-3")) {
            keyName = commandKeysJp3[keyIndex];
        } else if (destination.equals("JP-4")) {
            keyName = commandKeysJp4[keyIndex];
        } else if (destination.equals("JP-5")) {
            keyName = commandKeysJp5[keyIndex];
        } else if (destination.equals("JP-6")) {
            keyName = commandKeysJp6[keyIndex];
        } else if (destination.equals("JP-7")) {
            keyName = commandKeysJp7[keyIndex];
        } else if (destination.equals("JP-8")) {
            keyName = commandKeysJp8[keyIndex];
        } else if (destination.equals("US-1")) {
            keyName = commandKeysUs1[keyIndex];
        } else if (destination.equals("US-2")) {
            keyName = commandKeysUs2[keyIndex];
        } else if (destination.equals("US-3")) {
            keyName = commandKeysUs3[keyIndex];
        }else if (destination.equals("US-4")) {
             keyName = commandKeysUs4[keyIndex];
        }else if (destination.equals("US-5")) {
            keyName = commandKeysUs5[keyIndex];
        }else if (destination.equals("US-6")) {
            keyName = commandKeysUs6[keyIndex];
        }else if (destination.equals("US-7")) {
            keyName = commandKeysUs7[keyIndex];
        }else if (destination.equals("US-8")) {
            keyName = commandKeysUs8[keyIndex];
        } else if (destination.equals("PAL-1")) {
             keyName = commandKeysPal1[keyIndex];
        } else if (destination.equals("PAL-2")) {
            keyName = commandKeysPal2[keyIndex];
        } else if (destination.equals("PAL-3")) {
            keyName = commandKeysPal3[keyIndex];
        } else if (destination.equals("PAL-4")) {
            keyName = commandKeysPal4[keyIndex];
        } else if (destination.equals("PAL-5")) {
           keyName = commandKeysPal5[keyIndex];
        } else if (destination.equals("PAL-6")) {
            keyName = commandKeysPal6[keyIndex];
        } else if (destination.equals("PAL-7")) {
            keyName = commandKeysPal7[keyIndex];
        } else if (destination.equals("PAL-8")) {
            keyName = commandKeysPal8[keyIndex];
        } else if (destination.equals("PAL-9")) {
            keyName = commandKeysPal9[keyIndex];
        } else if (destination.equals("PAL-10")) {
           keyName = commandKeysPal10[keyIndex];
        } else if (destination.equals("PAL-11")) {
           keyName = commandKeysPal11[keyIndex];
        } else if (destination.equals("PAL-12")) {
            keyName = commandKeysPal12[keyIndex];
        } else if (destination.equals("PAL-13")) {
            keyName = commandKeysPal13[keyIndex];
        } else if (destination.equals("PAL-14")) {
            keyName = commandKeysPal14[keyIndex];
        } else if (destination.equals("PAL-15")) {
            keyName = commandKeysPal15[keyIndex];
        } else if (destination.equals("PAL-16")) {
            keyName = commandKeysPal16[keyIndex];
        } else if (destination.equals("PAL-17")) {
            keyName = commandKeysPal17[keyIndex];
        } else if (destination.equals("PAL-18")) {
            keyName = commandKeysPal18[keyIndex];
        } else if (destination.equals("PAL-20")) {
            keyName = commandKeysPal20[keyIndex];
        } else if (destination.equals("PAL-21")) {
            keyName = commandKeysPal21[keyIndex];
        } else if (destination.equals("PAL-22")) {
           keyName = commandKeysPal22[keyIndex];
        } else if (destination.equals("PAL-23")) {
            keyName = commandKeysPal23[keyIndex];
        } else if (destination.equals("PAL-25")) {
            keyName = commandKeysPal25[keyIndex];
        } else if (destination.equals("PAL-26")) {
            keyName = commandKeysPal26[keyIndex];
        } else if (destination.equals("PAL-28")) {
            keyName = commandKeysPal28[keyIndex];
        } else if (destination.equals("PAL-35")) {
            keyName = commandKeysPal35[keyIndex];
        } else if (destination.equals("PAL-36")) {
            keyName = commandKeysPal36[keyIndex];
        } else if (destination.equals("PAL-38")) {
            keyName = commandKeysPal38[keyIndex];
        } else if (destination.equals("PAL-41")) {
            keyName = commandKeysPal41[keyIndex];
        } else if (destination.equals("PAL-43")) {
            keyName = commandKeysPal43[keyIndex];
        } else if (destination.equals("PAL-45")) {
            keyName = commandKeysPal45[keyIndex];
        } else if (destination.equals("PAL-46")) {
            keyName = commandKeysPal46[keyIndex];
        }
        return keyName;
    }

    /**
     * The JP-1/JP-2 branch and the fallback return the same string, so the result is the same for
     * every destination.
     */
    public String getWebUrl() {
        if (destination.equals("JP-1")
                || destination.equals("JP-2")) {
            return "http://www.google.com/";
        }
        return "http://www.google.com/";
    }

    /**
     * Reads subKeysJp3 on every call, so the index must be below 8; JP-4 and every US and PAL code
     * keep that table. JP-5 has eight entries of its own, JP-6 six, JP-7 seven and JP-8 four, so
     * on JP-6 index 5 gives "NRC_VIERA_LINK-ONOFF" and index 6 throws.
     */
    public String getSubKeyName(int keyIndex) {
        String keyName = subKeysJp3[keyIndex];
        if (destination.equals("JP-1")) {
            keyName = subKeysJp1[keyIndex];
        } else if (destination.equals("JP-2")) {
            keyName = subKeysJp2[keyIndex];
        } else if (destination.equals("JP-3")) {
            keyName = subKeysJp3[keyIndex];
        } else if(destination.equals("JP-5")) {
            keyName = subKeysJp5[keyIndex];
        } else if(destination.equals("JP-6")) {
            keyName = subKeysJp6[keyIndex];
        } else if(destination.equals("JP-7")) {
            keyName = subKeysJp7[keyIndex];
        } else if(destination.equals("JP-8")) {
            keyName = subKeysJp8[keyIndex];
        }
        return keyName;
    }

    /**
     * Returns 4 for JP-1 to JP-3 and JP-5 to JP-8 and 3 otherwise; JP-4 gets 3 along with the US,
     * PAL and unknown codes. These seven JP codes are the same ones for which createViews adds the
     * sixth, function-2 page.
     */
    public int getSpanCount() {
        int spanCount = 3;
        if (destination.equals("JP-1")
                || destination.equals("JP-2")
                || destination.equals("JP-3")
                || destination.equals("JP-5")
                || destination.equals("JP-6")
                || destination.equals("JP-7")
                || destination.equals("JP-8")) {
            spanCount = 4;
        }
        return spanCount;
    }

    /**
     * Reads altKeysJp2, nine entries, first. JP-1, JP-6, JP-7 and JP-8 read their own copies of
     * the same nine strings, JP-5 reads altKeysJp5, which has only eight entries and so throws at
     * index 8, and US-1 reads altKeysUs1. JP-4, US-2 to US-8 and every PAL code keep altKeysJp2,
     * where index 8 is "NRC_30S_SKIP-ONOFF".
     */
    public String getAltKeyName(int keyIndex) {
        String keyName = altKeysJp2[keyIndex];
        if (destination.equals("JP-1")) {
            keyName = altKeysJp1[keyIndex];
        } else if (destination.equals("JP-2")) {
            keyName = altKeysJp2[keyIndex];
        } else if (destination.equals("JP-3")) {
            keyName = altKeysJp2[keyIndex];
        } else if(destination.equals("JP-5")) {
            keyName = altKeysJp5[keyIndex];
        } else if(destination.equals("JP-6")) {
            keyName = altKeysJp6[keyIndex];
        } else if(destination.equals("JP-7")) {
            keyName = altKeysJp7[keyIndex];
        } else if(destination.equals("JP-8")) {
            keyName = altKeysJp8[keyIndex];
        } else if (destination.equals("US-1")) {
            keyName = altKeysUs1[keyIndex];
        }
        return keyName;
    }

    /**
     * Index 0 gives the channel-up key and 1 the channel-down key of live view (the player's
     * channel buttons send them).
     */
    public String getPlayKey(int index) {
        // Not destination-dependent; an index other than 0 or 1 throws
        // ArrayIndexOutOfBoundsException.
        return DMS_CH_KEYS[index];
    }

    /**
     * Index 0 gives the TV-mute-off key and 1 the TV-mute-on key (the player's TV mute buttons
     * send them).
     */
    public String getSkipKey(int index) {
        // Both method names return the same two TV mute strings; any index other than 0 or 1
        // throws inside getTvMuteKey.
        return getTvMuteKey(index);
    }

    /**
     * All eight JP codes, JP-4 included, get the eula_jp raw resource; every other code, including
     * "NONE" and lower-case spellings, gets R.raw.eula.
     */
    public int getEulaResId() {
        int ret = R.raw.eula;
        if (destination.equals("JP-1")
                || destination.equals("JP-2")
                || destination.equals("JP-3")
                || destination.equals("JP-4")
                || destination.equals("JP-5")
                || destination.equals("JP-6")
                || destination.equals("JP-7")
                || destination.equals("JP-8")) {
            ret = R.raw.eula_jp;
        }
        return ret;
    }

    /**
     * US-2 and every PAL code have no branch and keep remoteKeysUs1. At index 9 any JP code gives
     * "NRC_D0-ONOFF" while US-1 and US-4 give "NRC_R_TUNE-ONOFF"; indexes outside 0 to 11 throw on
     * the first read.
     */
    public String getRemoteKeyName(int keyIndex) {
        String keyName = remoteKeysUs1[keyIndex];
        if (destination.equals("JP-1")) {
            keyName = remoteKeysJp1[keyIndex];
        } else if (destination.equals("JP-2")) {
            keyName = remoteKeysJp2[keyIndex];
        } else if (destination.equals("JP-3")) {
            keyName = remoteKeysJp2[keyIndex];
        } else if (destination.equals("JP-4")) {
            keyName = remoteKeysJp2[keyIndex];
        } else if (destination.equals("JP-5")) {
            keyName = remoteKeysJp2[keyIndex];
        } else if (destination.equals("JP-6")) {
            keyName = remoteKeysJp2[keyIndex];
        } else if (destination.equals("JP-7")) {
            keyName = remoteKeysJp2[keyIndex];
        } else if (destination.equals("JP-8")) {
            keyName = remoteKeysJp2[keyIndex];
        } else if (destination.equals("US-1")) {
            keyName = remoteKeysUs1[keyIndex];
        } else if (destination.equals("US-3")) {
            keyName = remoteKeysUs1[keyIndex];
        } else if (destination.equals("US-4")) {
            keyName = remoteKeysUs4[keyIndex];
        } else if (destination.equals("US-5")) {
            keyName = remoteKeysUs4[keyIndex];
        } else if (destination.equals("US-6")
                || destination.equals("US-7")
                || destination.equals("US-8")) {
            keyName = remoteKeysUs4[keyIndex];
        }
        return keyName;
    }

    /**
     * The final else catches every code not named in the chain, so the initial nameKeysUs1 read
     * only bounds the index to 0 to 18. US-1 and US-2 read nameKeysUs1, whose index 10 repeats the
     * input key; JP-4, US-3, US-4 and PAL-1 to PAL-15 fall to nameKeysDefault, where index 10 is
     * the TV key. JP-5 to JP-8, US-5 to US-8 and PAL-16 onward, PAL-19 included, get home and apps
     * at 17 and 18; the rest get "NONE" there.
     */
    public String getNameKeyName(int keyIndex) {
        String keyName = nameKeysUs1[keyIndex];
        if (destination.equals("JP-1")) {
            keyName = nameKeysJp1[keyIndex];
        } else if (destination.equals("JP-2")) {
            keyName = nameKeysJp2[keyIndex];
        } else if (destination.equals("JP-3")) {
            keyName = nameKeysJp2[keyIndex];
        } else if (destination.equals("US-1")) {
            keyName = nameKeysUs1[keyIndex];
        } else if (destination.equals("US-2")) {
            keyName = nameKeysUs1[keyIndex];
        } else if (destination.equals("JP-5")) {
            keyName = nameKeysJp5[keyIndex];
        } else if (destination.equals("JP-6")) {
            keyName = nameKeysJp6[keyIndex];
        } else if (destination.equals("JP-7")) {
            keyName = nameKeysJp7[keyIndex];
        } else if (destination.equals("JP-8")) {
            keyName = nameKeysJp7[keyIndex];
        } else if (destination.equals("US-5")) {
            keyName = nameKeysUs5[keyIndex];
        } else if (destination.equals("US-6")
                || destination.equals("US-7")
                || destination.equals("US-8")) {
            keyName = nameKeysUs6[keyIndex];
        }else if (destination.equals("PAL-16")
                 || destination.equals("PAL-17")
                 || destination.equals("PAL-18"))  {
            keyName = nameKeysPal16Plus[keyIndex];
        }else if (destination.equals("PAL-19")
                  || destination.equals("PAL-20")
                  || destination.equals("PAL-21"))  {
            keyName = nameKeysPal16Plus[keyIndex];
        } else if (destination.equals("PAL-22")
                || destination.equals("PAL-23")
                || destination.equals("PAL-25"))  {
            keyName = nameKeysPal16Plus[keyIndex];
        } else if (destination.equals("PAL-26")
                || destination.equals("PAL-28")
                || destination.equals("PAL-35"))  {
            keyName = nameKeysPal16Plus[keyIndex];
        } else if (destination.equals("PAL-36")
                || destination.equals("PAL-38")
                || destination.equals("PAL-41"))  {
            keyName = nameKeysPal16Plus[keyIndex];
        } else if (destination.equals("PAL-43")
                || destination.equals("PAL-45")
                || destination.equals("PAL-46"))  {
            keyName = nameKeysPal16Plus[keyIndex];
        } else {
            keyName = nameKeysDefault[keyIndex];
        }
        return keyName;
    }

    /**
     * Logs the current code, then returns true only when the destination is exactly "JP-1" or
     * "JP-2"; any other code, JP-3 to JP-8 and lower-case spellings included, gives false.
     */
    public boolean isJapanDestination() {
        Log2.trace(TAG, destination);
        boolean ret = (destination.equals("JP-1")
                || destination.equals("JP-2"));
        return ret;
    }

    /**
     * サマリ：getColorKeyLayout リージョンによって色キーのレイアウトを変える
     *
     * @return 戻り値：レイアウトリソースID
     */
    public int getColorKeyLayout() {
        // Starts from the US header, which US-1 to US-3 keep through an empty branch and unknown
        // codes keep after a log line. Each PAL code n listed below maps to header ((n - 1) mod 5)
        // + 1: PAL-26 gives 25 mod 5 = 0, so pal1, and PAL-38 gives 37 mod 5 = 2, so pal3. US-4 to
        // US-8 share the pal1 header, and all eight JP codes get the JP header.
        int layout = R.layout.color_key_header_us;
        Log2.trace(TAG, destination);
        if (("JP-1".equals(destination)) || ("JP-2".equals(destination))
                || ("JP-3".equals(destination)) || ("JP-4".equals(destination))
                || ("JP-5".equals(destination)) || ("JP-6".equals(destination))
                || ("JP-7".equals(destination)) || ("JP-8".equals(destination))) {
            layout = R.layout.color_key_header_jp;
        } else if (("US-1".equals(destination))
                || ("US-2".equals(destination))
                || ("US-3".equals(destination))) {
            // US-1 to US-3 keep the US color key header
        } else if (("PAL-1".equals(destination))
                || ("PAL-6".equals(destination))
                || ("PAL-11".equals(destination))
                || ("PAL-16".equals(destination))
                || ("PAL-21".equals(destination))
                || ("PAL-26".equals(destination))
                || ("PAL-36".equals(destination))
                || ("PAL-41".equals(destination))
                || ("PAL-46".equals(destination))
                || ("US-4".equals(destination))
                || ("US-5".equals(destination))
                || ("US-6".equals(destination))
                || ("US-7".equals(destination))
                || ("US-8".equals(destination))) {
            // US-4 to US-8 join the PAL codes that give 0 for (n - 1) mod 5 here, so they show the
            // same color key header as PAL-1.
            layout = R.layout.color_key_header_pal1;
        } else if (("PAL-2".equals(destination))
                || ("PAL-7".equals(destination))
                || ("PAL-12".equals(destination))
                || ("PAL-17".equals(destination))
                || ("PAL-22".equals(destination))) {
            layout = R.layout.color_key_header_pal2;
        } else if(("PAL-3".equals(destination))
                || ("PAL-8".equals(destination))
                || ("PAL-13".equals(destination))
                || ("PAL-18".equals(destination))
                || ("PAL-23".equals(destination))
                || ("PAL-28".equals(destination))
                || ("PAL-38".equals(destination))
                || ("PAL-43".equals(destination))) {
            layout = R.layout.color_key_header_pal3;
        } else if(("PAL-4".equals(destination))
                || ("PAL-9".equals(destination))
                || ("PAL-14".equals(destination))
                || ("PAL-19".equals(destination))) {
            // PAL-19 is named here and in getNameKeyName only; it follows the same cycle, since 18
            // mod 5 = 3 gives header pal4.
            layout = R.layout.color_key_header_pal4;
        } else if(("PAL-5".equals(destination))
                || ("PAL-10".equals(destination))
                || ("PAL-15".equals(destination))
                || ("PAL-20".equals(destination))
                || ("PAL-25".equals(destination))
                || ("PAL-35".equals(destination))
                || ("PAL-45".equals(destination))) {
            layout = R.layout.color_key_header_pal5;
        } else {
            // Unlisted codes, such as "NONE" or a lower-case spelling, keep the US header; this
            // log line is the only trace of that.
            Log2.trace(TAG, "Unnown destination");
        }
        Log2.trace(TAG, "colorkeyLayout = " + layout);
        return layout;
    }

    /**
     * Reads colorKeysDefault first; JP-1 reads colorKeysJp1, JP-2 and JP-3 read colorKeysJp2,
     * others keep the default. All three hold blue, red, green, yellow, so index 3 is
     * "NRC_YELLOW-ONOFF" for every destination and indexes outside 0 to 3 throw.
     */
    public String getColorKeyName(int keyIndex) {
        String keyName = colorKeysDefault[keyIndex];
        if (destination.equals("JP-1")) {
            keyName = colorKeysJp1[keyIndex];
        } else if (destination.equals("JP-2")) {
            keyName = colorKeysJp2[keyIndex];
        } else if (destination.equals("JP-3")) {
            keyName = colorKeysJp2[keyIndex];
        } else if (destination.equals("US-1")) {
            keyName = colorKeysDefault[keyIndex];
        }
        return keyName;
    }

    /**
     * Returns the layout id for a page slot from the destination's layout table. Every table has
     * 11 slots: 0 to 2 and 9 to 10 hold 0, 3 to 7 hold volume/channel, direction key, function 1,
     * ten key and media player, and slot 8 holds function 2 for JP-1 to JP-3 and JP-5 to JP-8 and
     * 0 otherwise. For "PAL-26", index 5 gives phone_page_function1_key_pal26, 8 and 11 give 0,
     * and a negative index throws, since only the upper bound is checked.
     */
    public int getLayoutResId(int index) {
        int res;
        res = 0;
        if (destination.equals("JP-1")) {
            if (index < jp1Layouts.length) {
                res = jp1Layouts[index];
            }
        } else if (destination.equals("JP-2")) {
            if (index < jp2Layouts.length) {
                res = jp2Layouts[index];
            }
        } else if (destination.equals("JP-3")) {
            if (index < jp3Layouts.length) {
                res = jp3Layouts[index];
            }
        } else if (destination.equals("JP-4")) {
            if (index < jp4Layouts.length) {
                res = jp4Layouts[index];
            }
        } else if (destination.equals("JP-5")) {
            if (index < jp5Layouts.length) {
                res = jp5Layouts[index];
            }
        } else if (destination.equals("JP-6")) {
            if (index < jp6Layouts.length) {
                res = jp6Layouts[index];
            }
        } else if (destination.equals("JP-7")) {
            if (index < jp7Layouts.length) {
                res = jp7Layouts[index];
            }
        } else if (destination.equals("JP-8")) {
            if (index < jp8Layouts.length) {
                res = jp8Layouts[index];
            }
        } else if (destination.equals("US-1")) {
            if (index < us1Layouts.length) {
                res = us1Layouts[index];
            }
        } else if (destination.equals("US-2")) {
            if (index < us1Layouts.length) {
                res = us2Layouts[index];
            }
        } else if (destination.equals("US-3")) {
            if (index < us3Layouts.length) {
                res = us3Layouts[index];
            }
        } else if (destination.equals("US-4")) {
            if (index < us4Layouts.length) {
                res = us4Layouts[index];
            }
        } else if (destination.equals("US-5")) {
            if (index < us5Layouts.length) {
                res = us5Layouts[index];
            }
        } else if (destination.equals("US-6")) {
            if (index < us6Layouts.length) {
                res = us6Layouts[index];
            }
        } else if (destination.equals("US-7")) {
            if (index < us7Layouts.length) {
                res = us7Layouts[index];
            }
        } else if (destination.equals("US-8")) {
            if (index < us8Layouts.length) {
                res = us8Layouts[index];
            }
        } else if (destination.equals("PAL-1")) {
            // PAL layouts reuse a few base sets: the ten-key layout of PAL n is the pal ((n - 1)
            // mod 5) + 1 one for every listed PAL code, and so is the volume layout except for
            // PAL-25, 35 and 45, which use the pal25 one. PAL-11 to PAL-14 use the US media player
            // layout, and each PAL code has its own function-1 layout.
            if (index < pal1Layouts.length) {
                res = pal1Layouts[index];
            }
        } else if (destination.equals("PAL-2")) {
            if (index < pal2Layouts.length) {
                res = pal2Layouts[index];
            }
        } else if (destination.equals("PAL-3")) {
            if (index < pal3Layouts.length) {
                res = pal3Layouts[index];
            }
        } else if (destination.equals("PAL-4")) {
            if (index < pal4Layouts.length) {
                res = pal4Layouts[index];
            }
        } else if (destination.equals("PAL-5")) {
            if (index < pal5Layouts.length) {
                res = pal5Layouts[index];
            }
        } else if (destination.equals("PAL-6")) {
            if (index < pal6Layouts.length) {
                res = pal6Layouts[index];
            }
        } else if (destination.equals("PAL-7")) {
            if (index < pal7Layouts.length) {
                res = pal7Layouts[index];
            }
        } else if (destination.equals("PAL-8")) {
            if (index < pal8Layouts.length) {
                res = pal8Layouts[index];
            }
        } else if (destination.equals("PAL-9")) {
            if (index < pal9Layouts.length) {
                res = pal9Layouts[index];
            }
        } else if (destination.equals("PAL-10")) {
            if (index < pal10Layouts.length) {
                res = pal10Layouts[index];
            }
        } else if (destination.equals("PAL-11")) {
            if (index < pal11Layouts.length) {
                res = pal11Layouts[index];
            }
        } else if (destination.equals("PAL-12")) {
            if (index < pal12Layouts.length) {
                res = pal12Layouts[index];
            }
        } else if (destination.equals("PAL-13")) {
            if (index < pal13Layouts.length) {
                res = pal13Layouts[index];
            }
        } else if (destination.equals("PAL-14")) {
            if (index < pal14Layouts.length) {
                res = pal14Layouts[index];
            }
        } else if (destination.equals("PAL-15")) {
            if (index < pal15Layouts.length) {
                res = pal15Layouts[index];
            }
        } else if (destination.equals("PAL-16")) {
            if (index < pal16Layouts.length) {
                res = pal16Layouts[index];
            }
        } else if (destination.equals("PAL-17")) {
            if (index < pal17Layouts.length) {
                res = pal17Layouts[index];
            }
        } else if (destination.equals("PAL-18")) {
            if (index < pal18Layouts.length) {
                res = pal18Layouts[index];
            }
        } else if (destination.equals("PAL-20")) {
            if (index < pal20Layouts.length) {
                res = pal20Layouts[index];
            }
        } else if (destination.equals("PAL-21")) {
            if (index < pal21Layouts.length) {
                res = pal21Layouts[index];
            }
        } else if (destination.equals("PAL-22")) {
            if (index < pal22Layouts.length) {
                res = pal22Layouts[index];
            }
        } else if (destination.equals("PAL-23")) {
            if (index < pal23Layouts.length) {
                res = pal23Layouts[index];
            }
        } else if (destination.equals("PAL-25")) {
            if (index < pal25Layouts.length) {
                res = pal25Layouts[index];
            }
        } else if (destination.equals("PAL-26")) {
            if (index < pal26Layouts.length) {
                res = pal26Layouts[index];
            }
        } else if (destination.equals("PAL-28")) {
            if (index < pal28Layouts.length) {
                res = pal28Layouts[index];
            }
        } else if (destination.equals("PAL-35")) {
            if (index < pal35Layouts.length) {
                res = pal35Layouts[index];
            }
        } else if (destination.equals("PAL-36")) {
            if (index < pal36Layouts.length) {
                res = pal36Layouts[index];
            }
        } else if (destination.equals("PAL-38")) {
            if (index < pal38Layouts.length) {
                res = pal38Layouts[index];
            }
        } else if (destination.equals("PAL-41")) {
            if (index < pal41Layouts.length) {
                res = pal41Layouts[index];
            }
        } else if (destination.equals("PAL-43")) {
            if (index < pal43Layouts.length) {
                res = pal43Layouts[index];
            }
        } else if (destination.equals("PAL-45")) {
            if (index < pal45Layouts.length) {
                res = pal45Layouts[index];
            }
        } else if (destination.equals("PAL-46")) {
            if (index < pal46Layouts.length) {
                res = pal46Layouts[index];
            }
        } else {
            // Unknown codes, including the initial "NONE", use the US-1 layouts.
            if (index < us1Layouts.length) {
                res = us1Layouts[index];
            }
        }

        return res;
    }

    /**
     * Returns the value from the last setPadVersionFromList call, or NONE if it has not run or
     * found no version string.
     */
    public PadVersion getPadVersion() {
        return padVersion;
    }

    /**
     * Returns the array resource id of the page at the given index.
     *
     * @param index
     * @return
     */
    public int getArrayResId(int index) {
        // Indexes 0 to 5 select volume/channel, direction key, function 1, ten key, media player
        // and function 2, each the page in layout slot index + 3. A 0 result marks a page with no
        // array, as in index 5 for JP-4 and every US and PAL code; a negative index throws. JP-1
        // and JP-2 point at the same six arrays, JP-7 and JP-8 borrow JP-6's, and PAL-43's table
        // points at the PAL-23 arrays; for "PAL-26", index 2 gives function1_pal26.
        int res = 0;

        if (destination.equals("JP-1")) {
            if (index < jp1Layouts.length) {
                res = jp1ArrayIds[index];
            }
        } else if (destination.equals("JP-2")) {
            if (index < jp2Layouts.length) {
                res = jp2ArrayIds[index];
            }
        } else if (destination.equals("JP-3")) {
            if (index < jp3Layouts.length) {
                res = jp3ArrayIds[index];
            }
        } else if (destination.equals("JP-4")) {
            if (index < jp4Layouts.length) {
                res = jp4ArrayIds[index];
            }
        } else if (destination.equals("JP-5")) {
            if (index < jp5Layouts.length) {
                res = jp5ArrayIds[index];
            }
        } else if (destination.equals("JP-6")) {
            if (index < jp6Layouts.length) {
                res = jp6ArrayIds[index];
            }
        } else if (destination.equals("JP-7")) {
            if (index < jp7Layouts.length) {
                res = jp7ArrayIds[index];
            }
        } else if (destination.equals("JP-8")) {
            if (index < jp8Layouts.length) {
                res = jp8ArrayIds[index];
            }
        } else if (destination.equals("US-1")) {
            if (index < us1Layouts.length) {
                res = us1ArrayIds[index];
            }
        } else if (destination.equals("US-2")) {
            if (index < us2Layouts.length) {
                res = us2ArrayIds[index];
            }
        } else if (destination.equals("US-3")) {
            if (index < us3Layouts.length) {
                res = us3ArrayIds[index];
            }
        } else if (destination.equals("US-4")) {
           if (index < us4Layouts.length) {
                 res = us4ArrayIds[index];
           }
        } else if (destination.equals("US-5")) {
            if (index < us5Layouts.length) {
                res = us5ArrayIds[index];
            }
        } else if (destination.equals("US-6")) {
            if (index < us6Layouts.length) {
                res = us6ArrayIds[index];
            }
         } else if (destination.equals("US-7")) {
             if (index < us7Layouts.length) {
                   res = us7ArrayIds[index];
             }
        } else if (destination.equals("US-8")) {
            if (index < us8Layouts.length) {
                res = us8ArrayIds[index];
            }
       } else if (destination.equals("PAL-1")) {
             if (index < pal1Layouts.length) {
                  res = pal1ArrayIds[index];
             }
       } else if (destination.equals("PAL-2")) {
           if (index < pal2Layouts.length) {
               res = pal2ArrayIds[index];
           }
       } else if (destination.equals("PAL-3")) {
           if (index < pal3Layouts.length) {
               res = pal3ArrayIds[index];
           }
       } else if (destination.equals("PAL-4")) {
              if (index < pal4Layouts.length) {
                    res = pal4ArrayIds[index];
               }
       } else if (destination.equals("PAL-5")) {
           if (index < pal5Layouts.length) {
               res = pal5ArrayIds[index];
           }
       } else if (destination.equals("PAL-6")) {
           if (index < pal6Layouts.length) {
               res = pal6ArrayIds[index];
           }
       } else if (destination.equals("PAL-7")) {
           if (index < pal7Layouts.length) {
               res = pal7ArrayIds[index];
           }
       } else if (destination.equals("PAL-8")) {
              if (index < pal8Layouts.length) {
                   res = pal8ArrayIds[index];
              }
       } else if (destination.equals("PAL-9")) {
           if (index < pal9Layouts.length) {
               res = pal9ArrayIds[index];
           }
       } else if (destination.equals("PAL-10")) {
               if (index < pal10Layouts.length) {
                      res = pal10ArrayIds[index];
               }
       } else if (destination.equals("PAL-11")) {
           if (index < pal11Layouts.length) {
               res = pal11ArrayIds[index];
           }
       } else if (destination.equals("PAL-12")) {
           if (index < pal12Layouts.length) {
               res = pal12ArrayIds[index];
           }
       } else if (destination.equals("PAL-13")) {
           if (index < pal13Layouts.length) {
               res = pal13ArrayIds[index];
           }
       } else if (destination.equals("PAL-14")) {
           if (index < pal14Layouts.length) {
               res = pal14ArrayIds[index];
           }
       } else if (destination.equals("PAL-15")) {
           if (index < pal15Layouts.length) {
               res = pal15ArrayIds[index];
           }
       } else if (destination.equals("PAL-16")) {
           if (index < pal16Layouts.length) {
               res = pal16ArrayIds[index];
           }
       } else if (destination.equals("PAL-17")) {
           if (index < pal17Layouts.length) {
               res = pal17ArrayIds[index];
           }
       } else if (destination.equals("PAL-18")) {
              if (index < pal18Layouts.length) {
                   res = pal18ArrayIds[index];
               }
       } else if (destination.equals("PAL-20")) {
           if (index < pal20Layouts.length) {
               res = pal20ArrayIds[index];
           }
       } else if (destination.equals("PAL-21")) {
           if (index < pal21Layouts.length) {
               res = pal21ArrayIds[index];
           }
       } else if (destination.equals("PAL-22")) {
           if (index < pal22Layouts.length) {
               res = pal22ArrayIds[index];
           }
       } else if (destination.equals("PAL-23")) {
           if (index < pal23Layouts.length) {
               res = pal23ArrayIds[index];
           }
       } else if (destination.equals("PAL-25")) {
           if (index < pal25Layouts.length) {
               res = pal25ArrayIds[index];
           }
       } else if (destination.equals("PAL-26")) {
           if (index < pal26Layouts.length) {
               res = pal26ArrayIds[index];
           }
       } else if (destination.equals("PAL-28")) {
           if (index < pal28Layouts.length) {
               res = pal28ArrayIds[index];
           }
       } else if (destination.equals("PAL-35")) {
           if (index < pal35Layouts.length) {
               res = pal35ArrayIds[index];
           }
       } else if (destination.equals("PAL-36")) {
           if (index < pal36Layouts.length) {
               res = pal36ArrayIds[index];
           }
       } else if (destination.equals("PAL-38")) {
           if (index < pal38Layouts.length) {
               res = pal38ArrayIds[index];
           }
       } else if (destination.equals("PAL-41")) {
           if (index < pal41Layouts.length) {
               res = pal41ArrayIds[index];
           }
       } else if (destination.equals("PAL-43")) {
           if (index < pal43Layouts.length) {
               res = pal43ArrayIds[index];
           }
       } else if (destination.equals("PAL-45")) {
           if (index < pal45Layouts.length) {
               res = pal45ArrayIds[index];
           }
       } else if (destination.equals("PAL-46")) {
           if (index < pal46Layouts.length) {
               res = pal46ArrayIds[index];
           }
        } else {
            if (index < us1Layouts.length) {
                res = us1ArrayIds[index];
            }
        }
        return res;
    }

    /**
     * Also reached through getSkipKey; the result depends only on the index, never on the
     * destination.
     */
    public String getTvMuteKey(int keyIndex) {
        return TV_MUTE_KEYS[keyIndex];
    }
}
