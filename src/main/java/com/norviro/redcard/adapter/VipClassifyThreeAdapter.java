/*
 * Lists third-level categories by name; tapping a row opens that category's goods through
 * VipClassifyThreeClickListener, which reads the same classes list by position. setClasses
 * replaces the list and redraws, and a null list shows as empty.
 */
package com.norviro.redcard.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.norviro.redcard.R;
import com.norviro.redcard.entitys.VClassThree;
import com.norviro.redcard.net.ViewWrapper;

import java.util.ArrayList;
import java.util.List;

/**
 * @description 惠店——三级分类
 */
public class VipClassifyThreeAdapter extends BaseAdapter {
	Activity activity;
	List<VClassThree> classes = new ArrayList<VClassThree>();
	VipClassifyThreeViewHolder holder = null;
	ViewWrapper binder = null;

	public VipClassifyThreeAdapter(Activity activity) {
		this.activity = activity;
	}

	public void setClasses(List<VClassThree> classes) {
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
		// Inflated only when no row can be reused; otherwise the holder comes back from the tag.
		if (convertView == null) {
			convertView = LayoutInflater.from(activity).inflate(
					R.layout.list_item_vclassify_three, null);
			holder = new VipClassifyThreeViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (VipClassifyThreeViewHolder) convertView.getTag();
		}
		binder = new ViewWrapper(convertView);
		binder.wrap(holder.nameView).setText(
				classes.get(position).getClassifyName());
		// Recreated on each bind so the listener holds the row's current position.
		binder.wrap(convertView).setOnClick(
				new VipClassifyThreeClickListener(this, position));
		return convertView;
	}
}
