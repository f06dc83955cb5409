/*
 * Runnable that applies one thumbnail result to a list item and handles two result kinds. A
 * ThumbnailItem is matched by comparing the item's content URI with the result's name. A
 * ThumbnailResizeRequest is matched by comparing the thumbnail view's tag with the result's media
 * id. A result for any other content is ignored. Both paths set the refresh flag before changing
 * the image.
 */
package com.zennolor.pavc.viera.vieraremote2.activity.swipeshare;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;

import com.zennolor.pavc.viera.vieraremote2.common.ThumbnailItem;
import com.zennolor.pavc.viera.vieraremote2.common.ThumbnailResizeRequest;
import com.zennolor.pavc.viera.vieraremote2.common.ThumbnailResult;

class ListThumbnailUpdater implements Runnable {
    final SwipeShareListItem item;
    final ThumbnailResult result;

    ListThumbnailUpdater(SwipeShareListItem item, ThumbnailResult result){
        this.item = item;
        this.result = result;
    }

    @Override
    public void run() {
        if (result instanceof ThumbnailItem) {
            ThumbnailItem thumbnailItem = (ThumbnailItem)result;
            // ContentUriが設定されているか確認する
            if(item.contentUri != null && item.contentUri.equals(thumbnailItem.getName())){
                // With no bitmap, getPosition() is passed to setImageResource, so it is used as a
                // drawable resource id.
                if ( thumbnailItem.getThumbnail() == null ){
                    item.setRefreshFlg(true);
                    item.thumbnail.setImageResource(thumbnailItem.getPosition());
                } else {
                    item.setRefreshFlg(true);
                    item.setThumbnail(thumbnailItem.getThumbnail());
                }
            }
        } else if (result instanceof ThumbnailResizeRequest) {
            ThumbnailResizeRequest resized = (ThumbnailResizeRequest)result;
            if(item.thumbnail.getTag().equals(resized.getMediaId())){
                Bitmap bitmap;
                // For audio, the sub icon is shown only when a real bitmap arrived and hidden when
                // the fallback resource from getMode() is decoded; other media types leave it as
                // it is.
                if (null != resized.getBitmap()) {
                    switch (resized.getMediaType()) {
                        case AUDIO:
                            item.subIcon.setVisibility(View.VISIBLE);
                            break;
                        default:
                            break;
                    }
                    bitmap = resized.getBitmap();
                } else {
                    switch (resized.getMediaType()) {
                        case AUDIO:
                            item.subIcon.setVisibility(View.GONE);
                            break;
                        default:
                            break;
                    }
                    bitmap = BitmapFactory.decodeResource(item.getContext().getResources(), resized.getMode());
                }
                item.setRefreshFlg(true);
                item.thumbnail.setImageBitmap(bitmap);
            }
        }
    }
}
