/*
 * Shows a short toast with the tapped city's name, read from the adapter item, which must be a
 * SortModel.
 */
package com.norviro.redcard.ui;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.norviro.redcard.entitys.SortModel;

/**
 * 城市列表监听
 * @defineName com.norviro.redcard.ui.CityItemClickListener
 *
 */
class CityItemClickListener implements AdapterView.OnItemClickListener {
	final CityActivity activity;

	CityItemClickListener(CityActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		// The toast uses the application context, not the activity.
		Toast.makeText(activity.getApplication(), ((SortModel) activity.adapter.getItem(arg2)).getCname(), Toast.LENGTH_SHORT).show();
	}
}
