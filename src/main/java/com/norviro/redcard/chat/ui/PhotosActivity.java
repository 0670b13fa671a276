/*
 * Pages through chat images passed as a serializable CircleImage list in the "image" extra, with
 * one black-backed full-screen ImageView per item. Each page loads its message image URL through
 * requestBuilder, and the pager opens at the "ID" index, which defaults to 0.
 */
package com.norviro.redcard.chat.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;

import com.norviro.redcard.R;
import com.norviro.redcard.entitys.CircleImage;
import com.norviro.redcard.net.ViewWrapper;
import com.norviro.redcard.utils.ViewHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 点击了聊天界面的图片 用来查看大图
 * 
 * 
 */
public class PhotosActivity extends Activity {

	private ViewPager viewPager;
	private PhotosPagerAdapter pagerAdapter;
	/**
	 * Stays null until addPage runs, so an empty image list hands null to the pager adapter.
	 */
	private ArrayList<View> pageViews = null;
	private ViewWrapper requestBuilder;
	private List<CircleImage> images = new ArrayList<CircleImage>();
	private ViewPager.OnPageChangeListener pageListener = new PhotosPageListener(this);

	private void addPage(String imageURL) {
		if (pageViews == null)
			pageViews = new ArrayList<View>();
	
		ImageView photoImage = new ImageView(this);
		photoImage.setBackgroundColor(Color.BLACK);
		requestBuilder.wrap(photoImage).setImageUrl(imageURL);
		photoImage.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
		pageViews.add(photoImage);
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_photo);
		// 绑定及标题栏的设置
		new ViewHelper(this)
				.setTitle("查看照片")
				.hideBadge()
				.setButtonClickListener(new PhotosCloseListener(this));
		// Has to exist before the addPage loop below, since every page loads its URL through it.
		requestBuilder = new ViewWrapper(this);

		Intent intent = getIntent();
		int id = intent.getIntExtra("ID", 0);
		// The "image" extra is required: a null list would throw at images.size() in the loop
		// below.
		images = (List<CircleImage>) intent.getSerializableExtra("image");

		viewPager = (ViewPager) findViewById(R.id.ds_ViewPager);
		viewPager.setOnPageChangeListener(pageListener);

		for (int i = 0; i < images.size(); i++) {
			addPage(images.get(i).getMessageImage());
		}

		pagerAdapter = new PhotosPagerAdapter(this, pageViews);
		viewPager.setAdapter(pagerAdapter);
		//点击了第3张图片，则显示加载第三页

		viewPager.setCurrentItem(id);
		
	}
}
