/*
 * Loads the signed-in user's profile into an editable form and posts the edited form back.
 * initView posts a profile request tagged "personInfo". onAccessComplete fills the views and keeps
 * the sex flag and the province, city and area codes that the save button sends later. A new
 * avatar comes from three places: the camera (request 0) or the gallery (request 1), both of which
 * go through a crop screen (request 2), or the profile photo screen (request 4). imageType and
 * imageData record which of these was used last. A successful "save" response closes the screen.
 */
package com.norviro.redcard.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.android.volley.VolleyError;
import com.google.zxing.WriterException;
import com.norviro.redcard.R;
import com.norviro.redcard.SJLMApp;
import com.norviro.redcard.net.AccessCallback;
import com.norviro.redcard.net.ApiResultHelper;
import com.norviro.redcard.net.ApiUrls;
import com.norviro.redcard.net.ViewWrapper;
import com.norviro.redcard.dao.BaseActivity;
import com.norviro.redcard.utils.BitmapUtils;
import com.norviro.redcard.utils.DensityUtils;
import com.norviro.redcard.utils.DirUtils;
import com.norviro.redcard.utils.ImageUtils;
import com.norviro.redcard.utils.QrCodeUtils;
import com.norviro.redcard.utils.ScreenUtils;
import com.norviro.redcard.utils.StringUtils2;
import com.norviro.redcard.utils.ToastUtils;
import com.norviro.redcard.utils.ViewHelper;
import com.norviro.redcard.widget.RoundImageView;
import com.norviro.redcard.zxing.encoding.QrCodeEncoder;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EditInfoActivity extends BaseActivity implements View.OnClickListener, AccessCallback {

	ViewWrapper viewHelper;

	/**
	 * Built again on each showPhotoPicker call; the camera, gallery and cancel buttons act only
	 * while it is non-null and showing.
	 */
	Dialog photoPickerDialog;// 底部 弹出 照片选择弹窗

	/**
	 * These start empty and are filled either by the profile response or by the address screen
	 * result (request 2001); save refuses to send until all three are non-empty.
	 */
	String provinceCode = "", cityCode = "", areaCode = "";
	/**
	 * Sent as the "type" parameter on save. It stays "2" until a new avatar is chosen, becomes "1"
	 * after a crop, with imageData holding the encoded bitmap, and becomes "0" after a profile
	 * photo pick, with imageData holding that photo's id.
	 */
	String imageType = "2";
	String imageData = "";

	/**
	 * Set from the profile response and sent as-is on save; 0 is shown as 男 and any other value as
	 * 女.
	 */
	int sex = 0; // 男女标识
	/**
	 * Set by takePhoto just before the camera starts, because the camera writes into this file and
	 * returns no data; case 0 of onActivityResult hands it to cropImage.
	 */
	private Uri cameraImageUri;// 相机拍照 结果Uri
	/**
	 * Reset to a timestamped name under DirUtils.imageDir each time cropImage runs.
	 */
	String cropImagePath = "";
	private String cameraImagePath = "";// 相机图片保存的路径

	@Override
	public void createActivity(Bundle bundle) {
		setContentView(R.layout.edit_personalinfo);
		
	}

	@Override
	public void initData() {
		
	}

	/**
	 * 照片裁剪 页面跳转
	 */
	private void cropImage(Uri mUri) {
		try {
			// The local time becomes a 14-digit string that names the crop files.
			String format = "yyyyMMddhhmmss";
			SimpleDateFormat sdf = new SimpleDateFormat(format);
			String time = sdf.format(new Date());
			if (!DirUtils.exists("")) {
				DirUtils.createDir("");
			}
			cropImagePath = DirUtils.imageDir + time + ".JPEG";

			Uri mSavePathUri = Uri.parse("file:///sdcard/formats/" + time + ".JPEG");
			// Asks a crop activity for a square (1:1) selection scaled to 480x480 and written as
			// JPEG to a fixed file. With return-data false the result comes back through that
			// file, so case 2 of onActivityResult must read the same URI string.
			Intent intent = new Intent("com.android.camera.action.CROP");
			intent.setDataAndType(mUri, "image/*");
			intent.putExtra("crop", "true");
			intent.putExtra("aspectX", 1);
			intent.putExtra("aspectY", 1);
			intent.putExtra("outputX", 480);
			intent.putExtra("outputY", 480);
			intent.putExtra("output", Uri.parse("file:///sdcard/temp.jpg"));
			intent.putExtra("outputFormat", "JPEG");// 图片格式
			intent.putExtra("noFaceDetection", true);// 取消人脸识别
			intent.putExtra("return-data", false);
			// Request code 2 sends the result to the crop branch of onActivityResult.
			startActivityForResult(intent, 2);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 显示照片选择的弹出框
	 */
	private void showPhotoPicker() {
		// The view is inflated with no parent, so setContentView below supplies the width and
		// height explicitly.
		View rootView = this.getLayoutInflater().inflate(R.layout.picturepicker_item, null);
		
		// dialog样式自定义
		photoPickerDialog = new Dialog(this, R.style.simple_dialog);
		photoPickerDialog.setContentView(rootView, new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		Window window = photoPickerDialog.getWindow();
		window.setWindowAnimations(R.style.dialog_form_button_anim);
		WindowManager.LayoutParams lp = window.getAttributes();
		lp.x = 0; // 新位置X坐标
		// Setting the y offset to the full display height pushes the window toward the bottom of
		// the screen.
		lp.y = this.getWindowManager().getDefaultDisplay().getHeight(); // y坐标
		lp.width = ViewGroup.LayoutParams.MATCH_PARENT; // 宽度
		lp.height = ViewGroup.LayoutParams.WRAP_CONTENT; // 高度
		
		
		// All four buttons call this activity's onClick, which tells them apart by id.
		ViewWrapper vw = new ViewWrapper(rootView);
		// 设置按钮
		vw.selectView(R.id.btnTakePhoto).setOnClick(this);
		vw.selectView(R.id.btnPickPhoto).setOnClick(this);
		vw.selectView(R.id.btnPersonalpicker).setOnClick(this);
		vw.selectView(R.id.btnCancelPhotoPick).setOnClick(this);

		// The edited attributes are applied only after the buttons are wired and just before the
		// dialog is shown.
		photoPickerDialog.onWindowAttributesChanged(lp);
		photoPickerDialog.setCanceledOnTouchOutside(true);
		photoPickerDialog.show();
	}

	/**
	 * 从相机取得照片
	 */
	public void takePhoto() {
		try {
			// The camera starts only when external storage is mounted. Otherwise pathFile stays
			// null and the method returns without any message.
			String state = Environment.getExternalStorageState();
			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			File pathFile = null;
			String pathPrefix = Environment.getExternalStorageDirectory().getPath() + "/tempImage/";
			if (android.os.Environment.MEDIA_MOUNTED.equals(state)) {
				File tempPath = new File(pathPrefix);
				if (!tempPath.exists()) {
					tempPath.mkdirs();// 创建文件夹
				}
				// The current time in milliseconds names each capture, for example
				// tempImage/<millis>.JPEG.
				pathFile = new File(pathPrefix + System.currentTimeMillis() + ".JPEG");
			}
			if (pathFile != null) {
				cameraImagePath = pathFile.getPath();
				cameraImageUri = Uri.fromFile(pathFile);
				intent.putExtra(MediaStore.EXTRA_OUTPUT, cameraImageUri);
				startActivityForResult(intent, 0);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void initView() {
		// 请求个人资料
		viewHelper = new ViewWrapper(this);
		ViewHelper navbar = new ViewHelper(this);
	
		// The back button and the icon both call onClick, which handles the ids btn_titlebar_back
		// and edit_navbar_btn_right.
		navbar.setSubtitleResource(R.string.personalinfo_title).setButtonClickListener(this)
		.setIconResource(R.drawable.save_button).setIconClickListener(this);
	 
		viewHelper.selectView(R.id.reddot_view).setOnClick(this);
		viewHelper.selectView(R.id.gender_click_view).setOnClick(this);
		viewHelper.selectView(R.id.constellation_view).setOnClick(this);
		viewHelper.selectView(R.id.emotion_view).setOnClick(this);
		viewHelper.selectView(R.id.address_click_view).setOnClick(this);
		viewHelper.selectView(R.id.clickRight_btn).setOnClick(this);

		HashMap<String, String> param = new HashMap<String, String>();
		param.put("accessToken", SJLMApp.getAppData(this).getAccesstoken());
	
		viewHelper.request().showLoading(false).setTag("personInfo").setParams(param).post(ApiUrls.personalDetailsUrl, this);
	}

	/**
	 * 处理消息
	 */
	@Override
	public void onAccessComplete(boolean success, String result, VolleyError error, String tag) {
		

		// The two tags are checked separately. Each branch acts only when
		// ApiResultHelper.handleResult accepts the response.
		if (tag.equals("personInfo")) {
			if (ApiResultHelper.handleResult(this, success, result, error)) {

				// The profile fields sit under "data". fastjson's getIntValue returns 0 for a
				// missing number, so the counters show "0" rather than failing.
				JSONObject resultData = JSONObject.parseObject(result);
				JSONObject data = resultData.getJSONObject("data");

				int friends = data.getIntValue("friendCircleNum");
				viewHelper.selectView(R.id.friend_num_view).setText(friends + "");

				int cp = data.getIntValue("usercp");
				viewHelper.selectView(R.id.deal_num_view).setText(cp + "");

				int age = data.getIntValue("age");
				viewHelper.selectView(R.id.age_view).setText(age + "");

				int grabScore = data.getIntValue("rebateScore");
				viewHelper.selectView(R.id.grab_score_view).setText(grabScore + "");

				int dealScore = data.getIntValue("consumeScore");
				viewHelper.selectView(R.id.deal_score_view).setText(dealScore + "");

				// Kept in the field as well as displayed, because save sends this value and not
				// the label text.
				sex = data.getIntValue("sex");
				if (0 == sex) {
					viewHelper.selectView(R.id.gender_click_view).setText("男");
				} else {
					viewHelper.selectView(R.id.gender_click_view).setText("女");
				}
				String image = data.getString("image");
				// With an empty URL the avatar view keeps whatever image the layout gives it.
				if (!StringUtils2.isEmpty(image)) {
					viewHelper.selectView(R.id.head_image_view).setImageUrl(image);
				}
				String name = data.getString("name");
				viewHelper.selectView(R.id.name_view).setText(name);

				int memberId = data.getIntValue("memberId");
				viewHelper.selectView(R.id.personal_id_view).setText(memberId + "");

				String userCode = data.getString("userCode");

				String totalRanking = data.getString("totalRanking");
				viewHelper.selectView(R.id.ranking_view).setText(totalRanking);

				String constellation = data.getString("constellation");
				viewHelper.selectView(R.id.constellation_view).setText(constellation);

				String province = data.getString("province");
				// Only the codes are kept for save; the place names are used just for the label
				// below.
				provinceCode = data.getString("provinceCode");

				String city = data.getString("city");
				cityCode = data.getString("cityCode");

				String area = data.getString("area");
				areaCode = data.getString("areaCode");

				// The regex removes every whitespace character, so "广东省 " + "深圳市" + " 南山区" is
				// shown as "广东省深圳市南山区".
				viewHelper.selectView(R.id.address_view).setText(
						(province + city + area).replaceAll("\\s*", ""));

				String signature = data.getString("signature");
				viewHelper.selectView(R.id.signature_view).setText(signature);

				String emotion = data.getString("emotionalStates");
				viewHelper.selectView(R.id.emotion_view).setText(emotion);

				String job = data.getString("job");
				viewHelper.selectView(R.id.job_view).setText(job);

				String company = data.getString("company");
				viewHelper.selectView(R.id.company_view).setText(company);

				String school = data.getString("school");
				viewHelper.selectView(R.id.school_view).setText(school);

				String hometown = data.getString("homeTown");
				viewHelper.selectView(R.id.hometown_view).setText(hometown);

				String hobby = data.getString("hobby");
				viewHelper.selectView(R.id.hobby_view).setText(hobby);

				String address = data.getString("address");
				viewHelper.selectView(R.id.contact_address_view).setText(address);

				String personalNote = data.getString("personalNote");
				viewHelper.selectView(R.id.contact_note_view).setText(personalNote);
			}
		}

		if (tag.equals("save")) {

			if (ApiResultHelper.handleResult(this, success, result, error)) {
				// The screen closes only when the save is accepted; otherwise it stays open with
				// the edits in place.
				finish();
			}
		}
	}

	/**
	 * 编辑个人信息的性别选项弹框，
	 */
	public void showGenderPicker() {
		// All three pickers reuse this layout and its list_sex ListView.
		View picker = View.inflate(this, R.layout.item_7_listview, null);
		ListView pickerList = (ListView) picker.findViewById(R.id.list_sex);
		pickerList.setFadingEdgeLength(0);

		// Rows are position 0 = 男 and position 1 = 女, the same order that onAccessComplete uses
		// for sex 0 and non-zero.
		List<Map<String, String>> list = new ArrayList<Map<String, String>>();
		Map<String, String> map = null;
		map = new HashMap<String, String>();
		map.put("name", "男");
		Map<String, String> map1 = new HashMap<String, String>();
		map1.put("name", "女");
		list.add(map);
		list.add(map1);

		SimpleAdapter adapter = new SimpleAdapter(this, list, R.layout.item, new String[] { "name" },
				new int[] { R.id.name });
		pickerList.setAdapter(adapter);

		TextView title_view = (TextView) picker.findViewById(R.id.title_view);
		title_view.setText("选择性别");
		// show() comes before setContentView because AlertDialog installs its own layout when it
		// is shown, which would replace content set earlier.
		AlertDialog alertDialog = new AlertDialog.Builder(this).create();
		alertDialog.setCanceledOnTouchOutside(true);
		alertDialog.show();

		Window window = alertDialog.getWindow();
		window.setContentView(picker);
		// The listener receives the dialog so that it can close it after a row is picked.
		pickerList.setOnItemClickListener(new EditInfoGenderListener(this, alertDialog));
	}

	/**
	 * 点击星座弹出的 弹框
	 */
	public void showConstellationPicker() {
	
		// One row per entry of the constellation string array, in array order.
		String[] str = this.getResources().getStringArray(R.array.constellation);
		View picker = View.inflate(this, R.layout.item_7_listview, null);
		ListView pickerList = (ListView) picker.findViewById(R.id.list_sex);
		pickerList.setFadingEdgeLength(0);


		List<Map<String, String>> list = new ArrayList<Map<String, String>>();
		Map<String, String> map = null;

		for (int i = 0; i < str.length; i++) {
			map = new HashMap<String, String>();
			map.put("name", str[i]);
			list.add(map);
		}


		SimpleAdapter adapter = new SimpleAdapter(this, list, R.layout.item, new String[] { "name" },
				new int[] { R.id.name });
		pickerList.setAdapter(adapter);
 
		AlertDialog alertDialog = new AlertDialog.Builder(this).create();
		alertDialog.setCanceledOnTouchOutside(true);
		alertDialog.show();

		Window window = alertDialog.getWindow();
		window.setContentView(picker);
		pickerList.setOnItemClickListener(new EditInfoOptionListener(this, alertDialog));
	}

	/**
	 * 点击情感状态是弹出的窗口
	 */
	public void showEmotionPicker() {
		View picker = View.inflate(this, R.layout.item_7_listview, null);
		ListView pickerList = (ListView) picker.findViewById(R.id.list_sex);
		pickerList.setFadingEdgeLength(0);

		List<Map<String, String>> list = new ArrayList<Map<String, String>>();

		// Three fixed rows in this order: 单身, 恋爱中, 已婚.
		Map<String, String> map0 = new HashMap<String, String>();
		map0.put("name", "单身");
		Map<String, String> map1 = new HashMap<String, String>();
		map1.put("name", "恋爱中");
		Map<String, String> map2 = new HashMap<String, String>();
		map2.put("name", "已婚");

		list.add(map0);
		list.add(map1);
		list.add(map2);

		SimpleAdapter adapter = new SimpleAdapter(this, list, R.layout.item, new String[] { "name" },
				new int[] { R.id.name });
		pickerList.setAdapter(adapter);

		TextView title_view = (TextView) picker.findViewById(R.id.title_view);
		title_view.setText("选择情感状态");
		AlertDialog alertDialog = new AlertDialog.Builder(this).create();
		alertDialog.setCanceledOnTouchOutside(true);
		alertDialog.show();

		Window window = alertDialog.getWindow();
		window.setContentView(picker);
		pickerList.setOnItemClickListener(new EditInfoOptionListenerTwo(this, alertDialog));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		Bitmap bitmap = null;

		// Request codes: 0 is the camera, 1 the gallery, 2 the crop, 4 the profile photo screen
		// and 2001 the address screen.
		switch (requestCode) {
		case 1:
			Uri mUri = null;
			if (resultCode == RESULT_OK && data != null) {// 选取时,先判断结果码是否为

				// The gallery returns the chosen image's URI in the data intent; a null URI skips
				// the crop.
				mUri = data.getData();
				if (mUri != null) {
					cropImage(mUri);
				}
			}
			break;
		case 0:
			// Only resultCode is checked, because a camera given EXTRA_OUTPUT may return no data
			// intent; the image is taken from the stored cameraImageUri instead.
			if (resultCode == RESULT_OK) {
				cropImage(cameraImageUri);
			}
			break;
		case 2:
			if (resultCode == RESULT_OK && data != null) {// 裁剪结果

				// Reads the fixed output file named in cropImage. If decoding fails, the bitmap
				// carried in the "data" extra is used instead.
				Uri target = Uri.parse("file:///sdcard/temp.jpg");
				try {
					bitmap = BitmapFactory.decodeStream(getContentResolver().openInputStream(target));
				} catch (FileNotFoundException e) {
					e.printStackTrace();
				}
				if (bitmap == null) {
					bitmap = data.getParcelableExtra("data");
				}
				// Rounds the 480x480 crop using a corner value of dip2px(10) scaled by 1.6 and
				// truncated; if dip2px returns 20 px, the value passed is 32.
				Bitmap pic = ImageUtils.createRoundedBitmap(480, 480, bitmap,
						(int) (DensityUtils.dip2px(this, 10.0F) * 1.6F));

				viewHelper.selectView(R.id.head_image_view).setBitmap(pic);

				imageType = "1";
				// The encoded string is what save sends as "image", together with type "1".
				imageData = BitmapUtils.bitmapToString(pic);
			}
			break;
		case 4:
			if (resultCode == RESULT_OK && data != null) {// 相册选取的 图片

				// The profile photo screen returns an id rather than pixels, so imageData holds
				// that id and the URL is used only for display.
				imageData = data.getStringExtra("imageid");
				String imgurl = data.getStringExtra("imageurl");

				if (!StringUtils2.isEmpty(imgurl)) {
					viewHelper.selectView(R.id.head_image_view).setImageUrl(imgurl);
				}
				imageType = "0";
			}
			break;
		case 2001:
			if (resultCode == RESULT_OK) {
				// The extra keys, including "provinccode", must match exactly the names the
				// address screen puts into its result.
				String areaName = data.getStringExtra("area");
				areaCode = data.getStringExtra("areacode");

				String cityName = data.getStringExtra("city");
				cityCode = data.getStringExtra("citycode");

				provinceCode = data.getStringExtra("provinccode");
				String provinceName = data.getStringExtra("province");
				viewHelper.selectView(R.id.address_view).setText(
						(provinceName + cityName + areaName).replaceAll("\\s*", ""));

			}
			break;
		}
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.btn_titlebar_back:
			finish();
			break;
		case R.id.edit_navbar_btn_right:
			// Shows a dialog holding a QR code of the user id, with the resume_square icon drawn
			// over its centre.
			Dialog resumeDialog = new Dialog(this,R.style.resume_dialog) ;
			resumeDialog.setContentView(R.layout.resume_dialog);
			resumeDialog.setCanceledOnTouchOutside(true);
			resumeDialog.show();

			RoundImageView qrCodeView = (RoundImageView) resumeDialog.findViewById(R.id.resume_code);
			try {
				Resources resources = getResources();
				String userId = SJLMApp.getAppData(this).getUserId() + "";
				if (!StringUtils2.isEmpty(userId)) {
					// The QR bitmap is sized from the screen width.
					Bitmap resumeImg = QrCodeEncoder.createQrCode(QrCodeUtils.encode(userId, 0),
							ScreenUtils.getScreenWidth(this));
					Bitmap icon = BitmapFactory.decodeResource(resources, R.drawable.resume_square);
					// A new bitmap of the QR code's size and config is made so the icon can be
					// painted onto it. The QR code is drawn at the origin, then the icon is
					// centred on it: with a width of 1080 and an icon width of 120, the icon's
					// left edge is 540 − 60 = 480.
					Bitmap dest = Bitmap.createBitmap(resumeImg.getWidth(), resumeImg.getHeight(),
							resumeImg.getConfig());
					Canvas canvas = new Canvas(dest);
					canvas.drawBitmap(resumeImg, 0, 0, null);
					canvas.drawBitmap(icon, resumeImg.getWidth() / 2 - icon.getWidth() / 2,
							resumeImg.getHeight() / 2 - icon.getHeight() / 2, null);
					if (resumeDialog.isShowing() && resumeDialog != null) {
						qrCodeView.setImageBitmap(dest);
					}
				} else {
					ToastUtils.show(this, "二维码生成失败，获取个人ID出错");
				}

			} catch (WriterException e) {
				e.printStackTrace();
			}
			break;
		case R.id.clickRight_btn:

			// Save is sent only when all three region codes are present; otherwise the user is
			// asked to pick a city.
			if (!StringUtils2.isEmpty(areaCode) && !StringUtils2.isEmpty(cityCode) && !StringUtils2.isEmpty(provinceCode)) {
				HashMap<String, String> params = new HashMap<String, String>();
				params.put("accessToken", SJLMApp.getAppData(this).getAccesstoken());
				params.put("type", imageType);
				params.put("image", imageData);
				params.put("name", viewHelper.selectView(R.id.name_view).getTrimmedText());
				// An empty age field is sent as "0".
				params.put("age",
						StringUtils2.isEmpty(viewHelper.selectView(R.id.age_view).getTrimmedText()) ? "0" : viewHelper
								.selectView(R.id.age_view).getTrimmedText());
				params.put("constellation", viewHelper.selectView(R.id.constellation_view).getTrimmedText());
				params.put("sex", sex + "");
				params.put("provinceCode", provinceCode);
				params.put("cityCode", cityCode);
				params.put("areaCode", areaCode);
				params.put("signature", viewHelper.selectView(R.id.signature_view).getTrimmedText());
				params.put("emotionalStates", viewHelper.selectView(R.id.emotion_view).getTrimmedText());
				params.put("job", viewHelper.selectView(R.id.job_view).getTrimmedText());
				params.put("company", viewHelper.selectView(R.id.company_view).getTrimmedText());
				params.put("school", viewHelper.selectView(R.id.school_view).getTrimmedText());
				params.put("homeTown", viewHelper.selectView(R.id.hometown_view).getTrimmedText());
				params.put("hobby", viewHelper.selectView(R.id.hobby_view).getTrimmedText());
				params.put("address", viewHelper.selectView(R.id.contact_address_view).getTrimmedText());
				params.put("personalNote", viewHelper.selectView(R.id.contact_note_view).getTrimmedText());
				// The response returns under the tag "save", and onAccessComplete closes the
				// screen on success.
				viewHelper.request().setTag("save").setParams(params)
						.showDialog("正在保存...", false).post(ApiUrls.changePernalInfoUrl, this);
			} else {
				ToastUtils.show(this, "请选择城市");
			}
			break;
		case R.id.gender_click_view: // 点击 性别 弹出 选择窗口
			showGenderPicker();
			break;
		case R.id.constellation_view:// 点击星座
			showConstellationPicker();
			break;
		case R.id.emotion_view:// 点击情感状态
			showEmotionPicker();
			break;
		case R.id.address_click_view:// 点击地址
			Intent intent1 = new Intent(this, AddressActivity.class);
			startActivityForResult(intent1, 2001);
			break;
		case R.id.reddot_view: // 点击 头像 选择照片
			showPhotoPicker();
			break;
		case R.id.btnTakePhoto:// 从照相机拿
			if (photoPickerDialog != null && photoPickerDialog.isShowing()) {
				// The camera is started before the sheet is cancelled, so that the launch happens
				// only while the sheet is still showing.
				takePhoto();
				photoPickerDialog.cancel();
			}
			break;
		case R.id.btnPickPhoto:// 从相册拿
			if (photoPickerDialog != null && photoPickerDialog.isShowing()) {
				intent1 = new Intent(Intent.ACTION_PICK,
						android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
				startActivityForResult(intent1, 1);
				photoPickerDialog.dismiss();
			}
			break;
		case R.id.btnPersonalpicker: // 从资料 中选取 照片
			// Unlike the camera and gallery buttons, this one opens the profile photo screen even
			// when the sheet is not showing.
			if (photoPickerDialog != null && photoPickerDialog.isShowing()) {
				photoPickerDialog.dismiss();
			}
			intent1 = new Intent(this, PersonalPhotoActivity.class);
			startActivityForResult(intent1, 4);
			break;

		case R.id.btnCancelPhotoPick:// 点击取消
			if (photoPickerDialog != null && photoPickerDialog.isShowing()) {
				photoPickerDialog.dismiss();
			}
			break;

		}
	}
}
