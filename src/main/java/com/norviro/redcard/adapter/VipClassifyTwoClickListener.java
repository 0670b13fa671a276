/*
 * Opens the third-level category screen for the tapped second-level category.
 */
package com.norviro.redcard.adapter;

import android.content.Intent;
import android.view.View;

import com.norviro.redcard.vipstore.ui.ClassifyThreeActivity;

class VipClassifyTwoClickListener implements View.OnClickListener {

	private final int position;
	final VipClassifyTwoAdapter adapter;

	VipClassifyTwoClickListener(VipClassifyTwoAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(adapter.activity,
				ClassifyThreeActivity.class);
		// The screen receives the category under the keys classifyName and classifyId, and the id
		// sent is the second-level id.
		intent.putExtra("classifyName", adapter.classes.get(position).getClassifyName());
		intent.putExtra("classifyId", adapter.classes.get(position).getClassifyTwoId());
		adapter.activity.startActivity(intent);
	}
}
