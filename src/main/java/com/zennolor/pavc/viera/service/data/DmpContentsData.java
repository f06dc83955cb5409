package com.zennolor.pavc.viera.service.data;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import com.zennolor.pavc.viera.service.xml.VideoQuality;
import com.zennolor.pavc.viera.vieraremote2.VieraRemoteApplication;
import com.zennolor.pavc.viera.vieraremote2.common.ContentsType;
import com.zennolor.pavc.viera.vieraremote2.common.MediaType;
import com.zennolor.pavc.viera.vieraremote2.provider.VieraRemoteProvider;

import java.util.ArrayList;
import java.util.Iterator;

public class DmpContentsData extends ContentsData {
    public static final String PROVIDER_PATH = "dmpcontentsdata";
    public static final Uri CONTENT_URI = Uri.parse(VieraRemoteProvider.CONTENT_URI + "/" + PROVIDER_PATH);

    public static final int CONTAINER_SOURCE_TYPE_UNKNOWN = 0;
    public static final int CONTAINER_SOURCE_TYPE_TUNER = 1;
    public static final int CONTAINER_SOURCE_TYPE_REC = 2;

    public static final int CONTENTS_SOURCE_TYPE_UNKNOWN = 0;
    public static final int CONTENTS_SOURCE_TYPE_TUNER = 1;
    public static final int CONTENTS_SOURCE_TYPE_REC = 2;
    public static final int CONTENTS_SOURCE_TYPE_MEDIA = 3;

    public static final String DTCP_ALL = "All";
    public static final String DTCP_YES = "Yes";
    public static final String DTCP_NO = "No";

    private int mContainerSourceType = CONTAINER_SOURCE_TYPE_UNKNOWN;
    private String mContentId;
    private String mParentId;

    private int mContentSourceType = CONTENTS_SOURCE_TYPE_UNKNOWN;
    /**
     * Stays -1 until setChannelNumber is called or a row or parcel is restored.
     */
    private int mChannelNumber = -1;
    private String mChannelName;
    private String mDtcpContents;
    private String mLiveViewRefId;
    private String mLiveViewParentRefId;
    private boolean mIsLiveViewRefId;
    private String mLiveViewUpdateId;
    private String mNetworkName;
    protected int mNotView;

    private ArrayList mResData = new ArrayList();

    private int mUpdateId;

    private long mId;

    private static final String NETWORK_NAME_TYPE_TB = "ARIB_TB";
    private static final String NETWORK_NAME_TYPE_BS = "ARIB_BS";
    private static final String NETWORK_NAME_TYPE_CS = "ARIB_CS";

    private static final String NETWORK_NAME_TB = "地上D";
    private static final String NETWORK_NAME_BS = "BS";
    private static final String NETWORK_NAME_CS = "CS";

    private static final String MIME_IMAGE = "image/";
    private static final String MIME_VIDEO = "video/";
    private static final String MIME_AUDIO = "audio/";

    public static final int DMP_CONTENTS_DATA_ID_COLUMNS = 0;
    public static final int DMP_CONTENTS_DATA_CONTENS_TYPE_COLUMNS = 1;
    public static final int DMP_CONTENTS_DATA_CONTAINER_SOURCE_TYPE_COLUMNS = 2;
    public static final int DMP_CONTENTS_DATA_CONTENT_ID_COLUMNS = 3;
    public static final int DMP_CONTENTS_DATA_PARENT_ID_COLUMNS = 4;
    public static final int DMP_CONTENTS_DATA_TITLE_COLUMNS = 5;
    public static final int DMP_CONTENTS_DATA_DATE_COLUMNS = 6;
    public static final int DMP_CONTENTS_DATA_CONTENT_SOURCE_TYPE_COLUMNS = 7;
    public static final int DMP_CONTENTS_DATA_CHANNEL_NUMBER_COLUMNS = 8;
    public static final int DMP_CONTENTS_DATA_CHANNEL_NAME_COLUMNS = 9;
    public static final int DMP_CONTENTS_DATA_DTCP_CONTENTS_COLUMNS = 10;
    public static final int DMP_CONTENTS_DATA_LIVE_VIEW_REF_ID_COLUMNS = 11;
    public static final int DMP_CONTENTS_DATA_LIVE_VIEW_UPDATE_ID_COLUMNS = 12;
    public static final int DMP_CONTENTS_DATA_NETWORK_NAME_COLUMNS = 13;
    public static final int DMP_CONTENTS_DATA_NOT_VIEW_COLUMNS = 14;

