/*
 * Collects local media entries for a media type from Android's MediaStore and, for the folder
 * types, the subdirectories of a root folder, then hands the list to a ContentsLoadListener.
 * onPreExecute shows the activity's loading dialog. doInBackground builds the list and calls
 * onContentsLoaded from the background thread. onPostExecute dismisses the dialog and calls
 * onLoadEnded. When a root folder is given, every query keeps only files directly inside it; with
 * no root, the queries cover all external media. Each loader closes its cursor and turns rows into
 * DmsContentsData items.
 */
package com.zennolor.pavc.viera.vieraremote2.activity.swipeshare;

import android.content.ContentResolver;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.provider.MediaStore;

import com.zennolor.pavc.viera.service.data.DmsContentsData;
import com.zennolor.pavc.viera.vieraremote2.DestinationManager;
import com.zennolor.pavc.viera.vieraremote2.R;
import com.zennolor.pavc.viera.vieraremote2.activity.VieraRemoteActivity;
import com.zennolor.pavc.viera.vieraremote2.common.ContentsType;
import com.zennolor.pavc.viera.vieraremote2.common.MediaType;
import com.zennolor.pavc.viera.vieraremote2.common.MediaUtils;

import java.io.File;
import java.util.ArrayList;

public class MediaContentsLoader extends AsyncTask<MediaType, Void, Void> {

    private VieraRemoteActivity activity;

    private ContentsLoadListener listener;

    /**
     * Root folder from the constructor; null means no folder entries are listed and MediaStore
     * queries are not filtered by path.
     */
    private String folderPath;

    public MediaContentsLoader(VieraRemoteActivity activity,
            ContentsLoadListener listener, String mediaRoot) {
        super();
        this.activity = activity;
        this.listener = listener;
        this.folderPath = mediaRoot;
    }

    /**
     * Builds the combined list in a fixed order: folders, then videos, images and audio, each
     * group in its own query's sort order. Audio is left out only when the activity reports NRC
     * version one and DestinationManager reports a Japan destination.
     */
    private ArrayList collectAllContents() {
        ArrayList<DmsContentsData> contentsList = new ArrayList<DmsContentsData>();
        contentsList.addAll(collectFolders());
        contentsList.addAll(loadVideos(MediaStore.Video.Media.EXTERNAL_CONTENT_URI));
        contentsList.addAll(loadImages(MediaStore.Images.Media.EXTERNAL_CONTENT_URI));

        boolean isNrcVersionOne = activity.isNrcVersionOne();

        if (isNrcVersionOne) {
            boolean v1_flg = DestinationManager.getInstance().isJapanDestination();
            if (!v1_flg) {
                contentsList.addAll(loadAudio(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI));
            }
        } else {
            contentsList.addAll(loadAudio(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI));
        }

        return contentsList;
    }

    /**
     * Lists only the immediate subdirectories of folderPath as container items, in the unspecified
     * order File.list() returns; regular files are skipped. A null root, a missing, unreadable or
     * non-directory root, or a null result from list() gives an empty list.
     */
    private ArrayList collectFolders() {
        ArrayList<DmsContentsData> contentsList = new ArrayList<DmsContentsData>();
        if (folderPath != null) {
            File libVidDir = new File(folderPath);
            if (libVidDir.exists() && libVidDir.isDirectory()
                    && libVidDir.canRead()) {
                String[] fileList = libVidDir.list();
                if (fileList == null) {
                    fileList = new String[0];
                }
                for (int i = 0; i < fileList.length; i++) {
                    File mediaFile = new File(libVidDir.getPath() + "/" + fileList[i]);
                    if (mediaFile != null && mediaFile.isDirectory()) {
                        DmsContentsData contentsData = new DmsContentsData(
                                ContentsType.CONTENTS_TYPE_CONTAINER);
                        contentsData.setPath(mediaFile.getAbsolutePath());
                        contentsData.setTitle(mediaFile.getName());
                        contentsData.setMediaType(MediaType.FOLDER);
                        contentsData.setSubIcon(null);
                        contentsList.add(contentsData);
                    }// if(mediaFile file)
                }// for(file count)
            }// if(libVidDir)
        }// if(folderPath)
        return contentsList;
    }

