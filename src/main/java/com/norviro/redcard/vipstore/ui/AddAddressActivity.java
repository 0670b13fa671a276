/*
 * Collects a receiver's detailed address, name and phone for a province, city and area that arrive
 * together as one comma-separated "address" extra, and posts them with the access token to the
 * add-receive-address endpoint. initData splits the extra into the three region fields. initView
 * shows those fields and wires the save button. onClick validates the form and sends the request,
 * and onAccessComplete closes this screen along with any region screens still held by
 * AddressActivity.
 */
package com.norviro.redcard.vipstore.ui;

import android.content.Intent;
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
import com.norviro.redcard.ui.AddressActivity;
import com.norviro.redcard.utils.StringUtils2;
import com.norviro.redcard.utils.ToastUtils;
import com.norviro.redcard.utils.ViewHelper;

import java.util.HashMap;

public class AddAddressActivity extends BaseActivity implements View.OnClickListener,AccessCallback{

	private ViewWrapper helper;
	private String address;
	private String province;
	private String city;
	private String area;
	
	@Override
	public void initView() {
		helper = new ViewWrapper(this);
		ViewHelper viewHelper = new ViewHelper(this);
		viewHelper.setButtonClickListener(this).setSubtitle("添加收货地址").hideIcon();
		
		// Shows the three region parts joined with no separator, so province A, city B and area C
		// display as ABC.
		helper.selectView(R.id.id_address)
			.setText(province + city + area);
		
		helper.selectView(R.id.id_add_address)
			.setOnClick(this);
	}

	@Override
	public void initData() {
		
		Intent intent = getIntent();
		
		address = intent.getStringExtra("address");
		
		if (intent == null) {
			ToastUtils.show(this, "数据出错");
			this.finish();
		}
		
		// The extra must split into exactly three parts: "A,B,C" gives province A, city B and area
		// C, while "A,B" or "A,B,C,D" shows an error toast and closes the screen.
		String strs[] = address.split(",");
		if (strs.length != 3) {
			ToastUtils.show(this, "数据出错");
			this.finish();
		} else {
			province = strs[0];
			city = strs[1];
			area = strs[2];
		}
	}

	@Override
	public void createActivity(Bundle savedInstanceState) {
		setContentView(R.layout.activity_add_address);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_titlebar_back:
			this.finish();
			break;
		case R.id.id_add_address:
			String detailAddress = helper.selectView(R.id.id_detail_address).getTrimmedText();
			String receiverName = helper.selectView(R.id.id_receiver_name).getTrimmedText();
			String receiverPhone = helper.selectView(R.id.id_receiver_phone).getTrimmedText();
			
			// The checks run in this order, and the first failure shows its toast and leaves
			// through break, so the user sees one message at a time and no request is sent.
			if (StringUtils2.isEmpty(detailAddress)) {
				ToastUtils.show(this, "详细地址不能为空");
				break;
			}
			
			if (StringUtils2.isEmpty(receiverName)) {
				ToastUtils.show(this, "收货人姓名不能为空");
				break;
			}
			
			if (StringUtils2.isEmpty(receiverPhone)) {
				ToastUtils.show(this, "收货人联系方式不能为空");
				break;
			}
			
			if (!StringUtils2.isPhoneNumber(receiverPhone)) {
				ToastUtils.show(this, "联系方式格式不正确");
				break;
			}
			
			// Region values come from the extra and the rest from the form; the server's answer
			// arrives in onAccessComplete.
			HashMap<String, String> data = new HashMap<String, String>();
			data.put("accessToken", SJLMApp.getAppData(this).getAccesstoken());
			data.put("name", receiverName);
			data.put("phone", receiverPhone);
			data.put("province", province);
			data.put("city", city);
			data.put("area", area);
			data.put("address", detailAddress);
			helper.request()
				.showDialog("正在保存", false)
				.setParams(data)
				.post(ApiUrls.addReceiveAddressUrl, this);
			break;
		}
	}

	// 添加收货地址   结果回调
	@Override
	public void onAccessComplete(boolean success, String json, VolleyError error,
			String requestType) {
		// Only when handleResult reports success does this screen finish, together with each of
		// the three AddressActivity static references that is set; the null checks skip any that
		// are not.
		if (ApiResultHelper.handleResult(this, success, json, error)) {
			finish();
			if (AddressActivity.provinceActivity != null) {
				AddressActivity.provinceActivity.finish();
			}
			if (AddressActivity.cityActivity != null) {
				AddressActivity.cityActivity.finish();
			}
			if (AddressActivity.areaActivity != null) {
				AddressActivity.areaActivity.finish();
			}
		}
	}

}
