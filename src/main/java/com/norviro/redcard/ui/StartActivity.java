/*
 * Splash screen that registers with the WeChat API, starts the push agent, asks for its
 * registration id and starts location lookup while the layout is set. initView then schedules
 * SplashNavigateRunnable on a new Handler to run after two seconds.
 */
package com.norviro.redcard.ui;

import android.os.Bundle;
import android.os.Handler;
import android.widget.ImageView;

import com.norviro.redcard.R;
import com.norviro.redcard.dao.BaseActivity;
import com.norviro.redcard.utils.LocationHelper;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.umeng.message.PushAgent;
import com.umeng.message.UmengRegistrar;

public class StartActivity extends BaseActivity {
	private ImageView logoView;

	/**
	 * Created when the instance is constructed, with this activity as the context.
	 */
	final IWXAPI wxApi = WXAPIFactory.createWXAPI(this, null);

	@Override
	public void createActivity(Bundle savedInstanceState) {
		setContentView(R.layout.activity_start);

		// 微信
		wxApi.registerApp("YOUR_WECHAT_APP_ID");
		// 消息推送
		final PushAgent mPushAgent = PushAgent.getInstance(this);
		mPushAgent.onAppStart();
		mPushAgent.enable();
		UmengRegistrar.getRegistrationId(this);
		// 定位
		new LocationHelper(getApplicationContext()).startLocating();
		logoView = (ImageView) findViewById(R.id.logo_bottom);
	}

	@Override
	public void initData() {
	}

	@Override
	public void initView() {
		Handler handler = new Handler();
		// 2000 ms is the time the splash stays up before SplashNavigateRunnable runs.
		handler.postDelayed(new SplashNavigateRunnable(this), 2000);
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

}
