package com.norviro.redcard.utils;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * Turns a view once round its vertical axis through (centerX, centerY), like a card flipped over:
 * edge-on at half time, facing the viewer again at the end. The listener hears every step's
 * interpolated time, e.g. to change the view's content at half time.
 */
public class RotationAnimation extends Animation {

	public interface InterpolatedTimeListener {
		void interpolatedTime(float interpolatedTime);
	}

	private final float centerX;
	private final float centerY;
	/** true turns the other way round. */
	private final boolean reverse;
	private Camera camera;
	private InterpolatedTimeListener listener;

	public RotationAnimation(float centerX, float centerY, boolean reverse) {
		this.centerX = centerX;
		this.centerY = centerY;
		this.reverse = reverse;
		// Milliseconds; a later setDuration call replaces it.
		setDuration(800L);
	}

	public void setListener(InterpolatedTimeListener listener) {
		this.listener = listener;
	}

	@Override
	public void initialize(int width, int height, int parentWidth, int parentHeight) {
		super.initialize(width, height, parentWidth, parentHeight);
		camera = new Camera();
	}

	@Override
	protected void applyTransformation(float interpolatedTime, Transformation t) {
		if (listener != null) {
			listener.interpolatedTime(interpolatedTime);
		}
		// 0 to 90 degrees in the first half, then -90 to 0, so the face never shows mirrored.
		float degrees = 180f * interpolatedTime;
		// E.g. 0.25 gives 45, 0.75 gives 135 - 180 = -45, and 1.0 gives 0.
		if (interpolatedTime > 0.5f) {
			degrees -= 180f;
		}
		if (reverse) {
			degrees = -degrees;
		}
		Matrix matrix = t.getMatrix();
		// save and restore keep each frame's rotateY from adding to the previous one.
		camera.save();
		camera.rotateY(degrees);
		camera.getMatrix(matrix);
		camera.restore();
		// Together these two calls move the pivot to (centerX, centerY); without them the turn is
		// about the view's left edge.
		matrix.preTranslate(-centerX, -centerY);
		matrix.postTranslate(centerX, centerY);
	}
}
