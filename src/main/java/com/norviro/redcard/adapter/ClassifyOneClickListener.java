/*
 * Opens the shop list for the category a row shows, reading the category from the adapter's list
 * at click time.
 */
package com.norviro.redcard.adapter;

import android.view.View;

import com.norviro.redcard.eatplay.ui.EShopListActivity;

class ClassifyOneClickListener implements View.OnClickListener {

	private final int position;
	final ClassifyOneAdapter adapter;

	ClassifyOneClickListener(ClassifyOneAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		// Appending an empty string turns the id into text whatever its type; the name is passed
		// twice, with "0" as the third argument.
		String classifyId = adapter.classes.get(position).getClassifyId()+"";
		String classifyName = adapter.classes.get(position).getClassifyName();

		EShopListActivity.startActivity(adapter.activity,
				classifyId, classifyName, "0", classifyName);
	}
}
