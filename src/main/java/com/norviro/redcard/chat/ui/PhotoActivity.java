/*
 * Pages through the bitmaps in the static bitmaps list, which MyFriendCircleActivity fills and
 * clears, with one black-backed full-screen ImageView per bitmap. It opens at the index passed in
 * the "ID" extra, or at 0 if there is none.
 */
package com.norviro.redcard.chat.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;

import com.norviro.redcard.R;
import com.norviro.redcard.utils.ViewHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 点击了我的展示图片或朋友圈图片后 用来查看大图
 * 
 * 
 */
public class PhotoActivity extends Activity {
	private PhotoPagerAdapter pagerAdapter;
	private ArrayList<View> pageViews = null;
	private ViewPager viewPager;
	/**
	 * Shared with MyFriendCircleActivity; its order has to match the grid so that the clicked
	 * position opens the same picture.
	 */
	public static List<Bitmap> bitmaps = new ArrayList<Bitmap>();
	private ViewPager.OnPageChangeListener pageListener = new PhotoPageListener(this);

	private void addPage(Bitmap bitmap) {
		// Created lazily, so with an empty bitmaps list it stays null, and that null is what the
		// pager adapter receives.
		if (pageViews == null)
			pageViews = new ArrayList<View>();
	
		ImageView photoImage = new ImageView(this);
		photoImage.setBackgroundColor(Color.BLACK);
		photoImage.setImageBitmap(bitmap);
		photoImage.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT,LayoutParams.FILL_PARENT));

		pageViews.add(photoImage);

	}

	@SuppressLint("ShowToast")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_photo);

	
		// 绑定及标题栏的设置
		new ViewHelper(this)
		
				.setTitle("图片查看")
				.setButtonClickListener(new PhotoCloseListener(this))
				.hideBadge();
		
		viewPager = (ViewPager) findViewById(R.id.ds_ViewPager);
		viewPager.setOnPageChangeListener(pageListener);
		//将所有bitmap载入雕照片集合(pageViews)
		for (int i = 0; i < bitmaps.size(); i++) {
			addPage(bitmaps.get(i));
		}
		//将bitmap转变成view，压入adapter缓存池内
		pagerAdapter = new PhotoPagerAdapter(this, pageViews);

		viewPager.setAdapter(pagerAdapter);
		// 获得点击了 第几张图片 点击第3张图片 进去照片浏览器，就放在第3页
		int id = getIntent().getIntExtra("ID", 0);
		viewPager.setCurrentItem(id);
		
	}
	
	
}
