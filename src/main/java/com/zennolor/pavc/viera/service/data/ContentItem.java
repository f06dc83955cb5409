/*
 * Holds one content entry's fields and moves them between processes as an Android Parcel. It also
 * turns them into display text: a formatted or relative date, a view count and a launch keyword.
 * The default constructor fills every field with a blank default through init. The field-by-field
 * constructor parses an ISO-style date string and a "1" flag. The Parcel constructor reads fields
 * in exactly the order writeToParcel writes them, with the date carried as an ISO string that is
 * empty when absent. isEmpty and isGroupField classify an item by which fields still hold their
 * blank defaults.
 */
package com.zennolor.pavc.viera.service.data;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.zennolor.pavc.viera.log.Log2;
import com.zennolor.pavc.viera.service.xml.GenreCode;
import com.zennolor.pavc.viera.vieraremote2.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class ContentItem implements Parcelable {

    private static final String TAG = ContentItem.class.getSimpleName();
    /**
     * Parcelable requires a public static CREATOR field, and unmarshalling of this type goes
     * through it.
     */
    public static final Creator CREATOR = new ContentItemCreator();

    /**
     * Used only by getDateString; the (E) part prints the weekday name in the default locale.
     */
    private static final String DISP_DATE_FORMAT = "yyyy/MM/dd(E) HH:mm";
    /**
     * Used both to parse incoming date strings and to write mDate into a Parcel. It has no zone or
     * millisecond part, so both sides use the default time zone and a round trip through a Parcel
     * drops milliseconds.
     */
    private static final String ISO_DATE_FORMAT = "yyyy-MM-dd'T'HH:mm:ss";
    private static final String DISP_TIME_FORMAT = "HH:mm";

    /**
     * These three constants are joined by getLaunchKeyword into the form
     * "product_id=<id>&app_arg=<arg>".
     */
    private static final String PLAY_CONTENTS_SEPARATOR = "&";
    private static final String PLAY_CONTENTS_PRODUCT_ID_PREFIX = "product_id=";
    private static final String PLAY_CONTENTS_ARG_PREFIX = "app_arg=";

    /**
     * Fixed-width digits ordered from year down to second, so comparing two such strings as text
     * gives chronological order; isExpireDescriptionDateTime relies on this.
     */
    private static final String DESCRIPTION_DETAIL_EXPIRE_DATE_FORMAT = "yyyyMMddHHmmss";

    /*
     * Member variables
     */
    private String mKindId;
    private String mTitle;
    private String mThumbnailUrl;
    private String mProductID;
    private String mAppArg;
    /**
     * Null when no date was given or it failed to parse; every date display helper then returns
     * "".
     */
    private Date   mDate;
    /**
     * Kept as text and parsed only inside getViewCountString, so non-numeric values survive and
     * are shown as they are.
     */
    private String mViewCount;
    private String mDescription;
    private String mGroup;
    /**
     * -1 marks an unset value for isEmpty and isGroupField.
     */
    private int    mGenreCode;
    private int    mDuration;
    private String mServiceName;
    private String mServiceId;
    private String mMajorChannel;
    private boolean mHasDescriptionDetail;
    private String mDescriptionDetailId;
    /**
     * Raw text in DESCRIPTION_DETAIL_EXPIRE_DATE_FORMAT, interpreted by
     * getDescriptionExpireTimeDate and isExpireDescriptionDateTime.
     */
    private String mDescriptionExpireTime;

    /**
     * Constructor
     */
    public ContentItem() {
        super();
        // After init, isEmpty returns true for this instance.
        init();
    }

    /**
     * Copy constructor
     *
     * @param data
     */
    public ContentItem(ContentItem data) {
        super();
        // Field values are taken through the getters; the Date object is the same instance as the
        // source's, so mutating it affects both items.
        mKindId = data.getKindId();
        mTitle = data.getTitle();
        mThumbnailUrl = data.getThumbnailUrl();
        mProductID = data.getProductID();
        mAppArg = data.getAppArg();
        mDate = data.getDate();
        mViewCount = data.getViewCount();
        mDescription = data.getDescription();
        mGroup = data.getGroup();
        mGenreCode = data.getGenreCode();
        mDuration = data.getDuration();
        mServiceName = data.getServiceName();
        mServiceId = data.getServiceId();
        mMajorChannel = data.getMajorChannel();
        mHasDescriptionDetail = data.hasDescriptionDetail();
        mDescriptionDetailId = data.getDescriptionDetailId();
        mDescriptionExpireTime = data.getDescriptionExpireTime();
    }

    /**
     * Constructor.
     *
     * @param kindId
     * @param title
     * @param thumbnailUrl
     * @param productID
     * @param appArg
     * @param date
     * @param viewCount
     * @param description
     * @param group
     * @param genreCode
     * @param duration
     * @param serviceName
     * @param serviceId
     * @param majorChannel
     * @param hasDescriptionDetail
     * @param descriptionDetailId
     * @param descriptionExpireTime
     */
    public ContentItem(String kindId, String title, String thumbnailUrl, String productID,
            String appArg, String date, String viewCount, String description, String group,
            int genreCode, int duration, String serviceName, String serviceId, String majorChannel,
            String hasDescriptionDetail, String descriptionDetailId, String descriptionExpireTime) {

        super();

        mKindId = kindId;
        mTitle = title;
        mThumbnailUrl = thumbnailUrl;
        mProductID = productID;
        mAppArg = appArg;
        // Null, empty or unparseable text yields a null mDate instead of an exception.
        mDate = convertStringToDate(date);
        mViewCount = viewCount;
        mDescription = description;
        mGroup = group;
        mGenreCode = genreCode;
        mDuration = duration;
        mServiceName = serviceName;
        mServiceId = serviceId;
        mMajorChannel = majorChannel;
        mHasDescriptionDetail = false;
        // Only the exact string "1" sets the flag; null, "0", "true" or any other value leave it
        // false.
        if ((hasDescriptionDetail != null) && hasDescriptionDetail.equals("1")) {
            mHasDescriptionDetail = true;
        }
        mDescriptionDetailId = descriptionDetailId;
        mDescriptionExpireTime = descriptionExpireTime;
    }

    /**
     * Constructor.
     *
     * @param in
     */
    protected ContentItem(Parcel in) {

        // Read order must match writeToParcel field for field; moving one read or write shifts
        // every later field.
        mKindId = in.readString();
        mTitle = in.readString();
        mThumbnailUrl = in.readString();
        mProductID = in.readString();
        mAppArg = in.readString();
        // The writer sends "" for a null date, which convertStringToDate turns back into null.
        mDate = convertStringToDate(in.readString());
        mViewCount = in.readString();
        mDescription = in.readString();
        mGroup = in.readString();
        mGenreCode = in.readInt();
        mDuration = in.readInt();
        mServiceName = in.readString();
        mServiceId = in.readString();
        mMajorChannel = in.readString();
        // The flag travels as an int, 1 for true and 0 for anything else.
        mHasDescriptionDetail = in.readInt() == 1 ? true : false;
        mDescriptionDetailId = in.readString();
        mDescriptionExpireTime = in.readString();
    }

    /*
     * Member methods
     */
    /**
     * Convert Date to String.
     *
     * @param date
     * @return the string
     */
    private String convertDateToString(Date date) {
        // Returning "" instead of null lets the Parcel reader tell "no date" apart and map it back
        // to null.
        if (date == null) {
            return "";
        }
        // A new formatter per call avoids sharing a SimpleDateFormat, which keeps mutable state
        // while formatting.
        SimpleDateFormat isoFormat = new SimpleDateFormat(ISO_DATE_FORMAT);
        return isoFormat.format(date);
    }

    /**
     * Convert String to Date.
     *
     * @param date
     * @return the date
     */
    private Date convertStringToDate(String date) {
        Date parsedDate = null;

        if ((date == null) || (date.isEmpty())) {
            return parsedDate;
        }

        SimpleDateFormat isoFormat = new SimpleDateFormat(ISO_DATE_FORMAT);
        try {
            parsedDate = isoFormat.parse(date);
        } catch (ParseException pe) {
            // A parse failure is only logged, and the caller receives null.
            Log2.traceWithThrowable(TAG, "convertStringtoDate: ParseException\n", pe);
        }
        return parsedDate;
    }

    /**
     * Get formatted date string.
     *
     * @return the date string
     */
    public String getDateString() {
        if (mDate == null) {
            return "";
        }
        // A new formatter is created each call, in the default locale and time zone.
        SimpleDateFormat dateFormat = new SimpleDateFormat(DISP_DATE_FORMAT);
        return dateFormat.format(mDate);
    }

    /**
     * Get formatted time string.
     *
     * @return
     */
    public String getTimeString() {
        if (mDate == null) {
            return "";
        }
        SimpleDateFormat dateFormat = new SimpleDateFormat(DISP_TIME_FORMAT);
        return dateFormat.format(mDate);
    }

    /**
     * Get formatted diff date string. Example: 5 weeks ago or 2 days ago
     *
     * @param context
     * @return the diff date string
     */
    public String getDiffDateString(Context context) {
        // Builds "<count> <unit>" from the gap between now and mDate, picking the largest unit
        // that fits and the singular text only when the count is exactly 1.
        String dateStr = "";

        if (mDate == null) {
            return dateStr;
        }

        // Get current time
        Date now = new Date(System.currentTimeMillis());
        long nowTime = now.getTime();
        long dateTime = mDate.getTime();
        StringBuilder strBuilder = new StringBuilder();

        long diff = nowTime - dateTime;
        // Rounds to the nearest hour by adding half an hour before dividing, e.g. a gap of 90
        // minutes gives (5,400,000 + 1,800,000) / 3,600,000 = 2; a gap under 30 minutes gives 0.
        long hour = (diff + 3600000L / 2L ) / 3600000L;
        // A gap that rounds to 23 hours or less is shown in hours.
        if (hour < 24) { // 24 Hours
            strBuilder.append(hour);
            strBuilder.append(" ");
            if (hour == 1) {
                strBuilder.append(context.getResources().getString(R.string.date_unit_hour_ago));
            } else {
                strBuilder.append(context.getResources().getString(R.string.date_unit_hours_ago));
            }
        } else {
            // Rounds to the nearest day by adding half a day, e.g. a gap of 23.6 hours rounds to
            // 24 hours here but to day = (23.6 + 12) / 24 = 1.
            long day = (diff + 3600000L * 12L) / (3600000L * 24L);
            if (day < 7) {
                strBuilder.append(day);
                strBuilder.append(" ");
                if (day == 1) {
                    strBuilder.append(context.getResources()
                            .getString(R.string.date_unit_day_ago));
                } else {
                    strBuilder.append(context.getResources().getString(R.string.date_unit_days_ago));
                }
            } else if (day <= 30) { // 30 days (1 Month)
                // Weeks are truncated, so day 13 shows 1 week and day 30 shows 4 weeks.
                long week = day / 7;
                strBuilder.append(week);
                strBuilder.append(" ");
                if (week == 1) {
                    strBuilder.append(context.getResources()
                            .getString(R.string.date_unit_week_ago));
                } else {
                    strBuilder.append(context.getResources().getString(R.string.date_unit_weeks_ago));
                }
            } else if (day <= 365) { // 1 Year
                // 30.5 days per month
                long month = (long) (day / 30.5);
                strBuilder.append(month);
                strBuilder.append(" ");
                if (month == 1) {
                    strBuilder.append(context.getResources().getString(
                            R.string.date_unit_month_ago));
                } else {
                    strBuilder.append(context.getResources()
                            .getString(R.string.date_unit_months_ago));
                }
            } else {
                // Truncating day / 365.25 gives day 366 as 1 year and day 730 also as 1 year
                // (about 1.998).
                long year = (long) (day / 365.25);
                strBuilder.append(year);
                strBuilder.append(" ");
                if (year == 1) {
                    strBuilder
                            .append(context.getResources().getString(R.string.date_unit_year_ago));
                } else {
                    strBuilder.append(context.getResources().getString(R.string.date_unit_years_ago));
                }
            }
        }
        dateStr = strBuilder.toString();
        return dateStr;
    }

    /**
     * Get formatted view count string.
     *
     * @param context
     * @return the view count string
     */
    public String getViewCountString(Context context) {
        String countText = "";
        // Only null returns ""; the empty string set by init fails Long.valueOf below and is shown
        // as a blank count with the plural unit.
        if (mViewCount == null) {
            return countText;
        }

        // Check current locale
        Locale locale = Locale.getDefault();
        StringBuilder strBuilder = new StringBuilder();
        long viewCount = 0;

        try {
            // Non-numeric text falls into the catch, which shows it verbatim with the plural unit.
            viewCount = Long.valueOf(mViewCount);
        } catch (NumberFormatException e) {
            strBuilder.append(mViewCount);
            strBuilder.append(" ");
            strBuilder.append(context.getResources().getString(R.string.time_unit_views));
            return strBuilder.toString();
        }

        // Japanese grouping starts at 10,000; smaller counts fall through to the plain number
        // format.
        if (Locale.JAPAN.equals(locale) && viewCount >= 10000) {
            long viewCountType = 0;

            // Below one million: ten thousands with one decimal place
            if (viewCount < 1000000) {
                // (viewCount / 1000) % 10 is the tenths digit in units of ten thousand. For
                // 123,456 it is 3, so 123 / 10f prints 12.3. For 120,000 it is 0, so the integer
                // branch prints 12.
                if ((viewCount / 1000) % 10 != 0) {
                    strBuilder.append((float) (viewCount / 1000) / 10);
                } else {
                    strBuilder.append(viewCount / 10000);
                }
                strBuilder.append(" ");
                strBuilder.append(context.getResources().getString(
                        R.string.time_unit_ten_thousand));
                return strBuilder.toString();
            }

            // Below hundred million
            if (viewCount < 100000000) {
                // Whole ten-thousands are truncated, e.g. 2,345,678 prints 234.
                viewCountType = viewCount / 10000;
                strBuilder.append(viewCountType);
                strBuilder.append(" ");
                strBuilder.append(context.getResources().getString(R.string.time_unit_ten_thousand));
                return strBuilder.toString();
            }

            // Below ten billion: hundred millions with one decimal place
            if (viewCount < 10000000000L) {
                // Same tenths logic in units of a hundred million, e.g. 123,456,789 gives 12, with
                // tenths digit 2, so it prints 1.2.
                if ((viewCount / 10000000) % 10 != 0) {
                    strBuilder.append((float) (viewCount / 10000000) / 10);
                } else {
                    strBuilder.append(viewCount / 100000000);
                }
                strBuilder.append(" ");
                strBuilder.append(context.getResources().getString(
                        R.string.time_unit_hundred_million));
                return strBuilder.toString();
            }

            // From ten billion up, whole hundred-millions are printed, truncated.
            strBuilder.append(viewCount / 100000000);
            strBuilder.append(" ");
            strBuilder.append(context.getResources().getString(
                    R.string.time_unit_hundred_million));
            return strBuilder.toString();
        }

        // Other locales
        strBuilder.append(viewCount);
        strBuilder.append(" ");
        if (viewCount == 1) {
            strBuilder.append(context.getResources().getString(R.string.time_unit_view));
        } else {
            strBuilder.append(context.getResources().getString(R.string.time_unit_views));
        }

        return strBuilder.toString();
    }

    @Override
    public String toString() {
        StringBuilder strBuilder = new StringBuilder();
        strBuilder.append("kindId=");
        strBuilder.append(mKindId);
        strBuilder.append(", title=");
        strBuilder.append(mTitle);
        strBuilder.append(", thumnail1=");
        strBuilder.append(mThumbnailUrl);
        strBuilder.append(", productID=");
        strBuilder.append(mProductID);
        strBuilder.append(", appArg=");
        strBuilder.append(mAppArg);
        strBuilder.append(", date=");
        strBuilder.append(mDate);
        strBuilder.append(", viewCount=");
        strBuilder.append(mViewCount);
        strBuilder.append(", description=");
        strBuilder.append(mDescription);
        strBuilder.append(", group=");
        strBuilder.append(mGroup);
        strBuilder.append(", genreCode=");
        strBuilder.append(mGenreCode);
        strBuilder.append(", duration=");
        strBuilder.append(mDuration);
        strBuilder.append(", serviceName=");
        strBuilder.append(mServiceName);
        strBuilder.append(", serviceId=");
        strBuilder.append(mServiceId);
        strBuilder.append(", majorChannel=");
        strBuilder.append(mMajorChannel);
        strBuilder.append(", descriptionDetailFlag=");
        strBuilder.append(mHasDescriptionDetail);
        strBuilder.append(", descriptionDetailId=");
        strBuilder.append(mDescriptionDetailId);
        strBuilder.append(", descriptionExpireTime=");
        strBuilder.append(mDescriptionExpireTime);
        return strBuilder.toString();
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order mirrors the Parcel constructor exactly.
        dest.writeString(mKindId);
        dest.writeString(mTitle);
        dest.writeString(mThumbnailUrl);
        dest.writeString(mProductID);
        dest.writeString(mAppArg);
        // The date is sent as ISO text without milliseconds, or "" when null.
        dest.writeString(convertDateToString(mDate));
        dest.writeString(mViewCount);
        dest.writeString(mDescription);
        dest.writeString(mGroup);
        dest.writeInt(mGenreCode);
        dest.writeInt(mDuration);
        dest.writeString(mServiceName);
        dest.writeString(mServiceId);
        dest.writeString(mMajorChannel);
        // The boolean is encoded as 1 or 0, matching the reader's == 1 test.
        dest.writeInt(mHasDescriptionDetail ? 1 : 0);
        dest.writeString(mDescriptionDetailId);
        dest.writeString(mDescriptionExpireTime);
    }

    /*
     * Initialize member variables.
     */
    private void init() {

        // String
        mKindId = "";
        // Empty strings rather than null keep getLaunchKeyword from printing "null"; isEmpty
        // treats "" and null the same.
        mTitle = "";
        mThumbnailUrl = "";
        mProductID = "";
        mAppArg = "";
        mViewCount = "";
        mDescription = "";
        mGroup = "";
        mServiceName = "";
        mServiceId = "";
        mMajorChannel = "";
        mDescriptionDetailId = "";
        mDescriptionExpireTime = "";

        // Integer
        mGenreCode = -1;
        // -1 is the unset marker for both ints; isEmpty and isGroupField test exactly -1, so 0
        // counts as a real value.
        mDuration = -1;

        // Date
        mDate = null;

        mHasDescriptionDetail = false;
    }

    /*
     * Getters
     */
    public String getKindId() {
        return mKindId;
    }

    public String getTitle() {
        return mTitle;
    }

    public String getThumbnailUrl() {
        return mThumbnailUrl;
    }

    public String getProductID() {
        return mProductID;
    }

    /**
     * Returns the internal Date itself, so a caller that changes it changes this item.
     */
    public Date getDate() {
        return mDate;
    }

    public String getViewCount() {
        return mViewCount;
    }

    public int getGenreCode() {
        return mGenreCode;
    }

    public int getDuration() {
        return mDuration;
    }

    public String getDescription() {
        return mDescription;
    }

    public String getGroup() {
        return mGroup;
    }

    public String getServiceName() {
        return mServiceName;
    }

    public String getServiceId() {
        return mServiceId;
    }

    public String getAppArg() {
        return mAppArg;
    }

    public String getMajorChannel() {
        return mMajorChannel;
    }

    public boolean hasDescriptionDetail() {
        return mHasDescriptionDetail;
    }

    public String getDescriptionDetailId() {
        return mDescriptionDetailId;
    }

    public String getDescriptionExpireTime() {
        return mDescriptionExpireTime;
    }

    /**
     * Parses in the device's default time zone, while isExpireDescriptionDateTime formats the
     * current time in GMT; null or empty text, or text that does not match the format, yields
     * null.
     */
    public Date getDescriptionExpireTimeDate() {
        Date parsedDate = null;

        if ((mDescriptionExpireTime == null) || (mDescriptionExpireTime.isEmpty())) {
            return parsedDate;
        }

        SimpleDateFormat expireFormat = new SimpleDateFormat(DESCRIPTION_DETAIL_EXPIRE_DATE_FORMAT);
        try {
            parsedDate = expireFormat.parse(mDescriptionExpireTime);
        } catch (ParseException pe) {
            Log2.traceWithThrowable(TAG, "getDescriptionExpireTimeDate: ParseException\n", pe);
        }
        return parsedDate;
    }

    /**
     * Check whether the current GMT time is past the description expire time.
     *
     * @return if expired, return true
     */
    public boolean isExpireDescriptionDateTime() {
        // Formats the current GMT time into the same 14-digit shape as the stored expire text so
        // the two can be compared as strings.
        SimpleDateFormat expireFormat = new SimpleDateFormat(DESCRIPTION_DETAIL_EXPIRE_DATE_FORMAT);
        expireFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
        String current = expireFormat.format(new Date());
        // Only a strictly later current time counts as expired; an equal string does not. An empty
        // stored value sorts before any timestamp and reads as expired, while a null value makes
        // compareTo throw.
        if (current.compareTo(mDescriptionExpireTime) > 0) {
            return true;
        } else {
            return false;
        }
    }
    /**
     * Check the data is empty or not.
     *
     * @return if data is empty, return true
     */
    public boolean isEmpty() {

        // Any non-empty string, a non-null date, a genre code or duration other than -1, or a true
        // flag makes the item non-empty; only an all-default item, such as one fresh from the
        // default constructor, returns true.
        if ((mKindId != null) && !mKindId.isEmpty()) {
            return false;
        }

        if ((mTitle != null) && !mTitle.isEmpty()) {
            return false;
        }

        if ((mThumbnailUrl != null) && !mThumbnailUrl.isEmpty()) {
            return false;
        }

        if ((mProductID != null) && !mProductID.isEmpty()) {
            return false;
        }

        if ((mAppArg != null) && !mAppArg.isEmpty()) {
            return false;
        }

        if (mDate != null) {
            return false;
        }

        if ((mViewCount != null) && !mViewCount.isEmpty()) {
            return false;
        }

        if ((mDescription != null) && !mDescription.isEmpty()) {
            return false;
        }

        if ((mGroup != null) && !mGroup.isEmpty()) {
            return false;
        }

        // -1 is empty
        if (mGenreCode != -1) {
            return false;
        }

        // -1 is empty
        if (mDuration != -1) {
            return false;
        }

        if ((mServiceName != null) && !mServiceName.isEmpty()) {
            return false;
        }

        if ((mServiceId != null) && !mServiceId.isEmpty()) {
            return false;
        }

        if ((mMajorChannel != null) && !mMajorChannel.isEmpty()) {
            return false;
        }

        if (mHasDescriptionDetail) {
            return false;
        }

        if ((mDescriptionDetailId != null) && !mDescriptionDetailId.isEmpty()) {
            return false;
        }

        if ((mDescriptionExpireTime != null) && !mDescriptionExpireTime.isEmpty()) {
            return false;
        }

        return true;
    }


    /**
     * Check the data is group field or not.
     *
     * @return if data is group field, return true
     */
    public boolean isGroupField() {

        // A group row needs a non-empty kind id and defaults everywhere else; mGroup is not
        // checked, so it may hold any value.
        if ((mKindId == null) || mKindId.isEmpty()) {
            return false;
        }

        if ((mTitle != null) && !mTitle.isEmpty()) {
            return false;
        }

        if ((mThumbnailUrl != null) && !mThumbnailUrl.isEmpty()) {
            return false;
        }

        if ((mProductID != null) && !mProductID.isEmpty()) {
            return false;
        }

        if ((mAppArg != null) && !mAppArg.isEmpty()) {
            return false;
        }

        if (mDate != null) {
            return false;
        }

        if ((mViewCount != null) && !mViewCount.isEmpty()) {
            return false;
        }

        if ((mDescription != null) && !mDescription.isEmpty()) {
            return false;
        }

        // -1 is group
        if (mGenreCode != -1) {
            return false;
        }

        // -1 is group
        if (mDuration != -1) {
            return false;
        }

        if ((mServiceName != null) && !mServiceName.isEmpty()) {
            return false;
        }

        if ((mServiceId != null) && !mServiceId.isEmpty()) {
            return false;
        }

        if ((mMajorChannel != null) && !mMajorChannel.isEmpty()) {
            return false;
        }

        if (mHasDescriptionDetail) {
            return false;
        }

        if ((mDescriptionDetailId != null) && !mDescriptionDetailId.isEmpty()) {
            return false;
        }

        if ((mDescriptionExpireTime != null) && !mDescriptionExpireTime.isEmpty()) {
            return false;
        }

        return true;
    }

    /**
     * The int code is mapped through GenreCode.fromCode, so the -1 default is passed to it too.
     */
    public GenreCode getGenre() {
        return GenreCode.fromCode(mGenreCode);
    }

    public String getLaunchKeyword() {
        // The values are inserted as they are, e.g. id "abc" and arg "x" give
        // "product_id=abc&app_arg=x"; a null field appears as the text "null".
        return PLAY_CONTENTS_PRODUCT_ID_PREFIX + mProductID + PLAY_CONTENTS_SEPARATOR
                + PLAY_CONTENTS_ARG_PREFIX + mAppArg;
    }
}
