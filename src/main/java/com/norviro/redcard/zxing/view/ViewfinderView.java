/*
 * Draws a scanning overlay: a centred square five eighths of the smaller side, dimmed all around
 * by four translucent rectangles, outlined in green, with a thin red line across its middle.
 * drawViewfinder only asks for a redraw.
 */
package com.norviro.redcard.zxing.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * 扫描框：画面中间留一个方框，框外蒙一层半透明黑色，框中间一道红色扫描线
 */
public final class ViewfinderView extends View {
	private final Paint paint = new Paint();

	public ViewfinderView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void drawViewfinder() {
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int width = getWidth();
		int height = getHeight();
		// For example, a 1080 × 1920 view gives a side of 675, left 202 and top 622.
		int side = Math.min(width, height) * 5 / 8;
		int left = (width - side) / 2;
		int top = (height - side) / 2;
		paint.setColor(0x60000000);
		canvas.drawRect(0, 0, width, top, paint);
		canvas.drawRect(0, top, left, top + side, paint);
		canvas.drawRect(left + side, top, width, top + side, paint);
		canvas.drawRect(0, top + side, width, height, paint);
		paint.setColor(Color.GREEN);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(4);
		canvas.drawRect(left, top, left + side, top + side, paint);
		// The Paint is shared across draws, so the style goes back to FILL. Otherwise the next
		// pass would draw the dimming rectangles as outlines.
		paint.setStyle(Paint.Style.FILL);
		paint.setColor(Color.RED);
		// A 3 px tall line at mid-height, inset 4 px on each side to keep clear of the frame's
		// stroke.
		canvas.drawRect(left + 4, top + side / 2 - 1, left + side - 4, top + side / 2 + 2, paint);
	}
}
