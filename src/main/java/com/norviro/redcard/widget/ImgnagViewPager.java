package com.norviro.redcard.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import com.norviro.redcard.R;
import com.norviro.redcard.net.RequestManager;

import java.util.ArrayList;

/**
 * A banner: pages of images loaded from URLs, a row of dots marking the current page, and
 * (between startPlay and stopPlay) a move to the next page every 5 seconds.
 */
public class ImgnagViewPager extends FrameLayout {
	ViewPager viewPager;
	ArrayList<RadioButton> indicators;
	final ImagePagerAutoScrollHandler handler = new ImagePagerAutoScrollHandler(this);
	final int messageWhat = 1;
	boolean paused;
	int currentIndex;
	int previousIndex;
	/** Set by ImagePagerLayoutListener. */
	int width;
	ImagePageListener pageListener;
	BannerClickListener bannerClickListener;
	private final LinearLayout dots;

	public ImgnagViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
		viewPager = new ViewPager(context);
		addView(viewPager);
		dots = new LinearLayout(context);
		dots.setPadding(0, 0, 0, (int) (8 * getResources().getDisplayMetrics().density));
		addView(dots, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
				Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
	}

	/**
	 * Shows one page per URL, starting at page index.
	 */
	public void setImageUrls(ArrayList<String> urls, int index) {
		int dot = (int) (8 * getResources().getDisplayMetrics().density);
		ArrayList<ImagePagerItem> items = new ArrayList<ImagePagerItem>();
		indicators = new ArrayList<RadioButton>();
		dots.removeAllViews();
		for (int i = 0; i < urls.size(); i++) {
			ImagePagerItem item = new ImagePagerItem(this);
			item.url = urls.get(i);
			item.imageView = new ImageView(getContext());
			item.imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
			item.imageView.setOnClickListener(new ImagePagerIndicatorClickListener(this, i));
			RequestManager.loadImage(item.imageView, item.url);
			items.add(item);
			RadioButton indicator = new RadioButton(getContext());
			indicator.setButtonDrawable(null);
			indicator.setBackgroundResource(i == 0 ? R.drawable.indicator_circle_hover : R.drawable.indicator_circle);
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(dot, dot);
			lp.setMargins(dot / 2, 0, dot / 2, 0);
			dots.addView(indicator, lp);
			indicators.add(indicator);
		}
		currentIndex = 0;
		previousIndex = 0;
		viewPager.setAdapter(new ImagePagerAdapter(this, items));
		viewPager.setOnPageChangeListener(new ImagePagerIndicatorListener(this));
		viewPager.setCurrentItem(index);
	}

	public void setBannerClickListener(BannerClickListener listener) {
		bannerClickListener = listener;
	}

	public void startPlay() {
		paused = false;
		handler.removeMessages(messageWhat);
		handler.sendEmptyMessageDelayed(messageWhat, 5000L);
	}

	public void stopPlay() {
		paused = true;
		handler.removeMessages(messageWhat);
	}
}
