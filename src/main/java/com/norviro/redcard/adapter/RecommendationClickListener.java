/*
 * Opens the goods details screen for the goods id of the tapped row in RecommendationAdapter,
 * using the adapter's activity.
 */
package com.norviro.redcard.adapter;

import android.view.View;

import com.norviro.redcard.utils.Navigator;

class RecommendationClickListener implements View.OnClickListener{
	private final int position;
	final RecommendationAdapter adapter;
	RecommendationClickListener(RecommendationAdapter adapter,int position) {
		super();
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		Navigator.openVGoodDetails(adapter.activity, adapter.items.get(position).getGoodsId());
	}

}
