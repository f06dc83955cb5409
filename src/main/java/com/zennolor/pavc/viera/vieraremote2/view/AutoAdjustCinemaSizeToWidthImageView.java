/*
 * Image view whose measured height is always nine sixteenths of the width it is offered, so it
 * keeps a 16:9 frame at any width.
 */
package com.zennolor.pavc.viera.vieraremote2.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 幅に合わせて高さを決めるImageViewです。アスペクト比率は16:9で固定です.
 *
 */
public class AutoAdjustCinemaSizeToWidthImageView extends ImageView {

    public AutoAdjustCinemaSizeToWidthImageView(Context context) {
        this(context, null);
    }

    public AutoAdjustCinemaSizeToWidthImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AutoAdjustCinemaSizeToWidthImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int size = MeasureSpec.getSize(widthMeasureSpec);

        // Integer division drops the remainder: an offered width of 1080 gives 1080 * 9 / 16 =
        // 607. The spec size is used whatever its mode, so a size of 0 gives a 0 by 0 view.
        setMeasuredDimension(size, size * 9 / 16);
    }
}
