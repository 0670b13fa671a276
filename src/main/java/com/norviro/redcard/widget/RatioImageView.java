package com.norviro.redcard.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 按宽高比显示的图片：高度 = 宽度 × ratio
 */
public class RatioImageView extends ImageView {
	/** Height over width; 0 leaves the measured height as it is. */
	private double ratio;

	public RatioImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setRatio(double ratio) {
		this.ratio = ratio;
		requestLayout();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		if (ratio > 0) {
			setMeasuredDimension(getMeasuredWidth(), (int) (getMeasuredWidth() * ratio));
		}
	}
}
