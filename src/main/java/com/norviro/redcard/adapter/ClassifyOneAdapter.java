/*
 * Feeds EClassifyOne categories into a list, showing each one's name and image in a recycled row.
 * setClasses swaps the whole list and redraws. getView binds a position and attaches a
 * ClassifyOneClickListener, which reads the same classes list and activity back when tapped.
 */
package com.norviro.redcard.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.norviro.redcard.R;
import com.norviro.redcard.entitys.EClassifyOne;
import com.norviro.redcard.net.ViewWrapper;

import java.util.ArrayList;
import java.util.List;

public class ClassifyOneAdapter extends BaseAdapter {
	Activity activity;
	List<EClassifyOne> classes = new ArrayList<EClassifyOne>();
	ClassifyOneViewHolder holder = null;
	ViewWrapper binder = null;
    private int selectedPosition = 0;
	public ClassifyOneAdapter(Activity activity) {
		this.activity = activity;
	}

	public void setClasses(List<EClassifyOne> classes) {
		this.classes = classes;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// A null list from setClasses counts as empty instead of failing.
		return classes == null ? 0 : classes.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Rows are inflated once and then recycled, and the holder kept as the tag saves repeated
		// view lookups.
		if (convertView == null) {
			convertView = LayoutInflater.from(activity).inflate(
					R.layout.list_item_vclassify_two, null);
			holder = new ClassifyOneViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ClassifyOneViewHolder) convertView.getTag();
		}
		binder = new ViewWrapper(convertView);
		binder.wrap(holder.nameView).setText(
				classes.get(position).getClassifyName());
		binder.wrap(holder.imageView).setImageUrl(
				classes.get(position).getClassifyImage());
		// A fresh listener on every bind keeps the tap tied to the row's current position rather
		// than the one it had before recycling.
		binder.wrap(convertView).setOnClick(
				new ClassifyOneClickListener(this, position));
		return convertView;
	}
}
