/*
 * Backs an alphabetic city list in the order given: each row shows a city name, and a letter
 * header appears above the first city of each letter. getView finds that first row through
 * getSectionForPosition followed by getPositionForSection. Tapping a row returns its city through
 * CityClickListener.
 */
package com.norviro.redcard.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.norviro.redcard.R;
import com.norviro.redcard.entitys.SortModel;

import java.util.List;

public class SortedCityListAdapter extends BaseAdapter implements SectionIndexer {
	Activity activity;
	private List<SortModel> cities = null;

	public SortedCityListAdapter(Activity activity, List<SortModel> cities) {
		this.activity = activity;
		this.cities = cities;
	}

	public void setCities(List<SortModel> cities) {
		this.cities = cities;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// There is no null check here, so a list must be set before the view asks for a count.
		return cities.size();
	}

	@Override
	public Object getItem(int position) {
		return cities.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getPositionForSection(int section) {
		// Scans from the top for the first city whose upper-cased first sort letter equals the
		// section's character code, returning -1 when none matches.
		for (int i = 0; i < getCount(); i++) {
			String sortStr = cities.get(i).getSortLetters();
			char firstChar = sortStr.toUpperCase().charAt(0);
			if (firstChar == section) {
				return i;
			}
		}
		return -1;
	}

	@Override
	public int getSectionForPosition(int position) {
		// The section is the first sort letter's character code, so "B" gives 66; sort letters
		// must be non-empty.
		return cities.get(position).getSortLetters().charAt(0);
	}

	@Override
	public Object[] getSections() {
		return null;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final SortModel model = cities.get(position);
		SortedCityViewHolder mHolder = null;
		if (convertView == null) {
			mHolder = new SortedCityViewHolder();
			convertView = LayoutInflater.from(activity).inflate(
					R.layout.list_item_city, null);
			mHolder.nameText = (TextView) convertView
					.findViewById(R.id.tv_name_list);
			mHolder.letterText = (TextView) convertView
					.findViewById(R.id.letter_list);
			mHolder.divider = convertView
					.findViewById(R.id.view_divider_horizental);
			convertView.setTag(mHolder);
		} else {
			mHolder = (SortedCityViewHolder) convertView.getTag();
		}

		int section = getSectionForPosition(position);
		int position2 = getPositionForSection(section);
		// With letters A, A, B: position 0 maps to 'A', whose first row is 0, so it shows the
		// header. Position 1 also maps to 0, so it hides the header and shows the divider.
		// Position 2 starts B and shows its header.
		if (position == position2) {
			mHolder.letterText.setVisibility(View.VISIBLE);
			mHolder.divider.setVisibility(View.GONE);
			mHolder.letterText.setText(model.getSortLetters());

		} else {
			mHolder.letterText.setVisibility(View.GONE);
			mHolder.divider.setVisibility(View.VISIBLE);
		}
		mHolder.nameText.setText(cities.get(position).getCname());

		convertView.setOnClickListener(new CityClickListener(this, model));

		return convertView;
	}
}
