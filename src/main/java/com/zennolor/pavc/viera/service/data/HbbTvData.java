/*
 * Decodes a binary HbbTV message into a sub-action and a list of install or launch entries, and
 * passes the result between processes as a Parcelable. The byte constructor reads the sub-action
 * from the first byte and hands the array to parseInstallInfo or parseLaunchInfo. Those walk
 * length-prefixed fields with getFieldInt and getFieldString, stopping at the first field that
 * would run past the end. Readers then use getItem and size for the parsed entries, and isForce
 * and the number methods for header values that count only under the matching sub-action.
 */
package com.zennolor.pavc.viera.service.data;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class HbbTvData implements Parcelable {
    
    public interface HbbTvInfoItem {
    }
    
    private static final String TAG = HbbTvData.class.getSimpleName();
    
    public static final int HBBTV_SUBACTION_NONE      = 0;
    public static final int HBBTV_SUBACTION_GET_CSOSID= 1;
    public static final int HBBTV_SUBACTION_INSTALL   = 2;
    public static final int HBBTV_SUBACTION_LAUNCH    = 3;
    
    public static final Parcelable.Creator CREATOR = new HbbTvDataCreator();
    private int mSubAction = 0;
    private boolean mIsForce = false;
    private int mNumberInfo = -1;
    /**
     * Holds HbbTvInstallInfoItem or HbbTvLaunchInfoItem objects, depending on the sub-action; both
     * are Parcelable, so writeList and readList can carry them.
     */
    private ArrayList mItems = new ArrayList();

    /**
     * Reads the sub-action, the force flag as an int, the declared count and the entry list, in
     * the order writeToParcel writes them.
     */
    protected HbbTvData(Parcel source) {
        mSubAction = source.readInt();
        mIsForce = source.readInt()==0?false:true;
        mNumberInfo = source.readInt();
        
        source.readList(mItems, HbbTvData.class.getClassLoader());
    }
    
    /**
     * A null or empty array leaves the defaults: sub-action 0 (none), count -1 and no entries. The
     * sub-action is the first byte read as unsigned, 0 to 255.
     */
    public HbbTvData(byte[] hbbtvByte) {
        if( hbbtvByte != null && hbbtvByte.length > 0 ) {
            
            mSubAction = (int)hbbtvByte[0]&0x000000ff;
            if( hbbtvByte.length >= 5 ) {
                getFieldInt( hbbtvByte, 1 );
            }
            // Only install (2) and launch (3) produce entries; any other sub-action value keeps an
            // empty list.
            switch (mSubAction) {
            case 2:
                parseInstallInfo( hbbtvByte );
                break;
            case 3:
                parseLaunchInfo( hbbtvByte );
                break;
            }
        }
    }
    
    private int getFieldInt( byte[] data, int index ) {
        
        // Big-endian 32-bit read of four bytes starting at index; bytes 00 00 01 02 give 258. A
        // first byte of 0x80 or more gives a negative number, which the parsers treat as a bad
        // length. The caller must ensure four bytes remain.
        int field = (((int)data[index++]&0x000000ff)<<24)
                    +(((int)data[index++]&0x000000ff)<<16)
                    +(((int)data[index++]&0x000000ff)<<8)
                    +((int)data[index++]&0x000000ff);

        return field;
    }

    /**
     * Copies length bytes starting at index and decodes them with the platform default charset;
     * the caller has already checked that the bytes are there.
     */
    private String getFieldString( byte[] data, int index, int length ) {
        
        byte[] buf = new byte[length];
        for(int i=0; i<length; i++) {
            buf[i] = data[index++];
        }
        
        return new String(buf);
    }

    /**
     * Install layout: byte 5 holds the declared count, and entries from byte 6 are a 4-byte URL
     * length, the URL, a 4-byte app store id length and the id. A 6-byte array sets the count and
     * yields no entries.
     */
    private void parseInstallInfo( byte[] data) {
        
        int length = data.length;

        int index = 6;

        if (mItems == null) {
            mItems = new ArrayList();
        }
        mItems.clear();
        
        if( length < index ) {
            return;
        }
        // The count is taken from the header as sent and is not checked against the number of
        // entries actually parsed; size() gives the latter.
        mNumberInfo = (int)data[index-1] & 0x000000ff;
        
        while( index < length && index + 4  <= length ) {

            int fieldlength = getFieldInt( data, index );
            index += 4;

            // A negative length or one longer than the bytes left ends parsing, keeping the
            // entries already added. With 10 bytes left, a length of 12 stops here.
            if( fieldlength < 0 || fieldlength > length - index ) {
                break;
            }
            String url = getFieldString( data, index, fieldlength );
            index += fieldlength;

            if( index + 4 > length ) {
                break;
            }
            fieldlength = getFieldInt( data, index );
            index += 4;

            if( fieldlength < 0 || fieldlength > length - index ) {
                break;
            }
            String appStoreId = getFieldString( data, index, fieldlength );
            index += fieldlength;
            
            HbbTvInstallInfoItem item = new HbbTvInstallInfoItem(url, appStoreId);
            
            mItems.add(item);
        }
        
    }

    /**
     * Launch layout: byte 5 is the force flag (non-zero means true), byte 6 the declared count,
     * and each entry from byte 7 is a 1-byte type, a 4-byte URL length and the URL.
     */
    private void parseLaunchInfo( byte[] data) {
        
        int length = data.length;
        int index = 7;

        if (mItems == null) {
            mItems = new ArrayList();
        }
        mItems.clear();

        if( length < index ) {
            return;
        }
        mIsForce = data[index-2]==0?false:true;
        mNumberInfo = (int)data[index-1] & 0x000000ff;
        
        // A trailing type byte without a full length after it ends the loop without adding an
        // entry.
        while( index < length ) {
            
            int type = (int)data[index++] & 0x000000ff;
            if( index + 4 > length ) {
                break;
            }
            
            int fieldlength = getFieldInt( data, index );
            index += 4;
            
            if( fieldlength < 0 || fieldlength > length - index ) {
                break;
            }
            
            String url = getFieldString( data, index, fieldlength );
            index += fieldlength;
            HbbTvLaunchInfoItem item = new HbbTvLaunchInfoItem(type, url);
            mItems.add(item);
        }
    }


    @Override
    public int describeContents() {
        return 0;
    }
    
    /**
     * Returns null outside 0 to size()-1; callers check the concrete type, install or launch, of
     * the entry they get.
     */
    public HbbTvInfoItem getItem(int position) {
        if ( (position >= 0) && (position < mItems.size()) ) {
            return (HbbTvInfoItem)mItems.get(position);
        } else {
            return null;
        }
    }
    
    public int getSubAction() {
        return mSubAction;
    }
    
    /**
     * The force flag counts only for launch messages; for any other sub-action this gives false
     * whatever was stored.
     */
    public boolean isForce() {
        return (mSubAction==HBBTV_SUBACTION_LAUNCH)?mIsForce:false;
    }
    
    /**
     * Returns the header count only for install messages and -1 otherwise; numberLaunchInfo does
     * the same for launch messages.
     */
    public int numberInstallInfo() {
        return (mSubAction==HBBTV_SUBACTION_INSTALL)?mNumberInfo:-1;
    }
    
    public int numberLaunchInfo() {
        return (mSubAction==HBBTV_SUBACTION_LAUNCH)?mNumberInfo:-1;
    }
    
    public int size() {
        return mItems.size();
    }
    
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(mSubAction);
        dest.writeInt(mIsForce?1:0);
        dest.writeInt(mNumberInfo);
        dest.writeList(mItems);
    }
 
}
