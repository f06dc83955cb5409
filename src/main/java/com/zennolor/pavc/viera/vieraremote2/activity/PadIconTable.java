/*
 * Maps a TV region plus either a pad gesture or a volume step to a drawable resource id. Each
 * region shares one of five four-entry pad arrays and one of two twelve-entry volume arrays.
 * getPadIcon picks the array by region and indexes it by the gesture's ordinal. getVolumeIcon
 * picks the array by region and indexes it by the step. A region that matches no case falls back
 * to the US-style arrays.
 */
package com.zennolor.pavc.viera.vieraremote2.activity;

import com.zennolor.pavc.viera.vieraremote2.R;
import com.zennolor.pavc.viera.vieraremote2.Region;

class PadIconTable {
    /**
     * Entries follow PadGesture order: UP_DOWN, RIGHT, LEFT, PINCH. Every pad array here must keep
     * exactly four entries in that order.
     */
    private static final int [] jpPadIcons = new int[] {
            R.drawable.image_pad_channel_jp1_jp2_jp3,
            R.drawable.image_pad_input_jp1_jp2_jp3,
            R.drawable.image_pad_network_jp1_jp2_jp3,
            R.drawable.image_pad_mute_jp1_jp2_jp3_us1_us2_pal1_pal2_pal3_pal4_pal5_pal6_pal7_pal8_pal9_pal10
    };
    /**
     * Also the fallback pad array, used when a region matches no case in getPadIcon.
     */
    private static final int [] usPadIcons = new int[] {
            R.drawable.image_pad_channel_us1_us2_pal1_pal3_pal4_pal6_pal8_pal9,
            R.drawable.image_pad_input_us1_us2,
            R.drawable.image_pad_input_us1_us2,
            R.drawable.image_pad_mute_jp1_jp2_jp3_us1_us2_pal1_pal2_pal3_pal4_pal5_pal6_pal7_pal8_pal9_pal10
    };
    /**
     * Shared by PAL1, PAL3, PAL4, PAL6, PAL8 and PAL9. The last entry is the same mute image that
     * every other pad array uses.
     */
    private static final int [] pal1PadIcons = new int[] {
            R.drawable.image_pad_channel_us1_us2_pal1_pal3_pal4_pal6_pal8_pal9,
            R.drawable.image_pad_av_pal1_pal3_pal4_pal6_pal8_pal9,
            R.drawable.image_pad_tv_pal1_pal3_pal4_pal6_pal8_pal9,
            R.drawable.image_pad_mute_jp1_jp2_jp3_us1_us2_pal1_pal2_pal3_pal4_pal5_pal6_pal7_pal8_pal9_pal10
    };
    private static final int [] pal2PadIcons = new int[] {
            R.drawable.image_pad_channel_pal2_pal7,
            R.drawable.image_pad_av_pal2_pal7,
            R.drawable.image_pad_tv_pal2_pal7,
            R.drawable.image_pad_mute_jp1_jp2_jp3_us1_us2_pal1_pal2_pal3_pal4_pal5_pal6_pal7_pal8_pal9_pal10
    };
    private static final int [] pal5PadIcons = new int[] {
            R.drawable.image_pad_channel_pal5_pal10,
            R.drawable.image_pad_av_pal5_pal10,
            R.drawable.image_pad_tv_pal5_pal10,
            R.drawable.image_pad_mute_jp1_jp2_jp3_us1_us2_pal1_pal2_pal3_pal4_pal5_pal6_pal7_pal8_pal9_pal10
    };
    