    /**
     * Order must match the DMP_CONTENTS_DATA_*_COLUMNS indexes above, because restore(Cursor)
     * reads by position and not by name. Adding or moving a column means updating both lists
     * together.
     */
    public static final String DMP_CONTENTS_DATE_PROJECTION[] = {
        DmpContentsData$DmpContentsDataColumns.ID,
        DmpContentsData$DmpContentsDataColumns.CONTENS_TYPE,
        DmpContentsData$DmpContentsDataColumns.CONTAINER_SOURCE_TYPE,
        DmpContentsData$DmpContentsDataColumns.CONTENT_ID,
        DmpContentsData$DmpContentsDataColumns.PARENT_ID,
        DmpContentsData$DmpContentsDataColumns.TITLE,
        DmpContentsData$DmpContentsDataColumns.DATE,
        DmpContentsData$DmpContentsDataColumns.CONTENT_SOURCE_TYPE,
        DmpContentsData$DmpContentsDataColumns.CHANNEL_NUMBER,
        DmpContentsData$DmpContentsDataColumns.CHANNEL_NAME,
        DmpContentsData$DmpContentsDataColumns.DTCP_CONTENTS,
        DmpContentsData$DmpContentsDataColumns.LIVE_VIEW_REF_ID,
        DmpContentsData$DmpContentsDataColumns.LIVE_VIEW_UPDATE_ID,
        DmpContentsData$DmpContentsDataColumns.NETWORK_NAME,
        DmpContentsData$DmpContentsDataColumns.NOT_VIEW
    };

    /**
     * Removes by list index, so a place outside 0..size-1 throws IndexOutOfBoundsException.
     */
    public void removeResData(int place) {
        mResData.remove(place);
    }
    
    /**
     * The resource list is not copied: both objects share the same mResData, so adding or removing
     * resources through one shows in the other.
     */
    public DmpContentsData(DmpContentsData contentsData){
        super(contentsData.mContentsType,ContentsData.StoredContentDevice.TV);
            
        mContainerSourceType = contentsData.mContainerSourceType;
        mContentId = contentsData.mContentId;
        mParentId = contentsData.mParentId;
        mTitle = contentsData.mTitle;
        mDateMs = contentsData.mDateMs;
        
        mContentSourceType = contentsData.mContentSourceType;
        mChannelNumber = contentsData.mChannelNumber;
        mChannelName = contentsData.mChannelName;
        mDtcpContents = contentsData.mDtcpContents;
        mIsLiveViewRefId = contentsData.mIsLiveViewRefId;
        mLiveViewUpdateId = contentsData.mLiveViewUpdateId;
            
        mResData = contentsData.mResData;
        mNotView = contentsData.mNotView;
    }

    public DmpContentsData(ContentsType contentsType) {
        super(contentsType,ContentsData.StoredContentDevice.TV);
    }

    /**
     * readList appends to the list it is given, so the list is set to a new empty one before
     * reading.
     */
    DmpContentsData(Parcel source) {
        mResData = new ArrayList();
        readFromParcel(source);
    }

    /**
     * make ContentValues
     * 
     * @return ContentValues
     */
    public ContentValues toContentValues() {
        ContentValues values = new ContentValues();

        // Stored as the enum ordinal, and restore indexes ContentsType.values() with it.
        // Reordering ContentsType changes the meaning of rows already stored.
        values.put(DmpContentsData$DmpContentsDataColumns.CONTENS_TYPE, mContentsType.ordinal());
        values.put(DmpContentsData$DmpContentsDataColumns.CONTAINER_SOURCE_TYPE, mContainerSourceType);
        values.put(DmpContentsData$DmpContentsDataColumns.CONTENT_ID, mContentId);
        values.put(DmpContentsData$DmpContentsDataColumns.PARENT_ID, mParentId);
        values.put(DmpContentsData$DmpContentsDataColumns.TITLE, mTitle);
        values.put(DmpContentsData$DmpContentsDataColumns.DATE, mDateMs);
        values.put(DmpContentsData$DmpContentsDataColumns.CONTENT_SOURCE_TYPE, mContentSourceType);
        values.put(DmpContentsData$DmpContentsDataColumns.CHANNEL_NUMBER, mChannelNumber);
        values.put(DmpContentsData$DmpContentsDataColumns.CHANNEL_NAME, mChannelName);
        values.put(DmpContentsData$DmpContentsDataColumns.DTCP_CONTENTS, mDtcpContents);
        // This column holds the boolean flag as 1 or 0, not the mLiveViewRefId string.
        values.put(DmpContentsData$DmpContentsDataColumns.LIVE_VIEW_REF_ID, mIsLiveViewRefId ? 1 : 0);
        values.put(DmpContentsData$DmpContentsDataColumns.LIVE_VIEW_UPDATE_ID, mLiveViewUpdateId);
        values.put(DmpContentsData$DmpContentsDataColumns.NETWORK_NAME, mNetworkName);
        values.put(DmpContentsData$DmpContentsDataColumns.NOT_VIEW, mNotView);

        return values;
    }

