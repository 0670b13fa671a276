/*
 * A step-by-step region picker in which the same activity serves the province, city and district
 * levels. The level comes from the "type" extra: 0 or 33, 11 or 44, and 22 or 55. Each level
 * stores itself in a static field, fetches its list using the parent code from the intent, maps
 * the reply into code/name maps and hands them to HashMapAdapter. onActivityResult adds the
 * adapter's current selection to picks returned under request codes 2002 and 2003 and passes them
 * back.
 */
package com.norviro.redcard.ui;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.android.volley.VolleyError;
import com.norviro.redcard.R;
import com.norviro.redcard.adapter.HashMapAdapter;
import com.norviro.redcard.dao.BaseActivity;
import com.norviro.redcard.net.AccessCallback;
import com.norviro.redcard.net.ApiResultHelper;
import com.norviro.redcard.net.ApiUrls;
import com.norviro.redcard.net.ViewWrapper;
import com.norviro.redcard.utils.ViewHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AddressActivity extends BaseActivity implements View.OnClickListener, AccessCallback {

	private ViewWrapper formHelper;
	private HashMapAdapter adapter;
	/**
	 * Static slots hold the latest instance opened at each level; the back handlers finish
	 * activities through them.
	 */
	public static AddressActivity provinceActivity = null;
	public static AddressActivity cityActivity = null;
	public static AddressActivity areaActivity = null;

	
	/**
	 * 数据加载类型 0和33：加载省份数据，11和44：加载城市数据，22和55加载区域数据
	 */
	int selectType = 0;
	/**
	 * The parent region's code from the "id" extra; it is sent as pCode for the city list and as
	 * cCode for the district list.
	 */
	private String parentCode;
	
	/**
	 * Passed to the adapter along with the list. It is replaced by the "name" extra, which is null
	 * when the intent lacks it.
	 */
	private String name = "";

	@Override
	public void createActivity(Bundle savedInstanceState) {
		setContentView(R.layout.activity_address);
	}

	@Override
	public void initData() {
		Intent intent = getIntent();
		// With no "type" extra this defaults to 0, the province level.
		selectType = intent.getIntExtra("type", 0);
		
		if(selectType != 0 || selectType != 33){
			parentCode = intent.getStringExtra("id");
			name = intent.getStringExtra("name");
		}
	}

	@Override
	public void initView() {
		// Each level sets its own static slot and title. A type outside the six listed values gets
		// neither, and it also sends no list request further down.
		formHelper = new ViewWrapper(this);
		//标题
		if(selectType == 0 || selectType == 33){
			provinceActivity = this;
			new ViewHelper(this).hideIcon().setSubtitle("请选择省份");
			
		}else{
			if(selectType == 11 || selectType == 44){
				cityActivity = this;
				new ViewHelper(this).hideIcon().setSubtitle("请选择城市");
				
			}else if(selectType == 22 || selectType == 55){
				areaActivity = this;
				new ViewHelper(this).hideIcon().setSubtitle("请选择区县");

			}
		}
		
		formHelper.selectView(R.id.btn_titlebar_back).setOnClick(this);
		// adapter
		adapter = new HashMapAdapter(this);
		// The adapter stays empty until onAccessComplete fills it.
		formHelper.selectView(R.id.grid_view).setAdapter(adapter);

		//获取列表数据
		HashMap<String,String> params = new HashMap<String,String>();
		
		// The request tag names the level, so onAccessComplete knows which JSON keys to read.
		if(selectType == 0 || selectType == 33){//获取省份信息
			formHelper.request().showLoading(false).setTag("province").get(ApiUrls.getProvinceListUrl,AddressActivity.this);
		}else{
			if(selectType == 11 || selectType == 44){//获取对应省份下的市区信息
				
				params.put("pCode", parentCode);
				Log.e("省份的代码", parentCode);
				formHelper.request().showLoading(false).setTag("city").setParams(params).get(ApiUrls.getCityListUrl,AddressActivity.this);
				
			}else if(selectType == 22 || selectType == 55){//获取地区信息
				
				params.put("cCode",parentCode);
				Log.e("城市的代码", parentCode);
				params.put("city","");
				formHelper.request().setTag("area").showLoading(false).setParams(params).get(ApiUrls.getAreaListUrl,AddressActivity.this);
			}
		}
		
	}

	@Override
	public void onAccessComplete(boolean status, String data,VolleyError error, String action) {
		if(ApiResultHelper.handleResult(AddressActivity.this, status, data, error)) {

			
			// The reply's "data" array is read the same way at every level and only the key names
			// differ. For example, a city entry {cCode, cName} becomes {code, name}.
			JSONObject jsonObject  = JSONObject.parseObject(data);
		
			JSONArray jsonArray = jsonObject.getJSONArray("data");
			
			List<HashMap<String,String>> itemList = new ArrayList<HashMap<String,String>>();
			if(action.equals("province")){
				for(int i = 0;i<jsonArray.size();i++){
					HashMap<String ,String> item = new HashMap<String ,String>() ;
					item.put("code",jsonArray.getJSONObject(i).getString("pCode"));
					item.put("name",jsonArray.getJSONObject(i).getString("pName"));
					itemList.add(item);
				}
			}else if(action.equals("city")){
				for(int i = 0;i<jsonArray.size();i++){
					HashMap<String ,String> item = new HashMap<String ,String>() ;
					item.put("code",jsonArray.getJSONObject(i).getString("cCode"));
					item.put("name",jsonArray.getJSONObject(i).getString("cName"));
					itemList.add(item);
				}
			}else if(action.equals("area")){
				for(int i = 0;i<jsonArray.size();i++){
					HashMap<String ,String> item = new HashMap<String ,String>() ;
					item.put("code",jsonArray.getJSONObject(i).getString("aCode"));
					item.put("name",jsonArray.getJSONObject(i).getString("area"));
					itemList.add(item);
				}
			}
			// The level and the parent name go to the adapter together with the list.
			adapter.setData(itemList,selectType,name);
			
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Under 2002 the returned data carries district and city picks. This level adds the
		// adapter's selected code and name as provinccode and province, returns all of them and
		// finishes.
		if (requestCode == 2002 && resultCode == RESULT_OK) {
			String areaName = data.getStringExtra("area");
			String areaCode = data.getStringExtra("areacode");
			String cityName = data.getStringExtra("city");
			String cityCode = data.getStringExtra("citycode");
			Intent intent = new Intent();
			intent.putExtra("area", areaName);
			intent.putExtra("areacode", areaCode);
			intent.putExtra("city", cityName);
			intent.putExtra("citycode", cityCode);
			intent.putExtra("provinccode", adapter.getSelectedId());
			intent.putExtra("province", adapter.getSelectedName());
			setResult(RESULT_OK, intent);
			
			finish();
			
		} else if (requestCode == 2003 && resultCode == RESULT_OK) {
			// Under 2003 only district picks come back, and the adapter's selection is added as
			// city and citycode.
			String areaName = data.getStringExtra("area");
			String areaCode = data.getStringExtra("areacode");
			
			Intent intent = new Intent();
			intent.putExtra("area", areaName);
			intent.putExtra("areacode", areaCode);
			intent.putExtra("city", adapter.getSelectedName());
			intent.putExtra("citycode", adapter.getSelectedId());
			setResult(RESULT_OK, intent);
			
			// The result is set on this instance, but the activity finished is the one held in the
			// static city-level slot.
			cityActivity.finish();
			
		}
	}
	
	@Override 
	public void onBackPressed() {
		// super already finishes this activity; the extra finish goes to the static instance
		// stored for this level.
		super.onBackPressed();
		if(selectType == 0 || selectType == 33){
			provinceActivity.finish();
		}else{
			if(selectType == 11 || selectType == 44){
				cityActivity.finish();
			}else if(selectType == 22 || selectType == 55){
				areaActivity.finish();
			}
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.btn_titlebar_back:
			// Title-bar back finishes the static instance for this level, just as onBackPressed
			// does.
			if(selectType == 0 || selectType == 33){
				provinceActivity.finish();
			}else{
				if(selectType == 11 || selectType == 44){
					cityActivity.finish();
				}else if(selectType == 22 || selectType == 55){
					areaActivity.finish();
				}
			}
			
			break;
		}
	}
}
