package com.norviro.redcard.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import com.norviro.redcard.eatplay.ui.MovieSelectSeatActivity;

/**
 * The hall's seats as a grid of MovieSelectSeatActivity.rowCount rows by columnCount columns.
 * Square seats share its screenWidth with one more column's room for the row labels beside the
 * grid. A tap takes a seat or gives it back; taken seats are green.
 */
public class SeatView extends View {
	private final int seatSize;
	private final boolean[][] taken;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public SeatView(Context context) {
		super(context);
		// One extra column is left for the labels: screenWidth 1080 with 9 columns gives 108-pixel
		// seats.
		seatSize = MovieSelectSeatActivity.screenWidth / (MovieSelectSeatActivity.columnCount + 1);
		// The counts are read only here, so the activity must set them before building the view.
		taken = new boolean[MovieSelectSeatActivity.rowCount][MovieSelectSeatActivity.columnCount];
	}

	/**
	 * Hands the row height to the renderer at once.
	 */
	public void setRenderer(SeatRowListener renderer) {
		renderer.renderSeatNumbers(seatSize);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The specs are ignored and the size is exactly the grid; rowCount must be at least 1 for
		// taken[0].
		setMeasuredDimension(seatSize * taken[0].length, seatSize * taken.length);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// An eighth on each side: a 108-pixel seat gives a gap of 13 and an 82-pixel square.
		int gap = seatSize / 8;
		for (int row = 0; row < taken.length; row++) {
			for (int col = 0; col < taken[row].length; col++) {
				paint.setColor(taken[row][col] ? Color.rgb(0x4c, 0xaf, 0x50) : Color.LTGRAY);
				canvas.drawRect(col * seatSize + gap, row * seatSize + gap,
						(col + 1) * seatSize - gap, (row + 1) * seatSize - gap, paint);
			}
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_UP) {
			// Integer division maps the point to its cell; points outside the grid are dropped by
			// the check below.
			int row = (int) (event.getY() / seatSize);
			int col = (int) (event.getX() / seatSize);
			if (row >= 0 && row < taken.length && col >= 0 && col < taken[row].length) {
				taken[row][col] = !taken[row][col];
				invalidate();
			}
		}
		// Returning true on every event, ACTION_DOWN included, is what makes the gesture's
		// ACTION_UP arrive.
		return true;
	}
}