    /**
     * Restores this row, then loads its resource rows, linked by this row's _id. Found resources
     * are appended to mResData without clearing it first, so restoring twice into one object
     * duplicates them.
     */
    public void restore(ContentResolver cr, Cursor c) {
        restore(c);

        // For a row with _id 42 this gives "parent_content_id = 42".
        String selection = "parent_content_id = " + Long.toString(c.getLong(DMP_CONTENTS_DATA_ID_COLUMNS));

        Cursor subc = cr.query(DmpResData.CONTENT_URI, null, selection, null, null);
        if (subc.moveToFirst()) {
            do {
                DmpResData resData = new DmpResData();
                resData.restore(subc);
                addResData(resData);
            } while (subc.moveToNext());
        }
        subc.close();
    }

    /**
     * The cursor must be built with DMP_CONTENTS_DATE_PROJECTION, since every field is read by a
     * fixed column index.
     */
    public void restore(Cursor c) {
        mId = c.getLong(DMP_CONTENTS_DATA_ID_COLUMNS);
        // A stored value outside 0..values().length-1 throws ArrayIndexOutOfBoundsException.
        mContentsType = ContentsType.values()[c.getInt(DMP_CONTENTS_DATA_CONTENS_TYPE_COLUMNS)];
        mContainerSourceType = c.getInt(DMP_CONTENTS_DATA_CONTAINER_SOURCE_TYPE_COLUMNS);
        mContentId = c.getString(DMP_CONTENTS_DATA_CONTENT_ID_COLUMNS);
        mParentId = c.getString(DMP_CONTENTS_DATA_PARENT_ID_COLUMNS);
        mTitle = c.getString(DMP_CONTENTS_DATA_TITLE_COLUMNS);
        mDateMs = c.getLong(DMP_CONTENTS_DATA_DATE_COLUMNS);
        mContentSourceType = c.getInt(DMP_CONTENTS_DATA_CONTENT_SOURCE_TYPE_COLUMNS);
        mChannelNumber = c.getInt(DMP_CONTENTS_DATA_CHANNEL_NUMBER_COLUMNS);
        mChannelName = c.getString(DMP_CONTENTS_DATA_CHANNEL_NAME_COLUMNS);
        mDtcpContents = c.getString(DMP_CONTENTS_DATA_DTCP_CONTENTS_COLUMNS);
        mIsLiveViewRefId = c.getInt(DMP_CONTENTS_DATA_LIVE_VIEW_REF_ID_COLUMNS) == 1;
        mLiveViewUpdateId = c.getString(DMP_CONTENTS_DATA_LIVE_VIEW_UPDATE_ID_COLUMNS);
        mNetworkName = c.getString(DMP_CONTENTS_DATA_NETWORK_NAME_COLUMNS);
        mNotView = c.getInt(DMP_CONTENTS_DATA_NOT_VIEW_COLUMNS);
    }

    /**
     * The parent row is inserted first because each resource is saved with the new row id. For a
     * returned URI ending in "/7", the resources get parent id 7.
     */
    public void save(ContentResolver cr) {
        ContentValues values = toContentValues();
        long id = ContentUris.parseId(cr.insert(CONTENT_URI, values));

        for (Iterator i = mResData.iterator(); i.hasNext();) {
            ((DmpResData)i.next()).save(cr, id);
        }
    }

    public void setContainerSourceType(int contntSourceType) {
        mContainerSourceType = contntSourceType;
    }

    @Override
    public int getContainerSourceType() {
        return mContainerSourceType;
    }

    /**
     * A null argument throws NullPointerException. Only the three network type strings map to
     * display names; any other value stores an empty string.
     */
    public void setNetworkName(String networkName) {

        if(networkName.equals(NETWORK_NAME_TYPE_TB)){
            mNetworkName = NETWORK_NAME_TB;
        } else if(networkName.equals(NETWORK_NAME_TYPE_BS)){
            mNetworkName = NETWORK_NAME_BS;
        } else if(networkName.equals(NETWORK_NAME_TYPE_CS)){
            mNetworkName = NETWORK_NAME_CS;
        } else {
            mNetworkName = "";
        }

    }

