/*
 * Collects free-text feedback and posts it with the access token and a system value of "android".
 * The commit button checks the trimmed text and sends the request. onAccessComplete shows the
 * server's message and closes the screen when ApiResultHelper accepts the result. The same
 * instance handles the title-bar back button.
 */
package com.norviro.redcard.ui;

import android.os.Bundle;
import android.view.View;

import com.android.volley.VolleyError;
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

public class SuggestionActivity extends BaseActivity implements
		View.OnClickListener, AccessCallback {

	private ViewWrapper viewHelper;

	@Override
	public void createActivity(Bundle savedInstanceState) {
		setContentView(R.layout.activity_suggestion);
	}

	@Override
	public void initData() {
	}

	@Override
	public void initView() {
		viewHelper = new ViewWrapper(this);
		new ViewHelper(this).hideIcon()
				.setSubtitleResource(R.string.title_aboutus_suggestion)
				.setButtonClickListener(this);

		viewHelper.selectView(R.id.btn_commit).setOnClick(this);
	}

	@Override
	public void onAccessComplete(boolean success, String result,
			VolleyError error, String tag) {
		// When handleResult returns false the screen stays open and the typed text is kept.
		if (ApiResultHelper.handleResult(this, success, result, error)) {
			ToastUtils.show(this, ApiResultHelper.getErrorMessage(result));
			finish();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_titlebar_back: {
			this.finish();
		}
			break;
		case R.id.btn_commit: {
			String suggestion = viewHelper.selectView(R.id.et_suggestion)
					.getTrimmedText();

			// An empty suggestion is rejected with a toast, and no request is sent.
			if (StringUtils2.isEmpty(suggestion)) {
				ToastUtils.show(this, "至少说点什么吧o(>﹏<)o");
				break;
			}
			
			HashMap<String, String> params = new HashMap<String, String>();
			
			params.put("accessToken", SJLMApp.getAppData(this)
					.getAccesstoken());
			
			params.put("content", suggestion);
			
			params.put("system", "android");

			// The reply arrives in onAccessComplete.
			viewHelper.request().showDialog("正在提交...", true).setParams(params)
					.post(ApiUrls.feedbackUrl, this);
		}
			break;
		}

	}
}
