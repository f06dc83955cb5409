/*
 * Carries one content entry from a local media server across Android process boundaries as a
 * Parcelable: where the item lives, its thumbnail and URL, media and MIME type, size, time,
 * resolution, album and artist text, a thumbnail image id and an enabled flag. The superclass part
 * is written and read first, then this class's fields in a fixed order. Callers build an instance
 * through one of the constructors, fill it with the setters, and the creator rebuilds it from a
 * Parcel through the package-private constructor.
 */
package com.zennolor.pavc.viera.service.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.zennolor.pavc.viera.vieraremote2.common.ContentsType;
import com.zennolor.pavc.viera.vieraremote2.common.MediaType;

public class DmsContentsData extends ContentsData {
    
    /**
     * Calls init(), which sets path, thumbnail path and URL to empty strings and the enabled flag
     * to false; media type and the remaining text fields stay null and the image id stays 0.
     */
    public DmsContentsData() {
        init();
    }
    
    /**
     * Builds an item entry on the local device with the three locations given; the enabled flag
     * keeps its default false and the other fields stay null or 0, since init() is not called
     * here.
     */
    public DmsContentsData(String path, String thumbPath, String url) {
        super(ContentsType.CONTENTS_TYPE_ITEM, StoredContentDevice.LOCAL);
        mPath = path;
        mThumbnailPath = thumbPath;
        mUrl = url;
    }
    
    /**
     * Used by the creator: after super(), readFromParcel reads the superclass part and then this
     * class's fields, so the whole object comes from one stream.
     */
    DmsContentsData(Parcel source) {
        super();
        readFromParcel(source);
    }
    
    /**
     * Same empty defaults as the no-argument constructor, but with the caller's contents type on
     * the local device.
     */
    public DmsContentsData(ContentsType contentsType) {
        super(contentsType, StoredContentDevice.LOCAL);
        init();
    }
    
    @Override
    public int describeContents() {
        return 0;
    }
    
    @Override
    public String getAlbumName() {
        return mAlbumName;
    }
    
    @Override
    public String getArtistName() {
        return mArtistName;
    }
    
    @Override
    public String getContentSize() {
        return mDataByte;
    }
    
    @Override
    public MediaType getMediaType() {
        return mMediaType;
    }
    
    @Override
    public String getMimeType() {
        return mMimeType;
    }
    
    @Override
    public String getPath() {
        return mPath;
    }
    
    @Override
    public String getResolution() {
        return mResolution;
    }
    
    @Override
    public long getThumbnailId() {
        return mImageId;
    }
    
    @Override
    public String getThumbnailPath() {
        return mThumbnailPath;
    }
    
    @Override
    public String getTime() {
        return mTime;
    }
    
    public String getUrl() {
        return mUrl;
    }

    @Override
    public boolean hasThumbnail() {
        // Any non-zero image id counts as having a thumbnail; 0 is the field's initial value, so a
        // fresh instance reports none until setThumbnailId is called with a non-zero id.
        return (0 != mImageId);
    }
    
    @Override
    public boolean isEnable() {
        return mIsEnable;
    }
    
    public boolean isFolder() {
        // Exactly five media types count as folders; any other value, including a null media type,
        // gives false.
        if ((MediaType.FOLDER_VIDEO == mMediaType)
                || (MediaType.FOLDER_AUDIO == mMediaType)
                || (MediaType.FOLDER_IMAGE == mMediaType)
                || (MediaType.FOLDER_USER == mMediaType)
                || (MediaType.FOLDER == mMediaType)
                ) {
            return true;
        }

        return false;
    }
    
    @Override
    public void readFromParcel(Parcel source) {
        // The read order must match writeToParcel field for field, starting with the superclass
        // part. The media type is restored from its ordinal, so both ends need the same MediaType
        // constant order.
        super.readFromParcel(source);
        mPath = source.readString();
        mThumbnailPath = source.readString();
        mUrl = source.readString();
        mMediaType = MediaType.values()[source.readInt()];
        mMimeType = source.readString();
        mDataByte = source.readString();
        mTime = source.readString();
        mResolution = source.readString();
        mAlbumName = source.readString();
        mArtistName = source.readString();
        mImageId = source.readLong();
        mIsEnable = convertIntegerToBoolean(source.readInt());
    }
    
    public void setAlbumName(String albumName) {
        mAlbumName = albumName;
    }
    
    public void setArtistName(String artistName) {
        mArtistName = artistName;
    }
    
    public void setContentSize(String dataByte) {
        mDataByte = dataByte;
    }
    
    @Override
    public void setEnable(boolean enable) {
        mIsEnable = enable;
    }
    
    public void setMediaType(MediaType mediaType) {
        mMediaType = mediaType;
    }
    
    public void setMimeType(String mimeType) {
        mMimeType = mimeType;
    }
    
    public void setPath(String path) {
        mPath = path;
    }
    
    public void setResolution(String resolution) {
        mResolution = resolution;
    }
    
    public void setThumbnailId(long pictureId) {
        mImageId = pictureId;
    }
    
    public void setThumbnailPath(String folderPath) {
        mThumbnailPath = folderPath;
    }
    
    public void setTime(String time) {
        mTime = time;
    }
    
    @Override
    public void setUrl(String url) {
        mUrl = url;
    }
    
    @Override
    public String toString() {
        return String.format("[ %s ] Path: %s, ThumbPath: %s, URL: %s",
                             DmsContentsData.class.getSimpleName(),
                             mPath,
                             mThumbnailPath,
                             mUrl);
    }
    
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(mPath);
        dest.writeString(mThumbnailPath);
        dest.writeString(mUrl);
        // The ordinal is taken from mMediaType, so the media type must be set before the object is
        // written.
        dest.writeInt(mMediaType.ordinal());
        dest.writeString(mMimeType);
        dest.writeString(mDataByte);
        dest.writeString(mTime);
        dest.writeString(mResolution);
        dest.writeString(mAlbumName);
        dest.writeString(mArtistName);
        dest.writeLong(mImageId);
        // The flag is sent as an int through the superclass helpers and turned back into a boolean
        // by readFromParcel.
        dest.writeInt(convertBooleanToInteger(mIsEnable));
    }

    private void init() {
        mPath = "";
        mThumbnailPath = "";
        mUrl = "";
        mIsEnable = false;
    }
    
    /**
     * The creator builds instances through the Parcel constructor above.
     */
    public static final Parcelable.Creator CREATOR = new DmsContentsDataCreator();
    private long mImageId = 0;
    private String mPath;
    private String mThumbnailPath;
    private String mUrl;
    private MediaType mMediaType;
    private String mMimeType;
    private String mDataByte;
    private String mTime;
    private String mResolution;
    private String mAlbumName;
    private String mArtistName;
    private boolean mIsEnable;
}