    public String getNetworkName() {
        return mNetworkName;
    }

    public void setNotView(int notView) {
        mNotView = notView;
    }

    public int getNotView() {
        return mNotView;
    }

    public void setUpdateId(int updateId) {
        mUpdateId = updateId;
    }

    @Override
    public int getUpdateId() {
        return mUpdateId;
    }

    public void setLiveViewRefId(String liveViewRefId) {
        mLiveViewRefId = liveViewRefId;
    }

    @Override
    public String getLiveViewRefId() {
        return mLiveViewRefId;
    }

    public void setLiveViewParentRefId(String liveViewParentRefId) {
        mLiveViewParentRefId = liveViewParentRefId;
    }

    @Override
    public String getLiveViewParentRefId() {
        return mLiveViewParentRefId;
    }

    @Override
    public String getId() {
        return mContentId;
    }

    public void setId(String id) {
        mContentId = id;
    }

    public void setParentId(String parentId) {
        mParentId = parentId;
    }

    public String getParentId() {
        return mParentId;
    }

    /**
     * Uses the VGA resource when there is one, else the first; null when there are no resources.
     */
    @Override
    public String getPath(){
        return (!mResData.isEmpty())
                ? ((getVgaResData()!=null) 
                        ? getVgaResData().getContentUri() 
                        : getOneResData(0).getContentUri())
                : null;
    }

    @Override
    public int getContentSourceType() {
        return mContentSourceType;
    }

    public void setContntSourceType(int sourceType) {
        mContentSourceType = sourceType;
    }

    public int getChannelNumber() {
        return mChannelNumber;
    }

    public void setChannelNumber(int channelNumber) {
        mChannelNumber = channelNumber;
    }

    public String getChannelName() {
        return mChannelName;
    }

    public void setChannelName(String channelName) {
        mChannelName = channelName;
    }

    public String getDtcpContents() {
        return mDtcpContents;
    }

    public void setDtcpContents(String dtcpContents) {
        mDtcpContents = dtcpContents;
    }

    public void setIsLiveViewRefId(boolean isLiveViewRefId) {
        mIsLiveViewRefId = isLiveViewRefId;
    }

    public boolean isLiveViewRefId() {
        return mIsLiveViewRefId;
    }

    public String getLiveViewUpdateId() {
        return mLiveViewUpdateId;
    }

    public void setLiveViewUpdateId(String liveViewUpdateId) {
        mLiveViewUpdateId = liveViewUpdateId;
    }

    @Override
    public boolean isLiveView() {
        return mLiveViewUpdateId != null;
    }

    @Override
    public boolean isRec() {
        // Either the item's own source type or its container's is enough, so isRec and isTuner can
        // both be true for one item.
        return mContentSourceType == CONTENTS_SOURCE_TYPE_REC || mContainerSourceType == CONTAINER_SOURCE_TYPE_REC;
    }

    @Override
    public boolean isTuner() {
        return mContentSourceType == CONTENTS_SOURCE_TYPE_TUNER || mContainerSourceType == CONTAINER_SOURCE_TYPE_TUNER;
    }

    public ArrayList getResData() {
        return mResData;
    }

    public void addResData(DmpResData resData) {
        mResData.add(resData);
    }

    /**
     * When the list is empty this returns null for any num. Otherwise num must be a valid index or
     * get throws.
     */
    public DmpResData getOneResData(int num) {
        return (!mResData.isEmpty()) ? (DmpResData)mResData.get(num) : null;
    }

    // Falls back to the first resource when none is VGA.
    public DmpResData getVgaResData() {
        DmpResData ret = null;
        if (!mResData.isEmpty()) {
            ret = (DmpResData)mResData.get(0);
            for (int i = 0; i < mResData.size(); i++) {
                if (((DmpResData)mResData.get(i)).getResolutionType() == VideoQuality.VGA) {
                    ret = (DmpResData)mResData.get(i);
                    break;
                }
            }
            return ret;
        } else {
            return null;
        }
    }

    /**
     * First resource with a JPEG thumbnail, or null when none has one.
     */
    public DmpResData getJpegTnResData() {
        DmpResData ret = null;
        if (!mResData.isEmpty()) {
            for (int i = 0; i < mResData.size(); i++) {
                if (((DmpResData)mResData.get(i)).hasJpegTn()) {
                    ret = (DmpResData)mResData.get(i);
                    break;
                }
            }
            return ret;
        } else {
            return null;
        }
    }

