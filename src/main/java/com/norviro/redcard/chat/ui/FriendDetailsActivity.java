/*
 * Shows one friend's profile, identified by the friendCode extra, and links to that friend's
 * settings screen. initView sets up the photo grid and posts a single request tagged init.
 * onAccessComplete copies the returned fields into the matching views and fills the grid from
 * showImages. The title bar's more icon opens FriendSetActivity with the same friendCode.
 */
package com.norviro.redcard.chat.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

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
import com.norviro.redcard.utils.ViewHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 好友详情
 */
public class FriendDetailsActivity extends BaseActivity implements View.OnClickListener,
		AccessCallback {

	/**
	 * Backs the photo grid a_friend_details_gv, which is filled only when the response carries
	 * showImages.
	 */
	private ImageAdapter imageAdapter;

	private List<PersonImage> images;

	/**
	 * Read from the launching intent in initData and reused both as a request parameter and as the
	 * extra passed on to FriendSetActivity.
	 */
	private String friendCode;

	private ViewWrapper viewHelper;

	@Override
	public void createActivity(Bundle savedInstanceState) {
		setContentView(R.layout.a_friend_details);
	}

	@Override
	public void initData() {
		friendCode = getIntent().getStringExtra("friendCode");
	}

	@Override
	public void initView() {
		viewHelper = new ViewWrapper(this);
		new ViewHelper(this).setSubtitle("好友详情").setButtonClickListener(this)
				.setIconResource(R.drawable.dark_icon_more).setIconClickListener(this);

		imageAdapter = new ImageAdapter(this);
		viewHelper.selectView(R.id.a_friend_details_gv).setAdapter(imageAdapter);

		HashMap<String, String> params = new HashMap<>();
		params.put("accessToken", SJLMApp.getAppData(this).getAccesstoken());
		// Depends on friendCode having been read from the intent before this runs.
		params.put("friendCode", friendCode);
		viewHelper.request().setTag("init").showLoading(false).setParams(params)
				.post(ApiUrls.getMyFriendDetailsUrl, this);
	}

	@Override
	public void onAccessComplete(boolean success, String results, VolleyError err,
			String action) {
		// Only the init tag is handled; a callback with any other tag is ignored.
		if (action.equals("init")) {
			if (ApiResultHelper.handleResult(this, success, results, err)) {
				JSONObject data = JSONObject.parseObject(results)
						.getJSONObject("data");
				// getIntValue yields 0 when a key is missing, so absent counters show as "0"
				// rather than blank; each number is turned into text with String.valueOf before
				// setText.
				int recommendNum = data.getIntValue("friendCircleNum");
				viewHelper.selectView(R.id.a_friend_details_recommend).setText(
						new StringBuilder(String.valueOf(recommendNum)).toString());
				int love = data.getIntValue("usercp");
				viewHelper.selectView(R.id.a_friend_details_love).setText(
						new StringBuilder(String.valueOf(love)).toString());
				int age = data.getIntValue("age");
				viewHelper.selectView(R.id.a_friend_details_age).setText(
						new StringBuilder(String.valueOf(age)).toString());
				int money = data.getIntValue("rebateScore");
				viewHelper.selectView(R.id.a_friend_details_credit).setText(
						new StringBuilder(String.valueOf(money)).toString());
				int credit = data.getIntValue("consumeScore");
				viewHelper.selectView(R.id.a_friend_details_money).setText(
						new StringBuilder(String.valueOf(credit)).toString());

				//性别0男 1 女
				int sex = data.getIntValue("sex");
				// Only 0 shows 男 and every other value shows 女; a missing field reads as 0 and so
				// shows 男.
				if (sex == 0) {
					viewHelper.selectView(R.id.activity_me_sex).setText("男");
				} else {
					viewHelper.selectView(R.id.activity_me_sex).setText("女");
				}
				
				//头像
				String image = data.getString("image");
				// With no image URL the head view keeps whatever the layout gives it.
				if(!StringUtils2.isEmpty(image)){
					viewHelper.selectView(R.id.activity_iv_head).setImageUrl(image);
				}
				
				//名字
				String name = data.getString("name");
				viewHelper.selectView(R.id.a_friend_details_tv_nickname).setText(name);
				
				//排行榜
				String totalRanking = data.getString("totalRanking");
				viewHelper.selectView(R.id.a_friend_details_local).setText(totalRanking);
				
				//星座
				String constellation = data.getString("constellation");
				viewHelper.selectView(R.id.a_friend_details_xingzuo).setText(constellation);
				
				//城市
				String city = data.getString("city");
				viewHelper.selectView(R.id.a_friend_details_cityname).setText(city);
				
				//个性签名
				String signature = data.getString("signature");
				viewHelper.selectView(R.id.a_friend_details_tv_say).setText(signature);
				
				//情感状态
				String emotionalStates = data.getString("emotionalStates");
				viewHelper.selectView(R.id.a_friend_details_emotionalStates).setText(emotionalStates);
				
				//工作
				String job = data.getString("job");
				viewHelper.selectView(R.id.a_friend_details_job).setText(job);
				
				//公司
				String company = data.getString("company");
				viewHelper.selectView(R.id.a_friend_details_company).setText(company);
				
				//毕业院校
				String school = data.getString("school");
				viewHelper.selectView(R.id.a_friend_details_school).setText(school);
				
				//家乡
				String homeTown = data.getString("homeTown");
				viewHelper.selectView(R.id.a_friend_details_hometown).setText(homeTown);
				
				//兴趣爱好
				String hobby = data.getString("hobby");
				viewHelper.selectView(R.id.a_friend_details_interest).setText(hobby);
				
				String address = data.getString("address");
				viewHelper.selectView(R.id.a_friend_details_address).setText(address);
				
				//个人说明
				String personalNote = data.getString("personalNote");
				viewHelper.selectView(R.id.a_friend_details_personal_note).setText(personalNote);
				
				String showImages = data.getString("showImages");
				// An empty showImages hides the grid with GONE so it takes no space. Otherwise the
				// grid is made visible and its adapter gets the parsed list; for example, a JSON
				// array of three objects becomes three PersonImage entries.
				if (!StringUtils2.isEmpty(showImages)) {
					viewHelper.selectView(R.id.a_friend_details_gv).setVisibility(
							View.VISIBLE);
					images = new ArrayList<>();
					images = JSONArray.parseArray(showImages, PersonImage.class);
					imageAdapter.setImages(images);
				} else {
					viewHelper.selectView(R.id.a_friend_details_gv).setVisibility(
							View.GONE);
				}
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_titlebar_back:
			this.finish();
			break;
		// The icon set in initView with dark_icon_more reports here through setIconClickListener,
		// and the friend's settings open for the same friendCode.
		case R.id.icon:
			Intent intent = new Intent(this, FriendSetActivity.class);
			intent.putExtra("friendCode", friendCode);
			startActivity(intent);
			break;
		default:
			break;
		}
	}
}
