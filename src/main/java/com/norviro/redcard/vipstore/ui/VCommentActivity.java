/*
 * Takes a star rating and a written comment for the order number passed in the intent, and posts
 * them to the comment endpoint. Submit is refused while score is empty or the trimmed text is
 * empty. A successful reply shows the server's message, opens MainActivity and closes this screen.
 */
package com.norviro.redcard.vipstore.ui;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.RatingBar;

import com.android.volley.VolleyError;
import com.norviro.redcard.MainActivity;
import com.norviro.redcard.R;
import com.norviro.redcard.SJLMApp;
import com.norviro.redcard.dao.BaseActivity;
import com.norviro.redcard.net.AccessCallback;
import com.norviro.redcard.net.ApiResultHelper;
import com.norviro.redcard.net.ApiUrls;
import com.norviro.redcard.net.ViewWrapper;
import com.norviro.redcard.utils.StringUtils2;
import com.norviro.redcard.utils.ToastUtils;
import com.norviro.redcard.utils.ViewHelper;

import java.util.HashMap;

public class VCommentActivity extends BaseActivity implements
		View.OnClickListener, AccessCallback {

	private ViewWrapper helper;
	/**
	 * Rating as text. Submit is refused while it is empty, and it is sent unchanged as
	 * commentScore.
	 */
	String score;
	RatingBar ratingBar;
	/**
	 * Read from the intent in initData and sent with the comment.
	 */
	String orderNum;

	@Override
	public void createActivity(Bundle savedInstanceState) {
		setContentView(R.layout.activity_vipstore_comment);

		RatingBar rb = (RatingBar) findViewById(R.id.vipstore_comment_stars);
		// The rating listener is attached to the stars view as soon as the layout is set.
		rb.setOnRatingBarChangeListener(new RatingListener(this));

	}

	@Override
	public void initData() {
		// 获得传递过来的订单号
		orderNum = getIntent().getStringExtra("orderNum");

	}

	@Override
	public void initView() {
		helper = new ViewWrapper(this);
		new ViewHelper(this).hideIcon().setSubtitleResource(
				R.string.vipstor_legal_commit).setButtonClickListener(this);
		// 发表按钮
		helper.selectView(R.id.vipstore_comment_commit).setOnClick(this);
		ratingBar = (RatingBar) findViewById(R.id.rating_bar);
	}

	@Override
	public void onAccessComplete(boolean success, String result, VolleyError err,
			final String tag) {
		// Every reply is handled as the comment submission, since it is the only request this
		// screen sends.
		if (ApiResultHelper.handleResult(this, success, result, err)) {
			ToastUtils.show(this, ApiResultHelper.getErrorMessage(result));
			startActivity(new Intent(this, MainActivity.class));
			// finish() removes this screen, so back does not return to the submitted form.
			finish();
		}
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.btn_titlebar_back:
			finish();
			break;
		case R.id.vipstore_comment_commit:
			// Trimmed, so text made only of whitespace counts as empty.
			String content = helper.selectView(
					R.id.vipstore_comment_commit_edit).getTrimmedText();
			// The rating is checked before the text, so only one message shows per tap.
			if (StringUtils2.isEmpty(score)) {
				ToastUtils.show(this, "您还没有评星级");
				break;
			} else if (StringUtils2.isEmpty(content)) {
				ToastUtils.show(this, "请输入评论内容");
				break;
			} else {
				Double finscore = Double.valueOf(Double.parseDouble(score));
				HashMap<String, String> map = new HashMap<>();
				map.put("accessToken", SJLMApp.getAppData(this).getAccesstoken());
				map.put("orderNum", orderNum);
				map.put("content", content);
				map.put("commentScore", score);

				Log.e("评定的订单号", orderNum);
				Log.e("评定的内容", content);
				Log.e("评定的星级", score);
				// No tag is set, and onAccessComplete does not read one.
				helper.request().showDialog("正在提交...", false).setParams(map)
						.post(ApiUrls.submitCommentUrl, this);

			}
			break;
		default:
			break;
		}
	}

}
