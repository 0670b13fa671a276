/*
 * Screen for posting text and gallery pictures to the friend circle. createActivity, initData and
 * initView are the BaseActivity hooks; initView wires the views and calls refreshImages.
 * refreshImages rebuilds the one-row picture grid each time the picture list changes. A picked
 * picture is decoded and stored twice, full size in PhotoActivity.bitmaps and as a rounded
 * thumbnail in bitmaps. publish sends the thumbnails, and onAccessComplete closes the screen once
 * the reply is accepted. onDestroy recycles both bitmap lists.
 */
package com.norviro.redcard.chat.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ScrollView;

import com.android.volley.VolleyError;
import com.norviro.redcard.R;
import com.norviro.redcard.SJLMApp;
import com.norviro.redcard.dao.BaseActivity;
import com.norviro.redcard.net.AccessCallback;
import com.norviro.redcard.net.ApiResultHelper;
import com.norviro.redcard.net.ApiUrls;
import com.norviro.redcard.net.ViewWrapper;
import com.norviro.redcard.utils.BitmapUtils;
import com.norviro.redcard.utils.ImageUtils;
import com.norviro.redcard.utils.StringUtils2;
import com.norviro.redcard.utils.ToastUtils;
import com.norviro.redcard.utils.ViewHelper;

import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 发布朋友圈: text and up to six pictures from the gallery, sent to publishFriendCircleMessage as
 * accessToken, content and images (the pictures as Base64 JPEG text joined by commas). Leaving
 * with something written asks through PublishPopupWindow whether to publish it.
 */
