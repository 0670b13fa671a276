/*
 * Toggles two stored chat notification preferences, message sound and vibration, each kept as 1
 * (on) or 0 (off) in the app data; a tap flips the stored value and swaps the button's check
 * drawable to match.
 */
package com.norviro.redcard.ui;

import android.os.Bundle;
import android.view.View;

import com.android.volley.VolleyError;
import com.norviro.redcard.R;
import com.norviro.redcard.SJLMApp;
import com.norviro.redcard.dao.BaseActivity;
import com.norviro.redcard.net.AccessCallback;
import com.norviro.redcard.net.ViewWrapper;
import com.norviro.redcard.utils.ViewHelper;

public class ChatSetActivity extends BaseActivity implements View.OnClickListener,
		AccessCallback {
	private ViewWrapper viewHelper;
	int voiceEnabled = 0;// 是否开启消息提示
	int vibrateEnabled = 0;// 是否开启震动提示

	@Override
	public void createActivity(Bundle savedInstanceState) {
		setContentView(R.layout.activity_chat_setting);
	}

	@Override
	public void initData() {

	}

	@Override
	public void initView() {
		viewHelper = new ViewWrapper(this);
		new ViewHelper(this).hideIcon()
				.setSubtitleResource(R.string.frag_more_settings_newmessage)
				.setButtonClickListener(this);
		// 设置开关按钮的点击监听
		viewHelper.selectView(R.id.view_messagenoticebutton).setOnClick(this);
		viewHelper.selectView(R.id.view_shock).setOnClick(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.actionbarButton_image:// 返回
			finish();
			break;
		case R.id.view_shock:// 震动设置
		{
			// Reads the current value on every tap rather than trusting the field, so the toggle
			// follows the stored state; any value other than 1 counts as off and becomes 1.
			vibrateEnabled = SJLMApp.getAppData(this).getVibrate_but();
			if (vibrateEnabled == 1) {
				SJLMApp.getAppData(this).setVibrate_but(0);
				viewHelper.selectView(R.id.view_shock).setBackgroundResource(
						R.drawable.button_hook_unuse);
			} else {
				SJLMApp.getAppData(this).setVibrate_but(1);
				viewHelper.selectView(R.id.view_shock).setBackgroundResource(
						R.drawable.button_hook_use);
			}
		}
			break;
		case R.id.view_messagenoticebutton:// 消息提示设置
		{
			// Same flip as vibration: 1 becomes 0 with the unused hook drawable, anything else
			// becomes 1 with the used one.
			voiceEnabled = SJLMApp.getAppData(this).getVoice_but();
			if (voiceEnabled == 1) {
				SJLMApp.getAppData(this).setVoice_but(0);
				viewHelper.selectView(R.id.view_messagenoticebutton)
						.setBackgroundResource(R.drawable.button_hook_unuse);
			} else {
				SJLMApp.getAppData(this).setVoice_but(1);
				viewHelper.selectView(R.id.view_messagenoticebutton)
						.setBackgroundResource(R.drawable.button_hook_use);
			}
		}
			break;

		}
	}

	/**
	 * No request is sent from this screen, so there is nothing to handle.
	 */
	@Override
	public void onAccessComplete(boolean success, String jsonString,
			VolleyError error, String tag) {

	}
}
