/*
 * Shows the service hotline screen: createActivity sets the layout, then initView sets the
 * subtitle, sends the back button to ServiceHotlineBackListener and makes a tap on the phone
 * number text run HotlineCallListener.
 */
package com.norviro.redcard.ui;

import android.os.Bundle;
import android.widget.TextView;

import com.norviro.redcard.R;
import com.norviro.redcard.dao.BaseActivity;
import com.norviro.redcard.utils.ViewHelper;

public class ServiceHotlineActivity extends BaseActivity {

	@Override
	public void createActivity(Bundle savedInstanceState) {
		setContentView(R.layout.activity_servicehotline);
	}

	@Override
	public void initData() {
	}

	@Override
	public void initView() {
		new ViewHelper(this).setSubtitle("服务热线").hideIcon()
				.setButtonClickListener(new ServiceHotlineBackListener(this));

		TextView tv_tel = (TextView) findViewById(R.id.tv_tel);

		tv_tel.setOnClickListener(new HotlineCallListener(this));
	}

}
