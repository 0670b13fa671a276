/*
 * Rebuilds the number column beside the seat map. It adds one small, vertically centred label for
 * each of MovieSelectSeatActivity.columnCount, numbered from 1, and gives each one the height
 * perHeight in pixels.
 */
package com.norviro.redcard.eatplay.ui;

import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norviro.redcard.R;
import com.norviro.redcard.utils.SeatRowListener;

class SeatNumberRenderer implements SeatRowListener {

	final MovieSelectSeatActivity activity;

	SeatNumberRenderer(final MovieSelectSeatActivity activity) {
		this.activity = activity;
	}

	@Override
	public void renderSeatNumbers(final int perHeight) {
		final LinearLayout ll = (LinearLayout) activity.findViewById(R.id.numbers12);
		// Cleared first, so repeated calls replace the labels instead of adding more.
		ll.removeAllViews();
		for (int i = 0; i < MovieSelectSeatActivity.columnCount; i++) {
			final TextView tv = new TextView(activity);
			tv.setText(i + 1 + "");
			tv.setTextSize(9);
			tv.setGravity(Gravity.CENTER_VERTICAL);
			final ViewGroup.LayoutParams lps = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, perHeight);
			tv.setLayoutParams(lps);
			ll.addView(tv);
		}
	}
}
