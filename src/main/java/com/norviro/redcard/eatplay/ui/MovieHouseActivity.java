/*
 * Shows a horizontal list backed by a RankAdapter under a "电影" title. initView builds the request
 * wrapper and the title bar, then binds the adapter to the HorizontalListView, and no request is
 * sent. The gesture, refresh, click and network callbacks all have empty bodies. Each boolean
 * gesture callback returns false, so this class consumes no gesture.
 */
package com.norviro.redcard.eatplay.ui;

import android.os.Bundle;
import android.view.GestureDetector.OnGestureListener;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;

import com.android.volley.VolleyError;
import com.norviro.redcard.R;
import com.norviro.redcard.adapter.RankAdapter;
import com.norviro.redcard.dao.BaseActivity;
import com.norviro.redcard.net.AccessCallback;
import com.norviro.redcard.net.ViewWrapper;
import com.norviro.redcard.utils.ViewHelper;
import com.norviro.redcard.widget.HorizontalListView;
import com.norviro.redcard.widget.RefreshListener;

public class MovieHouseActivity extends BaseActivity implements
		OnGestureListener, OnClickListener, AccessCallback, RefreshListener {
	private ViewWrapper requestBuilder;
	private HorizontalListView listView;
	private RankAdapter adapter;

	@Override
	public void createActivity(Bundle savedInstanceState) {
		setContentView(R.layout.movie_house_details);
	}

	@Override
	public void initData() {
	}

	@Override
	public void initView() {
		requestBuilder = new ViewWrapper(this);

		new ViewHelper(this).setSubtitle("电影").setButtonClickListener(this)
				.hideIcon();
		listView = (HorizontalListView) findViewById(R.id.myLv);
		adapter = new RankAdapter(this);
		// The adapter is notified before it is set on the list. The list then shows whatever
		// RankAdapter holds, because no data is passed to it here.
		adapter.notifyDataSetChanged();
		listView.setAdapter(adapter);
	}

	@Override
	public boolean onDown(MotionEvent arg0) {
		return false;
	}

	@Override
	public boolean onFling(MotionEvent arg0, MotionEvent arg1, float arg2,
			float arg3) {
		return false;
	}

	@Override
	public void onLongPress(MotionEvent arg0) {

	}

	@Override
	public boolean onScroll(MotionEvent arg0, MotionEvent arg1, float arg2,
			float arg3) {
		return false;
	}

	@Override
	public void onShowPress(MotionEvent arg0) {

	}

	@Override
	public boolean onSingleTapUp(MotionEvent arg0) {
		return false;
	}

	@Override
	public void onRefresh() {

	}

	@Override
	public void onLoadMore() {
	}

	@Override
	public void onClick(View arg0) {
	}

	@Override
	public void onAccessComplete(boolean success, String result, VolleyError error,
			String tag) {
	}

}