    /**
     * Returns a video cursor sorted newest first by DATE_TAKEN, or null when uri is null. With
     * folderPath /sdcard/DCIM the arguments are /sdcard/DCIM/% and /sdcard/DCIM/%/%, so
     * /sdcard/DCIM/a.mp4 matches while /sdcard/DCIM/sub/b.mp4 is excluded.
     */
    private Cursor queryVideoCursor(Uri uri) {
        String path = null;
        String[] selectionArgs = null;
        if (this.folderPath != null) {
            // MediaStore ByFolder sqlクエリ.
            path = this.folderPath + "/";
            selectionArgs = new String[] {
                    path + "%", path + "%/%"
            };
            // path is reused here: it first holds the prefix used to build the arguments and is
            // then overwritten with the selection clause.
            path = MediaStore.Video.Media.DATA + " like ? AND "
                    + MediaStore.Video.Media.DATA + " not like ?";
        }

        // Cursor取得
        Cursor cursor = null;
        if (uri != null) {
            cursor = activity.getContentResolver().query(uri, null, path, selectionArgs,
                    MediaStore.Video.Media.DATE_TAKEN + " desc");
        }

        return cursor;
    }

    /**
     * Uses the same direct-children folder filter as queryVideoCursor and sorts by DATE_TAKEN
     * descending; it also returns null when the activity gives no ContentResolver.
     */
    private Cursor queryImageCursor(Uri uri) {
        String path = null;
        String[] selectionArgs = null;
        if (this.folderPath != null) {
            // MediaStore ByFolder sqlクエリ.
            path = this.folderPath + "/";
            selectionArgs = new String[] {
                    path + "%", path + "%/%"
            };
            path = MediaStore.Images.Media.DATA + " like ? AND " + MediaStore.Images.Media.DATA
                    + " not like ?";
        }

        // Cursor取得
        ContentResolver cr = activity.getContentResolver();
        Cursor cursor = null;
        if (cr != null && uri != null) {
            cursor = cr.query(uri, null, path, selectionArgs,
                    MediaStore.Images.Media.DATE_TAKEN + " desc");
        }

        return cursor;
    }

    /**
     * Uses the same folder filter, but audio is sorted by DATE_MODIFIED descending, a value in
     * seconds that loadAudio scales to milliseconds.
     */
    private Cursor queryAudioCursor(Uri uri) {
        String path = null;
        String[] selectionArgs = null;
        if (this.folderPath != null) {
            // MediaStore ByFolder sqlクエリ.
            path = this.folderPath + "/";
            selectionArgs = new String[] {
                    path + "%", path + "%/%"
            };
            path = MediaStore.Audio.Media.DATA + " like ? AND " + MediaStore.Audio.Media.DATA
                    + " not like ?";
        }

        // Cursor取得
        ContentResolver cr = activity.getContentResolver();
        Cursor cursor = null;
        if (cr != null && uri != null) {
            cursor = cr.query(uri, null, path, selectionArgs,
                    MediaStore.Audio.Media.DATE_MODIFIED + " desc");
        }

        return cursor;
    }

