/*
 * Describes one kind (category) entry: a display name, an id string, whether the kind can be used
 * in searches and whether it is shown on screen. It can be copied field by field, compared, tested
 * for emptiness and sent through a Parcel. The two flags are written as single bytes.
 */
package com.zennolor.pavc.viera.service.data;

import android.os.Parcel;
import android.os.Parcelable;

public class KindItem implements Parcelable {

    public static final Parcelable.Creator CREATOR = new KindItemCreator();

    /**
     * <p>
     * 画面表示用の種別文字列
     * </p>
     */
    private String mName;

    /**
     * <p>
     * ID化された種別文字列
     * </p>
     */
    private String mKindId;

    /**
     * <p>
     * 種別が検索に使えるかのフラグ
     * </p>
     */
    private boolean mIsSearchEnable;

    /**
     * <p>
     * 表示ON/OFF用のフラグ：初期値は表示
     * </p>
     */
    private boolean mIsVisible;

    public KindItem() {
        mName = "";
        mKindId = "";
        mIsSearchEnable = false;
        mIsVisible = true;
    }

    /**
     * Copies all four values through the source's getters; the strings are shared, not duplicated,
     * which is harmless since Java strings are immutable.
     */
    public KindItem(KindItem kindItem) {
        mName = kindItem.getName();
        mKindId = kindItem.getKindId();
        mIsSearchEnable = kindItem.getSearchEnable();
        mIsVisible = kindItem.isVisiblity();
    }

    public KindItem(String name, String kindId, boolean isSearchEnable) {
        mName = name;
        mKindId = kindId;
        mIsSearchEnable = isSearchEnable;
        // 表示フラグの初期値はON
        mIsVisible = true;
    }

    /**
     * Reads name, id and then the two flags as bytes, where any non-zero byte means true, matching
     * writeToParcel.
     */
    protected KindItem(Parcel in) {
        mName = in.readString();
        mKindId = in.readString();
        mIsSearchEnable = in.readByte() != 0;
        mIsVisible = in.readByte() != 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * True only when name, id and both flags all match; the name and id are compared by content,
     * not reference.
     */
    public boolean equals(KindItem item) {
        if(mName.equals(item.getName()) && mKindId.equals(item.getKindId()) && mIsSearchEnable == item.getSearchEnable()
                && mIsVisible == item.isVisiblity()) {
            return true;
        }
        else {
            return false;
        }
    }
    public String getKindId() {
        return mKindId;
    }

    public String getName() {
        return mName;
    }

    /**
     * <p>
     * 種別が検索に使えるかのフラグ取得
     * </p>
     * 
     * @return boolean：種別が検索に使えるかのフラグ
     */
    public boolean getSearchEnable() {
        return mIsSearchEnable;
    }

    /**
     * <p>
     * 保持データの有無を返す
     * </p>
     * 
     * @return boolean：データ未保持:True データ保持:False
     */
    public boolean isEmpty() {
        // Example: name "" and id "news" is not empty; both null or empty gives true. The flags
        // are not considered.
        return (((mName == null) || mName.isEmpty()) && ((mKindId == null) || mKindId.isEmpty()));
    }

    /**
     * <p>
     * 画面表示のON/OFF用フラグ取得
     * </p>
     * 
     * @return boolean：画面表示のON/OFFフラグ
     */
    public boolean isVisiblity() {
        return mIsVisible;
    }

    /**
     * <p>
     * 画面表示のON/OFF用フラグ設定
     * </p>
     * 
     * @param isVisible 画面表示のON/OFFフラグ
     */
    public void setVisiblity(boolean isVisible) {
        mIsVisible = isVisible;
    }

    /**
     * @return 展開結果
     */
    @Override
    public String toString() {
        return ("name=" + mName + ", kindId=" + mKindId + ", searchEnable=" + mIsSearchEnable
                + ", isVisible=" + mIsVisible);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mName);
        dest.writeString(mKindId);
        // Booleans are written as one byte each, 1 for true and 0 for false, which the Parcel
        // constructor reads back.
        dest.writeByte((byte) (mIsSearchEnable ? 1 : 0));
        dest.writeByte((byte) (mIsVisible ? 1 : 0));
    }
}
