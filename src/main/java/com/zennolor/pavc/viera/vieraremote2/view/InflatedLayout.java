package com.zennolor.pavc.viera.vieraremote2.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * This class supports layout inflation.
 */
public class InflatedLayout extends ViewGroup {

    /** Width measure spec. */
    private int measuredWidthSpec = 0;
    /** Height measure spec. */
    private int measuredHeightSpec = 0;
    /** View parameter to use during layout. */
    private LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    /** Result of inflate as a View. */
    protected View inflatedView;

    /**
     * Constructor.
     * 
     * @param context
     *            context
     * @param layout
     *            layout ID
     */
    public InflatedLayout(final Context context, final int layout) {
        super(context);

        // inflate layout
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A null root drops the layout's own root params, so the child always gets MATCH_PARENT
        // from layoutParams.
        inflatedView = inflater.inflate(layout, null);

        // addViewInLayout adds the child without requesting a layout pass.
        addViewInLayout(inflatedView, -1, layoutParams);
    }

    /*
     * (non-Javadoc)
     * 
     * @see android.view.ViewGroup#onLayout(boolean, int, int, int, int)
     */
    @Override
    protected void onLayout(final boolean changed, final int left, final int top, final int right, final int bottom) {

        // The child is measured here against the specs stored by onMeasure, so this relies on
        // onMeasure having run first.
        int childWidthSpec = getChildMeasureSpec(measuredWidthSpec, 0, layoutParams.width);
        int childHeightSpec = getChildMeasureSpec(measuredHeightSpec, 0, layoutParams.height);
        inflatedView.measure(childWidthSpec, childHeightSpec);
        // The child sits at this view's top-left corner at its measured size.
        inflatedView.layout(0, 0, inflatedView.getMeasuredWidth() + 0, inflatedView.getMeasuredHeight() + 0);
    }

    /*
     * (non-Javadoc)
     * 
     * @see android.view.View#onMeasure(int, int)
     */
    @Override
    protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        // The default measure sizes only this view, and the child is not measured here.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // Store Measured
        measuredWidthSpec = widthMeasureSpec;
        measuredHeightSpec = heightMeasureSpec;
    }
}
