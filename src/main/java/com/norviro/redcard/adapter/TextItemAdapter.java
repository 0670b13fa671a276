/*
 * Shows the names from the data list passed to the constructor, one item_school row per entry. The
 * head view is hidden above the first row only.
 */
package com.norviro.redcard.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.norviro.redcard.R;
import com.norviro.redcard.utils.ProvinceItem;

import java.util.ArrayList;
import java.util.List;

public class TextItemAdapter extends BaseAdapter {
	List<ProvinceItem> items = new ArrayList<ProvinceItem>();
	private List<ProvinceItem> data = null;

	private Activity activity;

	public TextItemAdapter(Activity activity,
			List<ProvinceItem> data) {
		super();
		this.activity = activity;
		this.data = data;
	}

	public int getCount() {
		// There is no null guard, so the list given to the constructor must not be null.
		return data.size();
	}

	public Object getItem(int position) {
		return data.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View view, ViewGroup arg2) {
		ProvinceItem oc = data.get(position);

		final EmptyViewHolder holder;
		if (view == null) {
			holder = new EmptyViewHolder();
			view = LayoutInflater.from(activity).inflate(R.layout.item_school,
					null);
		} else {
			holder = (EmptyViewHolder) view.getTag();
		}
		// Views are looked up by id on every call, so recycling saves the inflation but not these
		// lookups.
		View head = view.findViewById(R.id.head);
		// Both branches set visibility because a recycled view may have shown row 0.
		if (position == 0) {
			head.setVisibility(View.GONE);
		} else {
			head.setVisibility(View.VISIBLE);
		}
		TextView titleView = (TextView) view.findViewById(R.id.item_title);
		String string =data.get(position).getCode() + "";
		
		titleView.setText(data.get(position).getName());
		return view;
	}
}
