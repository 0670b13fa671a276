/*
 * Applies a second-level category picked in the category popup. The label shows its name, the
 * pending top-level id in sortIndex becomes classifyId, and the item's own id becomes
 * classifyTwoId. The shop search then reruns, and the popup is closed if one exists.
 */
package com.norviro.redcard.eatplay.ui;

import android.view.View;
import android.widget.AdapterView;

import com.norviro.redcard.R;
import com.norviro.redcard.entitys.ENearClassifyTwo;

class ClassifyTwoItemClickListener implements AdapterView.OnItemClickListener {

	final EShopListActivity activity;

	ClassifyTwoItemClickListener(final EShopListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
		// 二级分类控制代码
		activity.viewFinder.selectView(R.id.txtCate).setText(((ENearClassifyTwo) activity.classifyTwoList.get(position)).getClassifyName());
		activity.classifyId = activity.sortIndex;
		// 二级分类id
		activity.classifyTwoId = "" + ((ENearClassifyTwo) activity.classifyTwoList.get(position)).getClassifyTwoId();
		activity.searchShops();
		if (activity.classifyPopup != null) {
			activity.classifyPopup.dismiss();
		}
	}
}