    /**
     * Always taken from the first resource only, not from the VGA one.
     */
    @Override
    public String getMimeType() {
        return (!mResData.isEmpty()) ? ((DmpResData)mResData.get(0)).getMimeType() : null;
    }

    /**
     * Unlike getVgaResData, there is no fallback to the first resource: this is null when no
     * resource is VGA.
     */
    public String getVgaMimeType() {
        DmpResData ret = null;
        if (!mResData.isEmpty()) {
            for (int i = 0; i < mResData.size(); i++) {
                if (((DmpResData)mResData.get(i)).getResolutionType() == VideoQuality.VGA) {
                    ret = (DmpResData)mResData.get(i);
                    break;
                }
            }
            return (ret != null) ? ret.getMimeType() : null;
        } else {
            return null;
        }
    }

    /**
     * Matches the prefix anywhere in the first resource's MIME type, e.g. "image/jpeg" gives true.
     * The isVideo and isAudio checks below work the same way.
     */
    public boolean isImage() {
        String vgaMime = getMimeType();
        return (vgaMime != null && vgaMime.indexOf(MIME_IMAGE) >= 0);
    }

    public boolean isVideo() {
        String vgaMime = getMimeType();
        return (vgaMime != null && vgaMime.indexOf(MIME_VIDEO) >= 0);
    }

    public boolean isAudio() {
        String vgaMime = getMimeType();
        return (vgaMime != null && vgaMime.indexOf(MIME_AUDIO) >= 0);
    }

    public boolean isDownloadBackground() {
        DmpResData vgaResData = getVgaResData();
        return (vgaResData != null) ? vgaResData.isDownloadBackground() : false;
    }

    /**
     * Returns null as soon as any resource is an image. Otherwise the loop keeps overwriting ret,
     * so with three non-image resources the third one's duration is returned.
     */
    public String getDuration() {
        String ret = null;
        if (mResData != null && !mResData.isEmpty()) {
            for (int i = 0; i < mResData.size(); i++) {
                if (((DmpResData)mResData.get(i)).getContentsType() == MediaType.IMAGE) {
                    return null;
                }
                ret = ((DmpResData)mResData.get(i)).getDuration();
            }
        }
        return ret;
    }

    /**
     * Returns the URI of the first resource with exactly this resolution, or null when none
     * matches.
     */
    public String getContentsUrl(VideoQuality resolution) {
        if (mResData != null && !mResData.isEmpty()) {
            for (int i = 0; i < mResData.size(); i++) {
                if (((DmpResData)mResData.get(i)).getResolutionType() == resolution) {
                    return ((DmpResData)mResData.get(i)).getContentUri();
                }
            }
        } else {
            return null;
        }

        return null;
    }

    @Override
    public MediaType getMediaType(){
        MediaType ret = MediaType.UNKNOWN;
        if (mResData != null && !mResData.isEmpty()) {
            for (int i = 0; i < mResData.size(); i++) {
                if (((DmpResData)mResData.get(i)).getContentsType() != MediaType.UNKNOWN) {
                    ret = ((DmpResData)mResData.get(i)).getContentsType();
                    break;
                }
            }
        }
        return ret;
    }
    
    @Override
    public boolean isVga() {
        boolean ret = false;
        if (!mResData.isEmpty()) {
            for (int i = 0; i < mResData.size(); i++) {
                if (((DmpResData)mResData.get(i)).getResolutionType() == VideoQuality.VGA) {
                    ret = true;
                    break;
                }
            }
            return ret;
        } else {
            return false;
        }
    }

    @Override
    public boolean isDtcpContainer(){
        if (mDtcpContents != null) {
            return mDtcpContents.equals(DTCP_ALL);
        }
        return false;
    }
    
    @Override
    public boolean isDtcpContents() {
        DmpResData vgaResData = getVgaResData();
        return (vgaResData != null) ? vgaResData.isDtcp() : false;
    }

    @Override
    public String getContentUri() {
        DmpResData jpegTnRes = getJpegTnResData();
        return (jpegTnRes != null) ? jpegTnRes.getContentUri() : null;
    }

    @Override
    public String getContentSize() {
        DmpResData vgaRes = getOneResData(0);
        return (vgaRes != null) ? vgaRes.getContentSize() : null;
    }
    