    /**
     * Only params[0] is read. FOLDER and FOLDER_USER load everything, the three single-type cases
     * load one kind, and any other type delivers an empty list. The listener runs on this
     * background thread before onPostExecute, so under Android's threading rules it must not
     * update views directly.
     */
    @Override
    protected Void doInBackground(MediaType... params) {

        ArrayList<DmsContentsData> contentsList = new ArrayList<DmsContentsData>();

        switch (params[0]) {
            case FOLDER:
            case FOLDER_USER:
                contentsList = collectAllContents();
                break;
            case FOLDER_VIDEO:
                contentsList = loadVideos(MediaStore.Video.Media.EXTERNAL_CONTENT_URI);
                break;
            case FOLDER_AUDIO:
                contentsList = loadAudio(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI);
                break;
            case FOLDER_IMAGE:
                contentsList = loadImages(MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                break;
            default:
                break;
        }

        if (listener != null) {
            listener.onContentsLoaded(contentsList);
        }

        return null;
    }

    /*
     * ローカルストレージにある動画ファイルをリスト取得します。
     */
    protected ArrayList<DmsContentsData> loadVideos(Uri uri) {
        // Returns an empty list when the cursor is null or has no rows. The cursor is closed
        // whenever it is not null.
        Resources r = activity.getResources();
        ArrayList<DmsContentsData> videos = new ArrayList<DmsContentsData>();
        Cursor cursor = null;
        cursor = queryVideoCursor(uri);
        if (cursor != null && cursor.getCount() > 0) {
            // The video sub icon is decoded once per call, and the same Bitmap is shared by every
            // video item in the list.
            Bitmap image = BitmapFactory.decodeResource(r, R.drawable.contents_icon_video);
            try {
                while (cursor.moveToNext()) {
                    DmsContentsData mediaData = new DmsContentsData(ContentsType.CONTENTS_TYPE_ITEM);
                    // The text columns use getColumnIndex, while duration, date and id use
                    // getColumnIndexOrThrow, which throws IllegalArgumentException and ends the
                    // load if that column is absent.
                    String title = cursor
                            .getString(cursor.getColumnIndex(MediaStore.Video.VideoColumns.TITLE));

                    String mimeType = cursor.getString(cursor
                            .getColumnIndex(MediaStore.Video.VideoColumns.MIME_TYPE));

                    String resolution = cursor.getString(cursor
                            .getColumnIndex(MediaStore.Video.VideoColumns.RESOLUTION));

                    String size = cursor.getString(cursor
                            .getColumnIndex(MediaStore.Video.VideoColumns.SIZE));
                    String path = cursor.getString(cursor
                            .getColumnIndex(MediaStore.Video.VideoColumns.DATA));
                    long duration = cursor.getLong(cursor
                            .getColumnIndexOrThrow(MediaStore.Video.VideoColumns.DURATION));
                    String time = MediaUtils.formatDuration(duration);
                    long typeLongDate = cursor.getLong(cursor
                            .getColumnIndexOrThrow(MediaStore.Video.VideoColumns.DATE_TAKEN));
                    // The row _ID becomes the item's thumbnail id.
                    long thumbnailId = cursor.getLong(cursor
                            .getColumnIndexOrThrow(MediaStore.Video.VideoColumns._ID));

                    // リストに行を追加する。
                    mediaData.setThumbnailId(thumbnailId);
                    mediaData.setMediaType(MediaType.VIDEO);
                    mediaData.setSubIcon(image);
                    mediaData.setTitle(title);
                    mediaData.setTypeLongDate(typeLongDate);
                    mediaData.setMimeType(mimeType);
                    mediaData.setTime(time);
                    mediaData.setContentSize(size);
                    mediaData.setPath(path);
                    mediaData.setResolution(resolution);

                    videos.add(mediaData);
                }
            } finally {
                // 必ずカーソルを閉じる
                cursor.close();
            }
        } else if (cursor != null) {
            cursor.close();
        }
        return videos;
    }

    /**
     * Maps image rows to items the same way loadVideos does, but without duration, resolution or a
     * sub icon. A null or empty cursor gives an empty list, and a non-null cursor is always
     * closed.
     */
    protected ArrayList<DmsContentsData> loadImages(Uri uri) {
        activity.getResources();
        ArrayList<DmsContentsData> images = new ArrayList<DmsContentsData>();
        Cursor cursor = null;
        cursor = queryImageCursor(uri);
        if (cursor != null && cursor.getCount() > 0) {
            try {
                while (cursor.moveToNext()) {
                    DmsContentsData mediaData = new DmsContentsData(ContentsType.CONTENTS_TYPE_ITEM);

                    String title = cursor.getString(cursor
                            .getColumnIndex(MediaStore.Images.ImageColumns.TITLE));

                    String mimeType = cursor.getString(cursor
                            .getColumnIndex(MediaStore.Images.ImageColumns.MIME_TYPE));

                    String size = cursor.getString(cursor
                            .getColumnIndex(MediaStore.Images.ImageColumns.SIZE));
                    String path = cursor.getString(cursor
                            .getColumnIndex(MediaStore.Images.ImageColumns.DATA));

                    cursor.getString(cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA));
                    long typeLongDate = cursor.getLong(cursor
                            .getColumnIndexOrThrow(MediaStore.Images.ImageColumns.DATE_TAKEN));
                    long thumbnailId = cursor.getLong(cursor
                            .getColumnIndexOrThrow(MediaStore.Images.ImageColumns._ID));

                    // リストに行を追加する。
                    mediaData.setThumbnailId(thumbnailId);
                    mediaData.setPath(path);
                    mediaData.setTitle(title);
                    mediaData.setTypeLongDate(typeLongDate);
                    mediaData.setMediaType(MediaType.IMAGE);
                    mediaData.setSubIcon(null);
                    mediaData.setContentSize(size);
                    mediaData.setMimeType(mimeType);

                    images.add(mediaData);
                }
            } finally {
                // 必ずカーソルを閉じる
                cursor.close();
            }
        } else if (cursor != null) {
            cursor.close();
        }
        return images;
    }

