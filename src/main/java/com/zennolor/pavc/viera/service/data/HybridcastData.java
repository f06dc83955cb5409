/*
 * Holds a Hybridcast notice, a force value, title, description and URL, filled from a binary
 * message by set() or through the setters, and passed between processes as a Parcelable. set()
 * reads a 4-byte big-endian force value and then three length-prefixed UTF-8 strings in order.
 * Titles are cut to 40 characters and descriptions to 80, whichever way they are set.
 */
package com.zennolor.pavc.viera.service.data;

import android.os.Parcel;
import android.os.Parcelable;

public class HybridcastData implements Parcelable {
    
    public static final Parcelable.Creator CREATOR = new HybridcastDataCreator();
    
    /**
     * Limits count Java chars (UTF-16 units), not bytes; setTitle and setDescription apply them.
     */
    private final static int MAX_TITLE_LENGTH = 40;
    private final static int MAX_DESCTIPTION_LENGTH = 80;

    private int    mForce       = 0;
    private String mTitle       = null;
    private String mDescription = null;
    private String mUrl         = null;

    public HybridcastData() {
    }

    HybridcastData(Parcel source) {
        readFromParcel(source);
    }

    @Override
    public int describeContents() {
        return 0;
    }
    
    public String getDescription() {
        return mDescription;
    }
    
    public int getForce() {
        return mForce;
    }

    public String getTitle() {
        return mTitle;
    }
    
    public String getUrl() {
        return mUrl;
    }
    
    /**
     * Same order as writeToParcel: force, title, description, URL. Values read here skip the
     * length limits, since the fields are assigned directly.
     */
    public void readFromParcel(Parcel source) {
        mForce = source.readInt();
        mTitle = source.readString();
        mDescription = source.readString();
        mUrl = source.readString();
        
    }
    
    /**
     * Layout: force (4 bytes), then for title, description and URL a 4-byte big-endian length
     * followed by that many UTF-8 bytes. A short array or a negative length throws inside the try;
     * the exception is caught and the fields already set are kept, so a message cut inside the URL
     * still sets force, title and description.
     */
    public void set(byte[] data) {
    
        try {
            
            int index = 0;
            // force
            int force = (data[index++]&0x000000ff)<<24|(data[index++]&0x000000ff)<<16|(data[index++]&0x000000ff)<<8|(data[index++]&0x000000ff);
            setForce(force);

            // title
            int length = (data[index++]&0x000000ff)<<24|(data[index++]&0x000000ff)<<16|(data[index++]&0x000000ff)<<8|(data[index++]&0x000000ff);
            // The length comes straight from the data; arraycopy throws when fewer than length
            // bytes remain after index.
            byte[] dst = new byte[length];
            System.arraycopy(data, index, dst, 0, length);
            // Decoding with an explicit charset name can throw UnsupportedEncodingException, which
            // the surrounding catch also covers.
            String title = new String(dst, "UTF-8");
            index += length;
            setTitle(title);

            // description
            length = (data[index++]&0x000000ff)<<24|(data[index++]&0x000000ff)<<16|(data[index++]&0x000000ff)<<8|(data[index++]&0x000000ff);
            dst = new byte[length];
            System.arraycopy(data, index, dst, 0, length);
            String description = new String(dst, "UTF-8");
            index += length;
            setDescription(description);

            // url
            length = (data[index++]&0x000000ff)<<24|(data[index++]&0x000000ff)<<16|(data[index++]&0x000000ff)<<8|(data[index++]&0x000000ff);
            dst = new byte[length];
            System.arraycopy(data, index, dst, 0, length);
            String url = new String(dst, "UTF-8");
            index += length;
            setUrl(url);

        } catch( Exception e ) {
        }
    
    }

    /**
     * A null description is kept as null; a 100-character one keeps its first 80 characters.
     */
    public void setDescription(String description) {
        mDescription = description;
        if( mDescription != null 
                && mDescription.length() > MAX_DESCTIPTION_LENGTH ) {
            mDescription = mDescription.substring(0, MAX_DESCTIPTION_LENGTH);
        }
    }
    
    public void setForce(int force) {
        mForce = force;
    }
    
    /**
     * A 50-character title keeps its first 40 characters; null stays null.
     */
    public void setTitle(String title) {
        mTitle = title;
        if( mTitle != null 
                && mTitle.length() > MAX_TITLE_LENGTH ) {
            mTitle = mTitle.substring(0, MAX_TITLE_LENGTH);
        }
    }
    
    public void setUrl(String url) {
        mUrl = url;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(mForce);
        dest.writeString(mTitle);
        dest.writeString(mDescription);
        dest.writeString(mUrl);
    }
    
}
