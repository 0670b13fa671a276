/*
 * Handles taps in the top-level category list of the shop screen's category popup. Row 0 means all
 * categories: it sets the filter and searches at once. Any other row only asks the server for that
 * category's second-level list; the search waits until a child is picked in
 * ClassifyTwoItemClickListener.
 */
package com.norviro.redcard.eatplay.ui;

import android.view.View;
import android.widget.AdapterView;

import com.norviro.redcard.R;
import com.norviro.redcard.SJLMApp;
import com.norviro.redcard.adapter.NearClassifyTwoAdapter;
import com.norviro.redcard.net.ApiUrls;

import java.util.HashMap;
import java.util.Map;

class ClassifyItemClickListener implements AdapterView.OnItemClickListener {

	final EShopListActivity activity;

	ClassifyItemClickListener(final EShopListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
		// 顶级分类控制代码
		if (activity.classifyAdapter.getSelectedPosition() != position) {
			// Reached only when the tapped row differs from the selected one. Tapping the selected
			// row again sends no request and runs no search.
			activity.classifyAdapter.setSelectedPosition(position);

			if (position == 0) {// 点击为全部分类
				activity.viewFinder.selectView(R.id.txtCate).setText("全部分类");
				activity.classifyId = "" + activity.classifyMaps.get(position).get("classifyId");
				activity.classifyTwoId = "0";
				activity.searchShops();
				if (activity.classifyPopup != null) {
					activity.classifyPopup.dismiss();
				}
			} else {// 点击为子分类，并获取该分类的子分类
				// sortIndex holds the pending top-level id. It becomes classifyId only when a
				// second-level item is chosen, so the current search filters stay in force until
				// then.
				activity.sortIndex = "" + activity.classifyMaps.get(position).get("classifyId");
				final Map<String, String> params = new HashMap<String, String>();
				params.put("accessToken", SJLMApp.getAppData(activity).getAccesstoken());
				params.put("city", activity.city);
				params.put("classifyId", activity.sortIndex);
				activity.viewFinder.request().setTag("classifyTwo").setParams(params).post(ApiUrls.getNearClassifyTwoOfChwlUrl, activity);

				activity.subClassifyAdapter = new NearClassifyTwoAdapter(activity);
				activity.subClassifyListView.setAdapter(activity.subClassifyAdapter);
			}
		}
	}
}
