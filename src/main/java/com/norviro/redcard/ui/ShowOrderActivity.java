/*
 * Lets the user write a review of an order, attach up to six cropped photos and post them. Photos
 * come from the camera or from a picked image and pass through the system crop activity. They
 * return in onActivityResult, where each one becomes a rounded thumbnail in bitmaps and a full
 * bitmap in the static PhotoActivity.bitmaps. refreshImageGrid then rebuilds the horizontal grid.
 * On commit the text and all thumbnails, joined into one comma-separated string, go to the server
 * with the order number. onDestroy recycles both bitmap lists and deletes the image and cache
 * directories.
 */
package com.norviro.redcard.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.norviro.redcard.R;
import com.norviro.redcard.SJLMApp;
import com.norviro.redcard.chat.ui.PhotoActivity;
import com.norviro.redcard.dao.BaseActivity;
import com.norviro.redcard.net.AccessCallback;
import com.norviro.redcard.net.ApiResultHelper;
import com.norviro.redcard.net.ApiUrls;
import com.norviro.redcard.net.ViewWrapper;
import com.norviro.redcard.utils.BitmapUtils;
import com.norviro.redcard.utils.DirUtils;
import com.norviro.redcard.utils.ImageUtils;
import com.norviro.redcard.utils.StringUtils2;
import com.norviro.redcard.utils.ToastUtils;
import com.norviro.redcard.utils.ViewHelper;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * Acts as click listener, grid item listener and network callback; orderNum is read from the
 * intent extra in initData.
 */
