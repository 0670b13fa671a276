/*
 * Displays a parcel's courier company, tracking number and tracking history, all taken from the
 * starting Intent. All of the work happens in createActivity. It reads the "timeList" and
 * "infoList" string lists, copies three bundle strings into expressData, fills the two header text
 * views, and gives both lists to ExpressDetailAdapter for the list view.
 */
package com.norviro.redcard.vipstore.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.norviro.redcard.R;
import com.norviro.redcard.adapter.ExpressDetailAdapter;
import com.norviro.redcard.dao.BaseActivity;
import com.norviro.redcard.utils.ViewHelper;

import java.util.ArrayList;
import java.util.HashMap;

public class ExpressDetailActivity extends BaseActivity implements View.OnClickListener {

	private TextView companyView;
	private TextView orderView;
	private ListView listView;
	private ExpressDetailAdapter adapter;
	@Override
	public void initView() {
		ViewHelper viewhelper = new ViewHelper(this);
		viewhelper.setSubtitleResource(R.string.title_express_detail)
				  .hideIcon().setButtonClickListener(this);
	}
	
	@Override
	public void initData() {
	
	}

	@Override
	public void createActivity(Bundle savedInstanceState) {
		setContentView(R.layout.activity_express_detail);
		Intent intent = getIntent();
		timeList = intent.getStringArrayListExtra("timeList");
		infoList = intent.getStringArrayListExtra("infoList");
		System.out.println(timeList + "   OOOOOOOOOOOOpppp");
		System.out.println(infoList + "   eeeeeeeeeeeeeeeefffffff");
		Bundle bundler = intent.getExtras();
		// expressData stores the bundle values under the same keys, and the two header lines read
		// them back from it.
		expressData.put("companyName", bundler.getString("companyName"));
		expressData.put("companyId", bundler.getString("companyId"));
		expressData.put("order_num", bundler.getString("order_num"));
		companyView = (TextView) findViewById(R.id.id_company_name);
		orderView = (TextView) findViewById(R.id.id_order_number);
		companyView.setText("快递公司 : " + expressData.get("companyName"));
		orderView.setText("快递单号 : " + expressData.get("order_num"));
		listView = (ListView) findViewById(R.id.id_express_detail);
		// The adapter receives the time list and the info list, which arrive as two separate
		// extras.
		adapter = new ExpressDetailAdapter(timeList, infoList, this);
		listView.setAdapter(adapter);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_titlebar_back:
			
			this.finish();
			break;
		}
		
	}

	private HashMap<String,String> expressInfo = new HashMap<String, String>();
	private HashMap<String,String> expressData = new HashMap<String, String>();
	private ArrayList<String>timeList;
	private ArrayList<String> infoList;
	
}
