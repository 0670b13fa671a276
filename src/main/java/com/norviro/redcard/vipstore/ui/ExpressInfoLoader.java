package com.norviro.redcard.vipstore.ui;

import android.content.Intent;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.norviro.redcard.net.ApiUrls;
import com.norviro.redcard.utils.StringUtils2;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Looks up a shipment's tracking steps off the main thread and opens ExpressDetailActivity with
 * them. The lookup goes to the secondary server's getExpressDetail method with the carrier code
 * and waybill number; its "data" array holds one {time, context} object per step. A failed lookup
 * opens the screen with no steps.
 */
class ExpressInfoLoader extends Thread {

	final VOrderDetailsActivity activity;
	private final HashMap<String, String> expressInfo;

	ExpressInfoLoader(VOrderDetailsActivity activity, HashMap<String, String> expressInfo) {
		this.activity = activity;
		this.expressInfo = expressInfo;
	}

	@Override
	public void run() {
		ArrayList<String> timeList = new ArrayList<String>();
		ArrayList<String> infoList = new ArrayList<String>();
		// The values are concatenated without encoding, and a key missing from expressInfo is
		// appended as "null".
		String json = activity.readUrl(ApiUrls.secondaryBaseUrl + "getExpressDetail?companyId="
				+ expressInfo.get("companyId") + "&expressNum=" + expressInfo.get("order_num"));
		JSONArray steps;
		try {
			// An empty or malformed response, or one without "data", leaves steps null. The screen
			// then still opens, with empty lists.
			steps = StringUtils2.isEmpty(json) ? null : JSONObject.parseObject(json).getJSONArray("data");
		} catch (JSONException e) {
			steps = null;
		}
		if (steps != null) {
			for (int i = 0; i < steps.size(); i++) {
				// Both lists are filled in one loop, so index i in each belongs to the same step.
				timeList.add(steps.getJSONObject(i).getString("time"));
				infoList.add(steps.getJSONObject(i).getString("context"));
			}
		}
		Intent intent = new Intent(activity, ExpressDetailActivity.class);
		intent.putStringArrayListExtra("timeList", timeList);
		intent.putStringArrayListExtra("infoList", infoList);
		intent.putExtra("companyName", expressInfo.get("companyName"));
		intent.putExtra("companyId", expressInfo.get("companyId"));
		intent.putExtra("order_num", expressInfo.get("order_num"));
		// Called from this background thread, once the lookup has finished.
		activity.startActivity(intent);
	}
}
