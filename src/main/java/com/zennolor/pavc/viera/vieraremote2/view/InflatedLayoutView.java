/*
 * ViewGroup holding one child inflated at construction from the given layout id. onMeasure keeps
 * the parent's raw measure specs, and onLayout measures the child against them with MATCH_PARENT
 * params and places it at the top-left corner. Layout therefore relies on a measure pass having
 * run first. Subclasses supply how click listeners reach the buttons inside the layout.
 */
package com.zennolor.pavc.viera.vieraremote2.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class InflatedLayoutView extends ViewGroup {
    protected int layoutResId;
    protected View inflatedView;
    ViewGroup.LayoutParams layoutParams;
    private int measuredWidth = 0;
    private int measuredHeight = 0;

    public InflatedLayoutView(Context context, int layoutId) {
        super(context);
        layoutResId = layoutId;
        layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // With a null root, the XML root's own layout params are not applied; the MATCH_PARENT
        // params above are used instead.
        inflatedView = ((LayoutInflater) this.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(layoutResId, null);
        addViewInLayout(inflatedView, -1, layoutParams);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int childWidthMeasureSpec = ViewGroup.getChildMeasureSpec(measuredWidth, 0, layoutParams.width);
        int childHeightMeasureSpec = getChildMeasureSpec(measuredHeight, 0, layoutParams.height);
        inflatedView.measure(childWidthMeasureSpec, childHeightMeasureSpec);
        // The child is placed at 0,0 whatever bounds this group gets.
        inflatedView.layout(0, 0, 0 + inflatedView.getMeasuredWidth(), 0 + inflatedView.getMeasuredHeight());
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // These fields hold measure specs, not pixel sizes, and getChildMeasureSpec in onLayout
        // reads them as specs.
        measuredWidth = widthMeasureSpec;
        measuredHeight = heightMeasureSpec;
    }

    public abstract void setRemoteControlButtonClickListener(OnClickListener onClickListener);
}
