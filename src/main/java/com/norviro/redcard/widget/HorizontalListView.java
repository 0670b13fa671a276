package com.norviro.redcard.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.Scroller;

import java.util.LinkedList;

/**
 * A list that lays its items out side by side and scrolls horizontally by drag and fling. Only
 * the items in view are children; those that leave are handed back to the adapter for reuse.
 */
public class HorizontalListView extends AdapterView<ListAdapter> {
	ListAdapter adapter;
	/** Position of the item just left of the first child, so child i shows firstVisible + 1 + i. */
	int firstVisible = -1;
	/** Where the list is to be scrolled to, in pixels from the start of the first item. */
	int scrollOffset;
	boolean dataChanged;
	OnItemClickListener clickListener;
	OnItemLongClickListener longClickListener;
	OnItemSelectedListener selectedListener;
	/** Position of the item just right of the last child. */
	private int nextPosition;
	private int currentX;
	private int maxX = Integer.MAX_VALUE;
	/** Left edge of the first child in the previous layout. */
	private int firstLeft;
	private final Scroller scroller;
	private final GestureDetector gestureDetector;
	private final LinkedList<View> recycled = new LinkedList<View>();
	private final DataSetObserver observer = new HorizontalListDataObserver(this);

	public HorizontalListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		scroller = new Scroller(context);
		gestureDetector = new GestureDetector(context, new HorizontalListGestureListener(this));
	}

	public ListAdapter getAdapter() {
		return adapter;
	}

	public void setAdapter(ListAdapter adapter) {
		if (this.adapter != null) {
			this.adapter.unregisterDataSetObserver(observer);
		}
		this.adapter = adapter;
		adapter.registerDataSetObserver(observer);
		reset();
	}

	public View getSelectedView() {
		return null;
	}

	public void setSelection(int position) {
	}

	public void setOnItemClickListener(OnItemClickListener listener) {
		clickListener = listener;
	}

	public void setOnItemLongClickListener(OnItemLongClickListener listener) {
		longClickListener = listener;
	}

	public void setOnItemSelectedListener(OnItemSelectedListener listener) {
		selectedListener = listener;
	}

	/**
	 * Drops all children and scrolls back to the first item.
	 */
	synchronized void reset() {
		firstVisible = -1;
		nextPosition = 0;
		currentX = 0;
		scrollOffset = 0;
		firstLeft = 0;
		maxX = Integer.MAX_VALUE;
		scroller.forceFinished(true);
		removeAllViewsInLayout();
		requestLayout();
	}

	boolean handleDown(MotionEvent e) {
		scroller.forceFinished(true);
		return true;
	}

	boolean handleFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		synchronized (this) {
			scroller.fling(scrollOffset, 0, (int) -velocityX, 0, 0, maxX, 0, 0);
		}
		requestLayout();
		return true;
	}

	public boolean dispatchTouchEvent(MotionEvent ev) {
		return super.dispatchTouchEvent(ev) | gestureDetector.onTouchEvent(ev);
	}

	protected synchronized void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		if (adapter == null) {
			return;
		}
		if (dataChanged) {
			// Rebuilds the children from the new data at the same scroll position.
			int x = currentX;
			reset();
			scrollOffset = x;
			dataChanged = false;
		}
		if (scroller.computeScrollOffset()) {
			scrollOffset = scroller.getCurrX();
		}
		if (scrollOffset <= 0 || scrollOffset >= maxX) {
			scrollOffset = Math.max(0, Math.min(scrollOffset, maxX));
			scroller.forceFinished(true);
		}
		int dx = currentX - scrollOffset;
		View child = getChildAt(0);
		while (child != null && child.getRight() + dx <= 0) {
			firstLeft += child.getMeasuredWidth();
			firstVisible++;
			recycled.offer(child);
			removeViewInLayout(child);
			child = getChildAt(0);
		}
		child = getChildAt(getChildCount() - 1);
		while (child != null && child.getLeft() + dx >= getWidth()) {
			nextPosition--;
			recycled.offer(child);
			removeViewInLayout(child);
			child = getChildAt(getChildCount() - 1);
		}
		int edge = getChildCount() > 0 ? getChildAt(getChildCount() - 1).getRight() : firstLeft;
		while (edge + dx < getWidth() && nextPosition < adapter.getCount()) {
			edge += addChild(nextPosition, -1);
			if (nextPosition == adapter.getCount() - 1) {
				maxX = Math.max(0, currentX + edge - getWidth());
			}
			nextPosition++;
		}
		while (firstLeft + dx > 0 && firstVisible >= 0) {
			firstLeft -= addChild(firstVisible, 0);
			firstVisible--;
		}
		firstLeft += dx;
		int x = firstLeft;
		for (int i = 0; i < getChildCount(); i++) {
			child = getChildAt(i);
			child.layout(x, 0, x + child.getMeasuredWidth(), child.getMeasuredHeight());
			x += child.getMeasuredWidth();
		}
		currentX = scrollOffset;
		if (!scroller.isFinished()) {
			post(new HorizontalListLayoutRunnable(this));
		}
	}

	/**
	 * Adds the view for position at index (-1: at the end) and returns its width.
	 */
	private int addChild(int position, int index) {
		View child = adapter.getView(position, recycled.poll(), this);
		LayoutParams lp = child.getLayoutParams();
		if (lp == null) {
			lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
		}
		addViewInLayout(child, index, lp, true);
		child.measure(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.AT_MOST),
				MeasureSpec.makeMeasureSpec(getHeight(), MeasureSpec.AT_MOST));
		return child.getMeasuredWidth();
	}
}
