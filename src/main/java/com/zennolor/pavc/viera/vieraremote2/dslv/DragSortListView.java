package com.zennolor.pavc.viera.vieraremote2.dslv;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

/**
 * ListView whose items can be reordered: a long press lifts the item, a snapshot of it follows the
 * finger, and releasing it reports the old and new adapter positions to the
 * {@link DragSortListener}, which moves the item in the adapter.
 */
public class DragSortListView extends ListView {

	/** Height of the band at the top and bottom edge that scrolls the list while dragging. */
	private static final float SCROLL_BAND_RATIO = 0.15f;
	private static final int SCROLL_STEP_PX = 12;

	private DragSortListener dropListener;
	private final ClientPlayerCmdIf floatViewManager;
	private final GestureDetector gestureDetector;

	private View floatView;
	private int srcPosition = INVALID_POSITION;
	private int touchX;
	private int touchY;
	private int grabOffsetY;

	public DragSortListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		floatViewManager = new ListFloatViewManager(this);
		gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public void onLongPress(MotionEvent e) {
				startDrag((int) e.getX(), (int) e.getY());
			}
		});
	}

	public void setDropListener(DragSortListener listener) {
		dropListener = listener;
	}

	private boolean isDragging() {
		return floatView != null;
	}

	private void startDrag(int x, int y) {
		int position = pointToPosition(x, y);
		int itemCount = getCount() - getHeaderViewsCount() - getFooterViewsCount();
		int adapterPosition = position - getHeaderViewsCount();
		if (position == INVALID_POSITION || adapterPosition < 0 || adapterPosition >= itemCount) {
			return;
		}
		View item = getChildAt(position - getFirstVisiblePosition());
		View view = floatViewManager.onCreateFloatView(adapterPosition);
		if (item == null || view == null) {
			return;
		}
		ViewGroup.LayoutParams lp = view.getLayoutParams();
		view.measure(MeasureSpec.makeMeasureSpec(lp.width, MeasureSpec.EXACTLY),
				MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY));
		view.layout(0, 0, lp.width, lp.height);
		floatView = view;
		srcPosition = position;
		touchX = x;
		touchY = y;
		grabOffsetY = y - item.getTop();
		// The list gets every following touch event, not its items.
		MotionEvent cancel = MotionEvent.obtain(0, 0, MotionEvent.ACTION_CANCEL, x, y, 0);
		super.onTouchEvent(cancel);
		cancel.recycle();
		hideSourceItem();
		invalidate();
	}

	private void hideSourceItem() {
		int first = getFirstVisiblePosition();
		for (int i = 0; i < getChildCount(); i++) {
			getChildAt(i).setVisibility(isDragging() && first + i == srcPosition ? View.INVISIBLE : View.VISIBLE);
		}
	}

	/** Ends the drag; with drop set, tells the listener where the item went. */
	private void stopDrag(boolean drop) {
		View view = floatView;
		int from = srcPosition - getHeaderViewsCount();
		int to = pointToPosition(touchX, touchY);
		floatView = null;
		srcPosition = INVALID_POSITION;
		hideSourceItem();
		floatViewManager.onDestroyFloatView(view);
		invalidate();

		int itemCount = getCount() - getHeaderViewsCount() - getFooterViewsCount();
		if (to == INVALID_POSITION) {
			// Released above the first or below the last item.
			to = (getChildCount() > 0 && touchY < getChildAt(0).getTop()) ? getFirstVisiblePosition()
					: getLastVisiblePosition();
		}
		to = Math.max(0, Math.min(itemCount - 1, to - getHeaderViewsCount()));
		if (drop && dropListener != null) {
			dropListener.drop(from, to);
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		if (!isDragging()) {
			gestureDetector.onTouchEvent(ev);
		}
		return super.dispatchTouchEvent(ev);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		return isDragging() || super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (!isDragging()) {
			return super.onTouchEvent(ev);
		}
		touchX = (int) ev.getX();
		touchY = (int) ev.getY();
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_MOVE:
			floatViewManager.onDragFloatView(floatView, new Point(0, touchY - grabOffsetY), new Point(touchX, touchY));
			int band = (int) (getHeight() * SCROLL_BAND_RATIO);
			if (touchY < band) {
				smoothScrollBy(-SCROLL_STEP_PX, 0);
			} else if (touchY > getHeight() - band) {
				smoothScrollBy(SCROLL_STEP_PX, 0);
			}
			invalidate();
			break;
		case MotionEvent.ACTION_UP:
			stopDrag(true);
			break;
		case MotionEvent.ACTION_CANCEL:
			stopDrag(false);
			break;
		default:
			break;
		}
		return true;
	}

	@Override
	protected void layoutChildren() {
		super.layoutChildren();
		// Recycled item views must not stay hidden, and the dragged one must stay hidden.
		hideSourceItem();
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		if (floatView != null) {
			int top = Math.max(0, Math.min(getHeight() - floatView.getHeight(), touchY - grabOffsetY));
			canvas.save();
			canvas.translate(0, top);
			floatView.draw(canvas);
			canvas.restore();
		}
	}
}
