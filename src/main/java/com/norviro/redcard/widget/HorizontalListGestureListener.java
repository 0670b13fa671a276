/*
 * Turns gestures detected on a horizontal list into list actions. Down and fling are passed
 * straight to the list's handlers. A scroll adds the horizontal distance to scrollOffset while
 * holding the list's lock, then requests a layout. Long presses and confirmed taps find the child
 * whose on-screen bounds contain the touch, and report it to the list's listeners at adapter
 * position firstVisible + 1 + child index.
 */
package com.norviro.redcard.widget;

import android.graphics.Rect;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

class HorizontalListGestureListener extends GestureDetector.SimpleOnGestureListener
{
	final HorizontalListView listView;

	HorizontalListGestureListener(HorizontalListView paramHorizontalListView)
	{
		this.listView = paramHorizontalListView;
	}

	/**
	 * Both the child bounds and the touch use raw screen coordinates, so the touch needs no
	 * conversion into list coordinates.
	 */
	private boolean isTouchInside(MotionEvent paramMotionEvent, View paramView)
	{
		Rect localRect = new Rect();
		int[] arrayOfInt = new int[2];
		paramView.getLocationOnScreen(arrayOfInt);
		int left = arrayOfInt[0];
		int right = left + paramView.getWidth();
		int top = arrayOfInt[1];
		int bottom = top + paramView.getHeight();
		localRect.set(left, top, right, bottom);
		return localRect.contains((int)paramMotionEvent.getRawX(), (int)paramMotionEvent.getRawY());
	}

	public boolean onDown(MotionEvent paramMotionEvent)
	{
		return this.listView.handleDown(paramMotionEvent);
	}

	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY)
	{
		return this.listView.handleFling(e1, e2, velocityX, velocityY);
	}

	public void onLongPress(MotionEvent e)
	{
		int childCount = this.listView.getChildCount();
		for (int i = 0; i < childCount; ++i) {
			View localView = this.listView.getChildAt(i);
			if (isTouchInside(e, localView)) {
				if (this.listView.longClickListener != null) {
					// Example: with firstVisible 2, the third child (i = 2) is reported as
					// position 5.
					this.listView.longClickListener.onItemLongClick(this.listView, localView, this.listView.firstVisible + 1 + i, this.listView.adapter.getItemId(i + (this.listView.firstVisible + 1)));
				}
				break;
			}
		}
	}

	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY)
	{
		// Locks on the list object, the same lock HorizontalListDataObserver holds when it writes
		// dataChanged.
		synchronized (this.listView) {
			this.listView.scrollOffset += (int)distanceX;
		}
		this.listView.requestLayout();
		return true;
	}

	public boolean onSingleTapConfirmed(MotionEvent paramMotionEvent)
	{
		// Stops at the first child that was hit. The tap is consumed (returns true) whether or not
		// any child was hit.
		for (int i = 0; ; ++i) {
			if (i >= this.listView.getChildCount())
				return true;
			View localView = this.listView.getChildAt(i);
			if (!isTouchInside(paramMotionEvent, localView))
				continue;
			if (this.listView.clickListener != null) {
				this.listView.clickListener.onItemClick(this.listView, localView, this.listView.firstVisible + 1 + i, this.listView.adapter.getItemId(this.listView.firstVisible + 1 + i));
			}
			if (this.listView.selectedListener != null) {
				this.listView.selectedListener.onItemSelected(this.listView, localView, this.listView.firstVisible + 1 + i, this.listView.adapter.getItemId(this.listView.firstVisible + 1 + i));
			}
			return true;
		}
	}
}
