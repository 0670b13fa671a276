/*
 * Binds a list of FindGroup entries to rows showing the group's name, introduction and distance.
 * setGroups replaces the list and refreshes. getView reuses a recycled row's GroupViewHolder from
 * its tag and writes the texts through a ViewWrapper. Rows get no click listener here.
 */
package com.norviro.redcard.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.norviro.redcard.R;
import com.norviro.redcard.entitys.FindGroup;
import com.norviro.redcard.net.ViewWrapper;

import java.util.ArrayList;
import java.util.List;

public class GroupAdapter extends BaseAdapter {
	/**
	 * Replaced by setGroups; a null list is reported by getCount as zero rows.
	 */
	List<FindGroup> groups = new ArrayList<FindGroup>();
	GroupViewHolder holder = null;
	ViewWrapper viewHelper = null;
	Activity activity;

	public GroupAdapter(Activity activity) {
		this.activity = activity;
	}

	public void setGroups(List<FindGroup> groups) {
		this.groups = groups;
		this.notifyDataSetChanged();
	}
	
	@Override
	public int getCount() {
		return groups == null ? 0 : groups.size();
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
					R.layout.activity_group_listview_item, null);
			holder = new GroupViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (GroupViewHolder) convertView.getTag();
		}

		viewHelper = new ViewWrapper(convertView);
		
		viewHelper.wrap(holder.nameView).setText(groups.get(position).getGroupName());
		viewHelper.wrap(holder.introduceView).setText(groups.get(position).getGroupIntroduce());
		viewHelper.wrap(holder.distanceView).setText(groups.get(position).getGroupDistance());
		// 头像没做，待实现

		// 设置分割线的可见性：第一个为不显示
		if (position == 0) {
			// Both branches are needed because a recycled row may come from any position and still
			// carry the other visibility.
			viewHelper.wrap(holder.dividerView).setVisibility(View.GONE);
		} else {
			viewHelper.wrap(holder.dividerView).setVisibility(View.VISIBLE);
		}

		return convertView;
	}
}