    @Override
    public boolean hasThumbnail() {
        boolean ret = false;
        if (!mResData.isEmpty()) {
            for (int i = 0; i < mResData.size(); i++) {
                if (((DmpResData)mResData.get(i)).hasJpegTn()) {
                    ret = true;
                    break;
                }
            }
            return ret;
        } else {
            return false;
        }
    }

    @Override
    public String getResumeTime() {
        return (!mResData.isEmpty()) ? ((getVgaResData()!=null) ? getVgaResData().getResumeTime() : getOneResData(0).getResumeTime()) : null;
    }

    @Override
    public String getTime() {
        return (!mResData.isEmpty()) ? ((getVgaResData()!=null) ? getVgaResData().getDuration() : getOneResData(0).getDuration()) : null;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The field order here must match readFromParcel exactly, with the superclass fields first.
     * Any field added to one method must go in the same position in the other.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(mContainerSourceType);
        dest.writeString(mContentId);
        dest.writeString(mParentId);
        dest.writeInt(mContentSourceType);
        dest.writeInt(mChannelNumber);
        dest.writeString(mChannelName);
        dest.writeString(mDtcpContents);
        dest.writeString(mNetworkName);
        // The boolean is written as an int, 1 or 0, and read back by comparing with 1.
        if(mIsLiveViewRefId) {
            dest.writeInt(1);
        } else {
            dest.writeInt(0);
        }
        dest.writeString(mLiveViewUpdateId);
        dest.writeList(mResData);
        dest.writeInt(mUpdateId);
        dest.writeString(mLiveViewRefId);
        dest.writeString(mLiveViewParentRefId);
    }

    @Override
    public void readFromParcel(Parcel source) {
        super.readFromParcel(source);
        mContainerSourceType = source.readInt();
        mContentId = source.readString();
        mParentId = source.readString();
        mContentSourceType = source.readInt();
        mChannelNumber = source.readInt();
        mChannelName = source.readString();
        mDtcpContents = source.readString();
        mNetworkName = source.readString();
        if (source.readInt() == 1) {
            mIsLiveViewRefId = true;
        } else {
            mIsLiveViewRefId = false;
        }
        mLiveViewUpdateId = source.readString();
        // The application's class loader is passed so the DmpResData elements in the list can be
        // recreated.
        source.readList(mResData, VieraRemoteApplication.getInstance().getClassLoader());
        mUpdateId = source.readInt();
        mLiveViewRefId = source.readString();
        mLiveViewParentRefId = source.readString();
    }

    @Override
    public String toString() {
        String contentsType;
        String containerSourceType;
        String contentsSourceType;

        if (mContentsType == ContentsType.CONTENTS_TYPE_CONTAINER) {
            contentsType = "CONTAINER";
        } else {
            contentsType = "ITEM";
        }

        if (mContentSourceType == DmpContentsData.CONTENTS_SOURCE_TYPE_TUNER) {
            contentsSourceType = "Tunner";
        } else if (mContentSourceType == DmpContentsData.CONTENTS_SOURCE_TYPE_REC) {
            contentsSourceType = "Rec";
        } else if (mContentSourceType == DmpContentsData.CONTENTS_SOURCE_TYPE_MEDIA) {
            contentsSourceType = "Media";
        } else {
            contentsSourceType = "Unknown";
        }

        if (mContainerSourceType == DmpContentsData.CONTAINER_SOURCE_TYPE_TUNER) {
            containerSourceType = "Tunner";
        } else if (mContainerSourceType == DmpContentsData.CONTAINER_SOURCE_TYPE_REC) {
            containerSourceType = "Rec";
        } else {
            containerSourceType = "Unknown";
        }

        return String.format(
                "[ %s ] " + "ContentsType: %s, " + "ContainerSource: %s, " + "ID: %s, " + "ParentID: %s, " + "Title: %s, "
                        + "mDate: %s, " + "ContentsSource:%s, " + "ChannelNum: %d, " + "ChannelName: %s, " + "DTCP: %s, "
                        + "LiveViewId: %s, " + "NetworkName: %s, " + "NotView: %d, " + "ResSize: %d",
                        DmpContentsData.class.getSimpleName(),
                        contentsType,
                        containerSourceType,
                        mContentId,
                        mParentId,
                        mTitle,
                        getDate(),
                        contentsSourceType,
                        mChannelNumber,
                        mChannelName,
                        mDtcpContents,
                        mLiveViewUpdateId,
                        mNetworkName,
                        mNotView,
                        mResData.size());
    }

    public static final Parcelable.Creator CREATOR = new DmpContentsDataCreator();

}
