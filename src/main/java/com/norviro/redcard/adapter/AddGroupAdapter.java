/*
 * Binds a list of groups to rows of the list_item_group layout, filling title, image and summary
 * from each entry and attaching click listeners that get this adapter and the row position. Rows
 * are recycled: a holder is made once per inflated view and kept as its tag. The adapter is also
 * an access callback, turning a finished network request's result into a toast on the host
 * activity.
 */
package com.norviro.redcard.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.android.volley.VolleyError;
import com.norviro.redcard.R;
import com.norviro.redcard.entitys.GroupList;
import com.norviro.redcard.net.AccessCallback;
import com.norviro.redcard.net.ApiResultHelper;
import com.norviro.redcard.net.ViewWrapper;
import com.norviro.redcard.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("rawtypes")
public class AddGroupAdapter extends BaseAdapter implements AccessCallback {

	/**
	 * Host activity, used to inflate rows and as the context for toasts.
	 */
	Activity activity;
	List<GroupList> groups = new ArrayList<GroupList>();
	ItemHolder holder = null;
	ViewWrapper viewHelper = null;

	public AddGroupAdapter(Activity act) {
		this.activity = act;
	}

	/**
	 * Replaces the whole list and redraws; a null list is allowed and shows as zero rows.
	 */
	public void setGroups(List<GroupList> groups) {
		this.groups = groups;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return groups == null ? 0 : groups.size();
	}

	/**
	 * Returns null for every position, so row data is reached only through the groups field.
	 */
	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		if (convertView == null) {
			convertView = LayoutInflater.from(activity).inflate(
					R.layout.list_item_group, null);
			holder = new ItemHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ItemHolder) convertView.getTag();
		}

		// A new wrapper is made for each bound row; the holder and wrapper fields only carry the
		// last row's objects between calls.
		viewHelper = new ViewWrapper(convertView);

		viewHelper.wrap(holder.title).setText(
				groups.get(position).getGroupName());
		viewHelper.wrap(holder.image).setImageUrl(
				groups.get(position).getGroupImage());
		viewHelper.wrap(holder.summary).setText(
				groups.get(position).getGroupIntroduce());

		// Listeners get the position, not the entry, so they act on whatever the list holds at
		// that index when clicked.
		viewHelper.wrap(holder.summary).setOnClick(new SummaryClickListener(this, position));
		viewHelper.wrap(convertView).setOnClick(new GroupItemClickListener(this, position));
		return convertView;
	}

	@Override
	public void onAccessComplete(boolean success, String result,
			VolleyError error, String tag) {

		// The toast shows only when handleResult returns true; the message comes from the returned
		// result.
		if (ApiResultHelper.handleResult(activity, success, result, error)) {
			ToastUtils.show(activity,
					ApiResultHelper.getErrorMessage(result));
		}
	}
}
