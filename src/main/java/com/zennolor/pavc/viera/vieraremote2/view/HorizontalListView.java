/*
 * Shows a horizontal strip of kind items, each a row with a label and a badge, and keeps the
 * selected item centred by moving the inner list area with setX. addItem keeps itemViews,
 * badgeViews and the list area's children in the same index order, and every index-based method
 * relies on that. Touches on the panel and on every part of each row go to one shared
 * HorizontalListViewTouchListener. setScrollIndex does the selecting: it skips items that search
 * mode disables, recolours the old and new rows, moves the strip and posts the selection callback
 * to the main looper.
 */
package com.zennolor.pavc.viera.vieraremote2.view;

import android.animation.ObjectAnimator;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zennolor.pavc.viera.service.data.KindItem;
import com.zennolor.pavc.viera.vieraremote2.R;

import java.util.ArrayList;
import java.util.Iterator;

public class HorizontalListView extends LinearLayout {
    private static final String TAG = HorizontalListView.class.getSimpleName();

    /**
     * Width of one item in pixels, set by addItem to 120dp rounded to the nearest pixel. It stays
     * 0 until the first item is added, and every conversion between index and offset divides or
     * multiplies by it.
     */
    int itemWidth = 0;
    /**
     * Set true when animateTo starts an animation, and makes animateTo drop any call made while it
     * is true.
     */
    boolean animating = false;

    private boolean available = true;
    private boolean searchMode = false;

    private Context context = null;
    private View touchPanel = null;

    LinearLayout listArea = null;
    /**
     * Holds the label TextViews, not their row containers, in display order. Each label is tagged
     * with its KindItem, which getItem and the enabled checks read back.
     */
    ArrayList itemViews = new ArrayList();

    private View leftMark = null;
    private View rightMark = null;

    /**
     * Committed offset of the list area. For index i it is (panelWidth - itemWidth) / 2 -
     * itemWidth * i, so a larger index gives a smaller value.
     */
    float scrollX = 0;
    /**
     * Index of the highlighted item; clear resets it to 0.
     */
    private int selectedIndex = 0;

    OnKindSelectedListener itemClickListener = null;
    OnScrollListener scrollListener = null;

    /**
     * Badge TextViews in the same order as itemViews, addressed by the badge methods through that
     * index.
     */
    private ArrayList badgeViews = new ArrayList();

