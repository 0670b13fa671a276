package com.norviro.redcard.chat.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.norviro.redcard.R;
import com.norviro.redcard.SJLMApp;
import com.norviro.redcard.adapter.PushMsgAdapter;
import com.norviro.redcard.chat.database.ChatDao;
import com.norviro.redcard.dao.BaseActivity;
import com.norviro.redcard.utils.ViewHelper;

/**
 * Lists the push messages of one type that the local database keeps for the signed-in user: "3"
 * merchant pushes, "4" platform pushes, "5" notices that came as notifications. The type comes in
 * the "chattype" extra.
 */
public class PushActivity extends BaseActivity implements View.OnClickListener {
	String type;

	public static void start(Activity activity, String type) {
		Intent intent = new Intent(activity, PushActivity.class);
		intent.putExtra("chattype", type);
		activity.startActivity(intent);
	}

	@Override
	public void createActivity(Bundle savedInstanceState) {
		setContentView(R.layout.activity_push_detail);
	}

	@Override
	public void initData() {
		// Null when the activity is opened without the extra; start() always sets it.
		type = getIntent().getStringExtra("chattype");
	}

	@Override
	public void initView() {
		// Only "3" gets the merchant title. "4", "5" and any other value, null included, show the
		// platform title.
		new ViewHelper(this).setSubtitle("3".equals(type) ? "商家推送" : "平台推送").hideIcon()
				.setButtonClickListener(this);
		ListView listView = (ListView) findViewById(R.id.lv_ad_push);
		// Messages are read once, when the view is built, for the user id kept in the app data.
		listView.setAdapter(new PushMsgAdapter(this,
				new ChatDao(this).getPushMsgs(SJLMApp.getAppData(this).getUserId(), type)));
	}

	/** The back button is the only view listened to. */
	@Override
	public void onClick(View v) {
		finish();
	}
}
