/*
 * Shows the app's version name and two buttons, one that opens ServiceActivity and one that opens
 * the dialer with a fixed number filled in. The title-bar back button, wired through ViewHelper,
 * finishes the activity.
 */
package com.norviro.redcard.ui;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.norviro.redcard.R;
import com.norviro.redcard.dao.BaseActivity;
import com.norviro.redcard.net.ViewWrapper;
import com.norviro.redcard.utils.ViewHelper;

public class AboutUsActivity extends BaseActivity implements View.OnClickListener {

	
	private ViewWrapper formHelper;
	private TextView versionText;

	/**
	 * Reads versionName for this package from the PackageManager. If the lookup throws, the stack
	 * trace is printed and an empty string is returned, so the label shows nothing after the
	 * colon.
	 */
	private String getVersionName() {
		// 获取packagemanager的实例
		PackageManager packageManager = getPackageManager();
		PackageInfo packInfo;
		String version = "";
		try {
			packInfo = packageManager.getPackageInfo(getPackageName(), 0);
			version = packInfo.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return version;
	}

	@Override
	public void createActivity(Bundle savedInstanceState) {
		setContentView(R.layout.activity_about_us);
		
		versionText = (TextView) findViewById(R.id.textview_version);
		// setContentView has just run in this method, so the version view can be found here.
		versionText.setText("当前版本为:"+getVersionName());
	}

	@Override
	public void initData() {

	}

	@Override
	public void initView() {
		formHelper = new ViewWrapper(this);
		new ViewHelper(this).hideIcon().setSubtitleResource(R.string.about_us).setButtonClickListener(this);
		
		formHelper.selectView(R.id.button_case_service).setOnClick(this);
		formHelper.selectView(R.id.button_dial).setOnClick(this);
		
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.btn_titlebar_back:
			finish();
			break;
		case R.id.button_case_service://金牌客服
			Intent intent = new Intent(AboutUsActivity.this,ServiceActivity.class);
			startActivity(intent);
			break;
		case R.id.button_dial://一键拨号
			  // ACTION_DIAL only fills in the dialer; the user still places the call, so this
			  // intent needs no call permission.
			  Intent intent1=new Intent(Intent.ACTION_DIAL,Uri.parse("tel:02000000000"));

			  intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

			  startActivity(intent1);
			break;
		}
	}
}
