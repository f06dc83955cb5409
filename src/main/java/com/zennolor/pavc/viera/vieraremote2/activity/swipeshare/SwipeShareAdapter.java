/*
 * Binds each ContentsData into a SwipeShareItem row and picks its thumbnail. Scroll callbacks keep
 * a visible range (first position and count) that getView reads to decide whether a row is reset
 * to the shared loading placeholder. TV-stored content either queues a ThumbnailItem or decodes a
 * bundled icon; other content queues a ThumbnailResizeRequest for media or shows a folder icon at
 * once. Queued work goes to the shared ImageTaskQueue with the row as listener.
 */
package com.zennolor.pavc.viera.vieraremote2.activity.swipeshare;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;

import com.zennolor.pavc.viera.service.data.ContentsData;
import com.zennolor.pavc.viera.vieraremote2.R;
import com.zennolor.pavc.viera.vieraremote2.activity.SelectionMode;
import com.zennolor.pavc.viera.vieraremote2.common.ImageTaskQueue;
import com.zennolor.pavc.viera.vieraremote2.common.MediaType;
import com.zennolor.pavc.viera.vieraremote2.common.ThumbnailItem;
import com.zennolor.pavc.viera.vieraremote2.common.ThumbnailResizeRequest;

import java.util.List;

public class SwipeShareAdapter extends ArrayAdapter implements AbsListView.OnScrollListener {
    /**
     * Static, so all adapters share it; the first constructor decodes it, and a later one decodes
     * it again after recycleLoadingBitmap has set it to null.
     */
    private static Bitmap loadingBitmap = null;
    private SelectionMode registerNumberListener;
    private int layoutResourceId;
    private LayoutInflater inflater;
    private ImageTaskQueue queue = ImageTaskQueue.getInstance();

    /**
     * With visibleItemCount this covers positions mLastVisibleItem to mLastVisibleItem +
     * visibleItemCount - 1.
     */
    private int mLastVisibleItem;
    private int visibleItemCount;
    private boolean scrollPending = false;

