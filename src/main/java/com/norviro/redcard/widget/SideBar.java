/*
 * Draws a column of 27 labels, A to Z then '#', each in an equal slice of the view's height, and
 * maps a touch's vertical position to one slice. When the finger reaches a new slice, that letter
 * is highlighted, the listener is told and the letter is shown in the overlay TextView. Lifting or
 * cancelling clears the choice and hides the overlay. Both the listener and the overlay may be
 * null.
 */
package com.norviro.redcard.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

/**
 * 列表右侧的字母索引条：手指按到哪个字母就通知监听，并在中间的提示框里显示它
 */
public class SideBar extends View {
	private static final String[] LETTERS = { "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
			"N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#" };
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private LetterChangeListener listener;
	private TextView letterOverlay;
	/** The index of the letter under the finger, -1 when untouched. */
	private int chosen = -1;

	public SideBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		// The size is 12 in scaled pixels, so it follows the user's font-size setting as well as
		// the screen density.
		paint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
		paint.setTextAlign(Paint.Align.CENTER);
	}

	public void setLetterOverlay(TextView letterOverlay) {
		this.letterOverlay = letterOverlay;
	}

	public void setOnLetterChangeListener(LetterChangeListener listener) {
		this.listener = listener;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float cell = getHeight() / (float) LETTERS.length;
		for (int i = 0; i < LETTERS.length; i++) {
			paint.setColor(i == chosen ? Color.rgb(0x33, 0x99, 0xff) : Color.GRAY);
			// The baseline sits at 80% of each slice. For example, a 540 px tall view gives 20 px
			// slices, so 'C' (index 2) is drawn at y = 40 + 16 = 56.
			canvas.drawText(LETTERS[i], getWidth() / 2f, cell * i + cell * 0.8f, paint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int action = event.getAction();
		if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
			chosen = -1;
			if (letterOverlay != null) {
				letterOverlay.setVisibility(View.GONE);
			}
		} else {
			// The finger's share of the height, times 27, gives the slice. For example, y = 100 in
			// a 540 px view gives 5, which is 'F'. A drag well past either end gives an index
			// outside 0..26, and the check below ignores it.
			int index = (int) (event.getY() / getHeight() * LETTERS.length);
			// Staying within the same slice changes nothing, so the listener hears once per
			// letter, not once per move.
			if (index != chosen && index >= 0 && index < LETTERS.length) {
				chosen = index;
				if (listener != null) {
					listener.onLetterChanged(LETTERS[index]);
				}
				if (letterOverlay != null) {
					letterOverlay.setText(LETTERS[index]);
					letterOverlay.setVisibility(View.VISIBLE);
				}
			}
		}
		invalidate();
		return true;
	}
}
