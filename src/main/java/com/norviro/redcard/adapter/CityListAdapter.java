/*
 * Lists city names from ModelForCity entries, one row each, hiding the divider above the first
 * row. The list is held by reference and replaced as a whole by updateCities, which redraws the
 * view.
 */
package com.norviro.redcard.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.norviro.redcard.R;
import com.norviro.redcard.entitys.ModelForCity;

import java.util.ArrayList;
import java.util.List;

public class CityListAdapter extends BaseAdapter {
	private Activity context;
	List<ModelForCity> cityList = new ArrayList<ModelForCity>();
	private List<ModelForCity> cityData = null;
	/**
	 * cityDate becomes the backing list directly; getCount, getItem and getView expect it to be
	 * non-null.
	 */
	public CityListAdapter(Activity context, List<ModelForCity> cityDate) {
		this.context = context;
		this.cityData = cityDate;
	}
	public void updateCities(List<ModelForCity> cities) {
		this.cityData = cities;
		notifyDataSetChanged();

	}
	@Override
	public int getCount() {
		return cityData.size();
	}

	@Override
	public Object getItem(int position) {
		return cityData.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Current recycled View
		View currentView = convertView;
		// Control used
		CityViewHolder holder = null;
		ModelForCity city = cityData.get(position);

		// A recycled row keeps its inflated layout; only the divider and name are rewritten below,
		// so both must be set on every call.
		if (currentView == null) {
			holder = new CityViewHolder();

			// Init inflater
			LayoutInflater inflater = LayoutInflater.from(this.context);
			// Inflate view
			currentView = inflater.inflate(R.layout.item_address_area_province,
					null);
		} else {
			// Get ViewHolder from the View
			holder = (CityViewHolder) currentView.getTag();
		}
		
		View divider = currentView.findViewById(R.id.act_famous_city_item_divider);
		// Hidden on row 0 so no line sits above the first city, and shown again otherwise because
		// a recycled row may carry either state.
		if(position==0){
			divider.setVisibility(View.GONE);
		} else {
			divider.setVisibility(View.VISIBLE);
		}
		TextView textName = (TextView) currentView
				.findViewById(R.id.act_famous_city_item_name);
		StringBuilder StringCode = new StringBuilder();
		StringCode.append(cityData.get(position).getcCode());
		textName.setText(cityData.get(position).getcName());

		return currentView;
	}

}
