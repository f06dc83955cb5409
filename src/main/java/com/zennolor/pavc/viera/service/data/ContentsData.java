package com.zennolor.pavc.viera.service.data;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

import com.zennolor.pavc.viera.vieraremote2.common.ContentsType;
import com.zennolor.pavc.viera.vieraremote2.common.MediaType;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Base entry for stored content. Most getters here return fixed null, 0 or false values. Parcel
 * data is written after the superclass fields and read back in the same order.
 */
public class ContentsData extends ServiceResponseData {

    private static final String VIERA_DATE_FORMAT = "yyyy-MM-dd HH:mm:ss";

    /**
     * Shared by every instance and parses in the default time zone. SimpleDateFormat keeps state
     * while working, so getDate and setDate are only usable from one thread at a time.
     */
    private static final SimpleDateFormat sVieraDateFormat = new
                                                SimpleDateFormat(VIERA_DATE_FORMAT);

    /** Parcelable.Creator */
    public static final Parcelable.Creator<ContentsData> CREATOR = new ContentsDataCreator();

    /**
     * コンテンツの保存先デバイスを定義する
     */
    public enum StoredContentDevice {
        LOCAL, TV
    }

    /** 保存先 */
    private StoredContentDevice mStoredContentDevice;

    /** タイトル */
    protected String mTitle;

    /** サブアイコン */
    private Bitmap mSubIcon;

    /** 日付 */
    protected long mDateMs;

    /** コンテンツ種別 */
    protected ContentsType mContentsType;

    /** チェック選択されているか否か */
    private boolean mIsCheckSelect;

    /** 書き出し先パス情報 */
    private String mDownloadPath;

    /**
     * コンストラクタ
     */
    public ContentsData() {
        super();
    }

    /**
     * Constructor
     * @param parcel
     */
    ContentsData(Parcel parcel) {
        // Fields are filled only from the parcel, superclass fields first.
        readFromParcel(parcel);
    }

    /**
     * コンストラクタ
     * @param type
     * @param storedContentDevice
     */
    public ContentsData(ContentsType type, StoredContentDevice storedContentDevice) {
        mContentsType = type;
        mStoredContentDevice = storedContentDevice;
    }

    /**
     * IDを取得する
     * @return String
     */
    public String getId() {
        return null;
    }

    /**
     * Tells if content is a tuner.
     * @return boolean
     */
    public boolean isTuner() {
        return false;
    }

    /**
     * Tells if content is VGA.
     * @return boolean
     */
    public boolean isVga() {
        return false;
    }

    /**
     * コンテンツ種別を取得する
     * @return コンテンツ種別
     */
    public ContentsType getContentsType() {
        return mContentsType;
    }

    /**
     * パスを取得する
     * @return String パスを返す
     */
    public String getPath() {
        return null;
    }

    /**
     * MediaTypeを取得する
     * @return MediaType MediaType.UNKNOWNを返す
     */
    public MediaType getMediaType() {
        return MediaType.UNKNOWN;
    }

    /**
     * タイトルを取得する
     * @return String title
     */
    public String getTitle() {
        return mTitle;
    }

    /**
     * タイトルを設定する
     * @param title タイトル
     */
    public void setTitle(String title) {
        mTitle = title;
    }

    /**
     * サブアイコン情報を取得する
     * @return Bitmap サブアイコン
     */
    public Bitmap getSubIcon() {
        return mSubIcon;
    }

    /**
     * サブアイコン情報を設定する
     * @param bmp サブアイコン
     */
    public void setSubIcon(Bitmap bmp) {
        mSubIcon = bmp;
    }

    /**
     * 日付を取得する
     * @return String 日付
     */
    public String getDate() {
        // mDateMs is 0 unless set, and -1 after a failed setDate. Both values are formatted as
        // instants around the epoch rather than as an empty string.
        return sVieraDateFormat.format(new Date(mDateMs));
    }

    /**
     * コンテンツURIを取得する
     * @return String URI
     */
    public String getContentUri() {
        return null;
    }

