/*
 * Shows group members in grid_item_group_member cells with avatar and name; a click opens that
 * member's personal info through MemberClickListener, which gets the user code captured when the
 * cell was bound. A private flag can swap the last cell's avatar for a default drawable once.
 */
package com.norviro.redcard.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.norviro.redcard.R;
import com.norviro.redcard.entitys.GroupInfoMember;
import com.norviro.redcard.net.ViewWrapper;

import java.util.ArrayList;
import java.util.List;

public class GroupMemberAdapter extends BaseAdapter {

	Activity activity;
	List<GroupInfoMember> members = new ArrayList<GroupInfoMember>();
	MemberViewHolder holder =null;
	ViewWrapper viewHelper = null;
	
	/**
	 * When true, the next bind of the last position sets the default avatar drawable after the
	 * image URL and then clears the flag, so it takes effect once.
	 */
	private boolean hasPendingIcon;

	public GroupMemberAdapter(Activity act) {
		this.activity = act;
	}

	public void setMembers(List<GroupInfoMember> members) {
		this.members = members;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return members == null ? 0 : members.size();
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
					R.layout.grid_item_group_member, null);
			holder = new MemberViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (MemberViewHolder) convertView.getTag();
		}
		viewHelper = new ViewWrapper(convertView);
		viewHelper.wrap(holder.avatar).setImageUrl(members.get(position).getUserImage());

		viewHelper.wrap(holder.nameView).setText(members.get(position).getMemberName());
		
		// The code is captured here, not the position, so the listener keeps this member even if
		// the list is replaced later.
		final String userCode = members.get(position).getUserCode();
		viewHelper.wrap(convertView).setOnClick(new MemberClickListener(this, userCode));
		
		if (hasPendingIcon && position == members.size() -1) {
			viewHelper.wrap(holder.avatar).setImageResource(R.drawable.candidate_default_avatar);
			hasPendingIcon = false;
		}

		return convertView;
	}

}
