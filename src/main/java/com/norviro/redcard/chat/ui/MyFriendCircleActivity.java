/*
 * Shows the signed-in user's display photos in a grid and, unless launched with type "edit", a
 * paged list of friend-circle entries. Both are fetched through requestBuilder, and
 * onAccessComplete routes each reply by the tag its request was sent with. The title bar's right
 * button switches the grid between the read-only imageAdapter and an editable photoAdapter, whose
 * add cell opens a popup for picking a picture. New pictures come from the camera (request 0) or a
 * picked image (request 1) and go through a 480x480 crop (request 2); the result is then rounded,
 * added to the grid and posted to the server. The static PhotoActivity.bitmaps list is shared with
 * the viewer, so clearBitmaps here also empties what PhotoActivity pages through.
 */
package com.norviro.redcard.chat.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.android.volley.VolleyError;
import com.norviro.redcard.R;
import com.norviro.redcard.SJLMApp;
import com.norviro.redcard.adapter.MyFriendCircleAdapter;
import com.norviro.redcard.adapter.ImageAdapter;
import com.norviro.redcard.dao.BaseActivity;
import com.norviro.redcard.entitys.MyFriendCircleInfo;
import com.norviro.redcard.entitys.PersonImage;
import com.norviro.redcard.net.AccessCallback;
import com.norviro.redcard.net.ApiResultHelper;
import com.norviro.redcard.net.ApiUrls;
import com.norviro.redcard.net.ViewWrapper;
import com.norviro.redcard.utils.BitmapUtils;
import com.norviro.redcard.utils.DirUtils;
import com.norviro.redcard.utils.ImageUtils;
import com.norviro.redcard.utils.Logger;
import com.norviro.redcard.utils.ToastUtils;
import com.norviro.redcard.utils.ViewHelper;
import com.norviro.redcard.widget.NOScrollGridView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * 我的朋友圈设置浏览记录/编辑我的展示图片
 * 
 * 
 */