public class ShowOrderActivity extends BaseActivity implements View.OnClickListener,
		AdapterView.OnItemClickListener, AccessCallback {
	/**
	 * Changed only in onClick, where each flip swaps the matching share icon; the commit request
	 * does not read them.
	 */
	private boolean optionOneSelected, optionTwoSelected, optionThreeSelected;
	private ViewWrapper viewHelper;
	private GridView imageGrid;
	private ShowOrderAdapter imageAdapter;
	EditText contentEdit;
	String pendingText;
	String imagesText;
	LinearLayout imageContainer;
	ScrollView scrollView;
	HorizontalScrollView horizontalScroll;
	String orderNum;
	private float density;
	private Uri cameraUri;
	/**
	 * Rounded copies, one per successful crop; their count sets the number of grid columns and
	 * whether the add cell appears.
	 */
	public List<Bitmap> bitmaps = new ArrayList<Bitmap>();
	/**
	 * A path is added when a crop starts, so the size of this list, not bitmaps.size(), gates the
	 * six-photo limit in onActivityResult.
	 */
	public List<String> imagePaths = new ArrayList<String>();// 选中好的图片的路径
	List<String> selectedPaths = new ArrayList<String>();
	private String cameraFilePath = "";

	@Override
	public void createActivity(Bundle savedInstanceState) {
		setContentView(R.layout.activity_showorder);
	}

	@Override
	public void initData() {
		orderNum = getIntent().getStringExtra("orderNum");
	}

	@Override
	public void initView() {

		viewHelper = new ViewWrapper(this);
		new ViewHelper(this).setSubtitleResource(R.string.title_showorder)
				.hideIcon().setButtonClickListener(this);
		viewHelper.selectView(R.id.cb_share_weixin).setOnClick(this);
		viewHelper.selectView(R.id.cb_share_friend).setOnClick(this);
		viewHelper.selectView(R.id.cb_share_qqzone).setOnClick(this);
		viewHelper.selectView(R.id.btn_commit).setOnClick(this);

		setupViews();

	}

	@Override
	public void onAccessComplete(boolean success, String result,
			VolleyError error, String tag) {
		// On a handled result the message from the response is shown as a toast before the screen
		// closes.
		if (ApiResultHelper.handleResult(this, success, result, error)) {
			ToastUtils.show(this, ApiResultHelper.getErrorMessage(result));
			finish();
		}
	}

	/**
	 * Starts the system crop activity with request code 2; the recorded path is named from a
	 * timestamp that uses the 12-hour hh field.
	 */
	private void cropImage(Uri uri) {

		try {
			String timeStamp = new SimpleDateFormat("yyyyMMddhhmmss")
					.format(new Date());
			if (!DirUtils.exists("")) {
				DirUtils.createDir("");
			}
			// The path is recorded before cropping; a cancelled crop removes it again so it does
			// not count toward the six-image limit.
			String str_imagePath = DirUtils.imageDir + timeStamp + ".JPEG";

			imagePaths.add(str_imagePath);
			Uri uri_outPut = Uri.parse("file:///sdcard/formats/" + timeStamp
					+ ".JPEG");
			Intent intent = new Intent("com.android.camera.action.CROP");
			intent.setDataAndType(uri, "image/*");
			// 设置裁剪
			intent.putExtra("crop", "true");
			// aspectX aspectY 是宽高的比例
			intent.putExtra("aspectX", 1);
			intent.putExtra("aspectY", 1);
			// outputX outputY 是裁剪图片宽高
			intent.putExtra("outputX", 480);
			// The 1:1 ratio and the 480 by 480 output match the 480 by 480 size passed to
			// createRoundedBitmap in case 2.
			intent.putExtra("outputY", 480);
			// Case 2 of onActivityResult reads the cropped image back from this same file.
			intent.putExtra("output", Uri.parse("file:///sdcard/temp.jpg"));
			intent.putExtra("outputFormat", "JPEG");// 返回格式
			intent.putExtra("noFaceDetection", true); // no face detection
			// With return-data set to false the image is expected in the output file; case 2 falls
			// back to the data extra only if decoding the file fails.
			intent.putExtra("return-data", false);
			startActivityForResult(intent, 2);
		} catch (IOException e) {

			e.printStackTrace();
		}
	}

	/**
	 * Request code 0 is the camera, 1 a picked image, 2 the crop and 3 a chosen topic; resultCode
	 * -1 is Activity.RESULT_OK, so other results are ignored except by the crop case.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case 0:
			// The limit is checked before cropping: with five paths recorded a sixth crop starts,
			// and with six nothing happens; cameraUri was set by openCamera.
			if (imagePaths.size() < 6 && resultCode == -1) {
				cropImage(cameraUri);
			}
			break;
		// 选择本地图片
		case 1:
			if (imagePaths.size() < 6 && resultCode == -1 && data != null) {
				Uri newUri = data.getData();
				if (newUri != null) {
					cropImage(newUri);
				}
			}
			break;

		case 2:
			// If neither the file nor the data extra yields a bitmap, the case leaves without
			// adding anything.
			if (resultCode == -1 && data != null) {
				// 获取裁剪后的图片
				Uri uri = Uri.parse("file:///sdcard/temp.jpg");
				Bitmap bitmap = null;
				try {
					bitmap = BitmapFactory.decodeStream(getContentResolver()
							.openInputStream(uri));
				} catch (FileNotFoundException e) {
					e.printStackTrace();
				}
				// 当Uri传递给Bitmap失败时，再用另一种方法试试
				if (bitmap == null) {
					bitmap = data.getParcelableExtra("data");
				}
				if (bitmap == null) {
					break;
				}
				// Each successful crop adds the full bitmap here and its rounded copy to bitmaps,
				// so both lists grow by one together.
				PhotoActivity.bitmaps.add(bitmap);
				// 将图片裁剪为圆角方形
				Bitmap cropedBitmap = ImageUtils.createRoundedBitmap(480, 480,
						bitmap, (int) (density * 1.6f));
				bitmaps.add(cropedBitmap);
				refreshImageGrid();
			} else if (!imagePaths.isEmpty()) {
				imagePaths.remove(imagePaths.size() - 1);
			}
			break;
		case 3:
			if (resultCode == -1 && data != null) {
				// The topic is wrapped in hash signs and appended: text "good" plus topic "food"
				// becomes "good#food#".
				String topic = "#" + data.getStringExtra("topic") + "#";
				String content = contentEdit.getText().toString() + topic;
				contentEdit.setText(content);
				// The listener is added after setText, so it runs before the next draw that shows
				// the new text.
				contentEdit.getViewTreeObserver().addOnPreDrawListener(
						new ShowOrderPreDrawListener(this));
			}
			break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_titlebar_back:
			this.finish();
			break;
		case R.id.cb_share_weixin:
			// Each share toggle flips its flag and swaps between the checked and unchecked
			// drawable; all three cases work the same way.
			if (optionOneSelected == true) {
				viewHelper.selectView(R.id.cb_share_weixin)
						.setBackgroundResource(R.drawable.shared_weixin_check_none);
				optionOneSelected = false;
			} else {
				viewHelper.selectView(R.id.cb_share_weixin)
						.setBackgroundResource(R.drawable.shared_weixin_check);
				optionOneSelected = true;
			}
			break;
		case R.id.cb_share_friend:
			if (optionTwoSelected == true) {
				viewHelper.selectView(R.id.cb_share_friend)
						.setBackgroundResource(R.drawable.shared_friend_check_none);
				optionTwoSelected = false;
			} else {
				viewHelper.selectView(R.id.cb_share_friend)
						.setBackgroundResource(R.drawable.shared_friend_check);
				optionTwoSelected = true;
			}
			break;
		case R.id.cb_share_qqzone:
			if (optionThreeSelected == true) {
				viewHelper.selectView(R.id.cb_share_qqzone)
						.setBackgroundResource(R.drawable.shared_qqzone_check_none);
				optionThreeSelected = false;
			} else {
				viewHelper.selectView(R.id.cb_share_qqzone)
						.setBackgroundResource(R.drawable.shared_qqzone_check);
				optionThreeSelected = true;
			}
			break;
		case R.id.btn_commit:
			String content = viewHelper.selectView(R.id.et_content)
					.getTrimmedText();

			// Commit needs non-empty text and at least one photo; either failure shows a toast and
			// sends nothing.
			if (StringUtils2.isEmpty(content)) {
				ToastUtils.show(this, "请输入评论内容");
				break;
			}
			if (bitmaps.size() < 1) {
				ToastUtils.show(this, "至少需要一张图片");
				break;
			}

			// Each thumbnail becomes a string through BitmapUtils, and the strings are joined with
			// commas, so three photos give "s0,s1,s2"; imagesText is overwritten at i == 0, so
			// text from an earlier commit does not carry over.
			for (int i = 0; i < bitmaps.size(); i++) {
				if (i == 0) {
					imagesText = BitmapUtils.bitmapToString(bitmaps.get(i));
				} else {
					imagesText = imagesText + ","
							+ BitmapUtils.bitmapToString(bitmaps.get(i));
				}
			}

			HashMap<String, String> params = new HashMap<String, String>();
			params.put("accessToken", SJLMApp.getAppData(this)
					.getAccesstoken());
			params.put("orderNum", orderNum);
			params.put("content", content);
			params.put("images", imagesText);

			viewHelper.request().showDialog("正在提交...", false).setParams(params)
					.post(ApiUrls.shareOrderUrl, this);

			break;
		}

	}

	/**
	 * density, imageGrid and horizontalScroll must be assigned before refreshImageGrid, which uses
	 * all three; density is the pixel size of R.dimen.px and scales every grid size.
	 */
	public void setupViews() {
		density = this.getResources().getDimension(R.dimen.px);
		contentEdit = (EditText) findViewById(R.id.et_content);
		contentEdit.setFocusable(true);
		contentEdit.setFocusableInTouchMode(true);
		horizontalScroll = (HorizontalScrollView) findViewById(R.id.scrollView_photo);
		imageGrid = (GridView) findViewById(R.id.noscrollgridview);
		imageGrid.setSelector(new ColorDrawable(Color.TRANSPARENT));
		refreshImageGrid();
		contentEdit.addTextChangedListener(new ShowOrderTextWatcher(this));
		imageContainer = (LinearLayout) findViewById(R.id.container);
		scrollView = (ScrollView) findViewById(R.id.scrollview);
		scrollView.setVerticalScrollBarEnabled(false);
		View rootView = getWindow().getDecorView();
		WindowManager windowManager = getWindowManager();
		rootView.getViewTreeObserver().addOnGlobalLayoutListener(
				new ShowOrderLayoutListener(this, windowManager, rootView));

	}

	/**
	 * Rebuilds the adapter and the grid layout after each change to bitmaps. The column count is
	 * the number of photos plus one add cell, capped at six: two photos give three columns, and
	 * six give six columns with no add cell. The width is the truncated (int)(density * 9.4) times
	 * the column count, so density 2 gives 18 * 3 = 54 pixels.
	 */
	public void refreshImageGrid() {
		imageAdapter = new ShowOrderAdapter(this, this);
		imageAdapter.setSelectedPosition(0);
		int length;
		if (bitmaps.size() < 6) {
			length = bitmaps.size() + 1;
		} else {
			length = bitmaps.size();
		}
		ViewGroup.LayoutParams params = imageGrid.getLayoutParams();
		int gridWidth = params.width = (int) (density * 9.4f) * length;

		imageGrid.setLayoutParams(params);
		imageGrid.setColumnWidth((int) (density * 9.4f));
		imageGrid.setStretchMode(GridView.NO_STRETCH);
		imageGrid.setNumColumns(length);
		imageGrid.setAdapter(imageAdapter);
		imageGrid.setOnItemClickListener(this);
		// Every refresh adds another pre-draw listener that carries the new grid width.
		horizontalScroll.getViewTreeObserver().addOnPreDrawListener(
				new ShowOrderScrollListener(this, gridWidth));
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View v,
			final int position, long id) {
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		View focusedView = getCurrentFocus();
		if (focusedView != null) {
			imm.hideSoftInputFromWindow(focusedView.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		}
		// The add cell sits at index bitmaps.size() and exists only while there are fewer than six
		// photos, so with six photos every position opens PhotoActivity.
		if (position == bitmaps.size()) {// 当点击 +号图标时弹出POPUPWINDOW
			String status = Environment.getExternalStorageState();
			// Picking a photo needs mounted external storage.
			if (Environment.MEDIA_MOUNTED.equals(status)) {
				// 自定义一个方法，实现弹窗
				new ActionPopupWindow(this, this, imageGrid);
			} else {
				// A duration of 0 is Toast.LENGTH_SHORT.
				Toast.makeText(getApplicationContext(), "sdcard已拔出，不能选择照片",
						0).show();
			}
		} else {
			Intent intent = new Intent(this, PhotoActivity.class);
			intent.putExtra("ID", position);
			startActivity(intent);
		}
	}

	@Override
	protected void onDestroy() {
		// Every bitmap is recycled before the lists are cleared; PhotoActivity.bitmaps is static,
		// so clearing it keeps the next instance from seeing recycled bitmaps.
		DirUtils.deleteDir(DirUtils.imageDir);
		DirUtils.deleteDir(DirUtils.cacheDir);
		for (int i = 0; i < bitmaps.size(); i++) {
			bitmaps.get(i).recycle();
		}
		for (int i = 0; i < PhotoActivity.bitmaps.size(); i++) {
			PhotoActivity.bitmaps.get(i).recycle();
		}
		PhotoActivity.bitmaps.clear();
		bitmaps.clear();
		imagePaths.clear();
		super.onDestroy();
	}

	/**
	 * 打开相机
	 */
	public void openCamera() {
		// Writes the photo to tempImage under external storage, named by the current milliseconds;
		// if storage is not mounted, photo stays null and the camera never starts. The result
		// comes back as request code 0, and cameraUri is then cropped.
		try {
			Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
			String state = Environment.getExternalStorageState();
			// 系统相机拍照并保存照片指定的地址
			String path = Environment.getExternalStorageDirectory().getPath()
					+ "/tempImage/";
			File photo = null;
			if (Environment.MEDIA_MOUNTED.equals(state)) {
				File dir = new File(path);
				if (!dir.exists()) {
					dir.mkdirs();
				}
				photo = new File(path + System.currentTimeMillis() + ".JPEG");
			}
			if (photo != null) {
				cameraFilePath = photo.getPath();
				cameraUri = Uri.fromFile(photo);
				intent.putExtra(MediaStore.EXTRA_OUTPUT, cameraUri);
				startActivityForResult(intent, 0);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	@Override
	protected void onPause() {
		super.onPause();
	}
}
