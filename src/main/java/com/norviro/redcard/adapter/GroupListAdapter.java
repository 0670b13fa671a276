/*
 * Lists groups with the list_item_find_group layout, showing name, round avatar image and
 * introduction, and opens the group's chat on click through GroupClickListener. Rows are recycled
 * through a GroupListViewHolder stored as the tag, and setGroups swaps the list and redraws.
 */
package com.norviro.redcard.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.norviro.redcard.R;
import com.norviro.redcard.entitys.GroupList;
import com.norviro.redcard.net.ViewWrapper;

import java.util.ArrayList;
import java.util.List;

public class GroupListAdapter extends BaseAdapter {

	Activity activity;
	List<GroupList> groups = new ArrayList<GroupList>();
	GroupListViewHolder holder =null;
	ViewWrapper viewHelper = null;

	public GroupListAdapter(Activity act) {
		this.activity = act;
	}

	public void setGroups(List<GroupList> groups) {
		this.groups = groups;
		notifyDataSetChanged();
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
					R.layout.list_item_find_group, null);
			// The distance view is hidden once, when the row is inflated; recycled rows keep it
			// hidden, so the binding below never touches it.
			holder = new GroupListViewHolder(convertView);
			((TextView) convertView.findViewById(R.id.distance_view)).setVisibility(View.GONE);
			convertView.setTag(holder);
		} else {
			holder = (GroupListViewHolder) convertView.getTag();
		}
		viewHelper = new ViewWrapper(convertView);
		viewHelper.wrap(holder.nameView).setText(groups.get(position).getGroupName());
		viewHelper.wrap(holder.imageView).setImageUrl(groups.get(position).getGroupImage());
		viewHelper.wrap(holder.introView).setText(groups.get(position).getGroupIntroduce());
		// The divider is hidden only on the first row and shown on every other, and it is reset on
		// each bind because views are reused.
		if (position == 0) {
			viewHelper.wrap(holder.divider).setVisibility(View.GONE);
		} else {
			viewHelper.wrap(holder.divider).setVisibility(View.VISIBLE);
		}
		viewHelper.wrap(convertView).setOnClick(new GroupClickListener(this, position));
		return convertView;
	}

}
