/*
 * Shows one friend's profile, fetched with the friendCode extra under tag "init" and written field
 * by field into the layout's views, plus a grid of display images when any are sent. The
 * add-friend button sends a friend request for the same code under tag "addFriend", and both
 * replies come back through onAccessComplete.
 */
package com.norviro.redcard.chat.ui;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.android.volley.VolleyError;
import com.norviro.redcard.R;
import com.norviro.redcard.SJLMApp;
import com.norviro.redcard.adapter.ImageAdapter;
import com.norviro.redcard.dao.BaseActivity;
import com.norviro.redcard.entitys.PersonImage;
import com.norviro.redcard.net.AccessCallback;
import com.norviro.redcard.net.ApiResultHelper;
import com.norviro.redcard.net.ApiUrls;
import com.norviro.redcard.net.ViewWrapper;
import com.norviro.redcard.utils.StringUtils2;
import com.norviro.redcard.utils.ToastUtils;
import com.norviro.redcard.utils.ViewHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 朋友详细资料
 * 
 * 
 */
public class PersonInfoActivity extends BaseActivity implements
		OnClickListener, AccessCallback {
	/**
	 * Read from the launching intent in initData and sent with both the detail request and the
	 * friend request.
	 */
	private String friendCode;
	private ImageAdapter imageAdapter;
	private List<PersonImage> showImages;
	private ViewWrapper requestBuilder;

	@Override
	public void createActivity(Bundle savedInstanceState) {
		setContentView(R.layout.activity_person_info);
	}

	@Override
	public void initData() {
		friendCode = getIntent().getStringExtra("friendCode");
	}

	@Override
	public void initView() {
		requestBuilder = new ViewWrapper(this);

		new ViewHelper(this).setButtonClickListener(this).setTitle("详细资料").hideBadge();

		requestBuilder.selectView(R.id.personinfo_addfriend_btn).setOnClick(this);

		imageAdapter = new ImageAdapter(this);
		requestBuilder.selectView(R.id.myfriends_noScrollgridview).setAdapter(imageAdapter);

		// 请求好友详细信息
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("accessToken", SJLMApp.getAppData(this).getAccesstoken());
		params.put("friendCode", friendCode);
		requestBuilder.request()
			.setTag("init")
			.showLoading(false)
			.setParams(params)
			.get(ApiUrls.getMyFriendDetailsUrl, this);
	}

	@Override
	public void onAccessComplete(boolean success, String result, VolleyError err,
			String tag) {
		if(tag.equals("init")){
			if (ApiResultHelper.handleResult(this, success, result, err)) {
				
				JSONObject object = JSONObject.parseObject(result);
				// From here on, every field is read from the "data" object rather than from the
				// top level.
				object = object.getJSONObject("data");
				// getIntValue gives 0 for a missing key, so an absent count shows as "0".
				int friendCircleNum = object.getIntValue("friendCircleNum");//朋友圈
				requestBuilder.selectView(R.id.person_zoompic).setText(
						friendCircleNum + "");

				int userCp = object.getIntValue("usercp");//用户活跃度
				requestBuilder.selectView(R.id.person_crown).setText(
						userCp + "");

				int age = object.getIntValue("age");
				requestBuilder.selectView(R.id.person_age).setText(
						age + "");

				int rebateScore = object.getIntValue("rebateScore");
				requestBuilder.selectView(R.id.person_rebatescore)
						.setText(rebateScore + "");

				int consumeScore = object.getIntValue("consumeScore");
				requestBuilder.selectView(R.id.person_consumescore).setText(
						consumeScore + "");

				// Only 0 shows male, and every other value shows female; a missing key reads as 0
				// and so shows male.
				int sex = object.getIntValue("sex");//0男，1女
				if (sex == 0) {
					requestBuilder.selectView(R.id.person_sex).setText("男");

				} else {
					requestBuilder.selectView(R.id.person_sex).setText("女");
				}
				// The avatar is set only for a non-empty string, so an absent image leaves the
				// layout's default.
				String imageString = object.getString("image");
				if (!StringUtils2.isEmpty(imageString)) {
					requestBuilder.selectView(R.id.person_icon).setImageUrl(imageString);
				}

				// String fields are null when absent and are passed to setText unchanged.
				String name = object.getString("name");
				requestBuilder.selectView(R.id.person_name).setText(name);

				String totalRanking = object.getString("totalRanking");
				requestBuilder.selectView(R.id.person_order_scores).setText(
						totalRanking);

				String constellation = object.getString("constellation");
				requestBuilder.selectView(R.id.person_constellation).setText(
						constellation);

				String city = object.getString("city");
				requestBuilder.selectView(R.id.person_city).setText(city);

				String signature = object.getString("signature");
				requestBuilder.selectView(R.id.person_signature).setText(signature);

				String emotionalStates = object.getString("emotionalStates");
				requestBuilder.selectView(R.id.person_emotion).setText(
						emotionalStates);

				String job = object.getString("job");
				requestBuilder.selectView(R.id.person_job).setText(job);

				String company = object.getString("company");
				requestBuilder.selectView(R.id.person_company).setText(
						company);

				String school = object.getString("school");
				requestBuilder.selectView(R.id.person_school).setText(school);

				String homeTown = object.getString("homeTown");
				requestBuilder.selectView(R.id.person_district).setText(
						homeTown);

				String hobby = object.getString("hobby");
				requestBuilder.selectView(R.id.person_hobby).setText(hobby);

				String address = object.getString("address");
				requestBuilder.selectView(R.id.person_address).setText(address);

				String personalNote = object.getString("personalNote");
				requestBuilder.selectView(R.id.person_persioncontent).setText(
						personalNote);

				// showImages arrives as a JSON array string: a non-empty one is parsed into
				// PersonImage items and shows the grid, otherwise the grid is hidden.
				String showImagesString = object.getString("showImages");
				if (!StringUtils2.isEmpty(showImagesString)) {
					requestBuilder.selectView(R.id.myfriends_noScrollgridview)
							.setVisibility(View.VISIBLE);
					showImages = new ArrayList<PersonImage>();
					showImages = JSONArray.parseArray(showImagesString,
							PersonImage.class);
					imageAdapter.setImages(showImages);
				} else {
					requestBuilder.selectView(R.id.myfriends_noScrollgridview)
							.setVisibility(View.GONE);
				}
			}
		}
		if(tag.equals("addFriend")){
			// On a handled reply, the message text carried in the result is shown as a toast.
			if (ApiResultHelper.handleResult(this, success, result, err)) {
				ToastUtils.show(this, ApiResultHelper.getErrorMessage(result));
			}

		}
		
	}

	/**
	 * 申请加为好友
	 */
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.btn_titlebar_back:
			this.finish();
			break;
		case R.id.personinfo_addfriend_btn:
			// Sends the same friendCode as the detail request, under tag "addFriend".
			HashMap<String, String> params = new HashMap<String, String>();
			params.put("accessToken", SJLMApp.getAppData(this).getAccesstoken());
			params.put("friendCode", friendCode);
			requestBuilder.request()
				.setTag("addFriend")
				.showDialog("正在提交申请...", false)
				.setParams(params)
				.get(ApiUrls.applyFriendUrl, this);
			break;
		}

	}

}
