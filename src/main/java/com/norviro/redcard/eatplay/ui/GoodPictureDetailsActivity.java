/*
 * Shows a goods item's picture details in a WebView. initData reads the goods id from the
 * launching Intent and the Android release string. initView sets up the title bar and posts the id
 * with the access token under the tag "picdetails". onAccessComplete reads the address in the
 * "goodsInfo" field, loads it into the WebView when it is not empty, hides the WebView when it is,
 * and then sets WebView options that depend on the release string. The back button finishes the
 * activity.
 */
package com.norviro.redcard.eatplay.ui;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.alibaba.fastjson.JSONObject;
import com.android.volley.VolleyError;
import com.norviro.redcard.R;
import com.norviro.redcard.SJLMApp;
import com.norviro.redcard.dao.BaseActivity;
import com.norviro.redcard.net.AccessCallback;
import com.norviro.redcard.net.ApiResultHelper;
import com.norviro.redcard.net.ApiUrls;
import com.norviro.redcard.net.ViewWrapper;
import com.norviro.redcard.utils.StringUtils2;
import com.norviro.redcard.utils.ViewHelper;

import java.util.HashMap;

public class GoodPictureDetailsActivity extends BaseActivity implements
		OnClickListener, AccessCallback {
	private ViewWrapper requestBuilder;
	private String goodsId;
	private WebView webView;
	/**
	 * This is the release string, such as "4.4.2"; onAccessComplete reads its third character as
	 * the minor version.
	 */
	private String androidVersion;
	
	@Override
	public void createActivity(Bundle savedInstanceState) {
		setContentView(R.layout.good_picture_details);
	}
	
	@Override
	public void initData() {
		goodsId = getIntent().getStringExtra("goodsId");
		androidVersion = android.os.Build.VERSION.RELEASE;
	}

	@Override
	public void initView() {
		requestBuilder = new ViewWrapper(this);

		new ViewHelper(this).hideIcon()
				.setSubtitleResource(R.string.title_picture_details)
				.setButtonClickListener(this);
		webView = (WebView) findViewById(R.id.wv_details);
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("accessToken", SJLMApp.getAppData(this).getAccesstoken());
		params.put("goodsId", goodsId);
		Log.e("商品ID", goodsId);
		requestBuilder.request().showLoading(false).setParams(params)
				.setTag("picdetails").post(ApiUrls.getGoodsInfoChwlUrl, this);
	}

	@Override
	public void onAccessComplete(boolean successful, String result,
			VolleyError error, String tag) {
		// Only the "picdetails" reply is handled, and any other tag is ignored.
		if (tag.equals("picdetails")) {
			if (ApiResultHelper.handleResult(this, successful, result, error)) {
				// A response with no "goodsInfo" field is treated as an empty address.
				Object goodsInfo = JSONObject.parseObject(result).get("goodsInfo");
				String address = goodsInfo == null ? "" : goodsInfo.toString();
				Log.e("商品详情图片链接", address);
				if (!StringUtils2.isEmpty(address)) {
					webView.loadUrl(address);
					// 取版本号第三个字符作为中级版本号，取不到时按非4.4处理
					int center = androidVersion.length() > 2
							&& Character.isDigit(androidVersion.charAt(2))
							? Integer.parseInt(String.valueOf(androidVersion
									.charAt(2))) : -1;
					// 如果是4.4版本
					Log.e("中级版本", center + "");
					// For "4.4.2", charAt(2) is '4', so center is 4 and this branch runs. For
					// "10", the length is 2, so center is -1. For "5.1", center is 1, so the else
					// branch runs.
					if (center == 4) {
						// 开启javaScript脚本
						webView.getSettings().setJavaScriptEnabled(true);
						// On this branch only JavaScript and a DetailsWebViewClient are set, and
						// the single-column layout and overview mode are not applied.
						webView.setWebViewClient(new DetailsWebViewClient());
					} else // 不是的话，水平居中
					{
						Log.e("tttttttttt", "这个可不是4.4的版本");
						webView.getSettings().setJavaScriptEnabled(true);
						webView.getSettings().setLayoutAlgorithm(
								WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
						webView.getSettings().setLoadWithOverviewMode(true);
						webView.setEnabled(false);
					}
				} else {
					// A missing or empty address hides the WebView completely.
					webView.setVisibility(View.GONE);
				}
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_titlebar_back:
			finish();
			break;

		default:
			break;
		}
	}
}