    public SwipeShareAdapter(Context context, int textViewResourceId,
            List objects, SelectionMode listener) {

        super(context, textViewResourceId, objects);
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The same id is the row layout inflated in getView, whose root must be a SwipeShareItem
        // for the cast there.
        layoutResourceId = textViewResourceId;
        registerNumberListener = listener;
        scrollPending = false;

        if (loadingBitmap == null) {
            loadingBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.dmc_loading);
        }
    }

    private void setVisibleRange(int firstVisibleItem, int count) {
        this.mLastVisibleItem = firstVisibleItem;
        this.visibleItemCount = count;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // The range is updated only when the first visible position moves, so a change in the
        // visible count alone is not recorded.
        if (firstVisibleItem != this.mLastVisibleItem) {
            setVisibleRange(firstVisibleItem, visibleItemCount);
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        switch (scrollState) {
            // When scrolling stops, the range is re-read from the list, with its child count as
            // the visible count.
            case SCROLL_STATE_IDLE:
                setVisibleRange(view.getFirstVisiblePosition(), view.getChildCount());
                this.scrollPending = false;
                break;

            case SCROLL_STATE_TOUCH_SCROLL:
                // A touch scroll re-reads the range only while scrollPending is false, and every
                // scroll state resets it to false; a fling leaves the range to onScroll.
                if (!this.scrollPending) {
                    setVisibleRange(view.getFirstVisiblePosition(), view.getChildCount());
                }
                this.scrollPending = false;
                break;

            case SCROLL_STATE_FLING:
                this.scrollPending = false;
                break;

            default:
                break;
        }
    }

    void setListener(SelectionMode listener) {
        this.registerNumberListener = listener;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
    	View view = convertView;
    	if (view == null) {
    		view = inflater.inflate(layoutResourceId, null);
    	}

    	ContentsData contents = (ContentsData) getItem(position);

    	SwipeShareItem itemView = (SwipeShareItem) view;

    	// Rows inside the visible range keep their thumbnail unless a refresh is pending
    	if ((this.mLastVisibleItem <= position) && (position < this.mLastVisibleItem + this.visibleItemCount) && (itemView.isRefresh())) {
    		itemView.bind(contents, this.registerNumberListener);
    	} else {
    		// With mLastVisibleItem 10 and visibleItemCount 5, a row at position 12 with its
    		// refresh flag set is only rebound; position 15, or any row without the flag, has the
    		// flag cleared and shows the loading bitmap.
    		itemView.setRefreshFlg(false);
    		itemView.bind(contents, this.registerNumberListener);
    		itemView.setThumbnail(loadingBitmap);
    	}
        
        // The thumbnail load runs on every getView call, including rows that were only rebound.
        loadThumbnail(contents, itemView);

        return view;
    }

    /**
     * Returns a bundled drawable id, starting from the video thumbnail. Containers get the tuner
     * folder for container source type 1 and the plain folder otherwise. Items are checked in
     * order: content source type 3 by media type, source type 2 as a recording, live view (tuner,
     * then rec, then media type), then tuner; an item matching none keeps the video default. Other
     * contents types return 0.
     */
    private int getThumbnailResource(ContentsData contents) {
        int k = R.drawable.image_swipe_share_thumbnail_video;
        switch (contents.getContentsType()) {
            case CONTENTS_TYPE_CONTAINER:
                if (contents.getContainerSourceType() == 1) {
                    k = R.drawable.thumbnail_icon_folder_tuner;
                } else {
                    k = R.drawable.thumbnail_icon_folder;
                }
                break;

            case CONTENTS_TYPE_ITEM:
                if (contents.getContentSourceType() == 3) {
                    if (contents.getMediaType() == MediaType.VIDEO) {
                        k = R.drawable.image_swipe_share_thumbnail_video;
                    } else if (contents.getMediaType() == MediaType.AUDIO) {
                        k = R.drawable.image_swipe_share_thumbnail_audio;
                    } else if (contents.getMediaType() == MediaType.IMAGE) {
                        k = R.drawable.image_swipe_share_thumbnail_image;
                    } else {
                        k = R.drawable.dmc_noimage;
                    }
                    break;
                }
                // Because source types are checked first, a source type 2 item that is also live
                // view gets the recording thumbnail.
                if (contents.getContentSourceType() == 2) {
                    k = R.drawable.image_swipe_share_thumbnail_rec;
                    break;
                }
                if (contents.isLiveView()) {
                    if (contents.isTuner()) {
                        k = R.drawable.image_swipe_share_thumbnail_liveview_tuner;
                    } else if (contents.isRec()) {
                        k = R.drawable.image_swipe_share_thumbnail_liveview_rec;
                    } else if (contents.getMediaType() == MediaType.VIDEO) {
                        k = R.drawable.image_swipe_share_thumbnail_liveview_video;
                    } else if (contents.getMediaType() == MediaType.AUDIO) {
                        k = R.drawable.image_swipe_share_thumbnail_liveview_audio;
                    } else if (contents.getMediaType() == MediaType.IMAGE) {
                        k = R.drawable.image_swipe_share_thumbnail_liveview_image;
                    } else {
                        k = R.drawable.dmc_noimage;
                    }
                    break;
                }
                if (contents.isTuner()) {
                    k = R.drawable.image_swipe_share_thumbnail_tuner;
                }
                break;

            default:
                k = 0;
                break;
        }
        return k;
    }

    private void loadThumbnail(ContentsData contents, SwipeShareItem itemView) {
        // Only TV storage takes the TV path; every other device is handled as local.
        switch (contents.getStoredContentDevice()) {
            case TV:
            	loadTvThumbnail(contents, itemView);
                break;
            default:
            	loadLocalThumbnail(contents, itemView);
                break;
        }
    }

    private void loadTvThumbnail(ContentsData contents, SwipeShareItem itemView) {
        Resources resources = getContext().getResources();
        Bitmap defaultBitmap;
        ThumbnailItem thumbnailItem = new ThumbnailItem();
        thumbnailItem.setListener(itemView);

        // With a thumbnail, the row shows the loading bitmap while a ThumbnailItem named by the
        // content URI is queued, with the fallback drawable id from getThumbnailResource in its
        // position; without one, that drawable is decoded on the calling thread.
        if(contents.hasThumbnail()){
            itemView.setThumbnail(loadingBitmap);
            thumbnailItem.setName(contents.getContentUri());
            thumbnailItem.setPosition(getThumbnailResource(contents));
            this.queue.enqueue(thumbnailItem);

        }else {
            defaultBitmap = BitmapFactory.decodeResource(resources, getThumbnailResource(contents));
            itemView.setThumbnail(defaultBitmap);
        }
    }

    private void loadLocalThumbnail(ContentsData contents, SwipeShareItem itemView) {
        Resources resources = getContext().getResources();
        Bitmap defaultBitmap = null;
        int rotate = 1;
        int defaultId = 0;
        ThumbnailResizeRequest resizeRequest = null;

        // Only VIDEO, AUDIO and IMAGE build a resize request, with the matching thumbnail drawable
        // as defaultId; folder and other types decode an icon now and set rotate to 0.
        switch (contents.getMediaType()) {
            case VIDEO:
                resizeRequest = new ThumbnailResizeRequest();
                defaultId = R.drawable.image_swipe_share_thumbnail_video;
                defaultBitmap = loadingBitmap;
                break;
            case AUDIO:
                resizeRequest = new ThumbnailResizeRequest();
                // Only the AUDIO request gets a file path; video and image requests carry the
                // thumbnail id without one.
                resizeRequest.setPath(contents.getPath());
                defaultId = R.drawable.image_swipe_share_thumbnail_audio;
                defaultBitmap = loadingBitmap;
                break;
            case IMAGE:
                resizeRequest = new ThumbnailResizeRequest();
                defaultId = R.drawable.image_swipe_share_thumbnail_image;
                defaultBitmap = loadingBitmap;
                break;
            case FOLDER_VIDEO:
                defaultBitmap = BitmapFactory.decodeResource(resources, R.drawable.thumbnail_icon_folder_video);
                rotate = 0;
                break;
            case FOLDER_AUDIO:
                defaultBitmap= BitmapFactory.decodeResource(resources, R.drawable.thumbnail_icon_folder_music);
                rotate = 0;
                break;
            case FOLDER_IMAGE:
                defaultBitmap = BitmapFactory.decodeResource(resources, R.drawable.thumbnail_icon_folder_image);
                rotate = 0;
                break;
            case FOLDER:
            case FOLDER_USER:
                defaultBitmap = BitmapFactory.decodeResource(resources, R.drawable.thumbnail_icon_folder);
                rotate = 0;
                break;
            default:
                defaultBitmap = BitmapFactory.decodeResource(resources, R.drawable.dmc_noimage);
                rotate = 0;
                break;
        }
        if (resizeRequest != null) {
            // The image view's tag records, as a Long, the thumbnail id this request was made for.
            itemView.getImageView().setTag(Long.valueOf(contents.getThumbnailId()));
            resizeRequest.setListener(itemView);
            resizeRequest.setResolver(getContext().getContentResolver());
            // Requests ask for 200 by 150, pass rotate (1 on this path) and hand the fallback
            // drawable id to setMode.
            resizeRequest.setHeight(150);
            resizeRequest.setWidth(200);
            resizeRequest.setMediaId(contents.getThumbnailId());
            resizeRequest.setRotation(rotate);
            resizeRequest.setMediaType(contents.getMediaType());
            resizeRequest.setMode(defaultId);
            this.queue.enqueue(resizeRequest);
        }
        // Only the five folder types have their decoded icon applied to the row here; media rows
        // keep what getView showed.
        switch (contents.getMediaType()) {
            case FOLDER_VIDEO:
            case FOLDER_AUDIO:
            case FOLDER_IMAGE:
            case FOLDER:
            case FOLDER_USER:
                itemView.setThumbnail(defaultBitmap);
                break;
            default:
                break;
        }
    }

    /**
     * Recycles the shared placeholder and clears the static field so the next constructor decodes
     * a new copy; a second call does nothing.
     */
    public void recycleLoadingBitmap() {
        if (loadingBitmap != null) {
            loadingBitmap.recycle();
            loadingBitmap = null;
        }
    }
}
