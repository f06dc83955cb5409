/*
 * Applies a finished resize result to the image fragment, then keeps a playing slideshow going.
 */
package com.zennolor.pavc.viera.vieraremote2.activity.swipeshare;

import com.zennolor.pavc.viera.vieraremote2.common.ImageLoadType;
import com.zennolor.pavc.viera.vieraremote2.common.ImageResizeRequest;
import com.zennolor.pavc.viera.vieraremote2.common.ThumbnailResult;

class ImageResultRunnable implements Runnable {

    final ImageResultListener owner;
    final ThumbnailResult result;

    ImageResultRunnable(ImageResultListener owner, ThumbnailResult result) {
        this.owner = owner;
        this.result = result;
    }

    @Override
    public void run() {
        // Results of any other load type are dropped without touching the view or the slideshow.
        if (result.getLoadType() == ImageLoadType.IMAGE_RESIZE) {
            ImageResizeRequest request = (ImageResizeRequest) result;

            // 生成後すでに別ページを表示している場合はＵＩ更新しない
            if (request.getPath().equals(
                    owner.fragment.content.getPath())) {

                // ロード中表示を消す
                owner.fragment.hideLoading();

                // When there is no bitmap, the request's resource id is shown instead.
                if (request.getBitmap() != null) {
                    owner.fragment.imageView.setImageBitmap
                            (request.getBitmap());
                } else {
                    owner.fragment.imageView.setImageResource
                            (request.getResourceId());
                }
            }
            // Playback continues even when the result was for a page no longer shown, so a stale
            // load does not stall the slideshow.
            if (owner.fragment.getPlayState() == PlaybackState.PLAYING) {
                owner.fragment.continuePlayback();
            }
        }
    }
}
