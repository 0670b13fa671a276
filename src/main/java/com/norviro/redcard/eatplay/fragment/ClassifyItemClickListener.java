/*
 * Handles a click in the top-level list of the owner's category popup. The first entry resets both
 * category filters and reloads shops at once. Any other entry only records the pending category in
 * selectedClassifyId and fetches its subcategories, leaving the shop filter unchanged until a
 * subcategory is picked.
 */
package com.norviro.redcard.eatplay.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.norviro.redcard.R;
import com.norviro.redcard.SJLMApp;
import com.norviro.redcard.adapter.NearClassifyTwoAdapter;
import com.norviro.redcard.net.ApiUrls;

import java.util.HashMap;

class ClassifyItemClickListener implements AdapterView.OnItemClickListener {

	final EatPlayFragment owner;

	ClassifyItemClickListener(EatPlayFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

		// Clicking the entry that is already selected does nothing.
		if (owner.classifyAdapter.getSelectedPosition() != position) {
			owner.classifyAdapter.setSelectedPosition(position);

			if (position == 0) {
				owner.viewFinder.selectView(R.id.tv_classify).setText("全部分类");
				owner.classifyId = owner.classifyMaps.get(position).get("classifyId") + "";
				owner.classifyTwoId = "0";
				owner.loadShops();

				if (owner.classifyPopup != null)
					owner.classifyPopup.dismiss();
			} else {

				owner.selectedClassifyId = owner.classifyMaps.get(position).get("classifyId") + "";
				HashMap<String, String> map = new HashMap<String, String>();
				map.put("accessToken", SJLMApp.getAppData(owner.getActivity()).getAccesstoken());
				map.put("city", owner.city);
				map.put("classifyId", owner.selectedClassifyId);
				owner.viewFinder.request().setTag("classifyTwo").setParams(map)
						.get(ApiUrls.getNearClassifyTwoOfChwlUrl, owner);
				// A fresh empty adapter hides the previous category's subcategories;
				// onAccessComplete fills whichever adapter this field holds when the "classifyTwo"
				// reply arrives.
				owner.classifyTwoAdapter = new NearClassifyTwoAdapter(owner.getActivity());
				owner.classifyTwoListView.setAdapter(owner.classifyTwoAdapter);
			}
		}

	}

}
