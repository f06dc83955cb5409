/*
 * Applies a finished resize result to one grid item when run. The result is applied only if the
 * media id still matches the thumbnail view's tag, so an item whose tag now names other content is
 * left untouched. A null bitmap falls back to decoding the drawable whose resource id getMode()
 * returns. The refresh flag is set before the image is replaced.
 */
package com.zennolor.pavc.viera.vieraremote2.activity.swipeshare;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.zennolor.pavc.viera.vieraremote2.common.ThumbnailResizeRequest;
import com.zennolor.pavc.viera.vieraremote2.common.ThumbnailResult;

class GridThumbnailUpdater implements Runnable {
    final SwipeShareGridItem item;
    final ThumbnailResult result;

    GridThumbnailUpdater(SwipeShareGridItem item, ThumbnailResult result){
        this.item = item;
        this.result = result;
    }

    @Override
    public void run() {
        if (result instanceof ThumbnailResizeRequest) {
            ThumbnailResizeRequest resized = (ThumbnailResizeRequest)result;
            if(item.thumbnail.getTag().equals(resized.getMediaId())){
                Bitmap bitmap;
                if (null != resized.getBitmap()) {
                    bitmap = resized.getBitmap();
                } else {
                    bitmap = BitmapFactory.decodeResource(item.getContext().getResources(), resized.getMode());
                }
                item.setRefreshFlg(true);
                item.thumbnail.setImageBitmap(bitmap);
            }
        }
    }
}
