/*
 * Shows first-level categories as a selectable list, with one row highlighted by selectedPosition.
 * Tapping a row moves the highlight and asks the VClassifyFragment to load that category's second
 * level. The list then redraws so every row re-checks whether it is selected.
 */
package com.norviro.redcard.adapter;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.norviro.redcard.R;
import com.norviro.redcard.entitys.VClassOne;
import com.norviro.redcard.net.ViewWrapper;
import com.norviro.redcard.vipstore.fragment.VClassifyFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * @description 惠店——分类——一级
 */
public class VipClassifyOneAdapter extends BaseAdapter {
	Activity activity;
	VClassifyFragment listener;
	List<VClassOne> classes = new ArrayList<VClassOne>();
	VipClassifyOneViewHolder holder = null;
	ViewWrapper binder = null;

	/**
	 * Starts at 0, so the first row is highlighted before any tap.
	 */
	int selectedPosition = 0;

	public VipClassifyOneAdapter(Activity activity, VClassifyFragment listener) {
		this.activity = activity;
		this.listener = listener;
	}

	public void setClasses(List<VClassOne> classes) {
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
			convertView = LayoutInflater.from(activity).inflate(
					R.layout.list_item_vclassify_one, null);
			holder = new VipClassifyOneViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (VipClassifyOneViewHolder) convertView.getTag();
		}
		binder = new ViewWrapper(convertView);
		binder.wrap(holder.nameView).setText(
				classes.get(position).getClassifyName());
		// Both branches set background and divider because rows are recycled; without the else
		// branch, a reused row could keep an old highlight.
		if (selectedPosition == position) {
			binder.wrap(convertView).setBackgroundResource(
					R.drawable.bg_input_default);
			// The divider is hidden under the highlighted row and shown under the others.
			binder.wrap(holder.divider).setVisibility(View.GONE);
		} else {
			binder.wrap(convertView).setBackground((Drawable) null);
			binder.wrap(holder.divider).setVisibility(View.VISIBLE);
		}
		binder.wrap(convertView).setOnClick(
				new VipClassifyOneClickListener(this, position));
		return convertView;
	}
}
