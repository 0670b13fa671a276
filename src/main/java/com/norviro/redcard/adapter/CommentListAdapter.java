/*
 * Lists the comments under one feed entry, with the commenter name and text in each item_comment
 * row. FriendCircleAdapter creates one of these for each bound entry that has comments and fills
 * it with setComments. onAccessComplete can instead replace the list from a server reply tagged
 * "init".
 */
package com.norviro.redcard.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.android.volley.VolleyError;
import com.norviro.redcard.R;
import com.norviro.redcard.net.AccessCallback;
import com.norviro.redcard.net.ApiResultHelper;
import com.norviro.redcard.net.ViewWrapper;
import com.norviro.redcard.entitys.FriendCircleComment;

import java.util.ArrayList;
import java.util.List;

public class CommentListAdapter extends BaseAdapter implements AccessCallback {

	List<FriendCircleComment> comments = new ArrayList<FriendCircleComment>();
	Activity activity;

	public CommentListAdapter(Activity activity, int pFriendCircleId) {
		this.activity = activity;
	}

	public void setComments(List<FriendCircleComment> pItems) {
		comments = pItems;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// A null list counts as empty.
		return comments == null ? 0 : comments.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	/**
	 * Holder of the most recently bound row, replaced on each getView call.
	 */
	CommentViewHolder holder = null;

	@Override
	public View getView(int pPosition, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(activity).inflate(
					R.layout.item_comment, null);
			holder = new CommentViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (CommentViewHolder) convertView.getTag();
		}
		viewHelper = new ViewWrapper(convertView);
		viewHelper.wrap(holder.nameView).setText(
				comments.get(pPosition).getCommentName());
		viewHelper.wrap(holder.contentView).setText(
				comments.get(pPosition).getComment());
		return convertView;
	}

	ViewWrapper viewHelper = null;
	int page = 1;

	@Override
	public void onAccessComplete(boolean success, String result,
			VolleyError error, String identify) {
		// Only the "init" reply is handled; replies with other tags are ignored.
		if (identify.equals("init")) {
			// If the check fails, the current comments are left in place.
			if (ApiResultHelper.checkResult(activity, success, result, error)) {
				comments = new ArrayList<FriendCircleComment>();
				// Takes the data array of the JSON reply and maps each element to a
				// FriendCircleComment, replacing the list before the redraw.
				JSONArray array = JSONObject.parseObject(result).getJSONArray(
						"data");
				comments = JSONObject.parseArray(array.toJSONString(),
						FriendCircleComment.class);
				notifyDataSetChanged();
			}
		}
	}
}
