/*
 * Lists second-level categories with name and image; tapping a row opens the third-level screen
 * for it through VipClassifyTwoClickListener. setClasses swaps the list whole, and a null list
 * counts as empty.
 */
package com.norviro.redcard.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.norviro.redcard.R;
import com.norviro.redcard.entitys.VClassTwo;
import com.norviro.redcard.net.ViewWrapper;

import java.util.ArrayList;
import java.util.List;

/**
 * @description 惠店——分类——二级
 */
public class VipClassifyTwoAdapter extends BaseAdapter {
	Activity activity;
	List<VClassTwo> classes = new ArrayList<VClassTwo>();
	VipClassifyTwoViewHolder holder = null;
	ViewWrapper binder = null;

	public VipClassifyTwoAdapter(Activity activity) {
		this.activity = activity;
	}

	public void setClasses(List<VClassTwo> classes) {
		this.classes = classes;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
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
		if (convertView == null) {
			// Uses the same row layout as ClassifyOneAdapter, so the holder looks up the same two
			// view ids.
			convertView = LayoutInflater.from(activity).inflate(
					R.layout.list_item_vclassify_two, null);
			holder = new VipClassifyTwoViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (VipClassifyTwoViewHolder) convertView.getTag();
		}
		binder = new ViewWrapper(convertView);
		binder.wrap(holder.nameView).setText(
				classes.get(position).getClassifyName());
		binder.wrap(holder.imageView).setImageUrl(
				classes.get(position).getClassifyImage());
		// A new listener on each bind keeps the tapped position in step with recycled rows.
		binder.wrap(convertView).setOnClick(
				new VipClassifyTwoClickListener(this, position));
		return convertView;
	}
}
