/*
 * Seat-selection screen for a cinema hall. onCreate shows a loading dialog and records the screen
 * size in static fields. It then starts a background thread that runs SeatSelectRunnable, while
 * SeatSelectHandler holds this activity. initSeatView replaces the contents of the seat container
 * with a new SeatView that draws through a SeatNumberRenderer. seatText and select_list are
 * package-visible, so classes in this package can reach them.
 */
package com.norviro.redcard.eatplay.ui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norviro.redcard.R;
import com.norviro.redcard.utils.SeatView;

import java.util.ArrayList;
import java.util.List;

public class MovieSelectSeatActivity extends Activity {
	/**
	 * These fields are static, so the size captured in onCreate is shared by all instances. They
	 * stay 0 until onCreate runs.
	 */
	public static int screenWidth;
	public static int screenHeight;
	/**
	 * The grid defaults to 10 by 10. These fields are public and not final, so any code can change
	 * them.
	 */
	public static int rowCount = 10;
	public static int columnCount = 10;
	SeatView sv;
	ProgressDialog loadingDialog;
	private TextView title;
	StringBuilder seatText = new StringBuilder();
	List<Integer> select_list = new ArrayList<Integer>();

	Handler handler = new SeatSelectHandler(this);

	Runnable loadRunnable = new SeatSelectRunnable(this);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_movie_select_seat);
		initLoadingDialog();
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		screenWidth = dm.widthPixels;
		screenHeight = dm.heightPixels;
		new Thread(loadRunnable).start();
	}

	/**
	 * 初始化加载条
	 */
	private void initLoadingDialog() {
		title = (TextView) findViewById(R.id.top_title);
		title.setText("第五号全景声厅荧幕");
		loadingDialog = ProgressDialog.show(this, "加载", "加载数据中，请稍候...",
				true, true);
		// Touches outside the dialog do not dismiss it, but the back key still can, because
		// ProgressDialog.show was passed cancelable true.
		loadingDialog.setCanceledOnTouchOutside(false);
	}

	/**
	 * 初始化座位图
	 */
	final void initSeatView() {
		LinearLayout linear_seat = (LinearLayout) findViewById(R.id.linear_seat);
		// Clearing the container first means a repeated call leaves a single SeatView instead of
		// stacking them.
		linear_seat.removeAllViews();
		sv = new SeatView(this);
		linear_seat.addView(sv);
		sv.setRenderer(new SeatNumberRenderer(this));
	}
}
