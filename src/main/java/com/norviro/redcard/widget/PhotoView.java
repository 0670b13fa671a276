package com.norviro.redcard.widget;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.OverScroller;

/**
 * An ImageView whose picture fits the view and can be zoomed up to 3 times by pinching, and moved
 * by dragging or flinging while it is larger than the view.
 */
public class PhotoView extends ImageView implements GestureCallback {
	private static final float MAX_ZOOM = 3.0F;
	private final Matrix baseMatrix = new Matrix();
	private final Matrix zoomMatrix = new Matrix();
	private final Matrix drawMatrix = new Matrix();
	/** The picture's rectangle on the view, as last drawn. */
	private final RectF rect = new RectF();
	private final BaseTouchDetector detector;
	private final OverScroller scroller;
	private int flingX;
	private int flingY;
	private final Runnable flingStep = new Runnable() {
		public void run() {
			if (scroller.computeScrollOffset()) {
				zoomMatrix.postTranslate(flingX - scroller.getCurrX(), flingY - scroller.getCurrY());
				flingX = scroller.getCurrX();
				flingY = scroller.getCurrY();
				update();
				postOnAnimation(this);
			}
		}
	};

	public PhotoView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setScaleType(ScaleType.MATRIX);
		detector = new ScaleTouchDetector(context);
		detector.callback = this;
		scroller = new OverScroller(context);
	}

	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		update();
	}

	public boolean onTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			scroller.forceFinished(true);
		}
		return detector.onTouchEvent(ev);
	}

	public void onScale(float scaleFactor, float focusX, float focusY) {
		float[] values = new float[9];
		zoomMatrix.getValues(values);
		float zoom = values[Matrix.MSCALE_X];
		float factor = Math.max(1.0F, Math.min(MAX_ZOOM, zoom * scaleFactor)) / zoom;
		zoomMatrix.postScale(factor, factor, focusX, focusY);
		update();
	}

	public void onDrag(float dx, float dy) {
		if (!detector.isScaleInProgress()) {
			zoomMatrix.postTranslate(dx, dy);
			update();
		}
	}

	/**
	 * The velocities come with their signs inverted, so they move the scroller's position, which
	 * is the picture's offset past the view's top left corner.
	 */
	public void onFling(float lastX, float lastY, float velocityX, float velocityY) {
		flingX = Math.round(-rect.left);
		flingY = Math.round(-rect.top);
		scroller.fling(flingX, flingY, Math.round(velocityX), Math.round(velocityY),
				0, Math.max(0, Math.round(rect.width()) - getWidth()),
				0, Math.max(0, Math.round(rect.height()) - getHeight()));
		postOnAnimation(flingStep);
	}

	/**
	 * Fits the picture to the view, applies the zoom and keeps the picture on the view: centred
	 * along a side shorter than the view, else with no gap at its edges.
	 */
	private void update() {
		Drawable d = getDrawable();
		if (d == null || getWidth() == 0) {
			return;
		}
		RectF bounds = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
		baseMatrix.setRectToRect(bounds, new RectF(0, 0, getWidth(), getHeight()), Matrix.ScaleToFit.CENTER);
		drawMatrix.set(baseMatrix);
		drawMatrix.postConcat(zoomMatrix);
		drawMatrix.mapRect(rect, bounds);
		zoomMatrix.postTranslate(fit(rect.left, rect.right, getWidth()), fit(rect.top, rect.bottom, getHeight()));
		drawMatrix.set(baseMatrix);
		drawMatrix.postConcat(zoomMatrix);
		drawMatrix.mapRect(rect, bounds);
		setImageMatrix(drawMatrix);
	}

	/**
	 * How far to move one side of the picture, running from start to end, on a view of size.
	 */
	private static float fit(float start, float end, int size) {
		if (end - start <= size) {
			return (size - end - start) / 2;
		}
		if (start > 0) {
			return -start;
		}
		if (end < size) {
			return size - end;
		}
		return 0;
	}
}