    /**
     * Twelve volume images for valid steps 0 to 11, so step 0 shows the "vol_01" image.
     */
    private static final int [] jpPal25VolumeIcons = new int[] {
        R.drawable.image_pad_vol_01_jp1_jp2_jp3_pal2_pal5_pal7_pal10,
        R.drawable.image_pad_vol_02_jp1_jp2_jp3_pal2_pal5_pal7_pal10,
        R.drawable.image_pad_vol_03_jp1_jp2_jp3_pal2_pal5_pal7_pal10,
        R.drawable.image_pad_vol_04_jp1_jp2_jp3_pal2_pal5_pal7_pal10,
        R.drawable.image_pad_vol_05_jp1_jp2_jp3_pal2_pal5_pal7_pal10,
        R.drawable.image_pad_vol_06_jp1_jp2_jp3_pal2_pal5_pal7_pal10,
        R.drawable.image_pad_vol_07_jp1_jp2_jp3_pal2_pal5_pal7_pal10,
        R.drawable.image_pad_vol_08_jp1_jp2_jp3_pal2_pal5_pal7_pal10,
        R.drawable.image_pad_vol_09_jp1_jp2_jp3_pal2_pal5_pal7_pal10,
        R.drawable.image_pad_vol_10_jp1_jp2_jp3_pal2_pal5_pal7_pal10,
        R.drawable.image_pad_vol_11_jp1_jp2_jp3_pal2_pal5_pal7_pal10,
        R.drawable.image_pad_vol_12_jp1_jp2_jp3_pal2_pal5_pal7_pal10
    };
    /**
     * Also the fallback volume array, used when a region matches no case in getVolumeIcon.
     */
    private static final int [] usPal1VolumeIcons = new int[] {
        R.drawable.image_pad_vol_01_us1_us2_pal1_pal3_pal4_pal6_pal8_pal9,
        R.drawable.image_pad_vol_02_us1_us2_pal1_pal3_pal4_pal6_pal8_pal9,
        R.drawable.image_pad_vol_03_us1_us2_pal1_pal3_pal4_pal6_pal8_pal9,
        R.drawable.image_pad_vol_04_us1_us2_pal1_pal3_pal4_pal6_pal8_pal9,
        R.drawable.image_pad_vol_05_us1_us2_pal1_pal3_pal4_pal6_pal8_pal9,
        R.drawable.image_pad_vol_06_us1_us2_pal1_pal3_pal4_pal6_pal8_pal9,
        R.drawable.image_pad_vol_07_us1_us2_pal1_pal3_pal4_pal6_pal8_pal9,
        R.drawable.image_pad_vol_08_us1_us2_pal1_pal3_pal4_pal6_pal8_pal9,
        R.drawable.image_pad_vol_09_us1_us2_pal1_pal3_pal4_pal6_pal8_pal9,
        R.drawable.image_pad_vol_10_us1_us2_pal1_pal3_pal4_pal6_pal8_pal9,
        R.drawable.image_pad_vol_11_us1_us2_pal1_pal3_pal4_pal6_pal8_pal9,
        R.drawable.image_pad_vol_12_us1_us2_pal1_pal3_pal4_pal6_pal8_pal9,
    };
    
    /**
     * Returns 0 for any step of 12 or more, which callers must treat as "no icon", since 0 is
     * never a valid Android resource id. A negative step throws ArrayIndexOutOfBoundsException. A
     * null region throws NullPointerException at the switch. Example: PAL5 with step 3 selects
     * jpPal25VolumeIcons[3], the "vol_04" image.
     */
    static public int getVolumeIcon(Region region, int step){
        if (step >= 12){
            return 0;
        }
        int icons [] = usPal1VolumeIcons;
        switch (region){
            case JP1:
            case JP2:
            case JP3:
            case PAL2:
            case PAL5:
            case PAL7:
            case PAL10:
                icons = jpPal25VolumeIcons;
                break;
            
            case US1:
            case US2:
            case PAL1:
            case PAL3:
            case PAL4:
            case PAL6:
            case PAL8:
            case PAL9:
                icons = usPal1VolumeIcons;
                break;
            
            // Leaves the US-style array chosen above in place.
            default:
        }
        
        return icons[step];
    }
    
    /**
     * Example: PAL7 with LEFT (ordinal 2) selects pal2PadIcons[2], the PAL2/PAL7 TV image. A null
     * region or gesture throws NullPointerException.
     */
    static public int getPadIcon(Region region, PadGesture gesture){
        int icons [] = usPadIcons;
        
        switch (region){
        case JP1:
        case JP2:
        case JP3:
            icons = jpPadIcons;
            break;
            
        case US1:
        case US2:
            icons = usPadIcons;
            break;
            
        case PAL1:
        case PAL3:
        case PAL4:
        case PAL6:
        case PAL8:
        case PAL9:
            icons = pal1PadIcons;
            break;
            
        case PAL2:
        case PAL7:
            icons = pal2PadIcons;
            break;
        
        case PAL5:
        case PAL10:
            icons = pal5PadIcons;
            break;
            
        default:
        }
        // Adding a PadGesture constant needs a matching entry in every pad array. Otherwise its
        // ordinal runs past the end and throws ArrayIndexOutOfBoundsException.
        return icons[gesture.ordinal()];
    }
}
