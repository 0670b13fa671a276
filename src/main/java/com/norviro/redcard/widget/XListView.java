/*
 * Extends ListView with a pull-down header and a pull-up footer, both driven from onTouchEvent.
 * The header sits in a box whose layout height is its visible part. While the list shows its top,
 * that height grows by half the finger's travel. The footer is pulled by growing its bottom
 * padding. On release, a pull past headerHeight starts a refresh, which holds the header open at
 * headerHeight until stopRefresh. A footer pull past it calls loadMore. The refreshing and loading
 * flags keep either request from starting again until the caller calls stopRefresh or
 * stopLoadMore.
 */
package com.norviro.redcard.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

/**
 * A ListView that refreshes when pulled down past its header and loads more when pulled up past
 * (or clicking) its footer. Both requests go to the RefreshListener.
 */
public class XListView extends ListView {
	/** The header content, always its full height; the container around it shows part of it. */
	LinearLayout headerView;
	/** Full header height, read after layout by XListViewLayoutListener. */
	int headerHeight;
	private final LinearLayout headerBox;
	private final TextView headerHint;
	private final TextView headerTime;
	private final LinearLayout footerView;
	private final TextView footerHint;
	private RefreshListener listener;
	private boolean refreshEnabled = true;
	private boolean loadEnabled = true;
	private boolean refreshing;
	private boolean loading;
	private float lastY = -1;

	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// The density is cast to int, so fractional densities round down. For example, 2.75 gives
		// 2 and a 120 px header.
		int dp = (int) getResources().getDisplayMetrics().density;
		headerHint = new TextView(context);
		headerHint.setText("下拉刷新");
		headerTime = new TextView(context);
		headerTime.setText("最后更新：刚刚");
		headerTime.setTextSize(12);
		headerView = new LinearLayout(context);
		headerView.setOrientation(LinearLayout.VERTICAL);
		headerView.setGravity(Gravity.CENTER);
		headerView.addView(headerHint);
		headerView.addView(headerTime);
		headerBox = new LinearLayout(context);
		headerBox.setGravity(Gravity.BOTTOM);
		// headerView keeps its full 60 dp height and is aligned to the bottom of headerBox. As the
		// box grows from zero, the lower part of the header shows first.
		headerBox.addView(headerView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 60 * dp));
		LinearLayout header = new LinearLayout(context);
		// headerBox starts at height 0, so the header stays hidden until pulled. setHeaderVisible
		// changes this height.
		header.addView(headerBox, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
		// Added with no data and not selectable, so the header row can't be picked as an item.
		addHeaderView(header, null, false);

		footerHint = new TextView(context);
		footerHint.setText("查看更多");
		footerHint.setGravity(Gravity.CENTER);
		footerHint.setPadding(0, 15 * dp, 0, 15 * dp);
		footerHint.setOnClickListener(new XListViewClickListener(this));
		footerView = new LinearLayout(context);
		footerView.addView(footerHint, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		addFooterView(footerView, null, false);
		getViewTreeObserver().addOnGlobalLayoutListener(new XListViewLayoutListener(this));
	}

	public void setRefreshListener(RefreshListener listener) {
		this.listener = listener;
	}

	public void setPullRefreshEnable(boolean enable) {
		refreshEnabled = enable;
	}

	/**
	 * Shows or hides the footer; load-more is offered only while it shows.
	 */
	public void setPullLoadEnable(boolean enable) {
		loadEnabled = enable;
		footerHint.setVisibility(enable ? VISIBLE : GONE);
	}

	public void setRefreshTime(String time) {
		headerTime.setText("最后更新：" + time);
	}

	public void stopRefresh() {
		refreshing = false;
		headerHint.setText("下拉刷新");
		// Collapses the header that ACTION_UP left open at headerHeight.
		setHeaderVisible(0);
	}

	public void stopLoadMore() {
		loading = false;
		footerHint.setText("查看更多");
	}

	void loadMore() {
		// Drops the call while a load is running, when load-more is off, or when no listener is
		// set.
		if (loadEnabled && !loading && listener != null) {
			loading = true;
			footerHint.setText("正在加载...");
			listener.onLoadMore();
		}
	}

	private int getHeaderVisible() {
		return headerBox.getLayoutParams().height;
	}

	private void setHeaderVisible(int height) {
		ViewGroup.LayoutParams lp = headerBox.getLayoutParams();
		// A pull back past closed would give a negative height. Negative values are MATCH_PARENT
		// and WRAP_CONTENT in LayoutParams, so the height is clamped to 0.
		lp.height = Math.max(0, height);
		headerBox.setLayoutParams(lp);
	}

	public boolean onTouchEvent(MotionEvent ev) {
		// -1 marks no gesture in progress. If a move arrives without a prior down, its own Y
		// becomes the start, so its first step is zero.
		if (lastY == -1) {
			lastY = ev.getRawY();
		}
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastY = ev.getRawY();
			break;
		case MotionEvent.ACTION_MOVE:
			// The pull moves the header or footer by half the finger's travel.
			float dy = (ev.getRawY() - lastY) / 2;
			lastY = ev.getRawY();
			// Only when the header row is on screen, and the header is already open or the finger
			// moves down. Once it is open, upward moves shrink it. For example, a 40 px drag down
			// adds 20 px. Returning true keeps super from scrolling the list, and setSelection(0)
			// keeps the top pinned.
			if (refreshEnabled && getFirstVisiblePosition() == 0 && (getHeaderVisible() > 0 || dy > 0)) {
				setHeaderVisible(getHeaderVisible() + (int) dy);
				if (!refreshing) {
					// The hint switches to "release to refresh" once more than the full header
					// shows. It is left alone while a refresh runs.
					headerHint.setText(getHeaderVisible() > headerHeight ? "松开刷新数据" : "下拉刷新");
				}
				setSelection(0);
				return true;
			}
			// getCount includes the header and footer rows, so this means the footer is on screen.
			if (loadEnabled && !loading && getLastVisiblePosition() == getCount() - 1
					&& (footerView.getPaddingBottom() > 0 || dy < 0)) {
				// dy is negative for an upward drag, so the padding grows. For example, a 60 px
				// drag up gives dy -30 and 30 px of padding. The footer threshold reuses
				// headerHeight.
				int pull = Math.max(0, footerView.getPaddingBottom() - (int) dy);
				footerView.setPadding(0, 0, 0, pull);
				footerHint.setText(pull > headerHeight ? "松开载入更多" : "查看更多");
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			lastY = -1;
			// Decided before the header is resized. A release past the threshold starts one
			// refresh, and the check below then holds the header at headerHeight while any refresh
			// runs, or closes it.
			if (getHeaderVisible() > headerHeight && refreshEnabled && !refreshing && listener != null) {
				refreshing = true;
				headerHint.setText("正在刷新...");
				listener.onRefresh();
			}
			if (getHeaderVisible() > 0) {
				setHeaderVisible(refreshing ? headerHeight : 0);
			}
			// Read before the padding is reset below, which snaps the footer back in every case.
			if (footerView.getPaddingBottom() > headerHeight) {
				loadMore();
			}
			footerView.setPadding(0, 0, 0, 0);
			break;
		}
		// Every event except a header pull still reaches ListView, so scrolling and row clicks
		// keep working.
		return super.onTouchEvent(ev);
	}
}
