/*
 * Lists rows backed by string maps, showing each map's "name" entry in a list_area_item row. Each
 * row gets an AreaClickListener built with this adapter and its position. setData replaces the
 * rows together with a selected index and an id string, then triggers a redraw. selectedName and
 * selectedId are read back through their getters.
 */
package com.norviro.redcard.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.norviro.redcard.R;
import com.norviro.redcard.net.ViewWrapper;

import java.util.HashMap;
import java.util.List;

public class HashMapAdapter extends BaseAdapter {

	Activity activity;
	List<HashMap<String, String>> data;
	int selectedIndex;
	String selectedName = "";
	String selectedId = "";
	String selectedIds = "";

	private SingleTextHolder holder;
	private ViewWrapper binder;

	public String getSelectedName() {
		return selectedName;
	}

	public HashMapAdapter(Activity activity) {
		this.activity = activity;
	}

	public void setData(List<HashMap<String, String>> data, int selectedIndex,
			String ids) {
		this.data = data;
		this.selectedIndex = selectedIndex;
		// A comma is appended to the given ids, so "3,5" is stored as "3,5,". A null ids becomes
		// "null," by string concatenation.
		this.selectedIds = ids + ",";
		notifyDataSetChanged();
	}

	public String getSelectedId() {
		return selectedId;
	}

	@Override
	public int getCount() {
		return data == null ? 0 : data.size();
	}

	@Override
	public Object getItem(int position) {
		// Both getItem and getItemId simply return the position.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Rows are recycled, and each inflated row keeps its holder in the tag.
		if (convertView == null) {
			convertView = LayoutInflater.from(activity).inflate(
					R.layout.list_area_item, null);
			holder = new SingleTextHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (SingleTextHolder) convertView.getTag();
		}

		binder = new ViewWrapper(convertView);

		// A map with no "name" key yields null as the text.
		binder.wrap(holder.textView).setText(data.get(position).get("name"));

		// The click listener is replaced on every bind, so a recycled row reports its current
		// position.
		binder.wrap(convertView).setOnClick(new AreaClickListener(this, position));

		return convertView;
	}

}