public class PublishFriendCircleActivity extends BaseActivity implements View.OnClickListener,
		AdapterView.OnItemClickListener, AccessCallback {
	/**
	 * Package-private, within reach of the listener classes in this package that are given this
	 * activity.
	 */
	EditText contentInput;
	View bottomBar;
	ScrollView scrollView;
	HorizontalScrollView horizontalScrollView;
	private GridView imageGrid;
	private ViewWrapper viewHelper;
	/**
	 * One R.dimen.px in pixels for this screen; cell widths and corner radii are multiples of it.
	 */
	private float density;
	/** Rounded thumbnails shown in the grid and sent; PhotoActivity.bitmaps holds the full pictures. */
	public List<Bitmap> bitmaps = new ArrayList<Bitmap>();
	/**
	 * Content URIs of the picked pictures as strings, index-matched with bitmaps.
	 */
	public List<String> imagePaths = new ArrayList<String>();

	@Override
	public void createActivity(Bundle savedInstanceState) {
		setContentView(R.layout.activity_publish_friend_circle);
	}

	@Override
	public void initData() {
	}

	@Override
	public void initView() {
		viewHelper = new ViewWrapper(this);
		new ViewHelper(this).setSubtitle("发布朋友圈").hideIcon().setButtonClickListener(this);
		viewHelper.selectView(R.id.btn_publish).setOnClick(this);
		density = getResources().getDimension(R.dimen.px);
		contentInput = (EditText) findViewById(R.id.et_content);
		contentInput.getViewTreeObserver().addOnPreDrawListener(new CursorEndPreDrawListener(this));
		scrollView = (ScrollView) findViewById(R.id.scrollview);
		horizontalScrollView = (HorizontalScrollView) findViewById(R.id.scrollView_photo);
		imageGrid = (GridView) findViewById(R.id.noscrollgridview);
		bottomBar = findViewById(R.id.bottom_layout);
		View rootView = getWindow().getDecorView();
		rootView.getViewTreeObserver().addOnGlobalLayoutListener(
				new KeyboardLayoutListener(this, getWindowManager(), rootView));
		refreshImages();
	}

	/**
	 * Rebuilds the grid as one row holding every picture and, below six, the add cell, then
	 * scrolls the row to its end.
	 */
	public void refreshImages() {
		// Below six pictures there is one extra cell for adding more: 3 pictures give 4 cells, 6
		// pictures give 6.
		int length = bitmaps.size() < 6 ? bitmaps.size() + 1 : bitmaps.size();
		// For example, a px dimension of 10 pixels gives 94-pixel cells, so 4 cells make a
		// 376-pixel grid.
		int cellWidth = (int) (density * 9.4f);
		ViewGroup.LayoutParams params = imageGrid.getLayoutParams();
		// The grid is made exactly as wide as all its columns, so it lays out as a single row and
		// the HorizontalScrollView does the scrolling.
		params.width = cellWidth * length;
		imageGrid.setLayoutParams(params);
		imageGrid.setColumnWidth(cellWidth);
		imageGrid.setNumColumns(length);
		// A new adapter each time, so the grid rereads the current bitmaps list.
		imageGrid.setAdapter(new PublishImageAdapter(this, this));
		imageGrid.setOnItemClickListener(this);
		horizontalScrollView.getViewTreeObserver().addOnPreDrawListener(
				new ScrollPreDrawListener(this, params.width));
	}

	public void publish() {
		String content = contentInput.getText().toString().trim();
		// Text is trimmed, so whitespace alone with no picture counts as empty and nothing is
		// sent.
		if (StringUtils2.isEmpty(content) && bitmaps.isEmpty()) {
			ToastUtils.show(this, "请输入要发布的内容");
			return;
		}
		StringBuilder images = new StringBuilder();
		for (int i = 0; i < bitmaps.size(); i++) {
			if (i > 0) {
				images.append(",");
			}
			// The rounded thumbnails are what gets encoded, not the full pictures.
			images.append(BitmapUtils.bitmapToString(bitmaps.get(i)));
		}
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("accessToken", SJLMApp.getAppData(this).getAccesstoken());
		params.put("content", content);
		params.put("images", images.toString());
		viewHelper.request().showDialog("正在发布...", false).setParams(params)
				.post(ApiUrls.publishFriendCircleMessageUrl, this);
	}

	@Override
	public void onAccessComplete(boolean success, String result, VolleyError error, String tag) {
		// The server's message is shown and the screen closed only when handleResult accepts the
		// reply; otherwise the screen stays so the post can be sent again.
		if (ApiResultHelper.handleResult(this, success, result, error)) {
			ToastUtils.show(this, ApiResultHelper.getErrorMessage(result));
			finish();
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btn_publish) {
			publish();
		} else {
			// Any other registered view, such as the title bar button, goes through onBackPressed,
			// so unsent input still brings up the popup.
			onBackPressed();
		}
	}

	@Override
	public void onBackPressed() {
		if (contentInput.getText().toString().trim().length() > 0 || !bitmaps.isEmpty()) {
			new PublishPopupWindow(this, this, getWindow().getDecorView());
		} else {
			super.onBackPressed();
		}
	}

	/** The add cell opens the gallery (request 1); a picture opens the viewer on it. */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The add cell is always last, at index bitmaps.size(); with six pictures there is none,
		// and positions 0 to 5 all open the viewer.
		if (position == bitmaps.size()) {
			startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), 1);
		} else {
			Intent intent = new Intent(this, PhotoActivity.class);
			// The grid position is also the picture's index in PhotoActivity.bitmaps.
			intent.putExtra("ID", position);
			startActivity(intent);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled pick, another request code or a result without a URI changes nothing.
		if (requestCode != 1 || resultCode != RESULT_OK || data == null || data.getData() == null) {
			return;
		}
		Bitmap picture = null;
		try {
			// decodeStream returns null for data it cannot decode, and that case is handled below
			// like a missing file.
			picture = BitmapFactory.decodeStream(getContentResolver().openInputStream(data.getData()));
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
		if (picture == null) {
			ToastUtils.show(this, "图片读取失败");
			return;
		}
		// The three lists are filled together, so an index means the same picture in each.
		PhotoActivity.bitmaps.add(picture);
		// A 480 by 480 thumbnail with corners rounded by 1.6 px units; this copy is shown in the
		// grid and sent.
		bitmaps.add(ImageUtils.createRoundedBitmap(480, 480, picture, density * 1.6f));
		imagePaths.add(data.getData().toString());
		refreshImages();
	}

	@Override
	protected void onDestroy() {
		// recycle frees each bitmap's pixel memory.
		for (int i = 0; i < bitmaps.size(); i++) {
			bitmaps.get(i).recycle();
		}
		for (int i = 0; i < PhotoActivity.bitmaps.size(); i++) {
			PhotoActivity.bitmaps.get(i).recycle();
		}
		// PhotoActivity.bitmaps is static and shared, so it is emptied here and the next publish
		// screen starts with no pictures.
		PhotoActivity.bitmaps.clear();
		bitmaps.clear();
		imagePaths.clear();
		super.onDestroy();
	}
}
