/*
 * Shows the full comment list for one item. initView reads the goodsId and typef extras saved by
 * initData, binds a CommentAdapter to the list and posts page 1 under the tag "comment".
 * onAccessComplete routes each reply by its tag: the "comment" reply fills the list and the total
 * count, and each "addcomment" reply, sent when all_comment is tapped, appends the next page to
 * the same comments list. The page counter is shared between onClick and these requests.
 */
package com.norviro.redcard.eatplay.ui;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.android.volley.VolleyError;
import com.norviro.redcard.R;
import com.norviro.redcard.SJLMApp;
import com.norviro.redcard.adapter.CommentAdapter;
import com.norviro.redcard.dao.BaseActivity;
import com.norviro.redcard.entitys.GoodDetailsComment;
import com.norviro.redcard.net.AccessCallback;
import com.norviro.redcard.net.ApiResultHelper;
import com.norviro.redcard.net.ApiUrls;
import com.norviro.redcard.net.ViewWrapper;
import com.norviro.redcard.utils.ViewHelper;
import com.sina.weibo.sdk.api.share.BaseResponse;
import com.sina.weibo.sdk.api.share.IWeiboHandler.Response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 更多评论界面
 */ 
public class ECommentListActivity extends BaseActivity implements
		OnClickListener, OnItemClickListener, AccessCallback, Response{

	private ViewWrapper helper;
	/**
	 * Last requested page. It starts at 1 to match the literal first request and is raised before
	 * each load-more request, so the first tap asks for page 2.
	 */
	private int page = 1;// 当前页
	private String type;
	private String goodsId;
	private CommentAdapter adapter;
	/**
	 * Every comment loaded so far. It is built by the first successful "comment" reply, grown by
	 * each "addcomment" reply, and handed whole to the adapter each time.
	 */
	private List<GoodDetailsComment> comments;

	@Override
	public void createActivity(Bundle savedInstanceState) {
		setContentView(R.layout.activity_comment_list);
	}

	@Override
	public void initData() {
		goodsId = getIntent().getStringExtra("goodsId");
		// The extra key is "typef", not "type"; its value is sent as the "type" request parameter.
		type = getIntent().getStringExtra("typef");
	}

	@Override
	public void initView() {
		helper = new ViewWrapper(this);
		new ViewHelper(this).setSubtitle("更多评论")
		.setButtonClickListener(this)
		.hideIcon();
		helper.selectView(R.id.comment_send)
		.setOnClick(this);
		
		adapter = new CommentAdapter(this);
		helper.selectView(R.id.lv_comment)
		.setAdapter(adapter);

		helper.selectView(R.id.all_comment)
			.setOnClick(this);
		// 加载评论
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("accessToken", SJLMApp.getAppData(this).getAccesstoken());
		params.put("id", goodsId);
		params.put("type", type);
		params.put("unfold", "1");// 展开
		params.put("page", "1");// 页数
		// Posted without the loading dialog; the inline progress view shown below is the busy
		// indicator until onAccessComplete hides it.
		helper.request()
			.showLoading(false)
			.setParams(params)
			.setTag("comment")
			.post(ApiUrls.getCommentListUrl, this);
		helper.selectView(R.id.progress).setVisibility(View.VISIBLE);
		helper.selectView(R.id.server_error_hint).setVisibility(View.GONE);
	}

	@Override
	public void onAccessComplete(boolean success, String result,
			VolleyError error, String tag) {
		// Both request tags come back through this one callback, so each branch checks the tag
		// before touching the views.
		if (tag.equals("comment")) {
			helper.selectView(R.id.progress).setVisibility(View.GONE);
			// The hint view is shown on every reply, success or not; its text changes only in the
			// no-comment case below.
			helper.selectView(R.id.server_error_hint).setVisibility(View.VISIBLE);
			if (ApiResultHelper.checkResult(this, success, result, error)) {
				comments=new ArrayList<GoodDetailsComment>();
				// Parses the "data" array into comment objects; the result replaces the empty list
				// created on the line above.
				comments = JSONArray.parseArray(JSONObject.parseObject(result)
						.getJSONArray("data").toJSONString(),
						GoodDetailsComment.class);
				adapter.setComments(comments);
				String str=JSONObject.parseObject(result).getString("commentCount");
				Log.e("总评论", "总评论数"+str);
				helper.selectView(R.id.comment).setText(str);
				// A full first page is taken as a sign that more exist. Exactly 10 results reveal
				// the load-more button; 9 or fewer leave its visibility unchanged.
				if (comments.size()==10) {
					helper.selectView(R.id.all_comment).setVisibility(View.VISIBLE);
				}
			} else {
				// 没有评论显示
				if(result != null && ApiResultHelper.getErrorMessage(result).equals("该商品暂无评论")){
					// Only an error message equal to this exact text disables both buttons; any
					// other failure leaves them enabled.
					helper.selectView(R.id.server_error_hint)
						.setText("该商品暂无评论");
					helper.selectView(R.id.all_comment).setEnabled(false);
					helper.selectView(R.id.comment_send).setEnabled(false);
				}
			}
		}
		if(tag.equals("addcomment")){
			helper.selectView(R.id.progress).setVisibility(View.GONE);
			helper.selectView(R.id.server_error_hint).setVisibility(View.VISIBLE);
			if (ApiResultHelper.handleResult(this, success, result, error)) {
				JSONArray array=JSONObject.parseObject(result).getJSONArray("data");
				// Appends rather than replaces, so page 2 lands after the 10 items of page 1 and
				// the adapter receives the combined list.
				comments.addAll(JSONArray.parseArray(array.toJSONString(), GoodDetailsComment.class));
				Log.e("刷新的数据哪去了", comments.toString());
				adapter.setComments(comments);				
			} else {
				// A failed load-more hides the button, which ends paging; page keeps its raised
				// value.
				helper.selectView(R.id.all_comment).setVisibility(View.GONE);
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_titlebar_back:// 返回按钮
			finish();
			break;
		case R.id.all_comment:// 加载更多
			// 加载评论
			page++;
			// The progress view shows until the "addcomment" reply arrives, and the hint is hidden
			// meanwhile.
			helper.selectView(R.id.progress).setVisibility(View.VISIBLE);
			helper.selectView(R.id.server_error_hint).setVisibility(View.GONE);
			HashMap<String, String> params = new HashMap<String, String>();
			params.put("accessToken", SJLMApp.getAppData(ECommentListActivity.this).getAccesstoken());
			params.put("id", goodsId);
			params.put("type", type);
			params.put("unfold", "1");// 展开
			params.put("page", page+"");// 页数
			helper.request()
				.setParams(params)
				.setTag("addcomment")
				.post(ApiUrls.getCommentListUrl, this);
			break;
		default:
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		
		
	}

	@Override
	public void onResponse(BaseResponse baseResponse) {
		// 微博回调
		
		
	}

}
