/*
 * Ends the city picker: tapping a row hands that row's SortModel back to the activity that started
 * this one, then closes the current screen.
 */
package com.norviro.redcard.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.norviro.redcard.entitys.SortModel;

// 跳转回上一页面
class CityClickListener implements View.OnClickListener {
	private final SortModel model;
	final SortedCityListAdapter adapter;

	CityClickListener(SortedCityListAdapter adapter, SortModel model) {
		this.adapter = adapter;
		this.model = model;
	}

	@Override
	public void onClick(View v) {
		Intent data = new Intent();
		// The caller reads the chosen city under the "city" key, and RESULT_OK marks that a choice
		// was made.
		data.putExtra("city", model);
		adapter.activity.setResult(Activity.RESULT_OK, data);
		adapter.activity.finish();
	}

}