    /**
     * 時間を取得する
     * @return String 時間
     */
    public String getTime() {
        return null;
    }

    /**
     * サムネイル画像が存在するか否か
     * @return boolean サムネイル画像が存在するかどうかを返す
     */
    public boolean hasThumbnail() {
        return false;
    }

    /**
     * サムネイル画像のパス情報を取得する
     * @return String パスを返す
     */
    public String getThumbnailPath() {
        return null;
    }

    /**
     * サムネイル画像のIDを取得する
     * @return long サムネイル画像のIDを返す
     */
    public long getThumbnailId() {
        return 0;
    }

    /**
     * サイズを取得する
     * @return String サイズを返す
     */
    public String getContentSize() {
        return null;
    }

    /**
     * 解像度情報を取得する
     * @return String 解像度情報を返す
     */
    public String getResolution() {
        return null;
    }

    /**
     * アルバム名情報を取得する
     * @return String アルバム名を返す
     */
    public String getAlbumName() {
        return null;
    }

    /**
     * アーティスト名情報を取得する
     * @return String アーティスト名を返す
     */
    public String getArtistName() {
        return null;
    }

    /**
     * コンテンツがライブ限定か否か
     * @return boolean コンテンツがライブ限定か否かを返す
     */
    public boolean isLiveView() {
        return false;
    }

    /**
     * コンテンツがSync配信コンテンツ(REC)か否か
     * @return boolean コンテンツがSync配信コンテンツ(REC)か否かを返す
     */
    public boolean isRec() {
        return false;
    }

    /**
     * コンテンツの著作権保護がDTCP-IPか否か
     * @return boolean コンテンツの著作権保護がDTCP-IPかどうかを返す
     */
    public boolean isDtcpContents() {
        return false;
    }

    /**
     * コンテナ情報が有効であることを設定する
     */
    public void setEnable(boolean enable) {

    }

    /**
     * コンテナ情報が有効であるか否か
     * @return boolean コンテナ情報が有効であるか否かを返す
     */
    public boolean isEnable() {
        return false;
    }