@SuppressLint("ShowToast")
public class MyFriendCircleActivity extends BaseActivity implements
		OnClickListener,OnItemClickListener, AccessCallback {

	/**
	 * Launch mode read in initData; "edit" hides the circle list and its load-more button, and any
	 * other value shows the list and fetches its first page.
	 */
	private String type;
	private ImageAdapter imageAdapter;
	private MyFriendCircleAdapter friendCircleAdapter;
	// 九宫格控件
	private NOScrollGridView gridView;

	// 是否处于编辑模式
	private boolean editMode;

	// 照片相关成员
	private PhotoGridAdapter photoAdapter;
	/**
	 * File URI given to the camera in takePhoto and passed to cropImage when request 0 returns.
	 */
	private Uri imageUri;
	private String photoPath = "";
	/**
	 * Thumbnail size in pixels, set only in refreshGrid; onActivityResult multiplies it by 1.6 to
	 * get the rounding argument.
	 */
	private float thumbSize;
	List<PersonImage> personImages = new ArrayList<PersonImage>();
	List<MyFriendCircleInfo> circleInfos = new ArrayList<MyFriendCircleInfo>();

	ProgressDialog progressDialog;
	ViewWrapper requestBuilder;
	/**
	 * Grid bitmaps in grid order; onItemClick treats the position equal to this list's size as the
	 * add-picture cell.
	 */
	public List<Bitmap> bitmaps = new ArrayList<Bitmap>();
	/**
	 * Counts both loaded and reserved pictures; onActivityResult crops a new camera or picked
	 * image only while this holds fewer than 8 entries.
	 */
	public List<String> imagePaths = new ArrayList<String>();
	List<String> imageUrls = new ArrayList<String>();
	// 信息拉取的页数
	private int page = 1;

	@SuppressLint("HandlerLeak")
	Handler handler = new PhotoBitmapHandler(this);

	/**
	 * 加载设置展示的图片
	 */
	public void loadMyPhotos() {
		// Fetches the display photos; the reply arrives in onAccessComplete under tag "myPhoto",
		// which clears and refills the bitmap lists.
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("accessToken", SJLMApp.getAppData(this).getAccesstoken());

		requestBuilder.request()
				.setParams(params)
				.showLoading(false)
				.setTag("myPhoto")
				.get(ApiUrls.getMyFriendCircleImagesUrl, this);
	}

	/**
	 * 设置照片ADAPTER
	 * 
	 */
	public void setupGridAdapter(boolean isnull) {
		// A new adapter is built on every call, with its selection set to 0; isnull only decides
		// whether the adapter is attached here, while the item click listener is always
		// reattached.
		photoAdapter = new PhotoGridAdapter(this, this);

		photoAdapter.setSelectedPosition(0);
		if (isnull) {
			gridView.setAdapter(photoAdapter);
		}
		gridView.setOnItemClickListener(this);

	}
	
	/**
	 * 刷新照片列表
	 */
	public void refreshGrid() {
		//	 获得缩略图尺寸对应的像素值
		thumbSize = getResources().getDimension(R.dimen.default_thumb_size);
		// Rebuilds and attaches photoAdapter; edit mode, a handled upload and any "delete" reply
		// all redraw the grid through this method.
		setupGridAdapter(true);
		gridView.setAdapter(photoAdapter);
	}

	/**
	 * 拍照
	 * 
	 */
	public void takePhoto() {
		try {
			// Launch camera to take photo
			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			File file = null;
			// Without mounted external storage, file stays null and no camera intent is sent, so
			// the call does nothing.
			String sDStateString = Environment.getExternalStorageState();
			String fileString = Environment.getExternalStorageDirectory().getPath()+"/tempImage/";
		
			if (Environment.MEDIA_MOUNTED.equals(sDStateString)) {
				File tempFile = new File(fileString);
				if (!tempFile.exists()) {
					tempFile.mkdirs();
				}
				//照片的命名，目标文件夹下，以"当前时间"为名+"图片原有格式"命名
				file = new File(fileString + System.currentTimeMillis() + ".JPEG");
			}
			if (file != null) {
				// Both values are kept before the camera starts so that request 0 in
				// onActivityResult can crop the same file.
				photoPath = file.getPath();
				imageUri = Uri.fromFile(file);
				intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
				startActivityForResult(intent, 0);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * 裁切图片
	 * 
	 * @param uri
	 */
	private void cropImage(Uri uri) {
		try {
			SimpleDateFormat dateFormat = new SimpleDateFormat(
					"yyyyMMddhhmmss");
			String timesTamp = dateFormat.format(new Date());
			// 如果文件夹不存在，则创建
			
			if (!DirUtils.exists("")) {
				DirUtils.createDir("");
			}
			// 图片的命名，路径+时间戳+格式
			imagePaths
					.add(DirUtils.imageDir + timesTamp + ".JPEG");
		
			// 初始化uri
			Uri imgUri = Uri.parse("file:///sdcard/formats/" + timesTamp + ".JPEG");
		
			// The path added to imagePaths above reserves a slot before cropping starts; if the
			// crop comes back without a result, request 2 removes the last entry again.
			Intent intent = new Intent("com.android.camera.action.CROP");
			intent.setDataAndType(uri, "image/*");
			
			Logger.info("uri-->" + uri.getPath());
			intent.putExtra("crop", "true");
			// aspectX,aspectY 是宽高的比例
			intent.putExtra("aspectX", 1);
			intent.putExtra("aspectY", 1);
			// outputX,outputY 是剪切的图片尺寸
			intent.putExtra("outputX", 480);
			// Asks for a 1:1 crop scaled to 480 by 480 pixels, the same size createRoundedBitmap
			// is given after the crop returns.
			intent.putExtra("outputY", 480);//目前固定480*480的大小
			Logger.info("imgUri-->"+imgUri.getPath());
			// The cropper writes to this fixed file, and request 2 reads the result back from the
			// same path.
			intent.putExtra("output", Uri.parse("file:///sdcard/temp.jpg"));
			intent.putExtra("outputFormat", "JPEG");// 返回格式		
			intent.putExtra("noFaceDetection", true); // no face detection
			// With return-data false the result is read from the file, though request 2 still
			// falls back to the "data" extra if decoding the file gives nothing.
			intent.putExtra("return-data", false);
			startActivityForResult(intent, 2);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	// 打开url获取图片流
	protected InputStream openImageStream(String path) throws IOException {
		Logger.debug("path" + path);
		// Returns the open response stream only for HTTP 200, with a 10-second connect timeout;
		// any other status gives null, and the caller must close any stream it gets.
		URL url = new URL(path);
		HttpURLConnection connection = (HttpURLConnection) url.openConnection();
		connection.setConnectTimeout(10000);
		connection.setRequestMethod("GET");
		if (connection.getResponseCode() == 200) {
			// 获得图片的数据流
			return connection.getInputStream();
		}
		return null;
	}

	@Override
	public void createActivity(Bundle savedInstanceState) {
		setContentView(R.layout.activity_myfriends_circle);
	}

	@Override
	public void initData() {
		// Null if the launching intent has no "type" extra, which initView would then hit in
		// type.equals.
		type = getIntent().getStringExtra("type");
	}

	@Override
	public void initView() {

		requestBuilder = new ViewWrapper(this);

		gridView = (NOScrollGridView) findViewById(R.id.myfriends_noScrollgridview);

		imageAdapter = new ImageAdapter(this);
		// The read-only imageAdapter is shown first; photoAdapter replaces it only once edit mode
		// is switched on.
		gridView.setAdapter(imageAdapter);
		
		loadMyPhotos();
	
		if (type.equals("edit")) {
			new ViewHelper(this)
					.setButtonClickListener(this)
					.setTitle("编辑图片")
					.setBadgeResource(R.drawable.icon_edit_default)
					.setRightListener(this);

			requestBuilder.selectView(R.id.myfridends_addmycircle_number_btn)
					.setVisibility(View.GONE);
			requestBuilder.selectView(R.id.expandableListView).setVisibility(
					View.GONE);

		} else {
			new ViewHelper(this)
					.setButtonClickListener(this)
					.setTitle("我的朋友圈")
					.setBadgeResource(R.drawable.icon_edit_default)
					.setRightListener(this);

			// The load-more button gets its listener here but stays hidden until onAccessComplete
			// sees a first page of exactly 10 entries.
			requestBuilder.selectView(R.id.myfridends_addmycircle_number_btn)
					.setOnClick(this);
			requestBuilder.selectView(R.id.myfridends_addmycircle_number_btn)
					.setVisibility(View.GONE);

			// 朋友圈
			friendCircleAdapter = new MyFriendCircleAdapter(this);
			requestBuilder.selectView(R.id.expandableListView).setAdapter(friendCircleAdapter);
			HashMap<String, String> params = new HashMap<String, String>();
			params.put("accessToken", SJLMApp.getAppData(this).getAccesstoken());
			// Always page 1 here; later pages come from onClick, which raises page first.
			params.put("page", "1");
			requestBuilder.request()
				.showLoading(false)
				.setParams(params)
				.setTag("init")
				.get(ApiUrls.getMyFriendCircleUrl, this);
		}


	}

	@Override
	public void onAccessComplete(boolean success, String result, VolleyError err,
			String tag) {
		// The tag picks the handling: "init" and "addMycircle" exclude each other, and the later
		// tags are checked with separate ifs.
		if(tag.equals("init")){
			// 初始化信息
			if (ApiResultHelper.handleResult(this, success, result, err)) {
				JSONObject object = JSONObject.parseObject(result);
				// Replaces circleInfos with the first page; "addMycircle" replies append to this
				// same list.
				circleInfos = JSONArray.parseArray(object.getJSONArray("data").toJSONString(), MyFriendCircleInfo.class);
				friendCircleAdapter.setItems(circleInfos);
				// Exactly 10 entries shows the load-more button, while 9 or 11 leave it hidden.
				if(circleInfos.size()==10){
					requestBuilder.selectView(R.id.myfridends_addmycircle_number_btn).setVisibility(View.VISIBLE);
				}
			}else {
				requestBuilder.selectView(R.id.myfridends_addmycircle_number_btn).setVisibility(View.GONE);
			}
				
			
		}else if(tag.equals("addMycircle")){
			// The loading indicator is swapped back to the text before the result is checked, so a
			// failed request also restores it.
			requestBuilder.selectView(R.id.myfridends_addmycircle_load_btn).setVisibility(View.GONE);
			requestBuilder.selectView(R.id.myfridends_addmycircle_more_text).setVisibility(View.VISIBLE);
			if(ApiResultHelper.handleResult(this, success, result, err)){
				JSONObject object = JSONObject.parseObject(result);
				JSONArray array = object.getJSONArray("data");
				circleInfos.addAll(JSONArray.parseArray(array.toJSONString(), MyFriendCircleInfo.class));
				friendCircleAdapter.setItems(circleInfos);

			}else {
				// On failure the load-more button is hidden, so no further pages can be requested.
				requestBuilder.selectView(R.id.myfridends_addmycircle_number_btn).setVisibility(View.GONE);
			}
			
		}
		if(tag.equals("myPhoto")){
			if (ApiResultHelper.checkResult(this, success, result, err)) {
				// 载入图集
				clearBitmaps();
				progressDialog = new ProgressDialog(this);
				progressDialog = ProgressDialog.show(this, null, "正在加载...",
						true, false, null);
				personImages=new ArrayList<PersonImage>();
				JSONObject object = JSONObject.parseObject(result);
				JSONArray array = object.getJSONArray("data");
				String str = array.toJSONString();
				personImages = JSONArray.parseArray(str, PersonImage.class);
				imageAdapter.setImages(personImages);
				
				// Each image gets a null slot in bitmaps and in PhotoActivity.bitmaps, plus an
				// empty path, and then a thread started with index i. With 4 images, 4 threads run
				// and each list grows by 4.
				for (int i = 0; i < personImages.size(); i++) {
					bitmaps.add(null);
					PhotoActivity.bitmaps.add(null);
					imagePaths.add("");
					Thread thread = new Thread(new ImageLoadTask(this, i));
					thread.start();
				}
			}
			
		}
		if(tag.equals("addImage")){
			// 上传照片
			if (ApiResultHelper.handleResult(this, success, result, err)) {
				// Only a handled upload redraws the grid, while a "delete" reply redraws it
				// whatever the outcome.
				refreshGrid();
			}
		}
		if(tag.equals("delete")){
			refreshGrid();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case 0:
			// 拍照
			if (imagePaths.size() < 8
					&& resultCode == Activity.RESULT_OK) {
				//进入裁切界面
				cropImage(imageUri);
			}
			break;

		case 1:
			// 读取系统相册
			if (imagePaths.size() < 8
					&& resultCode == Activity.RESULT_OK&&data!=null) {
				// 获得图片的uri
				Uri selectedImage = data.getData();
				if(selectedImage!=null){
					cropImage(selectedImage);
				}
				
			}
			break;
		case 2:
			// 裁剪后的返回
			if (resultCode == Activity.RESULT_OK&&data!=null) {
				// 获得图片的uri
				Uri imagUri = Uri.parse("file:///sdcard/temp.jpg");
				Bitmap bmp = null;
				try {
					//解析图片
					bmp = BitmapFactory.decodeStream(getContentResolver().openInputStream(imagUri));
				} catch (FileNotFoundException e) {
					e.printStackTrace();
				} 
				if(bmp==null){
					bmp = data.getParcelableExtra("data");
				}
				if(bmp==null){
					break;
				}
				// The viewer list gets the plain crop and the grid list gets the rounded copy,
				// each growing by one. The rounding argument is thumbSize times 1.6: a 50-pixel
				// thumbnail gives 80.
				PhotoActivity.bitmaps.add(bmp);
				bmp = ImageUtils.createRoundedBitmap(480,480, bmp, (int)(thumbSize*1.6f));
				bitmaps.add(bmp);
				setupGridAdapter(true);

				// The rounded bitmap, not the plain crop, is encoded and posted as the "image"
				// parameter under tag "addImage".
				String image = BitmapUtils.bitmapToString(bmp);
				// 上传到服务器
				HashMap<String, String> params = new HashMap<String, String>();
				params.put("accessToken", SJLMApp.getAppData(this).getAccesstoken());
				params.put("image", image);
				requestBuilder.request()
					.showDialog("正在上传...", false)
					.setParams(params)
					.setTag("addImage")
					.post(ApiUrls.addMyFriendCircleImagesUrl, this);
			} else if (!imagePaths.isEmpty()) {
				// A cancelled or empty crop drops the path reserved in cropImage, so that slot no
				// longer counts toward the 8-picture limit.
				imagePaths.remove(imagePaths.size() - 1);
			}
			break;

		}
		

	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.myfridends_addmycircle_number_btn:
			//加载更多朋友圈
			page += 1;
			// page has already been raised when the request goes out; the loading view stays up
			// until the "addMycircle" reply swaps it back.
			requestBuilder.selectView(R.id.myfridends_addmycircle_load_btn).setVisibility(View.VISIBLE);
			requestBuilder.selectView(R.id.myfridends_addmycircle_more_text).setVisibility(View.GONE);
			HashMap<String , String> params = new HashMap<String, String>();
			params.put("accessToken", SJLMApp.getAppData(this).getAccesstoken());
			params.put("page", ""+page);
			
			requestBuilder.request()
				.setParams(params)
				.setTag("addMycircle")
				.get(ApiUrls.getMyFriendCircleUrl, this);
			
			break;

		// 标题栏的点击
		case R.id.btn_titlebar_back:
			finish();
			break;
		case R.id.right_layout:
			// Leaving edit mode restores the read-only adapter and fetches the photos again, while
			// entering it swaps in photoAdapter through refreshGrid.
			if (editMode) {
				editMode = false;
				requestBuilder.selectView(R.id.iv_icon).setImageResource(R.drawable.icon_edit_default);
				gridView.setAdapter(imageAdapter);
				loadMyPhotos();
			
			} else {
				editMode = true;
				requestBuilder.selectView(R.id.iv_icon).setImageResource(R.drawable.icon_save_default);
				refreshGrid();
			}
			break;
		}
	}

	/**
	 * 释放Bitmap内存
	 */
	public void clearBitmaps() {
		// Recycles every non-null bitmap in both lists before clearing them; because
		// PhotoActivity.bitmaps is static, the viewer's pictures go too.
		for (int i = 0; i < bitmaps.size(); i++) {
			if (bitmaps.get(i) != null) {
				bitmaps.get(i).recycle();
			}
		}
		for (int i = 0; i < PhotoActivity.bitmaps.size(); i++) {
			if (PhotoActivity.bitmaps.get(i) != null) {
				PhotoActivity.bitmaps.get(i).recycle();
			}
		}
		PhotoActivity.bitmaps.clear();
		bitmaps.clear();
		imagePaths.clear();
	}

	@Override
	protected void onDestroy() {
		// Frees the bitmaps before the activity goes, including those in the static viewer list.
		clearBitmaps();
		super.onDestroy();
	}

	@Override
    public void onItemClick(AdapterView<?> parent, View view,int position, long id) {	
		//隐藏软键盘  		
        View focusView = this.getCurrentFocus();
        if (focusView != null) {
            ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(focusView.getWindowToken(),InputMethodManager.HIDE_NOT_ALWAYS);
        }
       
        // The position just past the last bitmap is the add cell. With 3 bitmaps, positions 0 to 2
        // open PhotoActivity at that index, and position 3 opens SharePopupWindow if storage is
        // mounted.
        if (position == bitmaps.size()) {//选择添加图片    		
    		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {	
    			 new SharePopupWindow(MyFriendCircleActivity.this,MyFriendCircleActivity.this,gridView);	
    		}else {
    			ToastUtils.show(MyFriendCircleActivity.this, "sdcard已拔出，不能选择照片");
    		}
    	}else {//查看图片  		
    		Intent intent = new Intent(this, PhotoActivity.class);    		
            // 放入当前点击的图片的位置
            intent.putExtra("ID", position);
            startActivity(intent);
    	}
    }
}
