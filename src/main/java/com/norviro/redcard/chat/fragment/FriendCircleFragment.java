/*
 * Shows the friend circle: a photo wall of the user's images and a paged list of circle posts
 * fetched from the server. Each request goes out through ViewWrapper with a tag, and each reply
 * comes back to onAccessComplete, which branches on that tag. photoWall fills the image adapter,
 * circleInfo replaces the post list with page 1, and addCircleInfo appends the next page. The page
 * field holds the last page requested and is shared by loadCircleInfo and onLoadMore.
 */
package com.norviro.redcard.chat.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.android.volley.VolleyError;
import com.norviro.redcard.R;
import com.norviro.redcard.SJLMApp;
import com.norviro.redcard.adapter.FriendCircleAdapter;
import com.norviro.redcard.adapter.ImageAdapter;
import com.norviro.redcard.net.AccessCallback;
import com.norviro.redcard.net.ApiResultHelper;
import com.norviro.redcard.net.ApiUrls;
import com.norviro.redcard.net.ViewWrapper;
import com.norviro.redcard.chat.ui.PublishFriendCircleActivity;
import com.norviro.redcard.dao.BaseFragment;
import com.norviro.redcard.entitys.FriendCircleInfo;
import com.norviro.redcard.entitys.PersonImage;
import com.norviro.redcard.utils.ViewHelper;
import com.norviro.redcard.widget.PullToRefreshView;
import com.norviro.redcard.widget.LoadMoreListener;
import com.norviro.redcard.widget.OnFooterRefreshListener;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class FriendCircleFragment extends BaseFragment implements OnClickListener, AccessCallback, LoadMoreListener,
		OnFooterRefreshListener {

	private ViewWrapper viewHelper;
	private View rootView;
	List<PersonImage> photoWall = new ArrayList<PersonImage>();
	private ImageAdapter photoWallAdapter;
	private FriendCircleAdapter circleAdapter;
	List<FriendCircleInfo> circleInfos = new ArrayList<FriendCircleInfo>();
	PullToRefreshView refreshView;
	/**
	 * Last page number requested. loadCircleInfo resets it to 1, and it goes up by one before each
	 * load-more request.
	 */
	private int page = 1;

	@Override
	public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_friendcircle, null);
		return rootView;
	}

	@Override
	public void initData() {
	}

	@Override
	public void onLoadMore(PullToRefreshView view) {
		// The counter goes up before the request and is not rolled back on failure. For example,
		// after page 1 a failed load of page 2 leaves page at 2, and the next load-more sends page
		// 3.
		page++;
		HashMap<String, String> param = new HashMap<String, String>();
		param.put("accessToken", SJLMApp.getAppData(getActivity()).getAccesstoken());
		param.put("page", page + "");
		viewHelper.request().setTag("addCircleInfo").setParams(param).post(ApiUrls.getFriendCircleInfoUrl, this);
	}

	@Override
	public void initView() {
		viewHelper = new ViewWrapper(rootView);
		new ViewHelper(rootView).hideBadge().setSubtitleResource(R.string.title_friendcircle)
				.setIconResource(R.drawable.friendcircle_camera_selector).setIconClickListener(this);
		refreshView = (PullToRefreshView) rootView.findViewById(R.id.pull_refresh_view1);
		refreshView.setOnFooterRefreshListener(this);
		refreshView.setLoadMoreListener(this);
		refreshView.setLastUpdated(new Date().toLocaleString());
		// 照片墙
		viewHelper.selectView(R.id.mediaGallery).setOnItemClick(new FriendCircleItemClickListener(this));
		photoWallAdapter = new ImageAdapter(getActivity());
		photoWallAdapter.setLoadingFooter(true);
		viewHelper.selectView(R.id.mediaGallery).setAdapter(photoWallAdapter);

		// 好友圈动态
		circleAdapter = new FriendCircleAdapter(getActivity());
		viewHelper.selectView(R.id.listFriendCircles).setAdapter(circleAdapter);
		// Fetches page 1 of posts right away; the photo wall is fetched from onResume and
		// onRefresh instead.
		loadCircleInfo();
	}

	@Override
	public void onRefresh(PullToRefreshView view) {
		// A pull refresh reloads both lists, page 1 of posts and the photo wall, each as its own
		// tagged request.
		loadCircleInfo();
		HashMap<String, String> param = new HashMap<String, String>();
		param.put("accessToken", SJLMApp.getAppData(getActivity()).getAccesstoken());
		viewHelper.request().setTag("photoWall").setParams(param).post(ApiUrls.getMyFriendCircleImagesUrl, this);
	}

	public void loadCircleInfo() {
		page = 1;
		HashMap<String, String> param = new HashMap<String, String>();
		param.put("accessToken", SJLMApp.getAppData(getActivity()).getAccesstoken());
		param.put("page", "1");
		viewHelper.request().setTag("circleInfo").setParams(param).post(ApiUrls.getFriendCircleInfoUrl, this);
	}

	@Override
	public void onAccessComplete(boolean isSuccess, String responseJson, VolleyError error, String tag) {
		// On failure the wall is cleared rather than left showing the old images.
		if (tag.equals("photoWall")) {
			boolean isOK = ApiResultHelper.checkResult(getActivity(), isSuccess, responseJson, error);
			if (isOK) {
				JSONObject jsonObject = JSONObject.parseObject(responseJson);
				JSONArray list = jsonObject.getJSONArray("data");
				photoWall = JSONObject.parseArray(list.toJSONString(), PersonImage.class);
				photoWallAdapter.setImages(photoWall);
			} else {
				photoWall.clear();
				photoWallAdapter.setImages(photoWall);
			}
		}
		// This check pairs with the addCircleInfo branch through else-if. A photoWall tag fails
		// both checks, so each reply enters exactly one branch.
		if (tag.equals("circleInfo")) {
			// The refresh indicator is stopped before the result is checked, so it also stops on
			// failure.
			refreshView.onRefreshComplete(new Date().toLocaleString());
			boolean isOK = ApiResultHelper.handleResult(getActivity(), isSuccess, responseJson, error);
			if (isOK) {
				circleInfos = new ArrayList<FriendCircleInfo>();
				JSONObject jsonObject = JSONObject.parseObject(responseJson);
				JSONArray list = jsonObject.getJSONArray("data");
				circleInfos = JSONObject.parseArray(list.toJSONString(), FriendCircleInfo.class);
				circleAdapter.setFriendCircles(circleInfos);
				// Load-more is switched on only when page 1 holds exactly 10 posts. With 7 posts
				// the flag is left as it was, and a failed request switches it off.
				if (circleInfos.size() == 10) {
					refreshView.setLoadMoreEnable(true);
				}
			} else {
				refreshView.setLoadMoreEnable(false);
			}
		} else if (tag.equals("addCircleInfo")) {
			refreshView.onLoadMoreComplete();
			boolean isOK = ApiResultHelper.handleResult(getActivity(), isSuccess, responseJson, error);
			if (isOK) {
				JSONObject jsonObject = JSONObject.parseObject(responseJson);
				JSONArray list = jsonObject.getJSONArray("data");
				// Appends to the list set by the last circleInfo reply, so posts pile up page
				// after page until loadCircleInfo replaces the list.
				circleInfos.addAll(JSONObject.parseArray(list.toJSONString(), FriendCircleInfo.class));
				circleAdapter.setFriendCircles(circleInfos);
			} else {
				refreshView.setLoadMoreEnable(false);
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.icon:
			startActivity(new Intent(getActivity(), PublishFriendCircleActivity.class));
			break;
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		HashMap<String, String> param = new HashMap<String, String>();
		param.put("accessToken", SJLMApp.getAppData(getActivity()).getAccesstoken());
		// Refetches the wall on every resume, for example after returning from
		// PublishFriendCircleActivity. Unlike the other requests, this one sets
		// showLoading(false).
		viewHelper.request().setTag("photoWall").showLoading(false).setParams(param).post(ApiUrls.getMyFriendCircleImagesUrl, this);
	}

}