    /**
     * コンテナ情報であるか否か
     * @return boolean コンテナ情報かどうかを返す
     */
    public boolean isContainer() {
        // A null content type makes both isContainer and isItem false.
        if(mContentsType == ContentsType.CONTENTS_TYPE_CONTAINER) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * アイテム情報であるか否か
     * @return boolean アイテム情報であるか否か
     */
    public boolean isItem() {
        if(mContentsType == ContentsType.CONTENTS_TYPE_ITEM){
            return true;
        } else {
            return false;
        }
    }

    /**
     * ライブ限定コンテナが有効か否か
     * @return boolean ライブ限定コンテナが有効であるか否かを返す
     */
    public boolean isDtcpContainer() {
        return false;
    }

    /**
     * ライブ限定に対応したコンテナのIDを取得する
     * @return String ライブ限定に対応したコンテナのIDを返す
     */
    public String getLiveViewRefId() {
        return null;
    }

    /**
     * 親コンテナIDを取得する
     * @return String 親コンテナIDを返す
     */
    public String getLiveViewParentRefId() {
        return null;
    }

    /**
     * 更新フラグを取得する
     * @return int 更新フラグを返す
     */
    public int getUpdateId() {
        return 0;
    }

    /**
     * コンテンツ種別(DLNAフォーマット)
     * @return int コンテンツ種別(DLNAフォーマット)
     */
    public int getContentSourceType() {
        return 0;
    }

    /**
     * コンテンツ種別(コンテナフォーマット)
     * @return int コンテンツ種別(コンテナフォーマット)
     */
    public int getContainerSourceType() {
        return 0;
    }

    /**
     * 選択されている、又は選択されていないを切り替える
     */
    public void changeCheckSelectStatus() {
        if (mIsCheckSelect) {
            mIsCheckSelect = false;
        } else {
            mIsCheckSelect = true;
        }
    }

    /**
     * 選択されている、又は選択されていないを設定する
     * @param isCheckSelect 選択している場合はtrue、しない場合はfalse
     */
    public void setCheckSelect(boolean isCheckSelect) {
        mIsCheckSelect = isCheckSelect;
    }

    /**
     * 選択されている、又は選択されていないを取得する
     * @return boolean 選択されているか否か
     * 「true」 選択されている、「false」 選択されていない
     */
    public boolean isCheckSelect() {
        return mIsCheckSelect;
    }

    /**
     * コンテンツの再開時間を取得する
     * @return String コンテンツの再開時間を返す
     */
    public String getResumeTime() {
        return null;
    }

    /**
     * タイプロング日付を設定する
     * @param longVal long値
     */
    public void setTypeLongDate(long longVal) {
        mDateMs = longVal;
    }

    /**
     * タイプロング日付を取得する
     * @return long タイプロング日付を返す
     */
    public long getTypeLongDate() {
        return mDateMs;
    }

    /**
     * URLを設定する
     * @param url URL
     */
    public void setUrl(String url) {

    }

    /**
     * 日付を設定する
     * @param date 対象日付
     */
    public void setDate(String date) {
        // Expects yyyy-MM-dd HH:mm:ss. On a parse failure mDateMs becomes -1 and the failure is
        // printed, not thrown.
        Date chartDate = null;
        try {
            chartDate = sVieraDateFormat.parse(date);
            mDateMs = chartDate.getTime();
        } catch (ParseException e) {
            mDateMs = -1;
            e.printStackTrace();
        }
    }

    /**
     * コンテンツのMimeTypeを取得する
     * @return MimeType
     */
    public String getMimeType() {
        return null;
    }

    /**
     * コンテンツ保存先を取得する
     * @return 保存先
     */
    public StoredContentDevice getStoredContentDevice() {
        return mStoredContentDevice;
    }

    public boolean isLocalContent() {
        return (mStoredContentDevice == StoredContentDevice.LOCAL);
    }

    /**
     * 書き出し先パスを設定する
     * @param path
     */
    public void setDownloadPath(String path) {
        mDownloadPath = path;
    }

    /**
     * 書き出し先パスを取得する
     * @return
     */
    public String getDownloadPath() {
        return mDownloadPath;
    }

    /** {@inheritDoc} */
    @Override
    public int describeContents() {
        return 0;
    }

    /** {@inheritDoc} */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The superclass writes first, and the field order below must match readFromParcel. The
        // storage device and content type must be non-null, because ordinal() is called on them.
        // The no-argument constructor leaves both null.
        super.writeToParcel(dest, flags);

        // 保存先
        dest.writeInt(mStoredContentDevice.ordinal());

        // タイトル
        dest.writeString(mTitle);

        // サブアイコン
        dest.writeParcelable(mSubIcon, flags);

        // 日付
        dest.writeLong(mDateMs);

        // コンテンツ種別
        dest.writeInt(mContentsType.ordinal());

        // チェック選択されているか否か
        dest.writeInt(convertBooleanToInteger(mIsCheckSelect));

        // 書き出し先パス情報
        dest.writeString(mDownloadPath);
    }

    /** {@inheritDoc} */
    @Override
    public void readFromParcel(Parcel source) {
        // Enum values travel as ordinals. Reordering or inserting constants changes what existing
        // parcels decode to, and an out-of-range index throws ArrayIndexOutOfBoundsException.
        super.readFromParcel(source);

        // 保存先
        mStoredContentDevice = StoredContentDevice.values()[source.readInt()];

        // タイトル
        mTitle = source.readString();

        // サブアイコン
        mSubIcon = source.readParcelable(Bitmap.class.getClassLoader());

        // 日付
        mDateMs = source.readLong();

        // コンテンツ種別
        mContentsType = ContentsType.values()[source.readInt()];

        // チェック選択されているか否か
        mIsCheckSelect = convertIntegerToBoolean(source.readInt());

        // 書き出し先パス情報
        mDownloadPath = source.readString();
    }
}