    /**
     * Maps audio rows to items with album and artist. Unlike videos and images, it sets no
     * thumbnail id. The shared music icon is decoded once per call.
     */
    protected ArrayList<DmsContentsData> loadAudio(Uri uri) {
        Resources r = activity.getResources();
        ArrayList<DmsContentsData> audios = new ArrayList<DmsContentsData>();
        Cursor cursor = null;
        cursor = queryAudioCursor(uri);
        if (cursor != null && cursor.getCount() > 0) {
            Bitmap image = BitmapFactory.decodeResource(r, R.drawable.contents_icon_music);
            try {
                while (cursor.moveToNext()) {
                    DmsContentsData mediaData = new DmsContentsData(ContentsType.CONTENTS_TYPE_ITEM);
                    String path = cursor.getString(cursor
                            .getColumnIndex(MediaStore.Audio.AudioColumns.DATA));
                    String title = cursor
                            .getString(cursor.getColumnIndex(MediaStore.Audio.AudioColumns.TITLE));
                    String albumName = cursor.getString(cursor
                            .getColumnIndex(MediaStore.Audio.AudioColumns.ALBUM));
                    String artistName = cursor.getString(cursor
                            .getColumnIndex(MediaStore.Audio.AudioColumns.ARTIST));
                    String mimeType = cursor.getString(cursor
                            .getColumnIndex(MediaStore.Audio.AudioColumns.MIME_TYPE));
                    String size = cursor.getString(cursor
                            .getColumnIndex(MediaStore.Audio.AudioColumns.SIZE));
                    int duration = cursor.getInt(cursor
                            .getColumnIndexOrThrow(MediaStore.Audio.AudioColumns.DURATION));
                    // Next, DATE_MODIFIED is scaled to match the millisecond DATE_TAKEN of videos
                    // and images, so 1,500,000,000 becomes 1,500,000,000,000.
                    String time = MediaUtils.formatDuration(duration);
                    // 更新日時は秒単位なのでミリ秒に変換する
                    long typeLongDate = cursor.getLong(cursor
                            .getColumnIndexOrThrow(MediaStore.Audio.AudioColumns.DATE_MODIFIED)) * 1000;

                    // リストに行を追加する。
                    mediaData.setMediaType(MediaType.AUDIO);
                    mediaData.setSubIcon(image);
                    mediaData.setTitle(title);
                    mediaData.setTypeLongDate(typeLongDate);
                    mediaData.setMimeType(mimeType);
                    mediaData.setTime(time);
                    mediaData.setContentSize(size);
                    mediaData.setPath(path);
                    mediaData.setAlbumName(albumName);
                    mediaData.setArtistName(artistName);
                    audios.add(mediaData);
                }
            } finally {
                // 必ずカーソルを閉じる
                cursor.close();
            }
        } else if (cursor != null) {
            cursor.close();
        }
        return audios;
    }

    /**
     * Runs after doInBackground, so onLoadEnded comes after onContentsLoaded, and the loading
     * dialog is closed before the listener is told.
     */
    @Override
    protected void onPostExecute(Void result) {
        // UIスレッドで実行する処理
        super.onPostExecute(result);

        activity.dismissListLoadingDialog();

        if (listener != null) {
            listener.onLoadEnded();
        }
    }

    /**
     * Opens the loading dialog before doInBackground starts; onPostExecute is the matching
     * dismiss.
     */
    @Override
    protected void onPreExecute() {
        // UIスレッドで実行する処理
        super.onPreExecute();

        activity.showListLoadingDialog();
    }
}