    public HorizontalListView(Context context) {
        super(context);
        init(context, null, 0, 0);
    }

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0, 0);
    }

    public HorizontalListView(Context context, AttributeSet attrs,
                              int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs, defStyle, 0);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public HorizontalListView(Context context, AttributeSet attrs,
                              int defStyle, int defStyleRes) {
        super(context, attrs, defStyle, defStyleRes);
        init(context, attrs, defStyle, defStyleRes);
    }

    /**
     * Turns a pixel offset into a fractional item position relative to the selection. With
     * itemWidth 360 and selectedIndex 2, x = -180 gives offset -0.5 and index 2.5. The listener is
     * reached through a task posted to the main looper, so it runs later on the main thread.
     */
    void postScrollListener(float x, int direction){
        if (scrollListener != null) {
            float offset = x / (float) itemWidth;
            float index = (float) selectedIndex - offset;
            Handler handler = new Handler(Looper.getMainLooper());
            handler.post(new ScrollStepTask(this, x, index, direction));
        }
    }

    /**
     * Posting means the listener runs only after setScrollIndex has finished updating the
     * selection. Nothing is posted when no listener is set.
     */
    private void postItemClick(int index, KindItem item){
        if( itemClickListener != null) {
            Handler handler = new Handler(Looper.getMainLooper());
            handler.post(new KindItemSelectTask(this, index, item));
        }
    }

    /**
     * Precondition: index must be valid for itemViews, because get throws otherwise. The row
     * container takes the background colour and the label takes the text colour.
     */
    private void setItemSelected(int index, boolean selected){
        int backgroundResId;
        int textColorResId;

        if(selected){
            backgroundResId = R.color.vod_select_background;
            textColorResId = R.color.vod_select_text;
        }else{
            backgroundResId = R.color.vod_unselect_background;
            textColorResId = R.color.vod_unselect_text;
        }

        View itemView = listArea.getChildAt(index);
        if(itemView != null){
            itemView.setBackgroundResource(backgroundResId);
        }

        TextView textView = (TextView)itemViews.get(index);
        if(textView != null){
            textView.setTextColor(context.getResources().getColor(textColorResId));
        }

    }

    /**
     * Every constructor runs this. The touchListener field is already set at this point, because
     * field initializers run after super() and before the constructor body. The closing
     * setScrollIndex call does nothing, since the list is still empty.
     */
    private void init(Context context, AttributeSet attrs, int defStyle,
                      int defStyle2) {
        this.context = context;

        View view = LayoutInflater.from(context).inflate(R.layout.horizontal_list_view,this);

        listArea = (LinearLayout) view.findViewById(R.id.list_area);
        touchPanel = view.findViewById(R.id.touch_panel);
        touchPanel.setOnTouchListener(touchListener);

        leftMark = view.findViewById(R.id.left_mark);
        rightMark = view.findViewById(R.id.right_mark);
        setScrollIndex(selectedIndex);
    }

    /**
     * With pagination, dx is snapped to the item under the panel centre; setScrollIndex then
     * changes the selection and jumps the strip there before the animation starts. Without
     * pagination, scrollX simply becomes dx. The 200 ms animation then runs from the view's
     * current x to scrollX.
     */
    final void animateTo(final View view, final float dx, boolean pagination) {
        if (!animating) {
            animating = true;
            if (pagination) {
                setScrollIndex(indexAt(dx));
            } else {
                scrollX =  dx;
            }

            ObjectAnimator animator = ObjectAnimator.ofFloat(view,
                            "translationX", view.getX(), scrollX);
            animator.setDuration(200);
            animator.setInterpolator(new DecelerateInterpolator());
            animator.addListener(new ScrollAnimatorListener(this));
            animator.start();
        }
    }

    private boolean isItemEnabled(KindItem kindItem){
        return !searchMode || kindItem.getSearchEnable();
    }

    /**
     * The first item's offset is the largest allowed value and the last item's offset the
     * smallest, so dx passes only while some item could sit at the centre.
     */
    boolean isScrollInRange(float dx){
        float min = getScrollXForIndex(itemViews.size()-1);
        float max = getScrollXForIndex(0);

        return min <= dx && dx <= max;
    }

    /**
     * Maps an offset back to the item under the panel centre. With panel width 1080, itemWidth 360
     * and dx -360, center is 540 + 360 = 900, and 900 / 360 truncates to 2. The result is clamped
     * to the ends of the list.
     */
    private int indexAt(float dx) {
        float center = (touchPanel.getWidth() / 2) - dx;
        int index = (int) (center / (float) itemWidth);
        if(index < 0){
            index = 0;
        }else if(index >= itemViews.size()){
            index = itemViews.size()-1;
        }

        return index;
    }

    /**
     * Moves the strip without touching scrollX or the selection, and the edge marks follow the new
     * offset.
     */
    final void setScrollTo(float dx){
        listArea.setX(dx);
        updateMarks(dx);
        listArea.invalidate();
    }

    /**
     * An index out of range is ignored, and a disabled target is replaced by the nearest enabled
     * item. The selection callback is posted even when the index does not change, as it does for
     * restoreScrollIndex.
     */
    final void setScrollIndex(int index){
        if((0 <= index) && (index < itemViews.size())){

            int findIndex = findNearestEnabled(index);
            setItemSelected(selectedIndex, false);
            setItemSelected(findIndex, true);

            selectedIndex = findIndex;

            scrollX = getScrollXForIndex(selectedIndex);
            setScrollTo(scrollX);
            postItemClick(findIndex, getItem(findIndex));
        }
    }

    /**
     * With panel width 1080 and itemWidth 360, index 0 gives (1080 - 360) / 2 = 360 and index 2
     * gives 360 - 720 = -360. Before layout the panel width is 0, so the screen width is used in
     * its place. An index out of range returns the current scrollX, and every result is truncated
     * to whole pixels.
     */
    final float getScrollXForIndex(int index){
        float result = scrollX;
        if ((0 <= index) && (index < itemViews.size())) {
            int panelWidth = touchPanel.getWidth();
            if (panelWidth == 0) {
                DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
                panelWidth = metrics.widthPixels;
            }

            result = (float) ((panelWidth - itemWidth) / 2) - (float) itemWidth * (float) index;
            result = (int) result;
        }
        return result;
    }

    /**
     * Unlike setScrollIndex, this does not redirect a disabled item under the centre to an enabled
     * one; it just ignores the call.
     */
    private void setScrollPosition(float dx){
        int index = indexAt(dx);
        if(isIndexEnabled(index)){
            setScrollIndex(index);
        }
    }

    // Walks away from the current selection until an enabled item is found;
    // falls back to the current selection when the end of the list is reached.
    private int findNearestEnabled(int index){
        int result = selectedIndex;
        if((0 <= index) && (index < itemViews.size())){
            result = index;
            // The search runs only when the target differs from the selection or is disabled. Its
            // direction depends on where the target lies relative to the selection, so a disabled
            // current selection is searched leftwards. Example: with selection 1, a request for 3
            // and item 3 disabled, it returns 4 if item 4 is enabled.
            if((selectedIndex != result) || (!isIndexEnabled(result))){
                while(!isIndexEnabled(result)){
                    if(selectedIndex < result){
                        result++;
                    }else{
                        result--;
                    }

                    if((result < 0) || (result >= itemViews.size())){
                        result = selectedIndex;
                        break;
                    }
                }
            }
        }

        return result;
    }

    private boolean isIndexEnabled(int index){
        KindItem kindItem = getItem(index);
        return isItemEnabled(kindItem);
    }

    /**
     * Sets every label to plain black or gray, which also replaces the highlight text colour that
     * setItemSelected gave the selected label.
     */
    private void refreshEnabledState(){
        Iterator textViewItr = itemViews.iterator();
        while(textViewItr.hasNext()){
            TextView textView = (TextView)textViewItr.next();

            KindItem kindItem = (KindItem)textView.getTag();
            if(isItemEnabled(kindItem)){
                textView.setEnabled(true);
                textView.setTextColor(Color.BLACK);
            }else{
                textView.setEnabled(false);
                textView.setTextColor(Color.GRAY);
            }
        }
    }

    /**
     * Uses the same centre calculation as indexAt but without clamping. The left mark hides at or
     * before the first item, and the right mark hides at or after the last.
     */
    private void updateMarks(float dx) {
        float center = (touchPanel.getWidth() / 2) - dx;
        int index = (int) (center / (float) itemWidth);

        if(index <= 0){
            leftMark.setVisibility(View.GONE);
        }else{
            leftMark.setVisibility(View.VISIBLE);
        }

        if(index >= (itemViews.size()-1)){
            rightMark.setVisibility(View.GONE);
        }else{
            rightMark.setVisibility(View.VISIBLE);
        }
    }

    final void restoreScrollIndex() {
        setScrollIndex(selectedIndex);
    }

    private View.OnTouchListener touchListener = new HorizontalListViewTouchListener(this);

    /**
     * Returns the position of the first item whose kind id matches. A null id gives 0, and an
     * unknown id gives getCount(), one past the end, which setIndex then ignores.
     */
    public int indexOfKind(String kindId) {
        int result = 0;
        if (kindId != null) {
            Iterator itemViewItr = itemViews.iterator();
            while (itemViewItr.hasNext()) {
                TextView textView = (TextView) itemViewItr.next();
                KindItem kindItem = (KindItem) textView.getTag();
                if (kindId.equals(kindItem.getKindId())) {
                    break;
                }
                result++;
            }
        }

        return result;
    }

    public KindItem getItem(int index) {
        KindItem result = null;
        if( (0 <= index) && (index < itemViews.size())){
            TextView textView = (TextView)itemViews.get(index);
            result = (KindItem)textView.getTag();
        }
        return result;
    }

    /**
     * scrollX and itemWidth keep their old values until items are added and a selection is made
     * again.
     */
    public void clear() {
        selectedIndex = 0;
        listArea.removeAllViews();
        itemViews.clear();
        badgeViews.clear();
    }

    /**
     * dx counts items, not pixels: with itemWidth 360, dx = 1 moves the target 360 px left, toward
     * the next item. The paginated path animates to exactly that offset. The other path moves the
     * strip only when the target stays in range and leaves the field scrollX unchanged, so each
     * call is measured from the last committed offset.
     */
    public void scrollBy(float dx, boolean pagination) {
        float scrollX = this.scrollX - (dx * (float)itemWidth);
        if(pagination){
            animateTo(listArea, scrollX, false);
        }else{
            if(isScrollInRange(scrollX)){
                setScrollTo(scrollX);
            }
        }
    }

    public void setItemText(int index, String text) {
        TextView textView = (TextView)itemViews.get(index);
        textView.setText(text);
    }

    /**
     * The standard click and touch listeners are discarded here. Callbacks are registered only
     * through the overloads that take OnKindSelectedListener and OnScrollListener.
     */
    @Override
    public void setOnClickListener(OnClickListener l) {
    }

    @Override
    public void setOnTouchListener(OnTouchListener l) {
    }

    /**
     * itemWidth is recomputed on every call as 120dp; at density 3 that is (int)(360 + 0.5) = 360
     * px. The row, the label and the badge share one touch listener, so a touch on any part
     * reaches it. The new row goes in at the current item count, which keeps listArea's children
     * aligned with itemViews, and the list area is widened to fit every item.
     */
    public void addItem(String name, KindItem tag){
        int childCount = itemViews.size();

        Resources res = getResources();
        float density = res.getDisplayMetrics().density;

        itemWidth = (int)((120 * density) + 0.5f);
        LayoutParams itemParams = new LayoutParams(
                itemWidth, (int)((40 * density) + 0.5f));

        LinearLayout itemView = (LinearLayout) View.inflate(context, R.layout.horizontal_list_item, null);
        itemView.setTag(tag);
        itemView.setOnTouchListener(touchListener);

        TextView textView = (TextView)itemView.findViewById(R.id.kind);
        textView.setText(name);
        textView.setTag(tag);
        textView.setOnTouchListener(touchListener);

        TextView badgeView = (TextView)itemView.findViewById(R.id.badge);
        badgeView.setText("0");
        badgeView.setTag(tag);
        badgeView.setOnTouchListener(touchListener);

        badgeViews.add(badgeView);

        listArea.addView(itemView, childCount, itemParams);

        itemViews.add(textView);

        listArea.getLayoutParams().width = itemWidth * itemViews.size();

        requestLayout();
    }

    public int getCount() {
        return itemViews.size();
    }

    public String getKindIdAt(int index) {
        String result = null;
        if ((index >= 0) && (index < itemViews.size())) {
            KindItem kindItem = getItem(index);
            result = kindItem.getKindId();
        }
        return result;
    }

    /**
     * The badge methods take the same index as itemViews and throw for an index outside the list.
     */
    public void setBadgeText(int index, String text) {
        TextView textView = (TextView)badgeViews.get(index);
        textView.setText(text);
    }

    public void showBadge(int index){
        TextView textView = (TextView)badgeViews.get(index);
        textView.setVisibility(View.VISIBLE);
    }

    /**
     * This class only stores and returns the flag; nothing here reads it.
     */
    public boolean isAvailable() {
        return available;
    }

    public void hideBadge(int index){
        TextView textView = (TextView)badgeViews.get(index);
        textView.setVisibility(View.GONE);
    }

    public int getIndex() {
        return selectedIndex;
    }

    /**
     * Recomputes the offset for the current selection with the formula from getScrollXForIndex,
     * but uses the screen width instead of the panel width.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
        scrollX = (float) ((metrics.widthPixels - itemWidth) / 2) - (float) itemWidth * (float) selectedIndex;
        setScrollTo(scrollX);
    }

    public void setAvailable(boolean available) {
        this.available = available;
    }

    public void setIndex(int index) {
        setScrollIndex(index);
    }

    public void setOnClickListener(OnKindSelectedListener listener) {
        this.itemClickListener = listener;
    }

    public void setOnTouchListener(OnScrollListener listener) {
        this.scrollListener = listener;
    }

    /**
     * Changing the mode only recolours the items; the current selection is kept even if it becomes
     * disabled.
     */
    public void setSearchMode(boolean searchMode) {
        this.searchMode = searchMode;
        refreshEnabledState();
    }

}
